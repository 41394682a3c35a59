/*
 * Maintains one shared autobahn WebSocket connection from the app to the TILE, opened over Wi-Fi
 * (port 4640) or Ethernet (port 3560), and turns its events into UI reactions. Each connect
 * attempt gets a fresh callback handler from manageConnection. onOpen restores connection flags
 * and timers. onTextMessage dispatches on the JSON command_id: it handles some commands here with
 * dialogs and GlobalConstants updates and forwards the rest to the current
 * WebSocketResponseListener. onClose chooses between redirecting, retrying or showing the
 * disconnection dialog, and sendCommand writes outgoing text and, except for ping commands, makes
 * the caller's listener the receiver of later forwarded messages. State is shared through the
 * static singleton, GlobalConstants flags such as IS_CONNECTED, connectionResetPeer, retryCount
 * and IS_DISCONNECTION_POOPUP_SHOWING, and BaseActivity.mActivity; when the TILE reports internet
 * access, pending log rows from DatabaseHelper are uploaded one at a time with Volley.
 */
package com.norrolin.remote.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.controller.UserAuthenticationAPI;
import com.norrolin.remote.csbconfiguration.CSBWifiSetupScreen;
import com.norrolin.remote.csbconfiguration.WifiInfoScreen;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.homescreen.HomeScreenFragment;
import com.norrolin.remote.homescreen.ModeratorModeFragment;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.RestartWebSocketListener;
import com.norrolin.remote.listener.WebSocketCloseListener;
import com.norrolin.remote.mirror.StartCastingControl;
import com.norrolin.remote.model.ContentDataModel;
import com.norrolin.remote.model.LogDetailsModel;
import com.norrolin.remote.model.ReconnectionModel;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppHelper;
import com.norrolin.remote.utils.DatabaseHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.NotificationHelperModeratorMode;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.view.SoftwareUpdateScreen;
import com.norrolin.remote.view.SplashScreen;
import com.google.gson.Gson;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtained only through getInstance, because the constructor is private and clone() throws;
 * disconnectConnection discards the instance, so the next getInstance starts over with a new
 * connection object and none of the listeners or activity set on the old one.
 */
public class AppWebSocketConnectionHandler {
    private static final String TAG = AppWebSocketConnectionHandler.class.getSimpleName();

    // time window in which repeated disconnections are reported as a weak network
    private static final long DISCONNECTIO_MESSAGE_DURATION = 60000;
    /**
     * Delay in milliseconds before the automatic retry that onClose schedules for an unexpected
     * drop on a known Wi-Fi network: 5000 ms, that is 5 seconds between a close and the next
     * connect attempt.
     */
    private static final long CONNECTIO_DELAY = 5000;
    /**
     * The shared instance, created lazily by getInstance and set back to null by
     * disconnectConnection.
     */
    private static AppWebSocketConnectionHandler WebsocketSingletonObject = null;
    /**
     * Activity used as context for dialogs, intents, Volley and the database; it is overwritten by
     * both start methods, by every parsed incoming message (from BaseActivity.mActivity), by
     * setActivity, and by several null fallbacks.
     */
    private Activity mActivity;
    /**
     * Receiver of messages that onTextMessage does not consume and of open/close notices; replaced
     * by the start methods, by the setter and by sendCommand for every non-ping command.
     */
    private WebSocketResponseListener mSocketResponseListener;
    private ProgressDialog mProgressDialog;
    private String webSocketURL = "";
    /**
     * The autobahn connection, created with the instance and set to null only by
     * disconnectConnection; the connect, send and status methods test it for null first, except
     * stopConnection.
     */
    private WebSocket mConnection = null;
    /**
     * Most recent callback handler built by manageConnection; a new one replaces it on every
     * connect attempt.
     */
    private WebSocketConnectionHandler webSocketConnectionHandler;
    /**
     * Listener created by manageResponse for the commands this class sends itself (install
     * firmware and postpone reboot).
     */
    private WebSocketResponseListener webSocketResponseListener;
    private WebSocketCloseListener webSocketCloseListener;
    private BaseVideoSwitchLIstener baseVideoSwitchingListener;
    private RestartWebSocketListener restartWebsocketListener;
    private NotificationManager mNotificationManager;
    private static final String NOTIFICATION_CHANNEL_ID = "001";
    /**
     * Single static slot for alerts raised by incoming commands; before a new alert is stored
     * here, the one that is showing is hidden or dismissed, so these alerts do not stack.
     */
    private static AlertDialog alertDialog;
    private String csbName;
    /**
     * Dialog built by showMessageDialog; no other method reads it.
     */
    private AlertDialog dialog;
    /**
     * Set true in onOpen and back to false 500 ms later; while true, retryConnection does not call
     * connect and goes to handleException instead.
     */
    public boolean isConnected;
    /**
     * Volley queue created on the first log upload from the application context and then reused
     * for every later upload.
     */
    private RequestQueue mRequestQueue;

    /**
     * Constructor
     */
    private AppWebSocketConnectionHandler() {
        // The connection object exists from construction, so the start methods can call connect
        // without creating one; only disconnectConnection removes it.
        mConnection = new WebSocketConnection();
    }

    /**
     * Instance of WebSocket connection
     */
    public static AppWebSocketConnectionHandler getInstance() {
        // Creates the instance on the first call or after disconnectConnection has cleared the
        // static field; otherwise returns the same object.
        if (WebsocketSingletonObject == null) {
            WebsocketSingletonObject = new AppWebSocketConnectionHandler();
        }
        return WebsocketSingletonObject;
    }

    public WebSocketResponseListener getmSocketResponseListener() {
        return mSocketResponseListener;
    }

    /**
     * Messages that onTextMessage forwards go to this listener until a start method, this setter
     * or a non-ping sendCommand replaces it.
     */
    public void setmSocketResponseListener(WebSocketResponseListener mSocketResponseListener) {
        this.mSocketResponseListener = mSocketResponseListener;
    }

    // - It ensures that the singleton instance is not broken by cloning.
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Creates WebSocket connection over Wi-Fi.
     *
     * @param wifiInIPAddress
     * @param mActivity
     * @param mSocketResponseListener
     */
    public void startWebSocketConnection(String wifiInIPAddress, Activity mActivity, WebSocketResponseListener mSocketResponseListener, String retry) {
        // Stores the activity and listener that the callbacks read later, records the address and
        // URL in globals for retries, then starts an asynchronous connect whose outcome arrives
        // through onOpen or onClose; the retry argument is not read.
        this.mActivity = mActivity;
        this.mSocketResponseListener = mSocketResponseListener;
        // An already open connection is closed before reconnecting; the catch below shows that
        // connect fails with an "already connected" error otherwise.
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.disconnect();
        }
        // Marks the session as Wi-Fi; the Ethernet variant sets this flag to false.
        GlobalConstants.ISWIFCONNECTION = true;
        AndroidAppUtils.showLog(TAG, "Connection WebSocket Connection initiated : Showing progress dialog" + mActivity);
        AppHelper.WebSocketConnectionIPAddress = wifiInIPAddress;

        webSocketURL = "ws://" + wifiInIPAddress + ":4640";
        // Kept globally so retryConnection and the onClose retry check can reconnect to the same
        // URL without the original arguments.
        GlobalConstants.websocketConnectionURL = webSocketURL;

