/*
 * Lets the user pick or enter a Wi-Fi network for the remote device over the shared web socket. On
 * creation it sends command 107 to ask for a scan and fills the list from the matching 108 reply.
 * It then builds, but does not show, a dialog for entering a network by hand. The
 * connect_with_others button shows that dialog, and its connect button validates the fields; if
 * they pass, it sends command 109 with the credentials and optional static addressing. A matching
 * 110 reply closes the task and opens WifiInfoScreen with the chosen SSID, and the dialog and
 * spinner fields set during creation are read later by the click handlers.
 */
package com.norrolin.remote.csbconfiguration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.norrolin.remote.adapter.WifiListAdapter;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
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

public class CSBWifiSetupScreen extends AppCompatActivity {

    /**
     * Activity References
     */
    private Activity mActivity;

    private final static String TAG = CSBWifiSetupScreen.class.getCanonicalName();

    @BindView(R.id.csb_nw_setup_list)
    ListView csb_nw_setup_list;
    /**
     * Networks parsed from 108 replies. It is created in init and only ever appended to, so each
     * further matching reply adds its entries again on top of the earlier ones.
     */
    private ArrayList<CSBNwModel> csbNwScanList;
    @BindView(R.id.tv_wifi)
    TextView noWifiFound;
    /**
     * Security selector inside the manual dialog, assigned by setPopup. checkValidation treats a
     * null spinner as position 0.
     */
    private Spinner spinner;
    /**
     * Built once in onCreate by showConnectWithOtherpopUp and dismissed in onDestroy; the click
     * handlers only show or hide it.
     */
    private Dialog dialog;

    private AppWebSocketConnectionHandler appWebSocketConnectionHandler;

