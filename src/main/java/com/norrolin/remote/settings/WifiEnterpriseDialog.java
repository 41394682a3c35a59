/*
 * Shows a dialog for joining an enterprise Wi-Fi network and sends the chosen settings to the
 * remote side over the app's web socket. onCreate inflates the layout, binds the views and puts
 * listeners on the four spinners. Each spinner stores its choice in a string field, and a change
 * of EAP method or phase-2 method re-runs uiRespectToEapMethod to show or hide input rows. Tapping
 * connect reads the three text fields. A command is built and sent only when the method is PEAP
 * with MSCHAPV2 and all three fields are filled. Its reply listener waits for command 128 naming
 * this device, then closes the dialog and the task and opens WifiInfoScreen for the SSID.
 */
package com.norrolin.remote.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.adapter.WifiListAdapter;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.WifiInfoScreen;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.gallery.model.CSBNwModel;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiEnterpriseDialog extends Dialog implements View.OnClickListener {

    /**
     * Used as the Dialog context, for toasts and string resources, and to finish the task and
     * start the next screen once the network is accepted.
     */
    private Activity mActivity;
    private int position;
    /**
     * Supplies the SSID shown in the title, sent in the command and passed on to WifiInfoScreen.
     */
    private CSBNwModel csbNwModel;
    /**
     * Chooses the command number in sendCommandToSetUpEnterpriseConfig: INITIALS gives 109 and any
     * other value gives 127.
     */
    private WifiListAdapter.NetwotkConf networkType;
    @BindView(R.id.wifi_enterprise_title)
    CustomTextViewRegular wifi_enterprise_title;
    private CustomTextViewRegular connectButton;
    private CustomTextViewRegular cancelButton;
    @BindView(R.id.eap_linear)
    LinearLayout eap_linear;
    @BindView(R.id.eap_spinner)
    Spinner eap_spinner;
    @BindView(R.id.phase_2_auth_linear)
    LinearLayout phase_2_auth_linear;
    @BindView(R.id.phase_2_auth_spinner)
    Spinner phase_2_auth_spinner;
    @BindView(R.id.ca_cert_linear)
    LinearLayout ca_cert_linear;
    @BindView(R.id.ca_cert_spinner)
    Spinner ca_cert_spinner;
    @BindView(R.id.domain_linear)
    LinearLayout domain_linear;
    @BindView(R.id.domain_edit_text)
    CustomEditTextView domain_edit_text;
    @BindView(R.id.identity_linear)
    LinearLayout identity_linear;
    @BindView(R.id.identity_edit_text)
    CustomEditTextView identity_edit_text;
    @BindView(R.id.anonyomus_identity_linear)
    LinearLayout anonyomus_identity_linear;
    @BindView(R.id.anonyomus_identity_edit_text)
    CustomEditTextView anonyomus_identity_edit_text;
    @BindView(R.id.password_linear)
    LinearLayout password_linear;
    @BindView(R.id.password_edit_text)
    CustomEditTextView password_edit_text;
    @BindView(R.id.show_password_relative)
    RelativeLayout show_password_relative;
    @BindView(R.id.show_passwd_check_box)
    CheckBox show_passwd_check_box;
    @BindView(R.id.r1_enterprise)
    RelativeLayout r1_enterprise;
    @BindView(R.id.user_cert_linear)
    LinearLayout user_cert_linear;
    @BindView(R.id.user_cert_spinner)
    Spinner user_cert_spinner;


    /**
     * These start as "" rather than null, so the equalsIgnoreCase checks can run before any
     * spinner has reported a choice.
     */
    private String eapMethod_String = "";
    private String phase2_String = "";
    private String caCert_String = "";
    private String domain_String = "";
    private String identity_String = "";
    private String anonymous_String = "";
    private String password_String = "";
    private String userCert_String = "";


    private String TAG = WifiEnterpriseDialog.class.getSimpleName();

    /**
     * Set on the first TTLS selection so the TTLS phase-2 list is installed only once; no shown
     * code sets it back to false.
     */
    private boolean ttlsPhase2AdapterSet = false;

    public WifiEnterpriseDialog(@NonNull Activity context, int position, CSBNwModel csbNwModel, final WifiListAdapter.NetwotkConf networkType) {
        super(context);
        this.mActivity = context;
        this.position = position;
        this.csbNwModel = csbNwModel;
        this.networkType = networkType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because binding looks up the views inside
        // this layout.
        setContentView(R.layout.wifi_enterprise_dialog);
        initView();
        // Runs after initView because the spinner fields stay null until ButterKnife has bound
        // them.
        allSpinnerListeners();

    }

    private void allSpinnerListeners() {
        eap_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner text, trimmed, is what uiRespectToEapMethod and onClick compare
                // against literals such as "PEAP" and "TLS".
                eapMethod_String = adapterView.getSelectedItem().toString().trim();
                AndroidAppUtils.showLog(TAG, "selected EAP method is:: " + eapMethod_String);
                // phase2_String may still be "" here; "" matches none of SIM, AKA or AKA_PRIME, so
                // PEAP takes the branch that shows all of its rows.
                uiRespectToEapMethod(eapMethod_String, phase2_String);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        phase_2_auth_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                phase2_String = adapterView.getSelectedItem().toString().trim();
                AndroidAppUtils.showLog(TAG, "Selected Phase 2 Authentication method is:: " + phase2_String);
                // A new phase-2 choice is checked against the stored EAP method. For example, PEAP
                // followed by SIM hides the identity and password rows.
                uiRespectToEapMethod(eapMethod_String, phase2_String);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ca_cert_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only stored; the CA certificate choice changes no visibility and is passed as
                // caCert when connecting.
                caCert_String = adapterView.getSelectedItem().toString().trim();
                AndroidAppUtils.showLog(TAG, "Selected CA certificate method is:: " + caCert_String);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        user_cert_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored only; onClick does not pass it into the command.
                userCert_String = adapterView.getSelectedItem().toString().trim();
                AndroidAppUtils.showLog(TAG, "Selected User certificate method is:: " + userCert_String);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Changes only the rows each branch names, so rows it does not touch keep their last state.
     * With PEAP and a phase-2 of SIM, AKA or AKA_PRIME, identity and password are hidden and the
     * phase-2 and anonymous rows are left alone. TLS shows the user-certificate row, hides the
     * phase-2, anonymous and password rows, and leaves identity alone. TTLS only swaps the phase-2
     * list. FAST changes nothing.
     */
    private void uiRespectToEapMethod(String eapMethod_String, String phase2_String) {
        AndroidAppUtils.showLog(TAG, "EAP value inside uiRespectToEapMethod is:: " + this.eapMethod_String);
        if (eapMethod_String.equalsIgnoreCase("PEAP")) {
            user_cert_linear.setVisibility(View.GONE);

            if ((eapMethod_String.equalsIgnoreCase("PEAP") && phase2_String.equalsIgnoreCase("SIM")) || phase2_String.equalsIgnoreCase("AKA") || phase2_String.equalsIgnoreCase("AKA_PRIME")) {
                identity_linear.setVisibility(View.GONE);
                password_linear.setVisibility(View.GONE);
            } else {
                phase_2_auth_linear.setVisibility(View.VISIBLE);
                identity_linear.setVisibility(View.VISIBLE);
                anonyomus_identity_linear.setVisibility(View.VISIBLE);
                password_linear.setVisibility(View.VISIBLE);
            }
        } else if (eapMethod_String.equalsIgnoreCase("TLS")) {
            user_cert_linear.setVisibility(View.VISIBLE);
            phase_2_auth_linear.setVisibility(View.GONE);
            anonyomus_identity_linear.setVisibility(View.GONE);
            password_linear.setVisibility(View.GONE);
        } else if (eapMethod_String.equalsIgnoreCase("TTLS")) {
            // Installing the adapter changes the phase-2 items, and the flag stops a new adapter
            // from replacing the current one each time TTLS is chosen.
            if (!ttlsPhase2AdapterSet) {
                ttlsPhase2AdapterSet = true;
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, mActivity.getResources().getStringArray(R.array.phase_2_auth_array_TTLS));
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                phase_2_auth_spinner.setAdapter(spinnerArrayAdapter);
            }
        } else if (eapMethod_String.equalsIgnoreCase("FAST")) {
        }
    }

    private void initView() {
        // Must come first: wifi_enterprise_title is null until ButterKnife fills the annotated
        // fields.
        ButterKnife.bind(this);
        wifi_enterprise_title.setText(csbNwModel.getCsbNwSSID());
        // The two buttons are not annotated, so they are looked up here and routed to onClick.
        connectButton = (CustomTextViewRegular) findViewById(R.id.wifi_enterprise_connect_btn);
        connectButton.setOnClickListener(this);
        cancelButton = (CustomTextViewRegular) findViewById(R.id.wifi_enterprise_cancel_btn);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_enterprise_connect_btn:

                // Text is read at tap time, not as the user types, so whatever is in the boxes at
                // that moment is what gets checked and sent.
                identity_String = identity_edit_text.getText().toString().trim();
                anonymous_String = anonyomus_identity_edit_text.getText().toString().trim();
                password_String = password_edit_text.getText().toString().trim();

                // This is the only combination that sends anything; for example, TTLS or PEAP with
                // another phase-2 method reaches the toast below.
                if (eapMethod_String.equalsIgnoreCase("PEAP") && phase2_String.equalsIgnoreCase("MSCHAPV2")) {
                    if (!identity_String.isEmpty() && !anonymous_String.isEmpty() && !password_String.isEmpty()) {
                        GlobalConstants.NETWORK_CHANGE = true;
                        // The pump data, SSID and SSID password are empty, and auto-connect and
                        // network index are 0. Only the enterprise fields and the model carry real
                        // values.
                        sendCommandToSetUpEnterpriseConfig(csbNwModel, "", "", "", 0, 0, eapMethod_String, phase2_String, caCert_String, identity_String, anonymous_String, password_String);
                    } else {
                        Toast.makeText(mActivity, "Fill all empty fields", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, "Implementation progress", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wifi_enterprise_cancel_btn:
                dismiss();
                break;
        }
    }

    /*
    * This method is used to set Enterprise configuration of the wifi
    * on tap of connect Button.
     * */
    private void sendCommandToSetUpEnterpriseConfig(CSBNwModel csbNwModel, String pumpData, String ssid, String ssidPwd, int autoConnect
            , int networkIndex, String eapMethod, String phase_2Auth, String caCert, String identity, String anonymousIdentity, String password) {
        // With no open connection nothing is sent; a reconnect is requested instead, and the user
        // has to tap connect again.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            int commandPhone_WiFi;
            if (networkType == WifiListAdapter.NetwotkConf.INITIALS) {
                commandPhone_WiFi = 109;
            } else {
                commandPhone_WiFi = 127;
            }
            // The password is part of this command string.
            String commandForEnterprnsiseNwConn = WebSocketCommandUtils.sendCommandForEnterpriseNetworkConn(mActivity, commandPhone_WiFi, csbNwModel, pumpData, ssid, ssidPwd, autoConnect, eapMethod, phase_2Auth, caCert, identity, anonymousIdentity, password);
            // The command carries the password, so only the SSID is logged
            AndroidAppUtils.showLog(TAG, "wifiEnterprise network command for:: " + csbNwModel.getCsbNwSSID());
            // The reply listener is built per send and holds on to this SSID for the screen opened
            // after success.
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandForEnterprnsiseNwConn, manageResponse(csbNwModel.getCsbNwSSID()), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }


    private WebSocketResponseListener manageResponse(final String csbNwSSID) {
        WebSocketResponseListener webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                // Every reply is logged as it stands before it is parsed.
                AndroidAppUtils.showLog(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Replies with any other command_id are ignored, so the dialog stays open
                    // until the expected confirmation arrives.
                    if (jsonObject.getString("command_id").equals("128")) {
                        String phoneId = jsonObject.getJSONObject("data").getString("phone_id");
                        // A confirmation for a different phone ID is ignored, so only the device
                        // that sent the request leaves this screen.
                        if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // The dialog is dismissed before finishAffinity closes this activity
                            // and the ones below it in the task; WifiInfoScreen then starts with
                            // the SSID as "name".
                            WifiEnterpriseDialog.this.dismiss();
                            mActivity.finishAffinity();
                            mActivity.startActivity(new Intent(mActivity, WifiInfoScreen.class).putExtra("name", csbNwSSID));
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing command_id, data or phone_id key, ends up here:
                    // the trace is printed and the dialog stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onConnectionOpenMode(boolean status) {

            }
        };
        return webSocketResponseListener;
    }
}