        AndroidAppUtils.showMessageLog(TAG, "webSocketURL :" + webSocketURL);
        AndroidAppUtils.showLog(TAG, " Wi-Fi IP Address : " + wifiInIPAddress);
        try {
            if (webSocketURL != null && mConnection != null) {
                // connect returns without waiting for the handshake; success or failure is
                // reported later to the handler that manageConnection creates here.
                mConnection.connect(webSocketURL, manageConnection());
            } else {
                AndroidAppUtils.showLog(TAG, " mConnection is null recreating this ");
            }
        } catch (WebSocketException e) {
            // Reached when connect throws immediately. IS_CONNECTED works as a once-only guard: it
            // is cleared before the connection dialog is shown, so a second failure does not raise
            // another dialog, and the scan screen never gets this dialog.
            AndroidAppUtils.hideProgressDialog();
            if (GlobalConstants.IS_CONNECTED) {
                boolean isScanScreen = false;
                if (mActivity instanceof CSBScanScreen) {
                    isScanScreen = true;
                }
                if (!isScanScreen) {
                    GlobalConstants.IS_CONNECTED = false;
                    AndroidAppUtils.showConnectionDialog(mActivity);
                    AndroidAppUtils.showLog(TAG, "ccc screen0...");
                    AndroidAppUtils.showLog(TAG, "ccc Showing dialog");
                }
            }
            hideProgressDialogConnecting(mActivity);
            // On the scan screen an "already connected" failure, recognised by the exception text,
            // asks the registered close listener to show its reset popup.
            if (mActivity != null && mActivity instanceof CSBScanScreen) {
                if (e.toString().contains("already connected")) {
                    AndroidAppUtils.showLog(TAG, "Already Connected Condition: ");
                    if (webSocketCloseListener != null) {
                        webSocketCloseListener.onResetPopup();
                    }
                    AndroidAppUtils.showErrorLog(TAG, e.toString());
                }
            }
            AndroidAppUtils.showErrorLog(TAG, e.toString());
            AndroidAppUtils.hideProgressDialog();
        }
    }

    public ProgressDialog getmProgressDialog() {
        return mProgressDialog;
    }

    public void setmProgressDialog(ProgressDialog mProgressDialog) {
        this.mProgressDialog = mProgressDialog;
    }

    /**
     * Creates WebSocket connection over Ethernet.
     *
     * @param ethernetIPAddress
     * @param mActivity
     * @param mSocketResponseListener
     */
    public void startWebSocketConnectionIP(String ethernetIPAddress, Activity mActivity, WebSocketResponseListener mSocketResponseListener, String retry) {
        // Same flow as the Wi-Fi method, except that an open connection is not disconnected first,
        // the port is 3560, ISWIFCONNECTION is set to false, and the generic progress dialog is
        // hidden after the attempt whether or not connect threw.
        this.mActivity = mActivity;
        this.mSocketResponseListener = mSocketResponseListener;
        GlobalConstants.ISWIFCONNECTION = false;
        AndroidAppUtils.showLog(TAG, "Connection WebSocket Connection initiated : Showing progress dialog" + mActivity);
        AppHelper.WebSocketConnectionIPAddress = ethernetIPAddress;
        webSocketURL = "ws://" + ethernetIPAddress + ":3560";
        GlobalConstants.websocketConnectionURL = webSocketURL;
        AndroidAppUtils.showLog(TAG, " Ethernet IP Address : " + ethernetIPAddress);
        AndroidAppUtils.showMessageLog(TAG, "webSocketURL :" + webSocketURL);
        try {
            if (webSocketURL != null && mConnection != null) {
                mConnection.connect(webSocketURL, manageConnection());
            } else {
                AndroidAppUtils.showLog(TAG, " mConnection is null recreating this ");
            }
        } catch (WebSocketException e) {
            // Same once-only dialog rule as the Wi-Fi path: it needs IS_CONNECTED true and a
            // screen other than CSBScanScreen, and it clears IS_CONNECTED before showing the
            // dialog.
            if (GlobalConstants.IS_CONNECTED) {
                if (!(mActivity instanceof CSBScanScreen)) {
                    GlobalConstants.IS_CONNECTED = false;
                    AndroidAppUtils.showConnectionDialog(mActivity);
                    AndroidAppUtils.showLog(TAG, "Showing pop up AppWebSocketConnectionHandler screen0...");
                    AndroidAppUtils.showLog(TAG, "Web Socket Connection error Showing dialog");
                }
            }
            hideProgressDialogConnecting(mActivity);
            if (mActivity != null && mActivity instanceof CSBScanScreen) {
                if (e.toString().contains("already connected")) {
                    AndroidAppUtils.showLog(TAG, "Already Connected Condition: ");
                    if (webSocketCloseListener != null) {
                        webSocketCloseListener.onResetPopup();
                    }
                    AndroidAppUtils.showErrorLog(TAG, e.toString());
                }
            }
            AndroidAppUtils.showErrorLog(TAG, e.toString());

        }
        // Runs on both outcomes, so on this path the progress dialog is removed as soon as the
        // attempt is started, not when onOpen fires.
        AndroidAppUtils.hideProgressDialog();
    }

    /**
     * Handles the WebSocket connection.
     *
     * @return WebSocketConnectionHandler
     */
    private WebSocketConnectionHandler manageConnection() {

        // The anonymous handler reads the instance fields at callback time, not when it is
        // created, so a listener or activity set after connect still receives the events.
        webSocketConnectionHandler = new WebSocketConnectionHandler() {

            /**
             * Called when the WebSocket connection is established
             */
            @Override
            public void onOpen() {
                // The order matters: re-authentication and storeConnectionTime read
                // connectionResetPeer before it is set to 10 further down.
                isConnected = true;
                GlobalConstants.IS_TIMER_STARTED = false;

                // A nonzero counter means this open follows an automatic retry (onClose increments
                // it before retrying), so IS_CONNECTED is restored and UserAuthenticationAPI runs
                // again for the current activity.
                if (GlobalConstants.connectionResetPeer != 0) {
                    AndroidAppUtils.showLog(TAG, " checking 102 response from Tile");
                    GlobalConstants.IS_CONNECTED = true;
                    manageResponseForUserAuthentication(mActivity);
                }
                // Must run while connectionResetPeer still has its pre-open value: 0 clears the
                // reconnection time list, and anything else appends a record stamped with the
                // current time.
                storeConnectionTime();
                // makes sure that reconnection dialog is hidden if neither of below case happens
                hideDialogRecoonection();
                // forcefully dismissing dialog
                if (GlobalConstants.ALERT_DIALOG != null) {
                    // Dismissing is wrapped in a try because a dialog whose window has gone can
                    // throw on dismiss; the disconnection-popup flag is cleared only when dismiss
                    // succeeds.
                    if (GlobalConstants.ALERT_DIALOG.isShowing()) {
                        try {
                            GlobalConstants.ALERT_DIALOG.dismiss();
                            GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // For a retry-driven open, the phone must still be on the stored SSID; if
                // checkCorrectConnection returns false it has already shown the disconnection
                // dialog, and the connection-check timer and listener notification are skipped.
                if (GlobalConstants.connectionResetPeer != 0) {
                    boolean isCorrectConnectionOK = checkCorrectConnection();
                    if (!isCorrectConnectionOK) {
                        return;
                    }
                }

                // While the counter is 10, onClose does not schedule retries (it needs a value
                // below 10) and handleException may show the disconnection dialog (it needs 10 or
                // more); the runnable below sets it back to 0 after 500 ms.
                GlobalConstants.connectionResetPeer = 10;
                // Starts the periodic connection check in BaseActivity; onClose stops it through
                // BaseActivity.killTimer.
                if (mActivity != null && mActivity instanceof BaseActivity) {
                    ((BaseActivity) mActivity).startConnectionCheckMethod();
                }

                AndroidAppUtils.showLog(TAG, "Connection Opened");
                hideProgressDialogConnecting(mActivity);
                // The manual-disconnect flag is cleared only when a listener is registered; with
                // it cleared, a later close is treated as unexpected and may trigger retries or
                // the popup.
                if (mSocketResponseListener != null) {
                    GlobalConstants.IS_MANNUALLY_DISCONNECTED = false;
                    AndroidAppUtils.hideProgressDialog();
                    mSocketResponseListener.onConnectionOpenMode(true);
                }
                // 500 ms after opening, isConnected and connectionResetPeer go back to false and
                // 0, so the next open counts as a manual connection in storeConnectionTime and a
                // later close may retry again; the Handler posts to the looper of the calling
                // thread.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isConnected = false;
                        GlobalConstants.connectionResetPeer = 0;
                    }
                }, 500);
            }

            /**
             * Called when received string from server
             */
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onTextMessage(String response) {

                AndroidAppUtils.showMessageLog(TAG, "Websocket response from server");
                AndroidAppUtils.showLog(TAG, "Websocket Response :" + response);
                if (mSocketResponseListener != null) {

                    AndroidAppUtils.hideProgressDialog();

                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String requestId = jsonResponse.getString("command_id");
                        JSONObject jsonObj = jsonResponse.getJSONObject("data");
                        // Empty unless data carries phone_id; most branches compare it with this
                        // device's ID so the device that caused a change does not react to its own
                        // broadcast.
                        String phoneId = "";
                        try {
                            // The substring test also matches a nested phone_id key; then the
                            // top-level getString throws, the inner catch logs it and phoneId
                            // stays empty.
                            if (jsonObj.toString().contains("phone_id")) {
                                phoneId = jsonObj.getString("phone_id");
                            }
                        } catch (JSONException e) {
                            AndroidAppUtils.showLog(TAG, " Exception : " + e);
                        }

                        // Every parsed message re-points mActivity to BaseActivity.mActivity, so
                        // the dialogs below and later callbacks use that activity, not the one
                        // passed to the start method.
                        mActivity = BaseActivity.mActivity;

                        // A key_error of 505 is only logged; other key_error values are checked
                        // inside the individual branches.
                        if (response.contains("key_error")) {
                            int keyError = jsonObj.getInt("key_error");
                            if (keyError == 505) {
                                AndroidAppUtils.showLog(TAG, " KEY ERROR 505 : " + keyError + " REsponse : " + response);
                            }
                        }

                        // When guest password changes: In case of guest password changes from other application, notification sent to all clients and once user recieves the notification, user will automatically get logout.
                        if (requestId.equals("120") && !mActivity.isFinishing() && !(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // The logout dialog goes only to non-admins, while the blank-password
                            // flag below is updated for every client that reaches this branch.
                            if (!(GlobalConstants.IS_ADMIN)) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.guest_pass_changed));
                                builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mActivity.finishAffinity();
                                        mActivity.startActivity(new Intent(mActivity, CSBScanScreen.class));
                                    }
                                });
                                // A visible alert is hidden before the slot is reused, so the new
                                // non-cancelable alert is the only one from this slot on screen;
                                // the same pattern repeats in the branches below.
                                if (alertDialog != null) {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.hide();
                                    }
                                }
                                // Not cancelable, so the user can leave only through OK, which
                                // finishes the task's activities and opens the scan screen.
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }
                            // checking if the guest password is blank or not
                            if (jsonObj.toString().contains("new_guest_password")) {
                                if (jsonObj.getString("new_guest_password").isEmpty()) {
                                    GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = 1;
                                } else {
                                    GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = 0;
                                }
                            }
                        }

                        // case when swtiching to ETHERNET
                        else if (requestId.equals("201") && !(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) && !mActivity.isFinishing()) {
                            // Messages carrying key_error are ignored; the alert appears only when
                            // IS_ETH0_CONFIG is 0, and a missing IS_ETH0_CONFIG throws and drops
                            // the message through the outer catch.
                            if (!(response.contains("key_error"))) {
                                if (jsonObj.getInt("IS_ETH0_CONFIG") == 0) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.hotspo_changed));
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mActivity.finishAffinity();
                                            Intent intent = new Intent(mActivity, CSBScanScreen.class);
                                            // The scan screen starts without animation in a new
                                            // task; overridePendingTransition(0, 0) also removes
                                            // the exit animation.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mActivity.startActivity(intent);
                                            mActivity.overridePendingTransition(0, 0);
                                        }
                                    });
                                    AndroidAppUtils.hideProgressDialog();
                                    // Setting this flag makes retryConnection do nothing and makes
                                    // showDialogRecoonection suppress the reconnection dialog, so
                                    // no automatic reconnect competes with this alert.
                                    GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING = true;
                                    AndroidAppUtils.hideProgressDialogReconnect();
                                    if (alertDialog != null) {
                                        if (alertDialog.isShowing()) {
                                            alertDialog.hide();
                                        }
                                    }
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            }
                        }

                        // Hotspot changed alert
                        else if (requestId.equals("128") && !phoneId.equals(AndroidAppUtils.getDeviceID(mActivity)) && !mActivity.isFinishing()) {
                            // Ignored when key_error is present; otherwise every other client gets
                            // a non-cancelable alert whose OK button sends it back to the scan
                            // screen.
                            if (!(response.contains("key_error"))) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.hotspo_changed));
                                builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mActivity.finishAffinity();
                                        mActivity.startActivity(new Intent(mActivity, CSBScanScreen.class));
                                    }
                                });
                                if (alertDialog != null) {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.hide();
                                    }
                                }
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }
                        }

                        // Case when admin changes in admin-admin case or wifi passwowrd changes in admin-admin case
                        else if (requestId.equals("124") && !(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) && GlobalConstants.IS_ADMIN && !mActivity.isFinishing()) {
                            // dataObj is the same data object as jsonObj; csb_name is required
                            // here, and a missing key throws and drops the message.
                            JSONObject dataObj = jsonResponse.getJSONObject("data");
                            GlobalConstants.CSB_NAME = dataObj.getString("csb_name");
                            csbName = GlobalConstants.CSB_NAME;
                            // The static name views are updated only while the activity is
                            // HomeNavigationDrawerActivity and the view exists; otherwise only a
                            // log line is written.
                            if (HomeScreenFragment.connected != null && mActivity instanceof HomeNavigationDrawerActivity) {
                                AndroidAppUtils.showLog(TAG, "updating name on Home Screen homeFragment drawer");
                                HomeScreenFragment.connected.setText("Connected to " + csbName);
                            } else {
                                AndroidAppUtils.showLog(TAG, "updating name view null");
                            }

                            if (HomeNavigationDrawerActivity.csb != null && mActivity instanceof HomeNavigationDrawerActivity) {
                                AndroidAppUtils.showLog(TAG, "updating name on side drawer");
                                HomeNavigationDrawerActivity.csb.setText("Connected to " + csbName);
                            } else {
                                AndroidAppUtils.showLog(TAG, "updating name view null");
                            }
                            // RESULT 1 shows a non-cancelable alert whose OK opens the scan
                            // screen; any other RESULT shows an informational alert with the new
                            // name and an OK that does nothing.
                            if (dataObj.getInt("RESULT") == 1) {
                                GlobalConstants.CSB_NAME = dataObj.getString("csb_name");
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.admin_credentials_changed));
                                builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mActivity.startActivity(new Intent(mActivity, CSBScanScreen.class));
                                    }
                                });
                                if (alertDialog != null) {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.hide();
                                    }
                                }
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.admin_credentials_update) + " " + csbName);
                                builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                if (alertDialog != null) {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.hide();
                                    }
                                }
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }
                        }

                        // Connection is alive again: resetting failure count and hiding the reconnection dialog
                        else if (requestId.equals("255")) {
                            GlobalConstants.CONNECTION_FAILURE_COUNT = 0;
                            hideDialogRecoonection();
                        }

                        // When guest user takes a screenshot/screencast. On receiving this command from TILE, a notification will be created.
                        else if (requestId.equals("211") && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity)) && GlobalConstants.IS_ADMIN && !mActivity.isFinishing()) {
                            Gson gson = new Gson();
                            // Gson maps the data object onto ContentDataModel; the notification
                            // text is the user name followed by the text AndroidAppUtils returns
                            // for type_of_content.
                            ContentDataModel contentDataModel = gson.fromJson(jsonObj.toString(), ContentDataModel.class);
                            showNotification(contentDataModel.getUser_name() + " " + AndroidAppUtils.getContentType(contentDataModel.getType_of_content()));
                        }

                        // If user is a particpant and classroom moderator modes starts. At this time, if some other client starts moderator mode, alert will be showed to all the clients of the participant.
                        else if (requestId.equals("207") && !(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity)))){
                            // Ignored when key_error is present; the alert is stored in
                            // GlobalConstants.ALERT_DIALOG so that onOpen can dismiss it later.
                            if (!(response.contains("key_error"))) {
                                // There can be only one moderator. so making global variable IS_MODERATOR_MODE_ON 1.
                                GlobalConstants.IS_MODERATOR_MODE_ON = 1;
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.moderator_session_started));
                                builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mActivity.finishAffinity();
                                        mActivity.startActivity(new Intent(mActivity, CSBScanScreen.class));
                                    }
                                });
                                // hidePriviosDialog runs before show so an earlier alert tracked
                                // by AndroidAppUtils is removed; show is wrapped because it can
                                // throw when the activity window is gone.
                                AlertDialog dialog = builder.create();
                                AndroidAppUtils.hidePriviosDialog();
                                dialog.setCancelable(false);
                                if (mActivity != null) {
                                    try {
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                GlobalConstants.ALERT_DIALOG = dialog;

                            }
                        }

                        // When moderator stops the classroom moderator mode, alert will be showed to all the clients of the participant.
                        else if (requestId.equals("221") && mActivity != null && !mActivity.isFinishing() && !(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            if (!(response.contains("key_error"))) {
                                // Clears every moderator flag on this client whether or not it was
                                // the moderator; IS_ORGANISER is set to false twice and
                                // IS_MODERATOR_MODE_ON to 0 twice.
                                GlobalConstants.IS_ORGANISER = false;
                                //This notification will be sent in two cases:
                                //1. When moderator stops the session. In this case, pop up will be shown to ALL the clients.
                                //2. When moderator exits the session from his side by clicking the back button.
                                // In this case, moderator will not see any pop up. For all the participant devices, global variable IS_MODERATOR_MODE_ON will update and the pop up will be shown.
                                GlobalConstants.IS_MODERATOR_MODE_ON = 0;
                                GlobalConstants.IS_MODERATOR_MODE_ON = 0;
                                GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = false;
                                GlobalConstants.IS_ORGANISER = false;
                                // A moderator who was promoted from participant loses admin here,
                                // which selects the non-admin alert below.
                                if (GlobalConstants.IS_MODERATOR_A_PARTICIPANT) {
                                    AndroidAppUtils.showLog(TAG, " IS_MODERATOR_A_PARTICIPANT : " + GlobalConstants.IS_MODERATOR_A_PARTICIPANT);
                                    GlobalConstants.IS_ADMIN = false;
                                }
                                // The static start button, when present, is switched back to its
                                // start label.
                                if (ModeratorModeFragment.startButton != null) {
                                    ModeratorModeFragment.startButton.setText(mActivity.getString(R.string.start_moderatormode));
                                    AndroidAppUtils.showLog(TAG, "Request ID : " + response + "  : Start session : ");
                                }
                                // Non-admins must acknowledge and are sent back to the scan
                                // screen; admins get the same text with an OK that does nothing.
                                if (!(GlobalConstants.IS_ADMIN)) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.moderator_session_stopped));
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mActivity.finishAffinity();
                                            mActivity.startActivity(new Intent(mActivity, CSBScanScreen.class));
                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.setCancelable(false);
                                    AndroidAppUtils.hidePriviosDialog();
                                    dialog.show();
                                    GlobalConstants.ALERT_DIALOG = dialog;
                                } else {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.moderator_session_stopped));
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    AndroidAppUtils.hidePriviosDialog();
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    GlobalConstants.ALERT_DIALOG = dialog;
                                }
                            }
                        }
                        // Accept or reject mirroring in organisation mode.
                        else if (requestId.equals("217") && mActivity != null && !mActivity.isFinishing() && !(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // Ignored when key_error is present; only the device named in
                            // mirror_phone_id gets the approval alert.
                            if (!(response.contains("key_error"))) {

                                if (jsonObj.toString().contains("mirror_phone_id")) {
                                    if (jsonObj.getString("mirror_phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.mirrir_approve));
                                        builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The intent built here is not started; only the
                                                // casting path below is taken.
                                                Intent mirrorIntent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                                                mirrorIntent.putExtra("miroor", "mirroring");
                                                // isMirroringStarted keeps a second OK from starting
                                                // another StartCastingControl while one is running.
                                                if (!HomeNavigationDrawerActivity.isMirroringStarted) {
                                                    HomeNavigationDrawerActivity.isMirroringStarted = true;
                                                    new StartCastingControl(mActivity, mActivity, 0);
                                                    // The progress dialog is dismissed 3 seconds later
                                                    // by the posted runnable.
                                                    ProgressDialog progressdialogNew = new ProgressDialog(mActivity);
                                                    progressdialogNew.setMessage("Starting....");
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            progressdialogNew.dismiss();
                                                        }
                                                    }, 3000);

                                                }
                                            }
                                        });

                                        if (alertDialog != null) {
                                            if (alertDialog.isShowing()) {
                                                alertDialog.hide();
                                            }
                                        }
                                        alertDialog = builder.create();
                                        alertDialog.setCancelable(false);
                                        // The alert replaces the slot on every screen but is shown
                                        // only outside HomeNavigationDrawerActivity.
                                        if (!(mActivity instanceof HomeNavigationDrawerActivity)) {
                                            alertDialog.show();
                                        }
                                    }
                                }

                            }
                        }

                        // Let Moderate me for Range functionality. 
                        else if (requestId.equals("239") && mActivity instanceof HomeNavigationDrawerActivity) {
                            AndroidAppUtils.showLog(TAG, "response 239");
                            // Forwarded to the drawer activity's own listener, not to
                            // mSocketResponseListener, and only when that listener is set.
                            if (((HomeNavigationDrawerActivity) mActivity).webSocketResponseListener != null) {
                                ((HomeNavigationDrawerActivity) mActivity).webSocketResponseListener.onGetResponseFromWebSocket(response);
                            }
                        }
                        // For disconnecting the Tile, connections
                        else if (requestId.equals("134") && !phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // Both 134 from another device and 241 from any device hide progress
                            // dialogs and show the disconnection dialog, which also blocks
                            // automatic retries through IS_DISCONNECTION_POOPUP_SHOWING.
                            showDisconnectionAlert();
                        } else if (requestId.equals("241")) {
                            showDisconnectionAlert();
                        } else if (requestId.equals("245") && !(mActivity instanceof SoftwareUpdateScreen)) {
                            // A key_error of 523 shows a download error alert; any other key_error
                            // is ignored. A message without key_error counts as success: the
                            // update button label changes and admins are offered an install
                            // prompt.
                            if (response.contains("key_error")) {
                                int keyError = jsonObj.getInt("key_error");
                                if (keyError == 523) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.downloading_error));
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mActivity instanceof SoftwareUpdateScreen) {
                                                SoftwareUpdateScreen.update.setText(mActivity.getString(R.string.download));
                                            }
                                            AndroidAppUtils.showLog(TAG, "Download Failed");

                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.setCancelable(false);
                                    try {
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AndroidAppUtils.showLog(TAG, "Download Error");
                                }
                            } else {
                                if (mActivity instanceof SoftwareUpdateScreen) {
                                    SoftwareUpdateScreen.update.setText(mActivity.getString(R.string.install_now));
                                }
                                if (GlobalConstants.IS_ADMIN) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.downloading_completed));
                                    builder.setPositiveButton(mActivity.getString(R.string.install_now), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sends command 240 through
                                            // sendInstallFirmwareCommand, or asks AndroidAppUtils
                                            // to reconnect when the socket is down.
                                            sendInstallFirmwareCommand(mActivity);
                                        }
                                    });
                                    builder.setNegativeButton(mActivity.getString(R.string.later), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    AndroidAppUtils.hidePriviosDialog();
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    GlobalConstants.ALERT_DIALOG = dialog;
                                }
                                AndroidAppUtils.showLog(TAG, "Download Success");
                            }
                        }

                        //WiFi View Switching Status
                        else if (requestId.equals("285") && mActivity != null) {
                            // A value of 1 enables base video switching and any other value
                            // disables it; the listener receives the raw value.
                            int result = jsonObj.getInt("IS_ENABLE_VIEW_SWITCHING");
                            if (result == 1) {
                                GlobalConstants.IsBaseVideoSwitchEnable = true;
                            } else {
                                GlobalConstants.IsBaseVideoSwitchEnable = false;
                            }
                            AndroidAppUtils.showLog(TAG, "285 IsBaseVideoSwitchEnable" + GlobalConstants.IsBaseVideoSwitchEnable);
                            if (baseVideoSwitchingListener != null) {
                                baseVideoSwitchingListener.onEnableOrDisableBaseViewSwitch(result);
                            }
                        } else if (requestId.equals("314") && mActivity != null) {
                            // Any alert in the shared slot is dismissed first, and dismiss errors
                            // are ignored.
                            if (alertDialog != null) {
                                if (alertDialog.isShowing()) {
                                    try {
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            // Both keys are required. For remaining_reboot_time = 30 the message
                            // is the tile_reboot_delay text followed by " 30 minutes.". When
                            // is_postponed_enabled is 0, a postpone button that sends command 311
                            // is added next to OK.
                            final int isPostponedEnabled = jsonObj.getInt("is_postponed_enabled");
                            final int timeRemaining = jsonObj.getInt("remaining_reboot_time");
                            if (isPostponedEnabled == 0) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.tile_reboot_delay) + " " + timeRemaining + " minutes.");
                                builder.setPositiveButton(R.string.postponed_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            alertDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        sendCOmmandToPostponedTILERebootByAnHour();
                                    }
                                });
                                builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            alertDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                alertDialog = builder.create();
                                // The dialog was just created, so isShowing is false and show is
                                // attempted; the try guards against a dead window.
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (alertDialog != null) {
                                    if (alertDialog.isShowing()) {
                                        try {
                                            alertDialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // With postponing already enabled, the alert only informs and
                                // offers OK.
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.tile_reboot_delay) + " " + timeRemaining + " minutes.");
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            alertDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                alertDialog = builder.create();
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (requestId.equals("312") && mActivity != null) {
                            // Command 312 only dismisses any alert held in the shared slot.
                            if (alertDialog != null) {
                                if (alertDialog.isShowing()) {
                                    try {
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {

                            // The final else handles 257 and 124 before forwarding them; any other
                            // command reaches the listener untouched.
                            if (requestId.equals("257"))  {
                                AndroidAppUtils.hideProgressDialog();
                                // IS_NET_AVAIL is required. Uploads run only on
                                // HomeNavigationDrawerActivity; a value of 1 schedules the upload
                                // chain after 15 seconds unless one is already marked as started,
                                // and any other value calls cancelUploading and marks the internet
                                // as down.
                                int result = jsonObj.getInt("IS_NET_AVAIL");
                                if (mActivity != null && mActivity instanceof HomeNavigationDrawerActivity) {
                                    if (result == 1) {
                                        try {
                                            if (!GlobalConstants.IS_UPLOADING_STARTED) {
                                                // The flag is set before the delay, so a second 257
                                                // in the next 15 seconds does not schedule another
                                                // upload chain.
                                                GlobalConstants.IS_UPLOADING_STARTED = true;
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        checkDatabaseToUploadPendingLogFiles();
                                                    }
                                                }, 15000);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        HomeScreenFragment.isInternetWorking = true;
                                    } else {
                                        cancelUploading();
                                        HomeScreenFragment.isInternetWorking = false;
                                    }
                                }
                            }

                            // A 124 reaches this branch when the admin branch above did not match:
                            // it came from this device, the user is not admin, or the activity is
                            // finishing. The name views are updated, and an alert appears only for
                            // RESULT 0 from another device.
                            if (requestId.equals("124")) {
                                JSONObject dataObj = jsonResponse.getJSONObject("data");
                                GlobalConstants.CSB_NAME = dataObj.getString("csb_name");
                                csbName = GlobalConstants.CSB_NAME;
                                if (HomeScreenFragment.connected != null && mActivity instanceof HomeNavigationDrawerActivity) {
                                    AndroidAppUtils.showLog(TAG, "updating name on Home Screen homeFragment drawer");
                                    HomeScreenFragment.connected.setText("Connected to " + csbName);
                                } else {
                                    AndroidAppUtils.showLog(TAG, "updating name view null");
                                }

                                if (HomeNavigationDrawerActivity.csb != null && mActivity instanceof HomeNavigationDrawerActivity) {
                                    AndroidAppUtils.showLog(TAG, "updating name on side drawer");
                                    HomeNavigationDrawerActivity.csb.setText("Connected to " + csbName);
                                } else {
                                    AndroidAppUtils.showLog(TAG, "updating name view null");
                                }
                                if (dataObj.getInt("RESULT") == 0 && !(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) && !mActivity.isFinishing()) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.admin_credentials_update) + " " + csbName);
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    if (alertDialog != null) {
                                        if (alertDialog.isShowing()) {
                                            alertDialog.hide();
                                        }
                                    }
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            }
                            AndroidAppUtils.showLog(TAG, "Listner instance : " + mSocketResponseListener);

                            // Every message that reaches the final else goes to the listener here,
                            // including the 257 and 124 handled just above.
                            mSocketResponseListener.onGetResponseFromWebSocket(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AndroidAppUtils.showLog(TAG, " mSocketResponseListener is null");
                }
            }

            /**
             * Called when the WebSocket connection is closed.
             */
            @Override
            public void onClose(int code, String reason) {
                // Without an activity the close is only logged: no listener notice, timer stop,
                // retry or dialog.
                if (mActivity == null) {
                    AndroidAppUtils.showLog(TAG, " mActivity is null returning...");
                    return;
                }
                // More than one recorded failure shows the reconnection progress dialog before the
                // close is handled.
                if (GlobalConstants.CONNECTION_FAILURE_COUNT > 1) {
                    showProgressDialogReconnection();
                }
                // Stops the connection-check timer started in onOpen through
                // startConnectionCheckMethod.
                BaseActivity.killTimer();
                if (mSocketResponseListener != null) {
                    mSocketResponseListener.onConnectionOpenMode(false);
                }
                if (mActivity == null) {
                    mActivity = BaseActivity.mActivity;
                }
                hideProgressDialogConnecting(mActivity);
                AndroidAppUtils.showLog(TAG, "Connection lost code : " + code + " msg : " + reason + " Activity instance : " + mActivity + " Manually disconnected : " + GlobalConstants.IS_MANNUALLY_DISCONNECTED);
                // The branches are tried in order. On the splash screen the app moves to
                // HomeNavigationDrawerActivity. On the scan screen with a known SSID and no manual
                // disconnect it retries while retryCount is below 3, so after counts 0, 1 and 2
                // the next close moves on. Otherwise the scan screen without automatic connection
                // and code != 1 gets the reset popup, and any other unexpected close goes to the
                // UI-thread check.
                if (mActivity instanceof SplashScreen) {
                    // redirect to Home Screen
                    AndroidAppUtils.showLog(TAG, "LOG connection lost case 1 HomeScreen");
                    mActivity.finishAffinity();
                    mActivity.startActivity(new Intent(mActivity, HomeNavigationDrawerActivity.class));
                } else if (!(GlobalConstants.SSID.isEmpty()) && !(GlobalConstants.IS_MANNUALLY_DISCONNECTED) && GlobalConstants.retryCount < 3 && (mActivity != null) && mActivity instanceof CSBScanScreen) {
                    // retry connection for 3 times if connection failed
                    AndroidAppUtils.showLog(TAG, " retrying case1");
                    AndroidAppUtils.showLog(TAG, " retrying case from scan screen retryCount " + GlobalConstants.retryCount);
                    retryConnection();
                    GlobalConstants.retryCount = GlobalConstants.retryCount + 1;
                    AndroidAppUtils.showLog(TAG, "LOG connection lost case 2 retry");
                } else if (mActivity != null && mActivity instanceof CSBScanScreen && code != 1 && !GlobalConstants.ConnectAutomatically) {
                    if (webSocketCloseListener != null) {
                        webSocketCloseListener.onResetPopup();
                        AndroidAppUtils.showLog(TAG, "LOG connection lost case 3 RSEET BOARD");
                    } else {
                        AndroidAppUtils.showLog(TAG, "LOG connection lost case 3 RSEET BOARD : ");
                    }
                } else if (!(GlobalConstants.IS_MANNUALLY_DISCONNECTED)) {
                    AndroidAppUtils.showLog(TAG, "LOG connection lost case 4 showing disconnection popup" + GlobalConstants.IS_FACTORY_RESET + " Activity instance :" + mActivity);
                    AndroidAppUtils.showLog(TAG, " GlobalConstants.SSID " + GlobalConstants.SSID + " GlobalConstants.websocketConnectionURL " + GlobalConstants.websocketConnectionURL + "  GlobalConstants.connectionResetPeer " + GlobalConstants.connectionResetPeer);
                    // Reads BaseActivity.mActivity again on the UI thread. Outside the setup, scan
                    // and Wi-Fi info screens and outside factory reset, a close on the same Wi-Fi
                    // with a known URL and connectionResetPeer below 10 retries after 5 seconds;
                    // otherwise, if IS_CONNECTED is still true, it is cleared and the connection
                    // dialog is shown once.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Activity mActivity = BaseActivity.mActivity;
                                if (!(mActivity instanceof CSBWifiSetupScreen) && !(mActivity instanceof CSBScanScreen) && !(mActivity instanceof WifiInfoScreen) && !(GlobalConstants.IS_FACTORY_RESET)) {
                                    if (!(GlobalConstants.SSID.isEmpty()) && GlobalConstants.SSID.equals(AndroidAppUtils.getWifiName(mActivity)) && GlobalConstants.websocketConnectionURL != null && !(GlobalConstants.websocketConnectionURL.isEmpty()) && GlobalConstants.connectionResetPeer < 10) {
                                        // retry code
                                        AndroidAppUtils.showLog(TAG, " Retrying connection to web socket while disconnecting.... code " + code);
                                        try {
                                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AndroidAppUtils.showLog(TAG, " retrying case2");
                                                    // Incremented before each retry, so onClose
                                                    // schedules at most 10 consecutive retries from 0
                                                    // before it stops retrying; onOpen's reset to 0
                                                    // after 500 ms starts a new series.
                                                    GlobalConstants.connectionResetPeer++;
                                                    retryConnection();
                                                }
                                            }, CONNECTIO_DELAY);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (GlobalConstants.IS_CONNECTED) {
                                        AndroidAppUtils.showLog(TAG, " Retrying else case values: retry count : " + GlobalConstants.connectionResetPeer +
                                                " is same wifi : " + GlobalConstants.SSID.equals(AndroidAppUtils.getWifiName(mActivity)) + " is privious wifi empty " +
                                                GlobalConstants.SSID.isEmpty() + " GlobalConstants.websocketConnectionURL.isEmpty() " + GlobalConstants.websocketConnectionURL.isEmpty());
                                        GlobalConstants.IS_CONNECTED = false;
                                        GlobalConstants.connectionAttempt = 0;
                                        AndroidAppUtils.showConnectionDialog(mActivity);
                                        AndroidAppUtils.showLog(TAG, "Showing pop up AppWebSocketConnectionHandler screen1...");
                                    }
                                }
                            } catch (Exception e) {
                                AndroidAppUtils.showLog(TAG, "" + e);
                            }
                        }
                    });
                    // retryCount is reset only in this branch, so scan-screen retries start from 0
                    // after an unexpected drop elsewhere.
                    GlobalConstants.retryCount = 0;
                }
            }
        };
        return webSocketConnectionHandler;
    }

    /**
     * Hides the generic and reconnect progress dialogs, shows the connection dialog, and sets the
     * popup flag that makes retryConnection and showDialogRecoonection stand down.
     */
    private void showDisconnectionAlert() {
        AndroidAppUtils.hideProgressDialog();
        AndroidAppUtils.showConnectionDialog(mActivity);
        GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING = true;
        AndroidAppUtils.hideProgressDialogReconnect();
    }

    /**
     * Builds command 311 with WebSocketCommandUtils and sends it with the manageResponse listener,
     * which becomes the receiver of forwarded messages; when the socket is down it asks
     * AndroidAppUtils to reconnect instead.
     */
    private void sendCOmmandToPostponedTILERebootByAnHour() {
        String wifiCommand;
        if (mActivity != null) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                wifiCommand = WebSocketCommandUtils.sendGeneralCommand(mActivity, 311);
                AndroidAppUtils.showLog(TAG, "wifi connect ::" + wifiCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(wifiCommand, manageResponse(mActivity), mActivity, true, true);
            } else {
                if (getInstance() != null) {
                    AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
                }
            }
        } else {
            AndroidAppUtils.showLog(TAG, "mActivity is null");
        }
    }

    /**
     * Constructing UserAuthenticationAPI with the activity is the only call made; it is skipped
     * when the activity is null or finishing.
     */
    private void manageResponseForUserAuthentication(Activity mActivity) {
        if (mActivity != null && !mActivity.isFinishing()) {
            new UserAuthenticationAPI(mActivity);
        } else {
            AndroidAppUtils.showLog(TAG, " manageResponseForUserAuthentication mActivity is null.");
        }
    }

    /**
     * Returns false only when both the stored SSID and the current Wi-Fi name are non-empty,
     * differ ignoring case, and the activity is not the splash screen; in that case the
     * disconnection dialog has already been shown. An empty name or any exception yields true.
     */
    private boolean checkCorrectConnection() {
        try {
            boolean isCorrectWifiName = true;
            if (mActivity == null) {
                mActivity = BaseActivity.mActivity;
            }
            String currentWifiName = AndroidAppUtils.getWifiName(mActivity);
            if (!GlobalConstants.SSID.isEmpty() && !currentWifiName.isEmpty()) {
                if (!GlobalConstants.SSID.equalsIgnoreCase(currentWifiName)) {
                    if (!(mActivity instanceof SplashScreen)) {
                        isCorrectWifiName = false;
                        AndroidAppUtils.showLog(TAG, " SSIDs are different... showing disconnection popup ");
                        AndroidAppUtils.showConnectionDialog(mActivity);
                    }
                }
            }
            return isCorrectWifiName;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Uploads one stored log at a time: a successful upload deletes the row and file and calls
     * this method again, and the chain ends when the table is empty, which clears
     * IS_UPLOADING_STARTED. Without internet or an activity nothing is sent and the flag is left
     * unchanged.
     */
    public void checkDatabaseToUploadPendingLogFiles() {
        AndroidAppUtils.showLog(TAG, " Checking databse for pending log files to upload to server.");
        if (mActivity != null) {
            if (AndroidAppUtils.isInternetOn(mActivity)) {
                GlobalConstants.IS_UPLOADING_STARTED = true;
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mActivity);
                int returnedRows = databaseHelper.getNumberOfRowsLogTable();
                if (returnedRows > 0) {
                    // The row id comes from getIdOfLogTable and its JSON from getJsonOfLogTable;
                    // both are passed on so the same row can be deleted after success.
                    int logId = databaseHelper.getIdOfLogTable();
                    String finalJsonString = databaseHelper.getJsonOfLogTable(logId);
                    sendVolleyRequest(finalJsonString, logId);
                } else {
                    GlobalConstants.IS_UPLOADING_STARTED = false;
                }
            }
        }
    }

    private void sendVolleyRequest(final String finalJsonString, final int id) {

        // The stored JSON is turned back into the fields and file path of one log entry.
        final LogDetailsModel logDetailsModel = new Gson().fromJson(finalJsonString, LogDetailsModel.class);

        // Multipart POST to GlobalConstants.URL; both callbacks move to the UI thread through the
        // activity before touching the shared upload flag.
        SimpleMultiPartRequest smr = new SimpleMultiPartRequest(Request.Method.POST, GlobalConstants.URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success is any body containing "true" in any letter case,
                                    // for example {"status":true}; any other body clears the flag
                                    // and stops the chain with the row kept for a later run.
                                    if (response.toLowerCase().contains("true")) {
                                        manageDataBaseAfterUploadsuccess(finalJsonString, logDetailsModel, id);
                                    } else {
                                        GlobalConstants.IS_UPLOADING_STARTED = false;
                                        AndroidAppUtils.showLog(TAG, " Response from Server is false.");
                                    }
                                }
                            });
                        } else {
                            AndroidAppUtils.showLog(TAG, " mActivity is null ");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A network or server error stops the chain the same way: the flag is
                            // cleared and the row stays in the database.
                            GlobalConstants.IS_UPLOADING_STARTED = false;
                            AndroidAppUtils.showLog(TAG, "Bug report error while uploading file");
                        }
                    });
                } else {
                    AndroidAppUtils.showLog(TAG, " mActivity is null ");
                }

            }
        });

        smr.addStringParam("username", logDetailsModel.getUserName());
        smr.addStringParam("user_email", logDetailsModel.getUserEmail());
        smr.addStringParam("timezone", logDetailsModel.getTimezone());
        smr.addStringParam("platform", logDetailsModel.getPlatform());
        smr.addStringParam("network_info", logDetailsModel.getNetworkInfo());

        smr.addStringParam("firmware_version", logDetailsModel.getFirmwareVersion());
        smr.addStringParam("tile_app_version", logDetailsModel.getTileAppVersion());
        // tile_device_id, location and tile_mac_address are sent as empty strings.
        smr.addStringParam("tile_device_id", "");
        smr.addStringParam("location", "");

        smr.addStringParam("remote_application_version", logDetailsModel.getRemoteAppVversion());
        smr.addStringParam("tile_mac_address", "");
        smr.addStringParam("feedback", logDetailsModel.getFeedback());

        // The log file path from the stored entry is attached as the log_file part.
        smr.addFile("log_file", logDetailsModel.getLogFile());
        if (mActivity != null) {
            // The queue is built once, from the application context, and reused by later uploads.
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
            }
            mRequestQueue.add(smr);
        } else {
            AndroidAppUtils.showLog(TAG, " Mactivity is null while sending volley request. ");
        }
    }

    private void manageDataBaseAfterUploadsuccess(String finalJsonString, LogDetailsModel logDetailsModel, int id) {
        try {
            // The row is deleted before the file, then the next pending row is processed; an
            // exception stops the chain without clearing IS_UPLOADING_STARTED.
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mActivity);
            databaseHelper.deleteLogRow(id);
            AndroidAppUtils.showLog(TAG, " Deleting this log from database after uploaded successfully.");
            if (logDetailsModel != null) {
                File logFile = new File(logDetailsModel.getLogFile());
                boolean deleted = logFile.delete();
                AndroidAppUtils.showLog(TAG, " Deleting this log file from storage status : " + deleted);
            } else {
                AndroidAppUtils.showLog(TAG, " logDetailsModel is null ");
            }
            checkDatabaseToUploadPendingLogFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**  Called during network error or Tile connection reset */
    public void retryConnection() {
        // Does nothing while the disconnection popup is showing. Otherwise it shows the
        // reconnection dialog and connects to the stored global URL only when that URL is
        // non-empty and isConnected is false; any other case goes to handleException with an empty
        // exception.
        if (!GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING) {
            showProgressDialogReconnection();
            AndroidAppUtils.showLog(TAG, "Retrying connectio on network reset peer0 connectionResetPeer " + GlobalConstants.connectionResetPeer + " isConnected " + isConnected);
            if (GlobalConstants.websocketConnectionURL != null && !(GlobalConstants.websocketConnectionURL.isEmpty()) && !(isConnected)) {
                AndroidAppUtils.showLog(TAG, " Retrying connectio on network reset1 ");
                webSocketURL = GlobalConstants.websocketConnectionURL;
                try {
                    if (webSocketURL != null && mConnection != null) {
                        try {
                            AndroidAppUtils.showLog(TAG, " Retrying with URL " + webSocketURL + " mConnection " + mConnection);
                            mConnection.connect(webSocketURL, manageConnection());
                        } catch (WebSocketException e) {
                            handleException(e);
                        }
                    } else {
                        AndroidAppUtils.showLog(TAG, " mConnection is null recreating this webSocketURL : 2" + webSocketURL + "  mConnection " + mConnection);
                        // getInstance creates an object only when the static field is null and
                        // does not assign this object's mConnection; the delayed attempt 2 seconds
                        // later checks the field again.
                        AppWebSocketConnectionHandler.getInstance();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mConnection == null) {
                                        AppWebSocketConnectionHandler.getInstance();
                                    }
                                    if (mConnection != null && webSocketURL != null) {
                                        mConnection.connect(webSocketURL, manageConnection());
                                    } else {
                                        handleException(new Exception());
                                    }
                                } catch (WebSocketException e) {
                                    handleException(e);
                                }
                            }
                        }, 2000);
                    }
                } catch (Exception e) {
                    handleException(e);
                }
            } else {
                AndroidAppUtils.showLog(TAG, " Showing disconnection dialog if isConnected is true");
                handleException(new Exception());
            }
        } else {
            AndroidAppUtils.showLog(TAG, " Application is already disconnected from TILE.");
        }
    }

    private void handleException(Exception e) {
        // An "already connected" error while connectionResetPeer is below 10 resets the socket
        // through AndroidAppUtils. With IS_CONNECTED true, a screen other than the scan screen and
        // a counter of 10 or more, the connection dialog is shown once; any other combination does
        // nothing.
        if (e != null && e.toString().contains("already connected") && GlobalConstants.connectionResetPeer < 10) {
            AndroidAppUtils.showLog(TAG, " Already connected case exception");
            AndroidAppUtils.resetWebSocket();
            AndroidAppUtils.showLog(TAG, " Tile reset completed");
        } else if (GlobalConstants.IS_CONNECTED && !(mActivity instanceof CSBScanScreen) && GlobalConstants.connectionResetPeer >= 10) {
            GlobalConstants.IS_CONNECTED = false;
            AndroidAppUtils.showConnectionDialog(mActivity);
            AndroidAppUtils.showLog(TAG, "ccc screen0...retry");
            AndroidAppUtils.showLog(TAG, "ccc Showing dialog");
            hideProgressDialogConnecting(mActivity);
            if (mActivity != null && mActivity instanceof CSBScanScreen) {
                if (e != null) {
                    if (e.toString().contains("already connected")) {
                        AndroidAppUtils.showLog(TAG, "Already Connected Condition: ");
                        if (webSocketCloseListener != null) {
                            webSocketCloseListener.onResetPopup();
                        }
                        AndroidAppUtils.showErrorLog(TAG, e.toString());
                    }
                }
            }
            if (e != null) {
                AndroidAppUtils.showErrorLog(TAG, e.toString());
            }
        }
    }

    private void sendLocalBroadcastToCSBActivity() {
        // Sends a local RESET_BOARD broadcast with STATUS 1, and only when an activity is
        // available as context.
        Intent resetBroadcast = new Intent("RESET_BOARD");
        resetBroadcast.putExtra("STATUS", 1);
        if (mActivity != null) {
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(resetBroadcast);
        }
    }

    public void setConnectionCloseListener(WebSocketCloseListener webSocketCloseListener) {
        this.webSocketCloseListener = webSocketCloseListener;
    }

    public void setActivity() {
        // Re-points the handler to the activity held in BaseActivity.mActivity without touching
        // the connection.
        mActivity = BaseActivity.mActivity;
    }

    /**
     * Same flow as the postpone command but with command 240; it is triggered by the install
     * button of the download-complete alert.
     */
    private void sendInstallFirmwareCommand(Activity mActivity) {
        String wifiCommand;
        if (mActivity != null) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                wifiCommand = WebSocketCommandUtils.sendGeneralCommand(mActivity, 240);
                AndroidAppUtils.showLog(TAG, "wifi connect ::" + wifiCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(wifiCommand, manageResponse(mActivity), mActivity, true, true);

            } else {
                if (getInstance() != null) {
                    AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
                }
            }
        } else {
            AndroidAppUtils.showLog(TAG, "mActivity is null");
        }
    }

    private WebSocketResponseListener manageResponse(final Activity mActivity) {
        // Reacts only to 241: it prepares an install_msg builder whose OK disconnects and returns
        // home, then shows the connection dialog through AndroidAppUtils. Parse errors are
        // printed, and open/close notices are ignored.
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String message) {
                String response = message;
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    AndroidAppUtils.showLog(TAG, "Response received Software");
                    String requestId = jsonResponse.getString("command_id");
                    JSONObject jsonObj = jsonResponse.getJSONObject("data");

                    if (requestId.equals("241") && mActivity != null && !mActivity.isFinishing()) {
                        // new dialog on rebooting the system installing firmware
                        final AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.install_msg));
                        builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Disconnectiong connection and redired to home screen
                                discoonectionMethod(mActivity);
                            }
                        });
                        AndroidAppUtils.showConnectionDialog(mActivity);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean isOPen) {

            }
        };
        return webSocketResponseListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showNotification(String message) {
        // Posts a notification with a fixed title and the given text through
        // NotificationHelperModeratorMode, using mActivity as context; the API level 26
        // requirement carries over to the 211 branch.
        NotificationHelperModeratorMode mNotification = new NotificationHelperModeratorMode(mActivity);
        mNotification.createNotification("DVDO", message);
    }

    /**
     * Retries the connection to the stored WebSocket URL.
     */
    private void tryReconnection() {
        // Reconnects to the URL held in this object: on the scan screen it first shows the
        // connection progress dialog with CSB_NAME, and any exception from connect is only logged.
        if (!webSocketURL.isEmpty()) {
            AndroidAppUtils.showLog(TAG, "Retrying connection... " + webSocketURL);
            AndroidAppUtils.showLog(TAG, "Retrying Tile Connection : initial connection attempt" + GlobalConstants.retryCount);
            AndroidAppUtils.showLog(TAG, "Retrying Tile Disconnection Attempt : " + GlobalConstants.connectionAttempt);
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity instanceof CSBScanScreen) {
                            ((CSBScanScreen) mActivity).showConnectionProgressDialog(GlobalConstants.CSB_NAME);
                        }
                    }
                });
            }
            try {
                if (webSocketURL != null && mConnection != null) {
                    mConnection.connect(webSocketURL, manageConnection());
                } else {
                    AndroidAppUtils.showLog(TAG, " mConnection is null recreating this ");
                }
            } catch (Exception e) {
                AndroidAppUtils.showErrorLog(TAG, "" + e);
            }
        } else {
            AndroidAppUtils.showLog(TAG, "Web socket URL is empty : ");
        }
    }

    private void hideProgressDialogConnecting(final Activity mActivity) {
        // Runs on the UI thread and hides only the scan screen's connection progress dialog; other
        // activities are left alone.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof CSBScanScreen) {
                        ((CSBScanScreen) mActivity).hideConnectionProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Sends command to TILE
     *
     * @param request
     * @param mSocketResponseListener
     * @param mActivity
     * @param connectionCheck
     * @param showProgress
     */
    public void sendCommand(String request, WebSocketResponseListener mSocketResponseListener, final Activity mActivity, boolean connectionCheck, boolean showProgress) {
        // ping commands (command_id 254) keep the current response listener; a 254 elsewhere
        // in a command (a phone id, a name) does not make it one
        if (!(request.contains("\"command_id\":" + 254 + ","))) {
            // Only the exact text "command_id":254, counts as a ping: {"command_id":2540,...} or a
            // space after the colon replaces the listener. The listener is replaced only when a
            // connection object exists, and connectionCheck and showProgress are not read.
            if (mConnection != null) {
                this.mSocketResponseListener = mSocketResponseListener;
            }
        }
        if (mConnection != null) {
            mConnection.sendTextMessage(request);
        }
    }

    /**
     * Stops WebSocket Connection.
     */
    public void stopConnection() {

        // Requires mConnection to be non-null; unlike disconnectConnection, it keeps the instance
        // and connection object for reuse.
        mConnection.disconnect();

    }

    public boolean isWebSocketConnectionEstablished() {
        // True only when the connection object exists and autobahn reports it connected.
        return mConnection != null && mConnection.isConnected();
    }

    private void storeConnectionTime() {
        if (GlobalConstants.reconnectionTimeList != null) {
            // A counter of 0 means a manual connection, which starts the history afresh. A
            // retry-driven open appends a record with the current start time, and
            // showProgressDialogReconnection later stamps its end time.
            if (GlobalConstants.connectionResetPeer == 0) {
                AndroidAppUtils.showLog(TAG, " Connection is manual clearing time list");
                GlobalConstants.reconnectionTimeList.clear();
            } else {
                AndroidAppUtils.showLog(TAG, " Connection is after retry adding one item to list time list");
                ReconnectionModel reconnectionModel = new ReconnectionModel();
                reconnectionModel.setStarTime(System.currentTimeMillis());
                reconnectionModel.setManuallyDisconnected(false);
                GlobalConstants.reconnectionTimeList.add(reconnectionModel);
            }
            if (!(GlobalConstants.reconnectionTimeList.isEmpty())) {
                AndroidAppUtils.showLog(TAG, " reconnectionTimeList is not empty ");
            } else {
                AndroidAppUtils.showLog(TAG, " reconnectionTimeList is empty ");
            }
        } else {
            AndroidAppUtils.showLog(TAG, " reconnectionTimeListis null ");
        }
    }

    public void showProgressDialogReconnection() {
        // Outside the scan and splash screens, this stamps the current time as the end time of the
        // newest record and picks the message. With at most one record the normal text is used.
        // With two or more, the newest two end times are compared: ends at t and t+45 s give 45000
        // ≤ 60000 and the weak-network text, while t and t+90 s give the normal text.
        if (mActivity == null) {
            mActivity = BaseActivity.mActivity;
        }
        if (mActivity != null) {
            if (!(mActivity instanceof CSBScanScreen) && !(mActivity instanceof SplashScreen)) {
                AndroidAppUtils.showLog(TAG, " After disconnection showing reconnectiong dialog");
                if (GlobalConstants.reconnectionTimeList != null) {
                    int listSize = GlobalConstants.reconnectionTimeList.size();
                    ReconnectionModel reconnectionModel = null;
                    if (listSize > 0) {
                        reconnectionModel = GlobalConstants.reconnectionTimeList.get(listSize - 1);
                        reconnectionModel.setEndTime(System.currentTimeMillis());
                    }
                    if (listSize <= 1) {
                        AndroidAppUtils.showLog(TAG, " After disconnection showing reconnectiong dialog normal message listSize " + listSize);
                        showDialogRecoonection(mActivity.getString(R.string.reconnecting_to_tile_msg1) + " " + GlobalConstants.CSB_NAME, false);
                    } else if (listSize >= 2) {
                        if (reconnectionModel != null) {
                            ReconnectionModel reconnectionModel2Prev = GlobalConstants.reconnectionTimeList.get(listSize - 2);
                            long diff = reconnectionModel.getEndTime() - reconnectionModel2Prev.getEndTime();
                            if (diff <= DISCONNECTIO_MESSAGE_DURATION) {
                                AndroidAppUtils.showLog(TAG, " After disconnection showing reconnectiong dialog network weak message listSize " + listSize);
                                showDialogRecoonection(mActivity.getString(R.string.reconnecting_to_tile_msg2) + " " + GlobalConstants.CSB_NAME + mActivity.getString(R.string.reconnecting_to_tile_msg2_1), false);
                            } else {
                                AndroidAppUtils.showLog(TAG, " After disconnection showing reconnectiong dialog normal message listSize " + listSize);
                                showDialogRecoonection(mActivity.getString(R.string.reconnecting_to_tile_msg1) + " " + GlobalConstants.CSB_NAME, false);
                            }
                        }
                    }
                } else {
                    AndroidAppUtils.showLog(TAG, " reconnectionTimeList is null showProgressDialogReconnection ");
                }
            }
        } else {
            AndroidAppUtils.showLog(TAG, " Mactivity is null showProgressDialogReconnection ");
        }
    }

    /**
     * Synchronized so concurrent callers do not interleave. If the disconnection popup is showing,
     * no dialog appears and connectionResetPeer is set to 10, which stops onClose from scheduling
     * further retries.
     */
    private synchronized void showDialogRecoonection(String message, boolean isCancelable) {
        if (mActivity == null) {
            mActivity = BaseActivity.mActivity;
        }
        AndroidAppUtils.showLog(TAG, " Showing Reconnection dialog0 mActivity " + mActivity);
        if (!GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING) {
            AndroidAppUtils.showProgressDialogReconnect(mActivity, message, isCancelable);
        } else {
            GlobalConstants.connectionResetPeer = 10;
            AndroidAppUtils.showLog(TAG, " Disconnection popup showing... not showing reconnection dialog.");
        }
    }

    /**
     * Builds and shows a progress dialog on the UI thread unless the activity is finishing; on
     * failure it hides the reconnection dialog, switches to BaseActivity.mActivity and clears
     * mProgressDialog.
     */
    private void createAndShowProgressDialog(final String messages, final boolean isCancelable) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!(mActivity.isFinishing())) {
                            AndroidAppUtils.showLog(TAG, " Creating and showing progressdialog recconect");
                            mProgressDialog = new ProgressDialog(mActivity);
                            mProgressDialog.setMessage(messages);
                            mProgressDialog.setCancelable(isCancelable);
                            mProgressDialog.show();
                        } else {
                            AndroidAppUtils.showLog(TAG, " mActivity is finished. Showing progress reconnect");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideDialogRecoonection();
                        AndroidAppUtils.showLog(TAG, " Exception showing mProgressDialogReconnecting");
                        mActivity = BaseActivity.mActivity;
                        mProgressDialog = null;
                    }
                }
            });
        } else {
            AndroidAppUtils.showLog(TAG, " mActivity is null : ");
        }
    }

    /**
     * Delegates to AndroidAppUtils, which owns the reconnection progress dialog.
     */
    public void hideDialogRecoonection() {
        AndroidAppUtils.showLog(TAG, " Hidding Reconnection dialog0");
        AndroidAppUtils.hideProgressDialogReconnect();
    }

    /**
     * Asks the user whether to refresh the connection to the TILE.
     *
     * @param mActivity
     */
    private void showMessageDialog(final Activity mActivity) {

        // The YES button reruns AndroidAppUtils.webSocketConnectionProcess with the current
        // listener. The dialog is not cancelable, so YES is the only way to close it, and when the
        // message view exists its text is centred.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AndroidAppUtils.webSocketConnectionProcess(mActivity, mSocketResponseListener);
                    dialog.dismiss();
                }
            });
            builder.setTitle(R.string.app_name);
            builder.setMessage(R.string.refresh_connection_alert);
            builder.setCancelable(false);
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog = builder.show();
                }
            });
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            if (messageText != null) {
                messageText.setGravity(Gravity.CENTER);
            }
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void disconnectConnection() {

        // Closes the socket and clears both the singleton and the connection, so the next
        // getInstance builds a new object; a second call does nothing because mConnection is
        // already null.
        if (mConnection != null) {
            mConnection.disconnect();

            WebsocketSingletonObject = null;
            mConnection = null;
        }
    }

    private void discoonectionMethod(Activity activity) {
        if (AppWebSocketConnectionHandler.getInstance() != null) {
            AndroidAppUtils.showLog(TAG, "Home screen");
            // Marking the disconnect as manual stops the retry and popup branches of onClose. The
            // task is then cleared and HomeNavigationDrawerActivity is started with the given
            // activity.
            disconnectConnection();

            GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
            GlobalConstants.IS_CONNECTED = false;
            //Redirect to Home screen
            activity.finishAffinity();
            activity.startActivity(new Intent(activity, HomeNavigationDrawerActivity.class));
        }
    }

    /**
     * Register BaseVideo switch listener
     *
     * @param listener
     */
    public void setBaseVideoSwitchingListener(BaseVideoSwitchLIstener listener) {
        // This listener receives the raw IS_ENABLE_VIEW_SWITCHING value when command 285 arrives.
        this.baseVideoSwitchingListener = listener;
    }

    /**
     * Register restart listener
     *
     * @param restartWebsocketListener
     */
    public void setRestartListener(RestartWebSocketListener restartWebsocketListener) {
        this.restartWebsocketListener = restartWebsocketListener;
    }

    /**
     * Called by the 257 handler when IS_NET_AVAIL is not 1; the method body is empty.
     */
    private void cancelUploading(){

    }
}
