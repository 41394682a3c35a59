/*
 * Shows and edits the admin name and password of the connected device over the shared web-socket
 * connection. On create it requests the current credentials, and the reply fills the fields. The
 * edit icon switches the fields between read-only and editable and shows or hides the update
 * button. Update validates the input, then sends the new credentials. If moderator mode is on and
 * the password changed, it first asks to stop the moderator session and sends the credentials only
 * once that stop is confirmed for this phone. Every command is sent with a new listener from
 * manageResponse, which routes replies by their command_id.
 */
package com.norrolin.remote.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminCredentialScreen extends BaseActivity {
    private static final String TAG = AdminCredentialScreen.class.getSimpleName();
    @BindView(R.id.edit_username)
    CustomEditTextView edit_username;
    @BindView(R.id.password_txt)
    CustomTextViewRegular password_txt;
    @BindView(R.id.confirm_edit_password)
    CustomEditTextView confirm_edit_password;
    @BindView(R.id.edit_password)
    CustomEditTextView edit_password;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    @BindView(R.id.show_passwd_check_box)
    CheckBox show_passwd_check_box;
    @BindView(R.id.update)
    CustomTextViewRegular updateButton;
    @BindView(R.id.username_txt)
    CustomTextViewRegular username_txt;
    private ImageView homeButton;
    private ImageView iv_info_icon;
    private Activity mActivity;
    private Menu menu;
    /**
     * True while the fields are editable. onEditClick toggles it and disableFields clears it.
     */
    private boolean isEditSelected = false;
    /**
     * Blocks repeat submissions. It is set when credentials go out or edit mode is left, and
     * cleared when edit mode is entered or a 124 reply arrives.
     */
    private boolean IS_UPDATE_CLICK = false;
    /**
     * Trimmed values captured by onUpdateClick and read later by udateAdminCredential when it
     * builds the command.
     */
    String username = "", user_pwd = "";
    private CSBPreferenceManager csbPreferenceManager;
    private String csbName;
    private String namePostFix = "";
    /**
     * Current password from the 122 reply. It stays empty until that reply arrives, so before then
     * any entered password counts as changed in the moderator check.
     */
    private String AdminPassword = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_credential_screen);
        ButterKnife.bind(this);
        mActivity = AdminCredentialScreen.this;
        inittoolbar();
        init();
        // Unchecked restores TYPE_CLASS_TEXT with the password variation, which is the masked
        // type. Checked sets only the password variation flag, without the text class. Both
        // password fields always switch together, so they share one input type.
        show_passwd_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirm_edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirm_edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * The update button starts invisible and appears only after the edit icon is tapped.
     */
    private void init() {
        getAdminPassword();
        updateButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The toolbar's home-button image serves as the edit toggle, the info icon as a shortcut to
     * the home screen, and the navigation arrow as back.
     */
    private void inittoolbar() {
        setSupportActionBar(toolbar);
        toolbar_title.setText(R.string.admin_credentials);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setImageResource(R.drawable.edit_pass_active);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClick();
            }
        });

        iv_info_icon = (ImageView) findViewById(R.id.iv_info_icon);
        iv_info_icon.setImageResource(R.drawable.home);
        rl_info.setVisibility(View.VISIBLE);
        iv_info_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and those below it in the task with the same affinity
                // before opening the home screen, so back does not return here.
                finishAffinity();
                startActivity(new Intent(AdminCredentialScreen.this,HomeNavigationDrawerActivity.class));
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Without an open connection it only asks the helper to reconnect. The request is not retried
     * here, so the fields keep their layout values.
     */
    private void getAdminPassword() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String mCommand = WebSocketCommandUtils.getAdminCredentialDetails(this);
            AndroidAppUtils.showLog(TAG, mCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(mCommand, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    @OnClick(R.id.update)
    void onUpdateClick() {
        // Checks run in order, and only the first failure is shown, as a snackbar anchored on the
        // name field. For example, a name of "ab" fails the 4-to-15 length rule, and "abcd$"
        // passes length but fails the dollar rule. A password of "abc" fails the minimum of 4 even
        // when the confirm field matches.
        if (!IS_UPDATE_CLICK) {
            AndroidAppUtils.keyboardDown(mActivity);
            username = edit_username.getText().toString().trim();
            user_pwd = edit_password.getText().toString().trim();
            String confirmPassword = confirm_edit_password.getText().toString().trim();
            if (username.length() == 0) {
                AndroidAppUtils.showSnackBarMessage(edit_username, getString(R.string.enter_csbname));
            } else if (username.length() < 4 || username.length() > 15) {
                AndroidAppUtils.showSnackBarMessage(edit_username, getString(R.string.cse_name_length_error));
            } else if (username.contains("$")) {
                AndroidAppUtils.showSnackBarMessage(edit_username, getString(R.string.cse_name_dollar_error));
            } else if (user_pwd.length() == 0) {
                AndroidAppUtils.showSnackBarMessage(edit_username, getString(R.string.please_enter_password));
            } else if (user_pwd.length() < 4) {
                AndroidAppUtils.showSnackBarMessage(edit_username, getString(R.string.password_lenght));
            } else if (confirmPassword.length() == 0) {
                AndroidAppUtils.showSnackBarMessage(edit_username, getString(R.string.confirm_password_empty_error));
            } else if (!user_pwd.equals(confirmPassword)) {
                AndroidAppUtils.showSnackBarMessage(edit_username, getString(R.string.password_mismatch));
            }  else if (!AdminPassword.equals(user_pwd)&&GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.update_admin_pass_moderator_mod));
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendStopSessionCommand();
                    }
                });
                builder.show();
            } else {
                // Set before sending, so a second tap cannot submit again until a 124 reply or
                // entering edit mode clears it.
                IS_UPDATE_CLICK = true;
                changePassword();
            }
        }
    }

    /**
     * Unchecking the box after sending fires its listener, which masks both password fields again.
     */
    private void changePassword() {
        udateAdminCredential();
        disableFields();
        show_passwd_check_box.setChecked(false);
    }

    private void sendStopSessionCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String mCommand = WebSocketCommandUtils.sendStopModSessionCommand(mActivity, 220);/// Moderator Mode Stop Session Sent
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + mCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(mCommand, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Returns the screen to read-only after a submit. The edit icon goes back to its inactive
     * image, so the next tap enters edit mode again.
     */
    private void disableFields() {
        homeButton.setImageResource(R.drawable.edit_pass_active);
        isEditSelected = false;
        confirm_edit_password.setFocusable(false);
        edit_username.setFocusable(false);
        edit_password.setFocusable(false);
        confirm_edit_password.setCursorVisible(false);
        edit_password.setCursorVisible(false);
        edit_username.setCursorVisible(false);
        updateButton.setVisibility(View.GONE);
    }

    /**
     * Toggles edit mode. Entering clears the resubmit guard, makes all three fields focusable with
     * visible cursors, focuses the name field and shows the update button. Leaving reverses these
     * steps and hides the button. In both branches each field's cursor moves to the end of its
     * text.
     */
    private void onEditClick() {
        if (!isEditSelected) {
            IS_UPDATE_CLICK = false;
            isEditSelected = true;
            homeButton.setImageResource(R.drawable.edit_pass);
            edit_username.setClickable(true);
            edit_username.setFocusable(true);
            edit_username.setFocusableInTouchMode(true);
            edit_username.requestFocus();
            confirm_edit_password.setCursorVisible(true);
            edit_password.setCursorVisible(true);
            edit_username.setCursorVisible(true);
            password_txt.setText(getResources().getString(R.string.new_password));
            edit_password.setClickable(true);
            edit_password.setFocusable(true);
            edit_password.setFocusableInTouchMode(true);
            confirm_edit_password.setClickable(true);
            confirm_edit_password.setFocusable(true);
            confirm_edit_password.setFocusableInTouchMode(true);
            updateButton.setVisibility(View.VISIBLE);
            confirm_edit_password.setSelection(confirm_edit_password.getText().toString().length());
            edit_password.setSelection(edit_password.getText().toString().length());
            edit_username.setSelection(edit_username.getText().toString().length());
        } else {
            IS_UPDATE_CLICK = true;
            isEditSelected = false;
            homeButton.setImageResource(R.drawable.edit_pass_active);
            edit_username.setClickable(false);
            edit_username.setFocusable(false);
            edit_username.setFocusableInTouchMode(false);
            confirm_edit_password.setCursorVisible(false);
            edit_password.setCursorVisible(false);
            edit_username.setCursorVisible(false);
            password_txt.setText(getResources().getString(R.string.new_password));
            edit_password.setClickable(false);
            edit_password.setFocusable(false);
            edit_password.setFocusableInTouchMode(false);
            confirm_edit_password.setClickable(false);
            confirm_edit_password.setFocusable(false);
            confirm_edit_password.setFocusableInTouchMode(false);
            updateButton.setVisibility(View.GONE);
            confirm_edit_password.setSelection(confirm_edit_password.getText().toString().length());
            edit_password.setSelection(edit_password.getText().toString().length());
            edit_username.setSelection(edit_username.getText().toString().length());
        }
    }

    private void udateAdminCredential() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            // The new name is stored locally as the CSB id before the command is sent, whatever
            // the device later replies.
            csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
            csbPreferenceManager.setCSBId(username);
            String mCommand = WebSocketCommandUtils.sendAdminCredentialDetails(this, username, user_pwd);
            // The command carries the admin password, so it is not written to the log
            AndroidAppUtils.showLog(TAG, "Sending admin credential update");
            AppWebSocketConnectionHandler.getInstance().sendCommand(mCommand, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Handles three replies: 124 answers a credential update, 122 carries the current credentials,
     * and 221 confirms a moderator session stop. Other ids are ignored. A missing key raises
     * JSONException, which is only printed, so the screen state stays as it was.
     */
    private WebSocketResponseListener manageResponse() {
        WebSocketResponseListener webSocketResponseListener = new WebSocketResponseListener() {

            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, "Received admin credential screen response");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String commandId = jsonObject.getString("command_id");
                    if (commandId.equals("124")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        GlobalConstants.CSB_NAME = object.getString("csb_name");
                        // While moderator mode is on, every 124 reply also sends the stop-session
                        // command, and it also clears the resubmit guard and hides the update
                        // button.
                        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                            terminateModeratorSession();
                        }
                        IS_UPDATE_CLICK = false;
                        updateButton.setVisibility(View.INVISIBLE);
                        // A key_error of 501 shows a non-cancelable dialog whose OK clears the
                        // task and opens the scan screen. Other key_error values show nothing.
                        if (object.has("key_error")) {
                            if (object.getInt("key_error") == 501) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(AdminCredentialScreen.this, getString(R.string.csb_already_conf));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finishAffinity();
                                        startActivity(new Intent(mActivity, CSBScanScreen.class));
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        } else {
                            // Result dialogs appear only when the reply names this phone's device
                            // id. Replies for other phones only update the stored name and the
                            // guard above.
                            if (object.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                csbName = GlobalConstants.CSB_NAME;
                                // RESULT 1 shows the success dialog only when IS_ADMIN is set. Any
                                // other RESULT shows the credentials-update message followed by
                                // the device name.
                                if (object.getInt("RESULT") == 1) {
                                    if (GlobalConstants.IS_ADMIN) {
                                        GlobalConstants.CSB_NAME = object.getString("csb_name");
                                        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(AdminCredentialScreen.this, getString(R.string.admin_pass_updated));
                                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        builder.show();
                                    }
                                } else {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(AdminCredentialScreen.this, getString(R.string.admin_credentials_update) + " " + csbName);
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        }

                    } else if (commandId.equals("122")) {
                        // The 122 reply carries the current name and password, and setAdminDetail
                        // writes them into the fields.
                        JSONObject object = jsonObject.getJSONObject("data");
                        GlobalConstants.CSB_NAME = object.getString("csb_name");
                        AdminPassword = object.getString("admin_password");
                        setAdminDetail();
                    } else if (commandId.equals("221")) {
                        try {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // Only a stop confirmation for this phone continues the pending
                            // credential change through changePassword.
                            if (dataObject.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                changePassword();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onConnectionOpenMode(boolean openMode) {

            }
        };
        return webSocketResponseListener;
    }

    /**
     * Sends the same stop-session command as sendStopSessionCommand, but here it is triggered by a
     * 124 reply rather than by the confirm dialog.
     */
    private void terminateModeratorSession() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String mCommand = WebSocketCommandUtils.sendStopModSessionCommand(mActivity, 220);/// Moderator Mode Stop Session Sent
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + mCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(mCommand, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Empty values leave the fields untouched. The password fills both password fields, so the
     * confirm check passes when the user changes only the name.
     */
    private void setAdminDetail() {
        if (!GlobalConstants.CSB_NAME.equals("")) {
            csbName = GlobalConstants.CSB_NAME;
            edit_username.setText(csbName);
        }
        if (!AdminPassword.equals("")) {
            edit_password.setText(AdminPassword);
            confirm_edit_password.setText(AdminPassword);
        }
    }
}
