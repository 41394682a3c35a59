/*
 * Collects a guest password, then sends it to the device over the shared WebSocket connection as
 * one configuration command. The command also carries the CSB name and admin email and password
 * received from the previous screen, plus the phone's current date, time and time zone. init reads
 * those three extras in onCreate; Next runs checkValidations, and Skip, once the user confirms a
 * dialog, sends an empty guest password instead. Both paths go through sendAdminDetailsCommmand,
 * which only reconnects when no socket is open. The listener from manageResponse reacts only to
 * command_id "104": error code 501 returns the user to CSBScanScreen, while a success for this
 * handset moves on to NetworkSelectionScreen.
 */
package com.norrolin.remote.csbconfiguration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestDetailsScreen extends BaseActivity {
    private String csb_name = "";
    private String admin_email = "";
    private String admin_pwd = "";
    @BindView(R.id.guest_pwd_et)
    EditText guest_pwd_et;
    @BindView(R.id.guest_confirm_pwd_et)
    EditText guest_confirm_pwd_et;
    private Activity mActivity;
    private CSBPreferenceManager csbPreferenceManager;
    private String TAG = GuestDetailsScreen.class.getSimpleName();
    private boolean isShowingPass;
    private boolean isShowingPassConf;
    private String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_details_screen1);
        ButterKnife.bind(this);
        mActivity = this;
        init();
    }

    @OnClick(R.id.tv_back)
    void onBackButtonClick() {
        finish();
    }

    private void init() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getString returns null for a missing key, so any of these three fields
                // can become null even though they start as empty strings; they are passed on
                // unchanged into the command.
                csb_name = bundle.getString("csb_name");
                admin_pwd = bundle.getString("password");
                admin_email = bundle.getString("email");
            }
        }
    }

    @OnClick(R.id.next)
    void checkValidations() {
        // Both inputs are trimmed before checking, so a password made only of spaces counts as
        // empty and surrounding spaces never reach the device.
        String guest_password_str = guest_pwd_et.getText().toString().trim();
        String guest_confirm_password_str = guest_confirm_pwd_et.getText().toString().trim();
        // Checks run in order and only the first failure is shown, each anchored on the guest
        // password field: empty, shorter than 4 characters ("abc" fails, "abcd" passes), empty
        // confirmation, then mismatch.
        if (guest_password_str.length() == 0) {
            AndroidAppUtils.showSnackBarMessage(guest_pwd_et, getString(R.string.guest_empty_error));
        } else if (guest_password_str.length() < 4 && guest_password_str.length() > 0) {
            AndroidAppUtils.showSnackBarMessage(guest_pwd_et, getString(R.string.guest_pwd_length_error));
        } else if (guest_confirm_password_str.length() == 0) {
            AndroidAppUtils.showSnackBarMessage(guest_pwd_et, getString(R.string.confirm_guest_empty_error));
        } else if (!guest_confirm_password_str.equals(guest_password_str)) {
            AndroidAppUtils.showSnackBarMessage(guest_pwd_et, getString(R.string.password_mismatch));
        } else {
            // The trimmed value that passed validation is sent to the device.
            sendAdminDetailsCommmand(guest_password_str);
        }
    }

    private void sendAdminDetailsCommmand(String guest_pwd) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            SimpleDateFormat timestamp;
            Date date;
            String currentTimestamp;
            String strDate = "";
            String timeString = "";
            String timeZone = "";
            try {
                // date and the Calendar time are read separately: only date feeds the time-zone
                // text, and only the Calendar time feeds the date and time strings.
                date = new Date();
                timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                currentTimestamp = timestamp.format(Calendar.getInstance().getTime());
                // The pattern yields 19 characters: characters 0 to 9 become strDate and
                // everything after the space at index 10 becomes timeString; if the check fails,
                // both stay empty strings in the command.
                if (!currentTimestamp.isEmpty() && currentTimestamp.length() > 10) {
                    strDate = currentTimestamp.substring(0, 10);
                    timeString = currentTimestamp.substring(11);
                }
                // Takes Date.toString() from character 20 up to the last space as the zone text;
                // if that string is 20 characters or shorter, or parsing throws, the zone is sent
                // as an empty string.
                if (date.toString().length() > 20) {
                    timeZone = date.toString().substring(20, date.toString().lastIndexOf(' '));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The CSB name and admin email are stored before the command is sent, so they stay
            // saved even if the device later rejects the configuration.
            csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
            csbPreferenceManager.setCSBId(csb_name);
            csbPreferenceManager.setAdminEmail(admin_email);

            // Send command to configure admin details
            String command = WebSocketCommandUtils.sendConfigurationDetails(this, csb_name,
                    admin_email, admin_pwd, guest_pwd, strDate, timeString, timeZone);
            AndroidAppUtils.showLog(TAG, command);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    @OnClick(R.id.skip)
    void onSkipButtonCliick() {
        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(GuestDetailsScreen.this,
                getString(R.string.default_guest_password));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The global flag is set to 1 before sending, so it stays set even when no socket
                // is open and the call only reconnects.
                GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = 1;
                sendAdminDetailsCommmand("");

            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        AlertDialog alert = builder.create();
        // Not cancelable, so the dialog closes only through OK or Cancel, and Cancel sends
        // nothing.
        alert.setCancelable(false);
        alert.show();

        AndroidAppUtils.keyboardDown(this);
    }

    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean isOpen) {
            }

            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, response);
                JSONObject jsonObject;
                String commandId = "";
                try {
                    jsonObject = new JSONObject(response);
                    commandId = jsonObject.getString("command_id");
                    if (commandId.equals("104")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // A data object carrying key_error is treated as a failure; only code 501
                        // gets a dialog, any other code is ignored and the screen stays open.
                        if (dataObject.has("key_error")) {
                            int keyError = dataObject.getInt("key_error");
                            if (keyError == 501) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(GuestDetailsScreen.this,
                                        getString(R.string.csb_already_conf));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clears this task's activities before opening
                                        // CSBScanScreen, so the user restarts from scanning rather
                                        // than returning to this form.
                                        finishAffinity();
                                        Intent intent = new Intent(mActivity, CSBScanScreen.class);
                                        startActivity(intent);
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.setCancelable(false);
                                alert.show();

                            }
                        } else {
                            String phoneId = dataObject.getString("phone_id");
                            // A success is acted on only when data.phone_id matches this handset;
                            // the returned csb_name then replaces the global CSB_NAME before the
                            // stack is cleared and NetworkSelectionScreen starts.
                            if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                String csbname = dataObject.getString("csb_name");
                                GlobalConstants.CSB_NAME = csbname;
                                finishAffinity();
                                Intent intent = new Intent(GuestDetailsScreen.this, NetworkSelectionScreen.class);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Bad JSON or a missing key such as command_id, data, phone_id or csb_name
                    // ends here and is only printed, leaving the user on this screen.
                    e.printStackTrace();
                }
            }
        };
    }

}
