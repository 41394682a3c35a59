/*
 * Settings screen for choosing how the box reaches the network: Wi-Fi, hotspot mode, or a
 * hand-entered Ethernet configuration, all sent over the shared WebSocket held by
 * AppWebSocketConnectionHandler. On creation it sends command 268, and the 269 reply decides
 * whether the Ethernet configuration row or the "connect cable" text is visible. Each sender
 * passes a fresh listener from manageResponse, which parses the reply's command_id and, for most
 * ids, acts only when the reply's phone_id equals this device's id. While
 * GlobalConstants.IS_MODERATOR_MODE_ON is 1, the Wi-Fi, hotspot and Ethernet actions only show a
 * notice and send nothing.
 */
package com.norrolin.remote.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.EthernetInfoScreen;
import com.norrolin.remote.csbconfiguration.NetworkSelectionScreen;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewHelveticaLight;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.EthernateDialogClickListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSelectionSettingScreen extends BaseActivity {

    @BindView(R.id.skip)
    CustomTextViewHelveticaLight skip;

    /**
     * Row that opens the Ethernet dialog; the 269 reply shows it when IS_ETHERNET_CONNECTED is 1
     * and hides it when it is 0.
     */
    @BindView(R.id.hotspot_configure_rl)
    RelativeLayout relativeLayoutEthernetConfig;
    /**
     * Shown and hidden as the exact opposite of relativeLayoutEthernetConfig by the 269 reply.
     */
    @BindView(R.id.tv_connect_ethernet_cable)
    CustomTextViewHelveticaBold connectEthernetCableText;

    private Activity mActivity;
    /**
     * Built from NetworkSelectionScreen rather than this class, so this screen's log lines carry
     * that class's name as their tag.
     */
    private static final String TAG = NetworkSelectionScreen.class.getName();
    /**
     * Replaced on every manageResponse call, so it only ever refers to the most recently created
     * listener.
     */
    public WebSocketResponseListener webSocketResponseListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_configuration_screen);
        ButterKnife.bind(this);
        skip.setVisibility(View.GONE);
        // here the row switches the box to hotspot
        ((TextView) findViewById(R.id.tv_hotspot_rl)).setText(R.string.hotspot_mode);
        // Must be set before getEthernetConnectedStatus runs, because the command builder and the
        // reconnect call both take mActivity.
        mActivity = this;
        getEthernetConnectedStatus();
    }

    @OnClick(R.id.tv_back)
    void onBackClick() {
        onBackPressed();
    }


    private void getEthernetConnectedStatus(){
        sendCommandToGetEthernetStatus();
    }

    /**
     * With an open socket it sends general command 268; otherwise it only starts a reconnect and
     * does not retry, so the two Ethernet views keep the visibility the layout gives them.
     */
    private void sendCommandToGetEthernetStatus() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 268);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
        }
        else {
            AndroidAppUtils.reconnectSocket(mActivity,AppWebSocketConnectionHandler.getInstance());
        }
    }


    @OnClick(R.id.wifi_rl)
    void openWifiSelectionScreen() {
        // A moderator flag of 1 shows a non-cancelable notice whose single button just closes it;
        // navigation happens only on the else branch.
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            new AlertDialog.Builder(this)
                    .setMessage("To change network settings. First you have to end the moderator session.")
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        }
        else {
            startActivity(new Intent(this, CSBWifiSettingScreen.class));
        }
    }


    @OnClick(R.id.hotspot_rl)
    void openHotspot() {
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            new AlertDialog.Builder(this)
                    .setMessage("To change network settings. First you have to end the moderator session.")
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        } else {
            // After the user confirms, NETWORK_CHANGE is set and command 200 goes out with empty
            // addresses and eth0 0; unlike the Ethernet path, no progress dialog is opened first.
            new AlertDialog.Builder(mActivity).setMessage(getString(R.string.switch_to_hotspot_mode)).setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    GlobalConstants.NETWORK_CHANGE = true;
                    callGeneralCommand("", "", "", "", 0, 0, 0);
                }
            }).setNegativeButton(getString(R.string.no), null).show();
        }
    }


    @OnClick(R.id.hotspot_configure_rl)
    void onConfiguureEthernetClick() {
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            new AlertDialog.Builder(this)
                    .setMessage("To change network settings. First you have to end the moderator session.")
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        } else {
            // The dialog collects the Ethernet fields and passes them to the positive callback
            // below.
            AppDialogUtils.showCSBConnectionDialogEthernet(mActivity, "", new EthernateDialogClickListener() {
                @Override
                public void onClickOfAlertDialogPositive(String ip, String netmask, String gateway, String dns, int dhcp, int advance) {
                    // The progress dialog is closed by the 201 reply, or at once if the socket is
                    // down; it stays open if no reply arrives.
                    AndroidAppUtils.showProgressDialog(mActivity, getResources().getString(R.string.cofiguring_ethernet), false);
                    // eth0 is passed as 1 here, while the hotspot path and the 221 reply pass 0.
                    callGeneralCommand(ip,netmask,gateway,dns,dhcp,1, advance);
                }

                // Cancelling the dialog sends nothing.
                @Override
                public void onClickOfAlertDialogNegative() {

                }
            },1);
        }
    }

    /**
     * Shared by the hotspot and Ethernet paths; both build command 200 through
     * sendEthernetCommandCommand and differ only in the values passed, mainly eth0. If the socket
     * is closed it hides the progress dialog the Ethernet path opened and starts a reconnect, and
     * the request is dropped rather than queued.
     */
    private void callGeneralCommand(String ip,String netmask,String gateway, String dns,int dhcp,int eth0,int advanceMode){
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendEthernetCommandCommand(mActivity, 200, ip, netmask, gateway, dns, dhcp, eth0,advanceMode);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
        }
        else {
            AndroidAppUtils.hideProgressDialog();
            AndroidAppUtils.reconnectSocket(mActivity,AppWebSocketConnectionHandler.getInstance());
        }
    }


    @OnClick(R.id.skip)
    void skipScreen() {
        // If the socket is closed this only shows a toast and, unlike the other senders, does not
        // start a reconnect.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 113);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
        }
        else {
            AndroidAppUtils.showToast(mActivity,getResources().getString(R.string.connection_failed));
        }
    }


    /**
     * Creates the listener used by every sender on this screen. A reply without command_id, or one
     * that is not valid JSON, throws a JSONException; the outer catch prints it and the reply is
     * ignored.
     */
    private WebSocketResponseListener manageResponse() {

        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String jsonString) {

                AndroidAppUtils.showLog(TAG, jsonString);
                try {

                JSONObject jsonObject = new JSONObject(jsonString);
                String commandId = jsonObject.getString("command_id");
                if (commandId.equals("112")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String id = dataObject.getString("phone_id");

                    // Replies carrying another phone's id are ignored, so only the device that
                    // asked reacts.
                    if (id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                startActivity(new Intent(NetworkSelectionSettingScreen.this,EthernetInfoScreen.class));
                    }

                } else if (commandId.equals("114")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String id = dataObject.getString("phone_id");

                    if (id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // finishAffinity closes this screen and the activities below it in the
                            // same affinity before the home screen starts, so Back cannot return
                            // here.
                            finishAffinity();
                            startActivity(new Intent(NetworkSelectionSettingScreen.this,HomeNavigationDrawerActivity.class));
                    }

                }  else if (commandId.equals("201")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String id = dataObject.getString("phone_id");
                    if (id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        // Hidden only for this phone's reply.
                        AndroidAppUtils.hideProgressDialog();
                        // A reply carrying key_error shows the hotspot dialog for code 515 and a
                        // failure dialog for any other code.
                        if (dataObject.has("key_error")){
                            if (dataObject.getInt("key_error") == 515){
                                android.app.AlertDialog.Builder builder=AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,getString(R.string.already_hotspot_mode));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            } else {
                                android.app.AlertDialog.Builder builder=AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,getString(R.string.ethernet_config_failed));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            }

                        }else if (dataObject.getInt("IS_ETH0_CONFIG") == 0) {
                            startActivity(new Intent(mActivity, CSBScanScreen.class));
                        }else {
                            // Reached for any non-zero IS_ETH0_CONFIG value.
                            android.app.AlertDialog.Builder builder=AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,getString(R.string.ethernet_confg_success));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        }
                    }
                }else if (commandId.equals("221")) {
                    // Has its own try, so a malformed 221 reply is printed here and never reaches
                    // the outer catch.
                    try {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String id = dataObject.getString("phone_id");
                        if (id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // Repeats the confirmed hotspot action, NETWORK_CHANGE plus command
                            // 200 with eth0 0, but without asking the user.
                            GlobalConstants.NETWORK_CHANGE = true;
                            callGeneralCommand("","","","",0,0, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (commandId.equals("269")) {

                    try {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        AndroidAppUtils.showLog(TAG,"API Response : 269 : "+dataObject);

                        // Starts at -1, so when the key is absent neither branch below runs and
                        // both views stay as they are.
                        int IS_ETHERNET_CONNECTED = -1;

                        // Searches the serialized text rather than calling has(), so the name
                        // appearing anywhere in the text counts. If getInt then fails, the catch
                        // below logs the failure.
                        if(dataObject.toString().contains("IS_ETHERNET_CONNECTED")){
                            IS_ETHERNET_CONNECTED = dataObject.getInt("IS_ETHERNET_CONNECTED");
                        }

                        AndroidAppUtils.showLog(TAG,"IS Ethernet connected status : "+IS_ETHERNET_CONNECTED );
                        // 1 shows the configuration row and hides the cable hint, 0 does the
                        // reverse, and any other value changes nothing.
                        if(IS_ETHERNET_CONNECTED == 1){
                            AndroidAppUtils.showLog(TAG,"Showing Advanced ethernt config options : ");
                            relativeLayoutEthernetConfig.invalidate();
                            relativeLayoutEthernetConfig.setVisibility(View.VISIBLE);
                            connectEthernetCableText.invalidate();
                            connectEthernetCableText.setVisibility(View.GONE);
                        }else  if(IS_ETHERNET_CONNECTED == 0){
                            AndroidAppUtils.showLog(TAG,"hiding Advanced ethernt config options : ");
                            relativeLayoutEthernetConfig.invalidate();
                            relativeLayoutEthernetConfig.setVisibility(View.GONE);
                            connectEthernetCableText.invalidate();
                            connectEthernetCableText.setVisibility(View.VISIBLE);
                        }

                    }catch (Exception e){
                        AndroidAppUtils.showLog(TAG," Exception in IS EthernetConnected API : "+e.toString());
                    }

                }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Connection open or closed notices are ignored on this screen.
            @Override
            public void onConnectionOpenMode(boolean isConnectionOpen) {

            }
        };

        return webSocketResponseListener;
    }
}
