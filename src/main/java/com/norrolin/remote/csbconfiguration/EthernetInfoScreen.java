/*
 * Waits on a static screen for the user's OK tap, then asks the device over the shared WebSocket
 * connection to run general command 113, and moves to the home screen when the matching reply
 * comes back. If no socket is open, the tap only asks AndroidAppUtils to reconnect, so the user
 * must tap again. The listener built by manageResponse is handed to sendCommand together with this
 * activity and decides whether the reply ends the screen.
 */
package com.norrolin.remote.csbconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EthernetInfoScreen extends BaseActivity {
    private Activity mActivity;
    private static final String TAG = EthernetInfoScreen.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ethernet_info_screen);
        ButterKnife.bind(this);
        mActivity = this;
    }

    @OnClick(R.id.ok_btn)
    void onClick() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 113);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }

    }

    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean isOpen) {
            }

            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String commandId = jsonObject.getString("command_id");
                    // Only a command_id of "114" whose data.phone_id equals this handset's ID
                    // counts; any other reply leaves the screen open, and a reply missing either
                    // key or not valid JSON lands in the catch and is only printed.
                    if (commandId.equals("114")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String phoneId = dataObject.getString("phone_id");
                        if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            GlobalConstants.IS_CONNECTED = true;
                            GlobalConstants.IS_ADMIN = true;
                            // finishAffinity clears this task's activities before the home screen
                            // starts, so Back cannot return to this setup screen.
                            finishAffinity();
                            Intent intent = new Intent(EthernetInfoScreen.this, HomeNavigationDrawerActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