    /**
     * Shows the manual-entry dialog built in onCreate unless it is already on screen. A
     * BadTokenException, which the window manager raises when the activity's window can no longer
     * host a dialog, is caught and only logged.
     */
    @OnClick(R.id.connect_with_others)
    void onOtherButtonClick() {
        try {
            if (!dialog.isShowing())
                dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the manual-entry dialog and wires its controls. The password row starts hidden, and
     * setPopup later decides its visibility from the security spinner. Nothing here sends data;
     * the connect button passes the field texts plus the two flag holders to checkValidation.
     */
    private void showConnectWithOtherpopUp() {

        dialog = new Dialog(mActivity);
        // One-element arrays serve as mutable flags because the anonymous listeners below can only
        // capture effectively final locals. Each holds 1 while its box is checked and 0 otherwise.
        final int[] advOptionsValue = {0};
        final int[] captivePortalValue = {0};
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.otherwifipopup, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(convertView);

        final CustomEditTextView ssIDName = (CustomEditTextView) dialog.findViewById(R.id.ssid_edit_text);
        final CustomEditTextView wifiPass = (CustomEditTextView) dialog.findViewById(R.id.password_edit_text);
        final CustomTextViewRegular showPass = (CustomTextViewRegular) dialog.findViewById(R.id.tv_show_pass);
        final CustomEditTextView ip = (CustomEditTextView) dialog.findViewById(R.id.ip_edit_text);
        final CustomEditTextView gatway = (CustomEditTextView) dialog.findViewById(R.id.gateway_edit_text);
        final CustomEditTextView dns1 = (CustomEditTextView) dialog.findViewById(R.id.dns1_edit_text);

        CheckBox show_passwd_check_box = (CheckBox) dialog.findViewById(R.id.show_passwd_check_box);
        final CheckBox show_advanced_option_check_box = (CheckBox) dialog.findViewById(R.id.show_advanced_option_check_box);

        final RelativeLayout ipLayoyt = (RelativeLayout) dialog.findViewById(R.id.rl_ip);
        final RelativeLayout gatewayLayoyt = (RelativeLayout) dialog.findViewById(R.id.rl_gateway);
        final RelativeLayout dns1Layoyt = (RelativeLayout) dialog.findViewById(R.id.rl_dns1);
        final RelativeLayout passLayoyt = (RelativeLayout) dialog.findViewById(R.id.rl_pass);
        final CheckBox captivePortalCheckBox = (CheckBox) dialog.findViewById(R.id.captive_portal_check_box);

        show_passwd_check_box.setVisibility(View.GONE);
        passLayoyt.setVisibility(View.GONE);
        showPass.setVisibility(View.GONE);

        captivePortalCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    captivePortalValue[0] = 1;
                } else {
                    captivePortalValue[0] = 0;
                }
            }
        });

        // setPopup reads the dialog field, so it must run after dialog is assigned and its content
        // view is set above.
        setPopup(show_passwd_check_box, passLayoyt, showPass);

        CustomTextViewRegular negative = (CustomTextViewRegular) dialog.findViewById(R.id.cancel_btn);
        final CustomEditTextView password_edit_text = (CustomEditTextView) dialog.findViewById(R.id.password_edit_text);
        // Checking advanced options reveals the IP, gateway and DNS rows and sets the flag to 1,
        // which makes checkValidation require all three fields.
        show_advanced_option_check_box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    advOptionsValue[0] = 1;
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
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        CustomTextViewRegular positive = (CustomTextViewRegular) dialog.findViewById(R.id.connect_btn);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The security string is the spinner's current label, OPEN or SECURE, which
                // sendCommandToSetUpWIFIPass later maps to the open flag.
                checkValidation(ssIDName.getText().toString(), wifiPass.getText().toString(), spinner
                                .getSelectedItem().toString(),
                        ip.getText().toString(), gatway.getText().toString(), dns1.getText().toString(),
                        advOptionsValue[0], captivePortalValue[0]);
            }
        });

        show_passwd_check_box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Unchecked keeps the text masked. Checked shows the text while keeping the
                    // text class set.
                    password_edit_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    password_edit_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type resets the cursor, so it is moved back to the end of the
                // existing text.
                password_edit_text.setSelection(password_edit_text.getText().toString().length());
            }
        });
    }

    /**
     * Checks the dialog fields in a fixed order and stops at the first failure with a toast and
     * false. The order is SSID length 1 to 32, then the password rule, then, only with advanced
     * options on, the IP, gateway and DNS fields, each for emptiness and then format. On success
     * it hides the dialog and sends the setup command. For example, SSID Home with SECURE selected
     * and password abc (3 characters) fails with the correct_pass toast, while the same input with
     * OPEN selected is sent.
     */
    private boolean checkValidation(String ssid, String pass, String security, String ip, String gatway,
                                    String dns1, int advOptions, int captivePortal) {
        // Position 0 is OPEN and position 1 is SECURE in the list built by setPopup; a null
        // spinner counts as OPEN.
        int selectedChannel = 0;
        if (spinner != null)
            selectedChannel = spinner.getSelectedItemPosition();
        else selectedChannel = 0;
        // An empty SSID, or one of 33 or more characters, falls through to the correct_name toast.
        if (ssid.length() <= 32 && ssid.length() > 0) {
            // A password is only required for a secure network (spinner position 1)
            if (((pass.length() >= 8 && pass.length() <= 32) ||
                    selectedChannel != 1)) {
                if (advOptions == 1) {
                    if (ip.isEmpty()) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter_ip));
                        return false;
                    } else if (!AndroidAppUtils.isValidIP(ip)) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter__valid_ip));
                        return false;
                    } else if (gatway.isEmpty()) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter_gateway));
                        return false;
                    } else if (!AndroidAppUtils.isValidGateway(gatway)) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter__valid_gatway));
                        return false;
                    } else if (dns1.isEmpty()) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter_dns1));
                        return false;
                    } else if (!AndroidAppUtils.isValidDNS1(dns1)) {
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_enter__valid_dns1));
                        return false;
                    } else {
                        // hide keeps the dialog, so onOtherButtonClick can show it again with the
                        // entered values still in place.
                        if (dialog != null)
                            dialog.hide();
                        sendCommandToSetUpWIFIPass(ssid, pass, security, ip, gatway, dns1, advOptions, 1, captivePortal);
                        AndroidAppUtils.showLog(TAG, "Wifi Advanced options validation correct");
                        return true;
                    }
                } else {
                    if (dialog != null)
                        dialog.hide();
                    // Without advanced options the address fields are not checked and are passed
                    // on as entered, with advOptions 0.
                    sendCommandToSetUpWIFIPass(ssid, pass, security, ip, gatway, dns1, advOptions, 1, captivePortal);
                    AndroidAppUtils.showLog(TAG, "Advances option 0 ");
                    return true;
                }
            } else AndroidAppUtils.showToast(mActivity, getString(R.string.correct_pass));
        } else AndroidAppUtils.showToast(mActivity, getString(R.string.correct_name));
        return false;
    }

    /**
     * Order matters: init sets mActivity and the socket handler that fetchWifiList uses, and
     * binding comes first because the scan reply handler writes to the bound list and label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csb_nw_setup_screen);

        ButterKnife.bind(this);
        init();
        fetchWifiList();
        showConnectWithOtherpopUp();
    }

    /**
     * Dismisses the dialog before the activity goes away, so its window is not left attached to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sets the state that every later step reads; it runs before fetchWifiList and the dialog
     * builder.
     */
    private void init() {
        mActivity = this;
        appWebSocketConnectionHandler = AppWebSocketConnectionHandler.getInstance();
        csbNwScanList = new ArrayList<>();
    }

    @OnClick(R.id.tv_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Fills the security spinner with OPEN at position 0 and SECURE at position 1, and ties the
     * password controls' visibility to it. OPEN hides the checkbox, the password row and the hint;
     * any other position shows them.
     */
    private void setPopup(final CheckBox show_passwd_check_box, final RelativeLayout passLayoyt,
                          final CustomTextViewRegular show_pass_toast) {
        spinner = (Spinner) dialog.findViewById(R.id.spinner);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    show_passwd_check_box.setVisibility(View.GONE);
                    passLayoyt.setVisibility(View.GONE);
                    show_pass_toast.setVisibility(View.GONE);
                } else {
                    show_passwd_check_box.setVisibility(View.VISIBLE);
                    passLayoyt.setVisibility(View.VISIBLE);
                    show_pass_toast.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        List<String> list = new ArrayList<String>();
        list.add("OPEN");
        list.add("SECURE");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // SECURE is the default. Since the listener is already attached, the resulting selection
        // event makes the password controls visible even though showConnectWithOtherpopUp hid them
        // first.
        spinner.setSelection(1);
    }

    /**
     * Requests a network scan with command 107 when the socket is up. Otherwise it only asks for a
     * reconnect, and since this is called only from onCreate, no scan request follows from here.
     */
    private void fetchWifiList() {
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 107);
            AndroidAppUtils.showLog(TAG, "Command used" + command);
            appWebSocketConnectionHandler.sendCommand(command, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
        }
    }

    /**
     * Handles the scan reply, processing only command_id 108. Entries are added only when
     * data.phone_id equals this device's ID, yet the adapter is rebuilt from the whole list either
     * way. A missing key or malformed JSON throws JSONException, which is logged and leaves the
     * views unchanged, though entries added before the failing one stay in the list.
     */
    private WebSocketResponseListener manageResponse() {
        final WebSocketResponseListener webSocketResponseListener = new WebSocketResponseListener() {

            @Override
            public void onGetResponseFromWebSocket(String response) {
                /**
                 * Parse data and perform the operation based on that here.
                 */
                AndroidAppUtils.showLog(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String id = jsonObject.getString("command_id");
                    if (id.equals("108")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // wifi_list is read from the top level of the reply, not from inside data.
                        JSONArray wifiListArray = jsonObject.getJSONArray("wifi_list");

                        if (dataObject.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            for (int i = 0; i < wifiListArray.length(); i++) {
                                JSONObject jsonObjectData = wifiListArray.getJSONObject(i);
                                CSBNwModel csbNwModel = new CSBNwModel();
                                csbNwModel.setCsbNwSSID(jsonObjectData.getString("wifi_name"));
                                csbNwModel.setCsbNWStrenth(jsonObjectData.getString("wifi_strength"));
                                csbNwModel.setCsbNwType(jsonObjectData.getString("wifi_open"));
                                csbNwScanList.add(csbNwModel);
                            }
                        }

                        // The empty-list label is hidden once at least one entry exists and is
                        // never shown again here.
                        if (csbNwScanList.size() > 0) {
                            noWifiFound.setVisibility(View.GONE);
                        }
                        csb_nw_setup_list.setAdapter(new WifiListAdapter(mActivity, csbNwScanList));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean isOpenMode) {
            }
        };
        return webSocketResponseListener;
    }

    /**
     * Handles the connect reply: a 110 whose data.phone_id matches this device ends every activity
     * in the task and opens WifiInfoScreen with the SSID under the extra name. Any other command
     * ID, another phone's ID or bad JSON leaves the screen as it is, with the dialog still hidden.
     */
    private WebSocketResponseListener manageResponse(final String csbNwSSID) {
        final WebSocketResponseListener webSocketResponseListener = new WebSocketResponseListener() {

            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String id = jsonObject.getString("command_id");
                    if (id.equals("110")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.getString("phone_id").equals(AndroidAppUtils
                                .getDeviceID(mActivity))) {
                            mActivity.finishAffinity();
                            mActivity.startActivity(new Intent(mActivity, WifiInfoScreen.class)
                                    .putExtra("name", csbNwSSID));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean isOpenMode) {
            }
        };
        return webSocketResponseListener;
    }

    /**
     * Maps the security label to the open flag, where OPEN in any letter case gives 1 and anything
     * else gives 0. It then sends command 109 with the credentials, addresses, advanced flag and
     * captive portal flag, and the reply goes to the listener bound to this SSID. If the socket is
     * down it only requests a reconnect, so the command is not sent and the dialog stays hidden.
     */
    private void sendCommandToSetUpWIFIPass(String ssid, String pass, String security, String ip, String gatway,
                                            String dns1, int advOptions, int port, int captivePortal) {
        int bwType;
        if (security.equalsIgnoreCase("open")) {
            bwType = 1;
        } else {
            bwType = 0;
        }
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.checkNetworkStatus(mActivity,
                    109, ssid, pass, ip, gatway, dns1, advOptions,
                    String.valueOf(bwType), captivePortal);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + command);
            appWebSocketConnectionHandler.sendCommand(command, manageResponse(ssid), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
        }
    }

}
