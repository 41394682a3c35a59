/*
 * Moderator-mode screen: offers starting or stopping a moderated session, opening user and content
 * lists, and a popup form for a session name and password. On each resume it asks the server for
 * the moderator status over the shared web socket; replies reach the listener built by
 * manageResponse, which updates the static GlobalConstants flags and the start button's label. The
 * click handlers read those same flags, so what a tap does depends on the last stored status and
 * on the connect, admin and organiser flags. Commands are sent only while the socket reports a
 * connection; otherwise a reconnect is requested.
 */
package com.norrolin.remote.homescreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeratorModeFragment extends Fragment {
    private static final String TAG = "ModeratorModeFragment";
    @BindView(R.id.tv_mod_session_users)
    CustomTextViewRegular usersButton;
    @BindView(R.id.tv_mod_session_contents)
    CustomTextViewRegular contentButton;

    @BindView(R.id.rl_popup)
    RelativeLayout popUp;
    @BindView(R.id.rl_top_view)
    RelativeLayout topView;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    @BindView(R.id.multiple_screen_btn)
    FloatingActionButton fab_button;


    /**
     * Static, so the response listener and the validation snackbars reach the button set by the
     * most recent init; it is reassigned each time the view is created.
     */
    public static CustomTextViewRegular startButton;
    private AppWebSocketConnectionHandler appWebSocketConnectionHandler;
    private WebSocketResponseListener webSocketResponseListener;
    /**
     * Set in init; null before the first onCreateView.
     */
    private Activity mActivity;


    public ModeratorModeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moderator_mode, container, false);
        // Binding must come before init and the next call, which use the bound popUp, fab_button
        // and coordinateLayout.
        ButterKnife.bind(this, view);

        // init assigns mActivity, which the next statement casts to HomeNavigationDrawerActivity,
        // so it must run first; any other host activity makes that cast throw ClassCastException.
        init(view);
        ((HomeNavigationDrawerActivity) mActivity).setListener(fab_button, coordinateLayout);
        return view;
    }

    /**
     * Captures the host activity and the shared socket handler, then wires the popup form: cancel
     * hides it, and connect passes the three field texts to checkValidation.
     */
    private void init(View view) {

        mActivity = getActivity();
        appWebSocketConnectionHandler = AppWebSocketConnectionHandler.getInstance();

        startButton = (CustomTextViewRegular) view.findViewById(R.id.tv_start_mod_session);
        final CustomTextViewRegular dialogTitle = (CustomTextViewRegular) view.findViewById(R.id.dialog_title);
        final CustomTextViewRegular enterUname = (CustomTextViewRegular) view.findViewById(R.id.enter_uname);
        CustomTextViewRegular cancelButton = (CustomTextViewRegular) view.findViewById(R.id.cancel_btn);
        final CustomEditTextView unameEditText = (CustomEditTextView) view.findViewById(R.id.uname_edit_text);
        final CustomEditTextView passwordEditText = (CustomEditTextView) view.findViewById(R.id.password_edit_text);
        final CustomEditTextView confPasswordEditText = (CustomEditTextView) view.findViewById(R.id.password_conf_edit_text);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.setVisibility(View.GONE);
            }
        });

        CustomTextViewRegular connectButton = (CustomTextViewRegular) view.findViewById(R.id.connect_btn);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation(unameEditText.getText().toString(), passwordEditText.getText().toString(), confPasswordEditText.getText().toString());

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getModeratorStatus();
        // Reads the flag as it stands now; the status request just sent changes it only when its
        // reply reaches the listener. Nothing in this fragment hides usersButton again.
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            usersButton.setVisibility(View.VISIBLE);
        }
        // Hides the host activity's info row while this fragment is shown.
        if (mActivity != null) {
            ((HomeNavigationDrawerActivity) mActivity).rl_info.setVisibility(View.GONE);
        }
    }

    /**
     * Sends nothing when GlobalConstants.IS_CONNECTED is false; when connected but the socket is
     * down it asks for a reconnect instead, and the stored status stays as it was.
     */
    private void getModeratorStatus() {
        if (GlobalConstants.IS_CONNECTED) {
            if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
                String cmd = WebSocketCommandUtils.getModeratorStatusModeratorModeCommand(mActivity, 224);
                AndroidAppUtils.showLog(TAG, "wifi connect ::" + cmd);
                appWebSocketConnectionHandler.sendCommand(cmd, manageResponse(), mActivity, true, true);
            } else
                AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
        }
    }


    /**
     * Decision order: not connected shows a please-connect toast; connected with moderator mode on
     * stops the session if this user is admin, otherwise toasts; connected with mode off opens
     * StartSessionActivity. For example, IS_CONNECTED true and IS_MODERATOR_MODE_ON 0 open the
     * start screen whatever the admin flag.
     */
    @OnClick(R.id.tv_start_mod_session)
    void startModSession() {
        if (GlobalConstants.IS_CONNECTED) {
            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                if (GlobalConstants.IS_ADMIN) {
                    sendStopSessionCommand();
                    // The dialog does not block, so every notification is cancelled right after it
                    // is shown, whether or not the user later presses OK.
                    NotificationManager manager =
                            (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                } else {
                    AndroidAppUtils.showToast(mActivity, getString(R.string.login_as_admin_to_stop_session));
                }
            } else startNewActivity(StartSessionActivity.class);
        } else
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));

    }

    /**
     * Asks for confirmation first; the stop command is built and sent only from the OK handler,
     * and the cancel handler does nothing beyond the dialog closing.
     */
    private void sendStopSessionCommand() {
        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.moderator_session_disconnnect));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
                    String cmd = WebSocketCommandUtils.sendStopModSessionCommand(mActivity, 220);
                    AndroidAppUtils.showLog(TAG, "wifi connect ::" + cmd);
                    appWebSocketConnectionHandler.sendCommand(cmd, manageResponse(), mActivity, true, true);
                } else
                    AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
            }
        });
        builder.show();
    }

    /**
     * Both list buttons need moderator mode on and the organiser flag; the mode check comes first,
     * so with mode off a non-organiser sees the mode-disabled message.
     */
    @OnClick(R.id.tv_mod_session_users)
    void onUserButtonClick() {
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            if (GlobalConstants.IS_ORGANISER) {
                startNewActivity(CSBUserListActivity.class);
            } else {
                AndroidAppUtils.showToast(mActivity, getString(R.string.only_organiser));
            }
        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.moderator_mode_disabled));
        }
    }

    private void startNewActivity(Class _class) {
        Intent intent = new Intent(mActivity, _class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_mod_session_contents)
    void onContentButtonClick() {
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            if (GlobalConstants.IS_ORGANISER) {
                startNewActivity(ContentListActivity.class);
            } else
                AndroidAppUtils.showToast(mActivity, getString(R.string.only_organiser));
        } else AndroidAppUtils.showToast(mActivity, getString(R.string.moderator_mode_disabled));
    }


    /**
     * Checks run in order and stop at the first failure, each showing one snackbar anchored on
     * startButton. Name and password must be 4 to 15 characters after trimming, inclusive: "abc"
     * fails as too short, while "  abcd " trims to 4 and passes. The confirmation is compared to
     * the password as typed, untrimmed, so "abcd" against "abcd " reports a mismatch.
     */
    private void checkValidation(String sessionName, String sessionPass, String confPass) {
        if (sessionName.trim().equals("")) {
            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(startButton, getString(R.string.enter_session_name));
            return;
        } else if (sessionName.trim().length() < 4 || sessionName.trim().length() > 15) {
            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(startButton, getString(R.string.enter_correct_session_name));
            return;
        }
        if (sessionPass.trim().equals("")) {
            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(startButton, getString(R.string.enter_session_pass));
            return;
        } else if (sessionPass.trim().length() < 4 || sessionPass.trim().length() > 15) {
            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(startButton, getString(R.string.enter_correct_session_pass));
            return;
        }
        if (confPass.trim().equals("")) {
            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(startButton, getString(R.string.enter_session__conf_pass));
        } else if (!sessionPass.equals(confPass)) {
            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(startButton, getString(R.string.password_mismatch));
        } else {
            sendSatrtCommand(sessionName, sessionPass);
        }
    }

    /**
     * Hides the popup before checking the socket, so when a reconnect is requested instead, the
     * form is closed and the typed name and password are not sent.
     */
    private void sendSatrtCommand(String sessionName, String sessionPass) {
        popUp.setVisibility(View.GONE);
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            String cmd = WebSocketCommandUtils.sendStartModeratorModeCommand(mActivity, 206, sessionName, sessionPass);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + cmd);
            appWebSocketConnectionHandler.sendCommand(cmd, manageResponse(), mActivity, true, true);
        } else
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
    }


    /**
     * Creates a fresh listener on every call and stores it in webSocketResponseListener, replacing
     * the previous one; each send passes its own instance to the handler.
     */
    private WebSocketResponseListener manageResponse() {

        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    // Replies that arrive after the fragment is detached are ignored, since
                    // getString would throw when it is not attached; only command ids 221 and 225
                    // change state, and others fall through.
                    if (mActivity != null && isAdded()) {
                        JSONObject responseObj = new JSONObject(response);
                        String commandId = responseObj.getString("command_id");
                        //session stopped
                        if (commandId.equals("221")) {
                            // A missing data object or phone_id throws JSONException, which skips
                            // the flag updates below and is only printed.
                            JSONObject dataObject = responseObj.getJSONObject("data");
                            String phone_id = dataObject.getString("phone_id");
                            GlobalConstants.IS_MODERATOR_MODE_ON = 0;
                            GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = false;
                            GlobalConstants.IS_ORGANISER = false;
                            // IS_ADMIN is cleared only when IS_MODERATOR_A_PARTICIPANT is set;
                            // otherwise the admin flag survives the stop.
                            if (GlobalConstants.IS_MODERATOR_A_PARTICIPANT) {
                                AndroidAppUtils.showLog(TAG, " IS_MODERATOR_A_PARTICIPANT : " + GlobalConstants.IS_MODERATOR_A_PARTICIPANT);
                                GlobalConstants.IS_ADMIN = false;
                            }
                            startButton.setText(getString(R.string.start_moderatormode));
                            AndroidAppUtils.showLog(TAG, "Request ID : " + commandId + "  : Start session : ");
                        }

                        //moderator status
                        else if (commandId.equals("225")) {
                            JSONObject dataObject = responseObj.getJSONObject("data");
                            String phone_id = dataObject.getString("phone_id");
                            int IS_MODERATOR_MODE_ON = dataObject.getInt("IS_MODERATOR_MODE_ON");
                            AndroidAppUtils.showLog(TAG, "Request ID : " + commandId + "  : IS_MODE " + IS_MODERATOR_MODE_ON);
                            // Any value other than 1 counts as off: 0 or 2 both restore the start
                            // label and store 0.
                            if (IS_MODERATOR_MODE_ON == 1) {
                                startButton.setText(getString(R.string.stopsession));
                                GlobalConstants.IS_MODERATOR_MODE_ON = 1;
                            } else {
                                startButton.setText(getString(R.string.start_moderatormode));
                                GlobalConstants.IS_MODERATOR_MODE_ON = 0;
                                AndroidAppUtils.showLog(TAG, " IS_ADMIN " + GlobalConstants.IS_ADMIN);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every reply, including ignored ones and those whose JSON failed to
                // parse, so the progress dialog is closed either way.
                AndroidAppUtils.hideProgressDialog();
            }

            @Override
            public void onConnectionOpenMode(boolean isOpen) {

            }
        };
        return webSocketResponseListener;

    }
}
