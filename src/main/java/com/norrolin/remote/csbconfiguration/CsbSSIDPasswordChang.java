/*
 * Dialog for setting a new password, entered twice, and sending it to the device as command 258.
 * Its views are looked up in onCreate, which the Dialog runs when it is first shown, so the view
 * fields are null before that. The change button checks the entry, sends the request through the
 * shared web socket with the settings fragment's response listener, then dismisses and clears both
 * fields; cancel only clears and dismisses. The 2 or 5 channel value comes from the spinner handed
 * in by the caller.
 */
package com.norrolin.remote.csbconfiguration;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.CSBSettingsScreenFragment;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

public class CsbSSIDPasswordChang extends Dialog implements View.OnClickListener {
    private CustomTextViewRegular positive, negative, dialog_title, enter_passwd;
    private CheckBox show_passwd_check_box;
    private CustomEditTextView password_edit_text, password_edit_text_cnf;
    private CSBSettingsScreenFragment csbSettingsScreenFragment;
    private Activity mActivity;
    /**
     * Spinner owned by the settings screen; only its selected position is read, and only at send
     * time.
     */
    private Spinner currentSelectedChannel;
    private String TAG = CsbSSIDPasswordChang.class.getSimpleName();
    private String command;

    /**
     * Keeps the fragment for its response listener and the activity for toasts and command
     * building; the dialog itself is attached to the activity.
     */
    public CsbSSIDPasswordChang(CSBSettingsScreenFragment csbSettingsScreenFragment, Activity mActivity, Spinner currentSelectedChannel) {
        super(mActivity);
        this.csbSettingsScreenFragment = csbSettingsScreenFragment;
        this.mActivity = mActivity;
        this.currentSelectedChannel = currentSelectedChannel;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_tile_passwd_dialog);
        initViews();
    }


    private void initViews() {

        dialog_title = (CustomTextViewRegular) findViewById(R.id.dialog_title);
        dialog_title.setText(R.string.tile_credentials);

        enter_passwd = (CustomTextViewRegular) findViewById(R.id.enter_passwd);
        enter_passwd.setText(R.string.enter_new_password);

        password_edit_text = (CustomEditTextView) findViewById(R.id.password_edit_text);
        password_edit_text_cnf = (CustomEditTextView) findViewById(R.id.password_edit_text_cnf);
        show_passwd_check_box = (CheckBox) findViewById(R.id.show_passwd_check_box);

        positive = (CustomTextViewRegular) findViewById(R.id.connect_btn);
        positive.setText(R.string.btn_change);
        positive.setOnClickListener(this);
        negative = (CustomTextViewRegular) findViewById(R.id.cancel_btn);
        negative.setOnClickListener(this);
        // Both fields switch input type together. The empty append and setSelection then put each
        // cursor back at the end of its text after the type change.
        show_passwd_check_box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    password_edit_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password_edit_text_cnf.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                } else {
                    password_edit_text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password_edit_text_cnf.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                password_edit_text.append("");
                password_edit_text.setSelection(password_edit_text.getText().toString().length());
                password_edit_text_cnf.append("");
                password_edit_text_cnf.setSelection(password_edit_text_cnf.getText().toString().length());

            }
        });

    }

    /**
     * Fewer than 8 characters gives ssid_pass_error, and only then does a differing confirmation
     * give password_mismatch; no upper length limit is checked. For example, abc12345 with
     * confirmation abc1234 passes the length check but fails the match. Either error keeps the
     * dialog open with the text intact.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_btn:
                String pwd, cnf_pwd;
                pwd = password_edit_text.getText().toString();
                cnf_pwd = password_edit_text_cnf.getText().toString();

                if (pwd.length() < 8) {
                    if (mActivity != null)
                        Toast.makeText(mActivity, mActivity.getText(R.string.ssid_pass_error), Toast.LENGTH_SHORT).show();
                    else {
                        AndroidAppUtils.showLog(TAG, " mActivity is null");
                    }
                } else if (!pwd.equals(cnf_pwd)) {
                    if (mActivity != null)
                        Toast.makeText(mActivity, mActivity.getString(R.string.password_mismatch), Toast.LENGTH_SHORT).show();
                    else {
                        AndroidAppUtils.showLog(TAG, " Mactivity is null");
                    }
                } else {
                    // The request is sent before the dialog closes and the fields are cleared, so
                    // a reopened dialog starts empty.
                    sendSSIDPasswordChangeRequest(pwd);
                    dismiss();
                    password_edit_text.setText("");
                    password_edit_text_cnf.setText("");
                }
                break;
            case R.id.cancel_btn:
                password_edit_text.setText("");
                password_edit_text_cnf.setText("");
                dismiss();
                break;

        }

    }

    /**
     * Needs both the global connected flag and an open socket. Without the flag it shows the
     * please_connect_first toast; with the flag but no socket it asks for a reconnect, and the
     * password is not sent.
     */
    private void sendSSIDPasswordChangeRequest(String pwd) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                int wifiChannel = 2;
                // Position 0 maps to 2 and any other position to 5. If reading the spinner throws,
                // for instance because it is null, the default 2 is kept.
                try {
                    if (currentSelectedChannel.getSelectedItemPosition() == 0) {
                        wifiChannel = 2;
                    } else {
                        wifiChannel = 5;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                command = WebSocketCommandUtils.sendSSIDPasswordChangeRequest(mActivity,
                        258,
                        wifiChannel, 1, pwd);
                AndroidAppUtils.showLog(TAG, command);
                // The reply is handled by the settings fragment's listener, not by this dialog.
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, csbSettingsScreenFragment.manageResponse(), mActivity, false, false);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }

        } else {
            AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_connect_first));
        }

    }

}
