/*
 * Lets the user view and change the guest password over the app's WebSocket connection. On
 * creation it binds views, sets up the toolbar and sends a query whose reply fills both password
 * fields. The toolbar edit icon toggles the fields between read-only and editable and shows the
 * update button. The update button validates the two entries and, if they pass, sends the new
 * password and resets the screen to read-only. Both commands share one response handler that
 * branches on command_id, showing result dialogs and recording in GlobalConstants whether the
 * guest password is blank.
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
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestPasswordScreen extends BaseActivity {
    private final static String TAG = "GuestPasswordScreen";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    @BindView(R.id.guest_passwd_txt)
    CustomTextViewRegular guest_passwd_txt;
    @BindView(R.id.show_passwd_check_box)
    CheckBox show_passwd_check_box;
    @BindView(R.id.edit_guest_passwd)
    CustomEditTextView edit_guest_passwd;
    @BindView(R.id.confirm_guest_passwd)
    CustomEditTextView confirm_guest_passwd;
    @BindView(R.id.update)
    CustomTextViewRegular updateButton;
    @BindView(R.id.edit)
    ImageView editButton;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    /**
     * Same object as this, set in onCreate before any command is sent, because the send calls,
     * reconnect calls and dialog listeners pass it as the context.
     */
    private Activity mActivity;
    private Menu menu;
    private ImageView homeButton;
    private ImageView iv_info_icon;
    /**
     * Trimmed entries captured on the last update click; updateGuestPassword sends guest_pwd, so
     * it must be set first.
     */
    private String guest_pwd = "", confirm_guest_pwd = "";
    /**
     * True while the fields are editable; flipped by onEditClick and cleared by disableFields
     * after a successful send.
     */
    private boolean isEditSelected;
    /**
     * Password read from the query reply and copied into both fields by setGuestDetail.
     */
    private String GuestPassword = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every annotated view in
        // it and fails if one is absent.
        setContentView(R.layout.guest_password_screen);
        /*Bind view with butter knife*/
        ButterKnife.bind(this);
        mActivity = this;
        /* Set toolbar */
        inittoolbar();

        /*Initialization*/
        init();

        // Unchecking restores the masked text-password input type on both fields, while checking
        // switches both to the visible-password text type. onUpdateClick unchecks the box after a send,
        // which runs this listener and returns both fields to the masked type.
        show_passwd_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    edit_guest_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirm_guest_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    edit_guest_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirm_guest_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
    }

    /**
     * Queries the current password and keeps the update button hidden, but still taking layout
     * space, until edit mode is entered.
     */
    private void init() {
        getGuestPassword();
        updateButton.setVisibility(View.INVISIBLE);

    }

    /**
     * The right-hand home-button slot is reused as the edit toggle, and the info-icon slot as a
     * home shortcut.
     */
    private void inittoolbar() {
        setSupportActionBar(toolbar);
        toolbar_title.setText(R.string.change_guest_password);
        /*Right side control initialization*/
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
                // finishAffinity closes this activity and those below it in the task before the
                // home screen starts, so back does not return here.
                finishAffinity();
                startActivity(new Intent(GuestPasswordScreen.this, HomeNavigationDrawerActivity.class));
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
     * When the socket is not connected, only a reconnect is attempted and no query is sent from
     * here, so the fields keep their current text.
     */
    private void getGuestPassword() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String getGuestPwdCredential_QueryHostModeCredential = WebSocketCommandUtils.getGuestCredentialDetails(this);
            AndroidAppUtils.showLog(TAG, getGuestPwdCredential_QueryHostModeCredential);
            AppWebSocketConnectionHandler.getInstance().sendCommand(getGuestPwdCredential_QueryHostModeCredential, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Toggles edit mode. Entering it makes both fields focusable and clickable, shows cursors and
     * the update button, and focuses the first field. Leaving it reverses those settings and ends
     * with the update button GONE. Both branches move each cursor to the end of its current text.
     */
    private void onEditClick() {
        if (!isEditSelected) {
            isEditSelected = true;
            updateButton.setVisibility(View.VISIBLE);
            homeButton.setImageResource(R.drawable.edit_pass);
            edit_guest_passwd.setClickable(true);
            edit_guest_passwd.setFocusable(true);
            edit_guest_passwd.setFocusableInTouchMode(true);
            confirm_guest_passwd.setCursorVisible(true);
            edit_guest_passwd.setCursorVisible(true);
            edit_guest_passwd.requestFocus();
            confirm_guest_passwd.setClickable(true);
            confirm_guest_passwd.setFocusable(true);
            confirm_guest_passwd.setFocusableInTouchMode(true);
            updateButton.setVisibility(View.VISIBLE);

            confirm_guest_passwd.setSelection(confirm_guest_passwd.getText().toString().length());
            edit_guest_passwd.setSelection(edit_guest_passwd.getText().toString().length());

        } else {
            isEditSelected = false;
            homeButton.setImageResource(R.drawable.edit_pass_active);
            edit_guest_passwd.setClickable(false);
            edit_guest_passwd.setFocusable(false);
            edit_guest_passwd.setFocusableInTouchMode(false);
            confirm_guest_passwd.setCursorVisible(false);
            edit_guest_passwd.setCursorVisible(false);
            edit_guest_passwd.requestFocus();
            confirm_guest_passwd.setClickable(false);
            confirm_guest_passwd.setFocusable(false);
            confirm_guest_passwd.setFocusableInTouchMode(false);
            updateButton.setVisibility(View.VISIBLE);

            confirm_guest_passwd.setSelection(confirm_guest_passwd.getText().toString().length());
            edit_guest_passwd.setSelection(edit_guest_passwd.getText().toString().length());
            updateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing a snackbar on the offending
     * field: first entry empty, first entry shorter than 4 characters after trimming, confirmation
     * empty, then mismatch. For example, "abc" fails the length check, while "abcd" with
     * confirmation "abce" reaches the mismatch message. Only when all checks pass is the password
     * sent and the screen reset.
     */
    @OnClick(R.id.update)
    void onUpdateClick() {
        AndroidAppUtils.keyboardDown(mActivity);
        guest_pwd = edit_guest_passwd.getText().toString().trim();
        confirm_guest_pwd = confirm_guest_passwd.getText().toString().trim();

        /*Check empty password*/
        if (guest_pwd.length() == 0)
            AndroidAppUtils.showSnackBarMessage(edit_guest_passwd, getString(R.string.guest_empty_error));
        else if (guest_pwd.length() < 4) {
            AndroidAppUtils.showSnackBarMessage(edit_guest_passwd, getString(R.string.guest_pwd_length_error));

        } else if (confirm_guest_pwd.length() == 0) {
            AndroidAppUtils.showSnackBarMessage(confirm_guest_passwd, getString(R.string.confirm_guest_empty_error));

        } else if (!guest_pwd.equals(confirm_guest_pwd)) {
            AndroidAppUtils.showSnackBarMessage(confirm_guest_passwd, getString(R.string.password_mismatch));

        } else {
            /*Send guest password*/
            updateGuestPassword();
            disableFields();
            show_passwd_check_box.setChecked(false);
        }
    }

    /**
     * Returns the screen to read-only after a send. It restores the inactive edit icon, clears
     * isEditSelected so the next edit click enters edit mode again, and hides the update button.
     */
    private void disableFields() {
        homeButton.setImageResource(R.drawable.edit_pass_active);
        isEditSelected = false;
        confirm_guest_passwd.setFocusable(false);
        edit_guest_passwd.setFocusable(false);
        confirm_guest_passwd.setCursorVisible(false);
        edit_guest_passwd.setCursorVisible(false);
        updateButton.setVisibility(View.GONE);
    }

    /**
     * Sends guest_pwd, so it relies on onUpdateClick having just stored the validated value. With
     * no connection it only triggers a reconnect, and the update is not sent.
     */
    private void updateGuestPassword() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String sendGuestPasswordJson = WebSocketCommandUtils.sendGuestPasswordDetails(this, guest_pwd);
            AndroidAppUtils.showLog(TAG, "Sending guest password update");
            AppWebSocketConnectionHandler.getInstance().sendCommand(sendGuestPasswordJson, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Builds a new listener per command, and both the query and the update route their replies
     * here. Any JSONException from a missing or mistyped key is caught and printed, abandoning the
     * rest of that reply's handling.
     */
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, "Response received");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String cmdId = jsonObject.getString("command_id");

                    // For a reply with command_id 120, the update button is hidden in every case,
                    // and the data object then carries either key_error or phone_id.
                    if (cmdId.equals("120")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        updateButton.setVisibility(View.INVISIBLE);
                        if (dataObj.has("key_error")) {
                            int currentErrorCode = dataObj.getInt("key_error");
                            // Only error 501 gets a dialog; other key_error values do nothing
                            // beyond hiding the button. The dialog cannot be dismissed without OK,
                            // which clears the task and opens CSBScanScreen.
                            if (currentErrorCode == 501) {
                                AlertDialog.Builder showAlertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(GuestPasswordScreen.this, getString(R.string.csb_already_conf));
                                showAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finishAffinity();
                                        startActivity(new Intent(mActivity, CSBScanScreen.class));
                                    }
                                });
                                AlertDialog exitDialog = showAlertDialog.create();/*Create alert dialog*/
                                exitDialog.setCancelable(false);
                                exitDialog.show();/*Show dialog*/
                            }
                        } else {
                            // The success dialog shows only when phone_id equals this device's ID;
                            // replies naming another device still go on to update the blank flag.
                            // A missing phone_id throws and skips that step.
                            String phoneId = dataObj.getString("phone_id");
                            if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AndroidAppUtils.showLog(TAG, "Phone id match ");
                                AlertDialog.Builder showAlertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(GuestPasswordScreen.this,
                                        getString(R.string.guest_pass_update));
                                showAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                        finish();
                                    }
                                });
                                showAlertDialog.show();
                            }

                            /*Track whether the participant password is blank*/
                            if (dataObj.toString().contains("new_guest_password")) {
                                if (!dataObj.getString("new_guest_password").isEmpty()) {
                                    GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = 0;
                                } else {
                                    GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = 1;
                                }
                            }
                        }

                    } else {
                        // A reply with command_id 118 carries guest_password, which is shown in
                        // both fields so they start out equal.
                        if (cmdId.equals("118")) {
                            JSONObject data_obj = jsonObject.getJSONObject("data");
                            GuestPassword = data_obj.getString("guest_password");
                            setGuestDetail();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean mode) {
            }
        };
    }

    /**
     * Fills both fields with the same value, so an unedited update passes the mismatch check.
     */
    private void setGuestDetail() {
        edit_guest_passwd.setText(GuestPassword);
        confirm_guest_passwd.setText(GuestPassword);
    }
}
