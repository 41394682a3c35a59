/*
 * Shows the network choice step (Wi-Fi, ethernet, advanced ethernet settings, skip) and drives it
 * over the shared app WebSocket connection. On creation it sends command 268. Through the listener
 * from manageResponse, it then toggles the advanced ethernet row and the cable hint from the
 * IS_ETHERNET_CONNECTED value in a 269 reply. The ethernet and skip actions send commands 111 and
 * 113. Replies 112 and 114 that carry this phone's ID open the ethernet info screen or the home
 * screen. Each send first checks the connection and otherwise asks AndroidAppUtils to reconnect,
 * and results are shared through static GlobalConstants flags.
 */
package com.norrolin.remote.csbconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewIcons;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.EthernateDialogClickListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSelectionScreen extends BaseActivity {

    private static final String TAG = NetworkSelectionScreen.class.getCanonicalName();

    /**
     * Holds the listener most recently built by manageResponse; every send builds a fresh one, so
     * this field is overwritten on each command.
     */
    public WebSocketResponseListener webSocketResponseListener;
    /**
     * Set to this activity in onCreate and used as the Context for building commands, showing
     * dialogs and reconnecting.
     */
    private Activity mActivity;
    @BindView(R.id.tv_back)
    CustomTextViewIcons back;
    /**
     * Shown when a 269 reply reports IS_ETHERNET_CONNECTED as 1 and hidden when it reports 0.
     */
    @BindView(R.id.hotspot_configure_rl)
    RelativeLayout relativeLayoutEthernetConfig;
    @BindView(R.id.hotspot_rl)
    RelativeLayout hotspot_rl;

    /**
     * Toggled opposite to relativeLayoutEthernetConfig, so exactly one of the two is visible after
     * a 0 or 1 status.
     */
    @BindView(R.id.tv_connect_ethernet_cable)
    CustomTextViewHelveticaBold connectEthernetCableText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_configuration_screen);
        // Must run before back or any other bound view is touched, since those fields are null
        // until binding.
        ButterKnife.bind(this);
        mActivity = this;
        back.setVisibility(View.GONE);
        // The layout keeps its XML visibility until a 269 reply arrives; if the socket is down, no
        // status request goes out here.
        getEthernetConnectedStatus();

    }


    /**
     * Left empty so the back key does not close this screen; leaving happens only through the
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Requests the ethernet connection status; the reply arrives as command 269.
     */

    private void getEthernetConnectedStatus() {
        sendCommandToGetEthernetStatus();
    }

    private void sendCommandToGetEthernetStatus() {
        // When the socket is not connected, the status request is not sent in this branch and only
        // a reconnect is started.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandSend = WebSocketCommandUtils.sendGeneralCommand(mActivity, 268);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandSend, manageResponse(), NetworkSelectionScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }


    @OnClick(R.id.wifi_rl)
    void openWifiSelectionScreen() {
        startActivity(new Intent(NetworkSelectionScreen.this, CSBWifiSetupScreen.class));
    }

    /**
     * Sends the same command 111 as the configure dialog, but with empty address strings and every
     * flag 0, including staticIt.
     */
    @OnClick(R.id.hotspot_rl)
    void openEthernetScreen() {
        // Set before the connection check, so it stays true even when only a reconnect is started.
        GlobalConstants.NETWORK_CHANGE = true;
        callGeneralCommand("", "", "", "", 0, 0, 0);
    }

    @OnClick(R.id.hotspot_configure_rl)
    void openEthernetConfigureScreen() {
        // The dialog collects the addresses and flags; a negative click does nothing and sends
        // nothing.
        AppDialogUtils.showCSBConnectionDialogEthernet(mActivity, "", new EthernateDialogClickListener() {
            @Override
            public void onClickOfAlertDialogPositive(String ipAddress, String subnetMask, String gateway, String dns, int dhcpEnable, int proxyEnable) {
                GlobalConstants.NETWORK_CHANGE = true;
                callGeneralCommand(ipAddress, subnetMask, gateway, dns, dhcpEnable, 1, proxyEnable);
            }

            @Override
            public void onClickOfAlertDialogNegative() {

            }
        }, 0);
    }

    /**
     * Builds command 111 from the given values through WebSocketCommandUtils and sends it with a
     * fresh response listener. staticIt is 0 from the ethernet row and 1 from the configure
     * dialog.
     */
    private void callGeneralCommand(String ipAddress, String subnetMask, String gateway, String dns, int dhcpEnable, int staticIt, int proxyEnable) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandSend = WebSocketCommandUtils.sendEthernetCommandCommand(mActivity, 111, ipAddress, subnetMask, gateway, dns, dhcpEnable, staticIt, proxyEnable);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandSend, manageResponse(), NetworkSelectionScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Sends command 113. A 114 reply for this phone marks the app connected and admin and opens
     * the home screen.
     */
    @OnClick(R.id.skip)
    void skipScreen() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandSend = WebSocketCommandUtils.sendGeneralCommand(mActivity, 113);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandSend, manageResponse(), NetworkSelectionScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }

    }

    /**
     * Builds a new listener on every call and also stores it in webSocketResponseListener. It
     * dispatches on command_id compared as a string and ignores ids other than 112, 114 and 269.
     */
    private WebSocketResponseListener manageResponse() {
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String message) {
                AndroidAppUtils.showLog(TAG, message);
                JSONObject mainObject;
                String command_response_id;
                JSONObject object;
                try {
                    mainObject = new JSONObject(message);
                    command_response_id = mainObject.getString("command_id");
                    // Navigation happens only when data.phone_id equals this device's ID, so
                    // replies for other phones are ignored.
                    if (command_response_id.equals("112")) {
                        object = mainObject.getJSONObject("data");
                        String device_id = object.getString("phone_id");
                        if (device_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            startActivity(new Intent(NetworkSelectionScreen.this, EthernetInfoScreen.class));
                        }
                    } else if (command_response_id.equals("114")) {
                        object = mainObject.getJSONObject("data");
                        String device_id = object.getString("phone_id");
                        if (device_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // Both static flags are set before the home screen starts, so it can
                            // read them on creation.
                            GlobalConstants.IS_CONNECTED = true;
                            GlobalConstants.IS_ADMIN = true;
                            startActivity(new Intent(NetworkSelectionScreen.this, HomeNavigationDrawerActivity.class));
                        }
                    }
                    // get ethernet connection status
                    else if (command_response_id.equals("269")) {
                        JSONObject jsonObject = mainObject.getJSONObject("data");
                        AndroidAppUtils.showLog(TAG, "API Response : 269 : " + jsonObject);
                        int ethernet_connection_status = 0;
                        // The key is searched for in the whole JSON text. When it is absent, the
                        // status stays 0, which hides the advanced options and shows the cable
                        // hint.
                        if (jsonObject.toString().contains("IS_ETHERNET_CONNECTED")) {
                            ethernet_connection_status = jsonObject.getInt("IS_ETHERNET_CONNECTED");
                        }
                        AndroidAppUtils.showLog(TAG, "IS Ethernet connected status : " + ethernet_connection_status);

                        // Any value other than 0 or 1 leaves both views as they are.
                        if (ethernet_connection_status == 1) {
                            AndroidAppUtils.showLog(TAG, "Showing Advanced ethernt config options : ");
                            relativeLayoutEthernetConfig.invalidate();
                            relativeLayoutEthernetConfig.setVisibility(View.VISIBLE);
                            connectEthernetCableText.invalidate();
                            connectEthernetCableText.setVisibility(View.GONE);
                        } else if (ethernet_connection_status == 0) {
                            AndroidAppUtils.showLog(TAG, "hiding Advanced ethernt config options : ");
                            relativeLayoutEthernetConfig.invalidate();
                            relativeLayoutEthernetConfig.setVisibility(View.GONE);
                            connectEthernetCableText.invalidate();
                            connectEthernetCableText.setVisibility(View.VISIBLE);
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
        return webSocketResponseListener;
    }

}
