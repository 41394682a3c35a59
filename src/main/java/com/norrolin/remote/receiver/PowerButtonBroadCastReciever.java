/*
 * Declares a broadcast receiver whose onReceive does nothing, plus a stopMirroring routine that
 * acts on the activity held in BaseActivity.mActivity. If the shared web-socket handler reports an
 * open connection, it sends the stop-mirroring command. Otherwise it shows a try-again toast and
 * starts a new connection instead, so that call does not send the stop command. Each command or
 * connection request gets a listener whose callbacks are empty, so replies are ignored.
 */
package com.norrolin.remote.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

public class PowerButtonBroadCastReciever extends BroadcastReceiver {
    private static final String TAG = PowerButtonBroadCastReciever.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Needs a current activity. When BaseActivity.mActivity is null, only the first log line runs.
     */
    public void stopMirroring() {
        AndroidAppUtils.showLog(TAG, "Stop Mirroring command sent when screen power Off");
        Activity mActivity = BaseActivity.mActivity != null ? BaseActivity.mActivity : null;
        if (mActivity != null) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String mCommand = WebSocketCommandUtils.stopMirroringCommand(mActivity);
                AndroidAppUtils.showLog(TAG, mCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(mCommand, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.showToast(mActivity, mActivity.getResources().getString(R.string.try_again));
                if (AppWebSocketConnectionHandler.getInstance() != null && !AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                    String ip = AppHelper.WebSocketConnectionIPAddress;
                    // The global flag chooses between the two connection starters. Both get the
                    // trimmed stored address and a connecting message.
                    if (GlobalConstants.ISWIFCONNECTION) {
                        AppWebSocketConnectionHandler.getInstance().startWebSocketConnection(ip.trim(), mActivity, manageResponse(), mActivity.getString(R.string.connecting));
                    } else {
                        AppWebSocketConnectionHandler.getInstance().startWebSocketConnectionIP(ip.trim(), mActivity, manageResponse(), mActivity.getString(R.string.connecting));
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh listener on each call, with both callbacks left empty.
     */
    private WebSocketResponseListener manageResponse() {
        WebSocketResponseListener webSocketResponseListener = new WebSocketResponseListener() {

            @Override
            public void onGetResponseFromWebSocket(String response) {

            }

            @Override
            public void onConnectionOpenMode(boolean openMode) {

            }
        };
        return webSocketResponseListener;
    }
}
