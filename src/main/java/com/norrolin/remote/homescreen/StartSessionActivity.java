/*
 * Collects a session name, password and confirmation, checks them, and asks the WebSocket
 * connection handler to start moderator mode. A click on the start view runs checkValidation,
 * which on success calls sendSatrtCommand; that call sends the command with a listener built by
 * manageResponse. The listener reads each reply's command_id and updates the static flags in
 * GlobalConstants. It hides the progress dialog, and it closes the activity when the start is
 * confirmed for this device. ButterKnife.bind has to run in onCreate before the toolbar setup,
 * because the view fields are empty until then.
 */
package com.norrolin.remote.homescreen;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StartSessionActivity extends BaseActivity {

    private static final String TAG = StartSessionActivity.class.getSimpleName();

    /**
     * Set in onCreate from getInstance; a click before onCreate completes would hit a null handler
     * in sendSatrtCommand.
     */
    private AppWebSocketConnectionHandler appWebSocketConnectionHandler;
    /**
     * Replaced on every manageResponse call, so it only references the listener from the most
     * recent send.
     */
    private WebSocketResponseListener webSocketResponseListener;

    /**
     * Fields are package-private so the binding class in this package can assign and clear them.
     */
    @BindView(R.id.et_user)
    CustomEditTextView sessionName;
    @BindView(R.id.et_pass)
    CustomEditTextView sessionPass;
    @BindView(R.id.et_conf_pass)
    CustomEditTextView sessionConfPass;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_start_session);
            // Must come before initToolBar, which dereferences toolbar and toolbar_title.
            ButterKnife.bind(this);
            initToolBar();
            appWebSocketConnectionHandler = AppWebSocketConnectionHandler.getInstance();
    }

    /**
     * Called through the binding's click listener; the raw, untrimmed field text is passed on.
     */
    @OnClick(R.id.ripple_add_new_csb)
    void onStartSessionClick() {
        checkValidation(sessionName.getText().toString(), sessionPass.getText().toString(),
                sessionConfPass.getText().toString());
    }

    /**
     * initialize Toolbar
     */
    private void initToolBar() {
        // Has to precede the getSupportActionBar calls below so they configure this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title comes from the custom text view, while the built-in action bar title stays
        // hidden.
        toolbar_title.setText(getString(R.string.start_session));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        // Makes the up arrow act the same as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * check user validation
     */
    private void checkValidation(String name, String pass, String cPass) {

        // Checks run in order and only the first failure shows a message; e.g. name "abc" trims to
        // 3 characters, fails the 4 to 15 rule, and the password is never examined.
        if (name.trim().equals("")) {
            AndroidAppUtils.showSnackBarMessage(sessionName, getString(R.string.enter_session_name));
        }else if (name.trim().length() < 4 || name.trim().length() > 15) {
            AndroidAppUtils.showSnackBarMessage(sessionName, getString(R.string.enter_correct_session_name));
        }else if (pass.trim().equals("")) {
            AndroidAppUtils.showSnackBarMessage(sessionName, getString(R.string.enter_session_pass));
        }else if (pass.trim().length() < 4 || pass.trim().length() > 12) {
            AndroidAppUtils.showSnackBarMessage(sessionName, getString(R.string.enter_correct_session_pass));
        }else if (cPass.trim().equals("")) {
            AndroidAppUtils.showSnackBarMessage(sessionName, getString(R.string.enter_session__conf_pass));
        } else if (!pass.equals(cPass)) {
            AndroidAppUtils.showSnackBarMessage(sessionName, getString(R.string.password_mismatch));
        } else {
            // Only reached when every check passes; the untrimmed name and password are sent.
            sendSatrtCommand(name, pass);
        }
    }


    private void sendSatrtCommand(String name, String pass) {
        // Shown before the connection check; the response listener is what hides it.
        AndroidAppUtils.showProgressDialog(this, "Starting...", false);

        // Without an open connection, only a reconnect is attempted and no command is sent on this
        // call.
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendStartModeratorModeCommand(this, 206, name, pass);
            AndroidAppUtils.showLog(TAG,"wifi connect ::"+command);
            // Each send gets a fresh listener from manageResponse, which handles the replies.
            appWebSocketConnectionHandler.sendCommand(command, manageResponse(), this, true,true);
        } else {
            AndroidAppUtils.reconnectSocket(this, appWebSocketConnectionHandler);
        }
    }

    /**
     * Builds the reply handler, stores it in webSocketResponseListener and returns it.
     */
    private WebSocketResponseListener manageResponse() {
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                JSONObject json = null;
                String cmdId = "";
                try {
                    // Non-JSON text or a missing command_id throws, skips every branch below, and
                    // still reaches the dialog hide.
                    json = new JSONObject(response);
                    cmdId = json.getString("command_id");

                  // moderator mode started
                  if (cmdId.equals("207")) {

                        // Acts only if phone_id equals this device's ID; a 207 for another device
                        // changes no flags and keeps the activity open.
                        JSONObject jsonData = json.getJSONObject("data");
                        String idd = jsonData.getString("phone_id");

                        if (idd.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            GlobalConstants.IS_MODERATOR_MODE_ON = 1;
                            // A non-admin starter is marked as a participant moderator and
                            // promoted to admin; an existing admin leaves
                            // IS_MODERATOR_A_PARTICIPANT unchanged.
                            if(!GlobalConstants.IS_ADMIN) {
                                AndroidAppUtils.showLog(TAG, " Participant started moderator mode : IS_ADMIN "+GlobalConstants.IS_ADMIN);
                                GlobalConstants.IS_MODERATOR_A_PARTICIPANT = true;
                                GlobalConstants.IS_ADMIN = true;
                            }
                            GlobalConstants.IS_ORGANISER = true;
                            GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;

                            AndroidAppUtils.hideProgressDialog();
                            // Closes the screen only after the flags are set, so the next screen
                            // sees moderator mode on.
                            finish();
                        }
                    }
                  // moderator mode dismissed
                  else if(cmdId.equals("221")) {
                    // Flags are reset whatever phone_id the reply carries; a missing data or
                    // phone_id throws first and skips the reset.
                    json.getJSONObject("data").getString("phone_id");
                    GlobalConstants.IS_MODERATOR_MODE_ON = 0;
                    GlobalConstants.IS_ORGANISER = false;
                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = false;
                }
                    // moderator mode state
                    else if(cmdId.equals("225")) {
                      JSONObject jsonData = json.getJSONObject("data");
                      jsonData.getString("phone_id");
                     // A value of 1 sets IS_ADMIN; any other value leaves it as it was.
                     if(jsonData.getInt("IS_MODERATOR_MODE_ON") == 1) {
                          GlobalConstants.IS_ADMIN = true;
                      }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs for every reply, including unknown command ids and parse failures.
                AndroidAppUtils.hideProgressDialog();
            }

            @Override
            public void onConnectionOpenMode(boolean isOpen) {

            }
        };

        return webSocketResponseListener;
    }
}
