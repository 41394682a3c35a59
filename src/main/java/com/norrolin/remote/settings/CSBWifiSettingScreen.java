/*
 * Lets the user pick or enter a Wi-Fi network for the CSB box over the app's web socket
 * connection. On create it builds a progress dialog and a dialog for connecting to another
 * network. It then sends command 125 and fills the list from a reply whose command_id is "126" and
 * whose phone_id matches this device. The dialog collects the SSID, security type, password,
 * optional IP, gateway and DNS, and a captive portal flag; checkValidation checks these and
 * sendCommandToSetUpWIFIPass sends command 127. A matching "128" reply closes the task's
 * activities and opens WifiInfoScreen with the chosen SSID. If the socket is down, either send
 * asks for a reconnect instead.
 */
package com.norrolin.remote.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.adapter.WifiSettingListAdapter;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.CSBWifiSetupScreen;
import com.norrolin.remote.csbconfiguration.WifiInfoScreen;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.gallery.model.CSBNwModel;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSBWifiSettingScreen extends BaseActivity {
    private Activity mActivityWifiSettings;
    private static final String TAG = CSBWifiSetupScreen.class.getName();
    @BindView(R.id.csb_nw_setup_list)
    ListView csb_nw_setup_list;
    /**
     * Collects entries from every matching scan reply; each reply rebuilds the adapter over the
     * full list.
     */
    private ArrayList<CSBNwModel> csbNwScanList;
    private ProgressDialog progressDialog;
    private AppWebSocketConnectionHandler appWebSocketConnectionHandler;
    /**
     * Built once in init and reused. The other-network button shows it, a successful validation
     * hides it, and only cancel or onDestroy dismiss it.
     */
    private Dialog dialog;
    /**
     * Assigned in setPopup when the dialog is built. The connect button reads its selected item
     * text, so it must be set before any connect click.
     */
    private Spinner spinner;
    @BindView(R.id.tv_wifi)
    TextView noWifiFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csb_nw_setup_screen);
        ButterKnife.bind(this);
        // init must run before fetchWifiList because it creates the progress dialog and gets the
        // connection handler that fetchWifiList uses.
        init();
        fetchWifiList();
    }

    @OnClick(R.id.otherConnectButton)
    void onOtherButtonClick() {
        try {
            // Shows the prebuilt dialog only when it is not already visible. A BadTokenException,
            // raised when the window token is no longer valid, is caught and printed instead of
            // ending the app.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ib_back)
    void onBackClick() {
        onBackPressed();
    }

    private void init() {
        mActivityWifiSettings = CSBWifiSettingScreen.this;
        progressDialog = new ProgressDialog(CSBWifiSettingScreen.this);
        progressDialog.setMessage("Loading...");
        appWebSocketConnectionHandler = AppWebSocketConnectionHandler.getInstance();
        csbNwScanList = new ArrayList<CSBNwModel>();
        showpopUpConnectWithOthers();

    }

    private void fetchWifiList() {
        // Sends only when the socket is already open; otherwise it asks AndroidAppUtils to
        // reconnect and does not retry the fetch itself.
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            if (progressDialog != null) {
                try {
                    // show is wrapped so that a failure to display the progress dialog does not
                    // stop the command from being sent.
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String COMMAND_TO_SEND_WIFI_DETAILS = WebSocketCommandUtils.sendGeneralCommand(mActivityWifiSettings, 125);
            AndroidAppUtils.showLog(TAG, "Command used" + COMMAND_TO_SEND_WIFI_DETAILS);

            appWebSocketConnectionHandler.sendCommand(COMMAND_TO_SEND_WIFI_DETAILS, manageResponse(), CSBWifiSettingScreen.this, true, true);

        } else {
            AndroidAppUtils.reconnectSocket(mActivityWifiSettings, appWebSocketConnectionHandler);
        }
    }

    /**
     * Builds the listener for the scan reply. Any message whose command_id is not "126" is
     * ignored, so replies to other commands on the shared socket pass through untouched. Networks
     * are read from the top-level wifi_list array, not from data, and each item's wifi_name,
     * wifi_strength and wifi_open become one CSBNwModel.
     */
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, response);
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    if (mJsonObject.getString("command_id").equals("126")) {
                        JSONObject dataObject = mJsonObject.getJSONObject("data");
                        JSONArray wifiItemsArray = mJsonObject.getJSONArray("wifi_list");
                        // Items are added only when the reply's data.phone_id equals this device's
                        // ID. A reply for another phone still hides the progress dialog and resets
                        // the adapter, but adds nothing.
                        if (dataObject.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivityWifiSettings))) {
                            for (int i = 0; i < wifiItemsArray.length(); i++) {

                                JSONObject wifiItemObject = wifiItemsArray.getJSONObject(i);
                                CSBNwModel csbNwModel = new CSBNwModel();
                                csbNwModel.setCsbNwSSID(wifiItemObject.getString("wifi_name"));
                                csbNwModel.setCsbNWStrenth(wifiItemObject.getString("wifi_strength"));
                                csbNwModel.setCsbNwType(wifiItemObject.getString("wifi_open"));
                                csbNwScanList.add(csbNwModel);
                            }
                        }
                        // The no-Wi-Fi text is hidden only here; with an empty list it keeps
                        // whatever visibility the layout gave it.
                        if (csbNwScanList.size() > 0) {
                            noWifiFound.setVisibility(View.GONE);
                        }
                        if (progressDialog != null) {
                            try {
                                progressDialog.hide();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Each reply sets a new adapter over the whole accumulated list, so the
                        // view always shows every network collected so far.
                        csb_nw_setup_list.setAdapter(new WifiSettingListAdapter(mActivityWifiSettings, csbNwScanList));
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON is only printed. If it happens before the
                    // hide call, the progress dialog stays showing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean isConnectionOpen) {
            }
        };
    }

    /**
     * Builds the manual-network dialog once. The advanced and captive portal choices live in
     * one-element int arrays, so the anonymous listeners can update them and the connect listener
     * reads the current value at click time; 1 means checked and 0 unchecked. The password widgets
     * start hidden, and setPopup then hands their visibility to the spinner.
     */
    private void showpopUpConnectWithOthers() {
        dialog = new Dialog(mActivityWifiSettings);
        final int[] advOptionsValue = {0};
        final int[] captivePortalValue = {0};
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivityWifiSettings
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.otherwifipopup, null, false);
        // Touching outside does not close the dialog; only cancel, a successful connect or
        // onDestroy remove it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        final CustomEditTextView ssIDName = (CustomEditTextView) dialog.findViewById(R.id.ssid_edit_text);
        final CustomEditTextView wifiPass = (CustomEditTextView) dialog.findViewById(R.id.password_edit_text);
        final CustomTextViewRegular showPass = (CustomTextViewRegular) dialog.findViewById(R.id.tv_show_pass);
        final CustomEditTextView ip = (CustomEditTextView) dialog.findViewById(R.id.ip_edit_text);
        final CustomEditTextView gatway = (CustomEditTextView) dialog.findViewById(R.id.gateway_edit_text);
        final CustomEditTextView dns1 = (CustomEditTextView) dialog.findViewById(R.id.dns1_edit_text);
        final CheckBox show_passwd_check_box = (CheckBox) dialog.findViewById(R.id.show_passwd_check_box);
        CheckBox advancedCheckbox = (CheckBox) dialog.findViewById(R.id.show_advanced_option_check_box);
        final RelativeLayout ipLayoyt = (RelativeLayout) dialog.findViewById(R.id.rl_ip);
        final RelativeLayout gatewayLayoyt = (RelativeLayout) dialog.findViewById(R.id.rl_gateway);
        final RelativeLayout dns1Layoyt = (RelativeLayout) dialog.findViewById(R.id.rl_dns1);
        final RelativeLayout passLayoyt = (RelativeLayout) dialog.findViewById(R.id.rl_pass);
        CheckBox captivePortalCheckBox = (CheckBox) dialog.findViewById(R.id.captive_portal_check_box);
        captivePortalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    captivePortalValue[0] = 1;
                } else {
                    captivePortalValue[0] = 0;
                }
            }
        });
        show_passwd_check_box.setVisibility(View.GONE);
        passLayoyt.setVisibility(View.GONE);
        showPass.setVisibility(View.GONE);
        // setPopup assigns the spinner field that the connect button reads. Its initial selection
        // of SECURE makes the listener show the password row again.
        setPopup(show_passwd_check_box, passLayoyt, showPass);

        final CustomTextViewRegular cancelBtn = (CustomTextViewRegular) dialog.findViewById(R.id.cancel_btn);
        final CustomEditTextView password_edit_text = (CustomEditTextView) dialog.findViewById(R.id.password_edit_text);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        advancedCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    advOptionsValue[0] = 1;
                    // Checking advanced options reveals the IP, gateway and DNS rows and sets the
                    // flag that makes checkValidation require them.
                    ipLayoyt.setVisibility(View.VISIBLE);
                    gatewayLayoyt.setVisibility(View.VISIBLE);
                    dns1Layoyt.setVisibility(View.VISIBLE);
                } else {
                    ipLayoyt.setVisibility(View.GONE);
                    gatewayLayoyt.setVisibility(View.GONE);
                    dns1Layoyt.setVisibility(View.GONE);
                    advOptionsValue[0] = 0;
                }
            }
        });

        final CustomTextViewRegular connectButton = (CustomTextViewRegular) dialog.findViewById(R.id.connect_btn);
        connectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spinner's selected text ("OPEN" or "SECURE") is passed as pass, connectType
                // is always 1, and both flags are read from the arrays at click time.
                checkValidation(ssIDName.getText().toString(), wifiPass.getText().toString(), spinner.getSelectedItem().toString(), ip.getText().toString(), gatway.getText().toString(), dns1.getText().toString(), advOptionsValue[0], 1, captivePortalValue[0]);
            }
        });

        show_passwd_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    password_edit_text.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    password_edit_text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is placed back after the last
                // character.
                password_edit_text.setSelection(password_edit_text.getText().toString().length());
            }
        });

    }

    /**
     * Checks the dialog fields in a fixed order, shows a toast for the first failure and returns
     * false. On success it hides the dialog, sends the connect command and returns true. The SSID
     * must be 1 to 32 characters. The password must be 8 to 32 characters only when the spinner is
     * at position 1 (SECURE); at position 0 (OPEN) any password passes. For example, SSID "Home"
     * with password "abc" and SECURE gives the correct_pass toast, while the same input with OPEN
     * goes on to the advanced checks.
     */
    private boolean checkValidation(String ssidName, String wifiPass, String pass, String ip, String gateway, String dns1, int advOptionsValue, int connectType, int captivePortalValue) {
        int spinnerSelectedItem = 0;
        // A null spinner leaves the position at 0, which skips the password length rule.
        if (spinner != null) {
            spinnerSelectedItem = spinner.getSelectedItemPosition();
        }
        if (ssidName.length() > 0 && ssidName.length() <= 32) {
            if ((wifiPass.length() >= 8 && wifiPass.length() <= 32) || spinnerSelectedItem != 1) {
                // With advanced options on, the IP, gateway and DNS are each checked first for
                // emptiness and then for format, stopping at the first field that fails.
                if (advOptionsValue == 1) {
                    if (ip.isEmpty()) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter_ip));
                    } else if (!AndroidAppUtils.isValidIP(ip)) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter__valid_ip));
                    } else if (gateway.isEmpty()) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter_gateway));
                    } else if (!AndroidAppUtils.isValidGateway(gateway)) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter__valid_gatway));
                    } else if (dns1.isEmpty()) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter_dns1));
                    } else if (!AndroidAppUtils.isValidDNS1(dns1)) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter__valid_dns1));
                    } else {
                        if (dialog != null) {
                            // hide, rather than dismiss, keeps the dialog and its typed values for
                            // the next time the other-network button shows it.
                            dialog.hide();
                        }
                        sendCommandToSetUpWIFIPass(ssidName, wifiPass, pass, ip, gateway, dns1, advOptionsValue, connectType, captivePortalValue);
                        AndroidAppUtils.showLog(TAG, "Wifi Advanced options validation correct");
                        return true;
                    }
                } else {
                    if (dialog != null) {
                        dialog.hide();
                    }
                    sendCommandToSetUpWIFIPass(ssidName, wifiPass, pass, ip, gateway, dns1, advOptionsValue, connectType, captivePortalValue);
                    AndroidAppUtils.showLog(TAG, "Advances option 0 ");
                    return true;
                }
            } else {
                AndroidAppUtils.showToast(mActivity, getString(R.string.correct_pass));
            }

        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.correct_name));

        }
        // Every toast branch ends here, so any failed check yields false.
        return false;
    }

    /**
     * Wires the security spinner. Position 0 "OPEN" hides the password checkbox, row and label,
     * and position 1 "SECURE" shows them. The list order matters because both checkValidation and
     * this listener treat position 1 as secured.
     */
    private void setPopup(final CheckBox show_passwd_check_box, final RelativeLayout passLayoyt, final CustomTextViewRegular showPass) {
        spinner = (Spinner) dialog.findViewById(R.id.spinner);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    show_passwd_check_box.setVisibility(View.GONE);
                    passLayoyt.setVisibility(View.GONE);
                    showPass.setVisibility(View.GONE);
                } else {
                    show_passwd_check_box.setVisibility(View.VISIBLE);
                    passLayoyt.setVisibility(View.VISIBLE);
                    showPass.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        List<String> categories = new ArrayList<String>();
        categories.add("OPEN");
        categories.add("SECURE");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Starts on SECURE, so the password fields appear once the listener reports the initial
        // selection.
        spinner.setSelection(1);
    }

    private void sendCommandToSetUpWIFIPass(String ssName, String ssPass, String pass, String ip, String gateway, String dns1, int advOptionsValue, int connectType, int captivePortalValue) {
        // The spinner text is compared ignoring case: "OPEN" gives security 1 and "SECURE" gives
        // 0, sent to the box as the string "1" or "0".
        int security = 0;
        if (pass.equalsIgnoreCase("open")) {
            security = 1;
        } else {
            security = 0;
        }
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            String COMMAND_TO_CHECK_WIFI_STATUS = WebSocketCommandUtils.checkNetworkStatus(mActivityWifiSettings, 127, ssName, ssPass, ip, gateway, dns1, advOptionsValue, String.valueOf(security), captivePortalValue);
            // The command carries the Wi-Fi password, so it is not logged
            AndroidAppUtils.showLog(TAG, "wifi connect ::");
            // The reply goes to the SSID-aware listener, which needs the name to pass on to
            // WifiInfoScreen.
            appWebSocketConnectionHandler.sendCommand(COMMAND_TO_CHECK_WIFI_STATUS, manageResponse(ssName), mActivityWifiSettings, true, true);

        } else {
            // With no open socket nothing is sent and the dialog stays hidden, so the user must
            // reopen it to try again.
            AndroidAppUtils.reconnectSocket(mActivityWifiSettings, appWebSocketConnectionHandler);
        }
    }

    /**
     * Handles the connect reply; only a command_id of "128" carrying this device's phone_id is
     * acted on.
     */
    private WebSocketResponseListener manageResponse(final String csbNwSSID) {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, response);
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    if (mJsonObject.getString("command_id").equals("128")) {
                        JSONObject dataObject = mJsonObject.getJSONObject("data");
                        if (dataObject.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivityWifiSettings))) {
                            // finishAffinity closes this screen and the activities below it in the
                            // task before WifiInfoScreen starts, so back does not return to this
                            // flow.
                            mActivityWifiSettings.finishAffinity();
                            mActivityWifiSettings.startActivity(new Intent(mActivityWifiSettings, WifiInfoScreen.class).putExtra("name", csbNwSSID));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean isConnectionOpen) {
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so their windows are not left attached
        // to a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
