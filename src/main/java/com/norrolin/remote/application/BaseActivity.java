/*
 * Gives every screen that extends it the shared connection plumbing: onCreate builds the
 * per-screen ManageBaseResponse and MirrorController that handle replies to the commands sent from
 * here, and onCreate and onResume record the front screen in the static mActivity. A Bluetooth LE
 * scan, started through startBluetoothGpsScanning once the location permission is granted,
 * collects beacon values per box id in beaconPackets. When SSID, name and Wi-Fi IP are all known
 * for one id, connectToKnownTile may open the WebSocket and sends the status command once it is
 * open. A static keep-alive loop, shared by all screens, pings every five seconds and closes the
 * socket after three unanswered pings. The view, login and mirroring helpers each send through the
 * handler singleton when the socket is open, and otherwise ask AndroidAppUtils to reconnect.
 */
package com.norrolin.remote.application;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.controller.ManageBaseResponse;
import com.norrolin.remote.httpserver.UriInterpretation;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.listener.ModeratorModeResponselistener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.mirror.MirrorController;
import com.norrolin.remote.mirror.StartCastingControl;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.utils.AdRecord;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.DatabaseHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Base of the app's screens: keeps the current screen in mActivity, owns the shared response
 * handling (manageBaseResponse, mirrorController), the keep-alive ping, the view list / close-a-view
 * commands, the draggable multiple-view button, and the BLE scan that connects the splash screen
 * to a known box.
 */
public class BaseActivity extends AppCompatActivity implements View.OnTouchListener {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Interval in ms between keep-alive pings, and also the delay before the first ping after
     * startConnectionCheckMethod.
     */
    private static final long CONNECTION_CHECK_PERIOD = 5000;
    /**
     * Pings left unanswered before the socket is taken as dead and closed, which starts the
     * handler's reconnect.
     */
    private static final int MAX_UNANSWERED_PINGS = 3;
    /**
     * Length of one BLE scan in ms: scanLeDevice(true) posts the stop 20000 ms later, so a scan
     * begun at t=0 ends at t=20 s unless it is restarted.
     */
    private static final long SCAN_PERIOD = 20000;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * resume the scan.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 104;
    /**
     * Longest press, in ms, that onTouch still treats as a tap on the floating button.
     */
    private static final int MAX_CLICK_DURATION = 100;
    /**
     * Largest finger travel, in dp after px2dp, that still counts as a tap rather than a drag.
     */
    private static final int MAX_CLICK_DISTANCE = 15;

    /**
     * The screen in front (set on create and resume; TermsActivity sets it too).
     */
    public static Activity mActivity;
    /**
     * Static so the ping loop is shared by every screen; killTimer nulls both fields, and a null
     * handler keeps a running tick from reposting itself.
     */
    private static Handler connectionCheckHandler;
    private static Runnable connectionCheckRunnable;

    /**
     * key_error that made the screen ask for the view list.
     */
    public int responseId;
    public int requestId;
    /**
     * Answers (255) to the keep-alive ping.
     */
    public int counter;
    /**
     * CSB_VIEW_ID picked in the casted views popup.
     */
    public String baseViewId;
    public ModeratorModeResponselistener moderatorModeResponselistener;
    public ReplacementPopUpListeler replacementitemClickedListeneronMultipleViewScreen;
    public MirrorController mirrorController;
    public ManageBaseResponse manageBaseResponse;
    /**
     * Stays null until startBluetoothGpsScanning passes its checks; scanLeDevice does nothing
     * while it is null.
     */
    protected BluetoothAdapter mBluetoothAdapter;
    private ProgressDialog progressDialogBase;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Carries only the pending auto-stop of the scan, so removeCallbacksAndMessages(null) cancels
     * just that.
     */
    private final Handler scanHandler = new Handler(Looper.getMainLooper());
    /**
     * dX and dY hold the offset from the finger's raw screen position to the button's position at
     * ACTION_DOWN; pressedX and pressedY hold the touch point inside the button, compared again at
     * ACTION_UP.
     */
    private float dX, dY, pressedX, pressedY;
    private long pressStartTime;
    /**
     * Packets of client-mode beacons seen in this scan, by box id: SSID, name, Wi-Fi IP.
     */
    private final HashMap<String, String[]> beaconPackets = new HashMap<>();

    /**
     * Reads "1802" (client mode) beacons: manufacturer data 0x18 0x02, then the text
     * id(4) type(1) size(2) value, type 1 SSID, 2 name, 3 Wi-Fi IP.
     */
    protected BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Every advertising record is checked; AD type 0xFF is manufacturer-specific data in
            // the Bluetooth LE format, and any other record or prefix is skipped.
            for (AdRecord record : AdRecord.parseScanRecord(scanRecord)) {
                byte[] data = record.getManufectureData(record);
                if (record.getType() == 0xFF && AndroidAppUtils.convertToHexString(data).startsWith("1802")) {
                    readBeaconPacket(data);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume so mActivity follows the screen the user comes back to.
        mActivity = this;
        // The dialog is shared with manageBaseResponse and shown by showBaseProgress before
        // view-list and close-view requests.
        progressDialogBase = new ProgressDialog(this);
        progressDialogBase.setMessage(getString(R.string.please_wait));
        manageBaseResponse = new ManageBaseResponse(this, progressDialogBase);
        mirrorController = new MirrorController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivity = this;
        // Runs after mActivity has been updated to this screen.
        AppWebSocketConnectionHandler.getInstance().setActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending auto-stop and stops any scan so that neither outlives the screen;
        // this does nothing when the adapter was never fetched.
        scanLeDevice(false);
        manageBaseResponse.clearRefrences();
    }

    /**
     * The screen-capture consent (StartCastingControl.REQUEST_MEDIA_PROJECTION) goes to
     * GlobalConstants.mOnUserSelectListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or arriving while no listener is set, are only passed
        // to super.
        if (requestCode == StartCastingControl.REQUEST_MEDIA_PROJECTION && GlobalConstants.mOnUserSelectListener != null) {
            if (resultCode == RESULT_OK) {
                GlobalConstants.mOnUserSelectListener.onUserAccept(resultCode, data);
            } else {
                GlobalConstants.mOnUserSelectListener.onUserDecline();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result leaves the scan unstarted; a grant re-enters
        // startBluetoothGpsScanning, which now passes the permission check.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startBluetoothGpsScanning();
        }
    }

    /**
     * Scans for a box this phone connected to before with automatic connect on; asks for the
     * location permission first. With Bluetooth or location off nothing is scanned.
     */
    public void startBluetoothGpsScanning() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            AndroidAppUtils.showLog(TAG, "No BLE on this phone");
            return;
        }
        // Below API 23 the permission is granted at install, so only newer systems ask; the
        // request ends this call, and onRequestPermissionsResult restarts it.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled is enough.
        boolean locationOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && locationOn) {
            scanLeDevice(true);
        } else {
            AndroidAppUtils.showLog(TAG, "Bluetooth or location is off, no scan");
        }
    }

    /**
     * Starts a scan of SCAN_PERIOD ms, or stops the scan.
     */
    public void scanLeDevice(boolean enable) {
        if (mBluetoothAdapter == null) {
            return;
        }
        // Clearing pending callbacks first gives a restarted scan a fresh 20 s window instead of
        // letting the earlier timer stop it.
        scanHandler.removeCallbacksAndMessages(null);
        if (enable) {
            // Packets from an earlier scan are dropped, so a box id must report all three values
            // again within this scan.
            beaconPackets.clear();
            scanHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanLeDevice(false);
                }
            }, SCAN_PERIOD);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Decodes the manufacturer data as UTF-8, drops the first two characters (the two header
     * bytes), then fills one slot of the box's entry; for example, the text AB12108MyOffice gives
     * id AB12 and type 1, and stores MyOffice as the SSID in slot 0.
     */
    private void readBeaconPacket(byte[] manufacturerData) {
        String packet;
        try {
            packet = new String(manufacturerData, "UTF-8").substring(2);
        } catch (Exception e) {
            return;
        }
        // Packets shorter than 15 characters, or with a type outside '1'..'3', are ignored; the
        // two size characters are skipped, not read, so the value runs to the end of the packet.
        if (packet.length() < 15 || packet.charAt(4) < '1' || packet.charAt(4) > '3') {
            return;
        }
        final String id = packet.substring(0, 4);
        final String[] values;
        // onLeScan may arrive on a background thread, so reads and writes of the map are
        // synchronized and the connect is posted to the UI thread.
        synchronized (beaconPackets) {
            String[] known = beaconPackets.get(id);
            values = known != null ? known : new String[3];
            values[packet.charAt(4) - '1'] = packet.substring(7);
            beaconPackets.put(id, values);
        }
        // Once all three slots are filled, every later packet for the same id calls
        // connectToKnownTile again; IS_CONNECTION_INITIATED there stops a second connect.
        if (values[0] != null && values[1] != null && values[2] != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectToKnownTile(id, values[0], values[1], values[2].replace("$", ""));
                }
            });
        }
    }

    /**
     * Connects to the box when it is on the phone's Wi-Fi ("$" in the SSID asks for an exact
     * match) and automatic connect is on for it; the 102 answer then takes the user on.
     */
    private void connectToKnownTile(String id, String ssid, String name, String wifiIp) {
        String phoneSsid = AndroidAppUtils.getWifiName(this);
        // A "$" in the beacon SSID demands equality after the "$" is removed; otherwise
        // containment is enough. For example, beacon Office$ matches only a phone SSID of Office,
        // while beacon Office also matches Office-5G.
        boolean sameNetwork = ssid.contains("$") ? phoneSsid.equals(ssid.replace("$", "")) : phoneSsid.contains(ssid);
        // Skips when a connection is already under way, the phone is on another network, or
        // getProximityValue is false for this box id.
        if (GlobalConstants.IS_CONNECTION_INITIATED || !sameNetwork || !DatabaseHelper.getInstance(this).getProximityValue(id)) {
            return;
        }
        AndroidAppUtils.showLog(TAG, "Connecting automatically to " + name + " at " + wifiIp);
        // The scan is stopped and the flag is set before connecting, so no further beacon can
        // start a parallel connection.
        scanLeDevice(false);
        GlobalConstants.IS_CONNECTION_INITIATED = true;
        GlobalConstants.ConnectAutomatically = true;
        GlobalConstants.IS_MANNUALLY_DISCONNECTED = false;
        // The beacon's 4-character id is stored as the box id, the unique id and the device id
        // alike.
        GlobalConstants.CSB_ID = id;
        GlobalConstants.CSB_UNIQUE_ID = id;
        GlobalConstants.DEVICE_ID = id;
        GlobalConstants.CSB_NAME = name;
        GlobalConstants.SSID = phoneSsid;
        AppWebSocketConnectionHandler.getInstance().startWebSocketConnection(wifiIp, this, new WebSocketResponseListener() {
            // Replies are left to the manageBaseResponse listener, which sendCSBStatusCommand
            // passes with the command.
            @Override
            public void onGetResponseFromWebSocket(String response) {
            }

            @Override
            public void onConnectionOpenMode(boolean isOpen) {
                // The status command is sent only once the socket reports that it is open.
                if (isOpen) {
                    sendCSBStatusCommand();
                }
            }
        }, getString(R.string.connecting));
    }

    /**
     * Sends 101 (phone date, time, GMT offset, country); manageBaseResponse handles the 102.
     */
    private void sendCSBStatusCommand() {
        Date now = new Date();
        // Pattern Z yields an offset such as +0530, which is split after three characters into
        // GMT+05:30; Locale.US keeps the digits ASCII.
        String offset = new SimpleDateFormat("Z", Locale.US).format(now);
        String command = WebSocketCommandUtils.checkCSBStatus(this,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now),
                new SimpleDateFormat("HH:mm:ss", Locale.US).format(now),
                "GMT" + offset.substring(0, 3) + ":" + offset.substring(3),
                AndroidAppUtils.getCountryCode(this), 0);
        // Unlike the other helpers, this has no open-socket check; it runs only from the open
        // callback.
        AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageBaseResponse.manageResponse(), this, true, true);
    }

    /**
     * Pings the box (254) every CONNECTION_CHECK_PERIOD ms while the socket is open; the handler
     * clears CONNECTION_FAILURE_COUNT on each 255. One check runs at a time.
     */
    public void startConnectionCheckMethod() {
        // Returns when a loop is already running; IS_TIMER_STARTED alone is not enough, because
        // the runnable must exist too.
        if (GlobalConstants.IS_TIMER_STARTED && connectionCheckRunnable != null) {
            return;
        }
        // Clears any half-torn-down state before the new loop is built.
        killTimer();
        GlobalConstants.IS_TIMER_STARTED = true;
        // With no 255 replies, the ticks at 5, 10 and 15 s send pings and raise this count to 3,
        // and the tick at 20 s closes the socket.
        GlobalConstants.CONNECTION_FAILURE_COUNT = 0;
        connectionCheckHandler = new Handler(Looper.getMainLooper());
        connectionCheckRunnable = new Runnable() {
            @Override
            public void run() {
                AppWebSocketConnectionHandler handler = AppWebSocketConnectionHandler.getInstance();
                // Uses mActivity rather than this as the context, so the loop keeps working after
                // the screen that started it is gone; while the socket is closed, a tick only
                // reschedules.
                if (handler.isWebSocketConnectionEstablished() && mActivity != null) {
                    if (GlobalConstants.CONNECTION_FAILURE_COUNT >= MAX_UNANSWERED_PINGS) {
                        AndroidAppUtils.showLog(TAG, "Box does not answer the ping, closing the socket");
                        // killTimer nulls the handler before this return, so this tick does not
                        // repost and a later startConnectionCheckMethod starts cleanly.
                        killTimer();
                        handler.stopConnection();
                        return;
                    }
                    GlobalConstants.CONNECTION_FAILURE_COUNT++;
                    handler.sendCommand(WebSocketCommandUtils.sendGeneralCommand(mActivity, 254), null, mActivity, false, false);
                }
                if (connectionCheckHandler != null) {
                    connectionCheckHandler.postDelayed(this, CONNECTION_CHECK_PERIOD);
                }
            }
        };
        connectionCheckHandler.postDelayed(connectionCheckRunnable, CONNECTION_CHECK_PERIOD);
    }

    /**
     * Stops the keep-alive ping (the socket closed).
     */
    public static void killTimer() {
        // When no loop is running, this only resets the fields and the flag.
        if (connectionCheckHandler != null) {
            connectionCheckHandler.removeCallbacks(connectionCheckRunnable);
        }
        connectionCheckHandler = null;
        connectionCheckRunnable = null;
        GlobalConstants.IS_TIMER_STARTED = false;
    }

    /**
     * Asks the box for the casted views (232). keyError 0 asks for the views that can replace the
     * HDMI view; otherwise the limit error (519, 520, 530...) says which views may be closed. The
     * 233 answer opens the popup (ManageBaseResponse.showCastedViewsDialog).
     */
    public void sendCommandToGetAllViews(int keyError) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            // progressDialogBase was handed to manageBaseResponse in onCreate, and that object
            // receives the 233 reply.
            showBaseProgress();
            // For example, keyError 0 sends 1 and 0, while keyError 519 sends 0 and 519.
            String command = WebSocketCommandUtils.sendgetViewDetailsCommand(this, keyError == 0 ? 1 : 0, keyError);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageBaseResponse.manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Closes the view picked in the popup (137 HIDE_VIEW); on the 138 answer manageBaseResponse
     * sends the request that hit the limit again.
     */
    public void sendCloseViewRequest() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            showBaseProgress();
            // baseViewId must hold the view picked in the popup before this runs.
            String command = WebSocketCommandUtils.sendVideoCloseCommand(this, baseViewId, "HIDE_VIEW");
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageBaseResponse.manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Participant login (115).
     */
    public void sendCommandToSetUpUserAsGuest(String password) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            // The password is stored only when the command is actually sent.
            GlobalConstants.GUEST_PASS = password;
            String command = WebSocketCommandUtils.sendGuestrequestCommand(this, 115, password);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageBaseResponse.manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Admin login (131).
     */
    public void sendCommandToSetUpAdminPass(String password) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendAdminrequestCommand(this, 131, password);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageBaseResponse.manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    public void setReplacementitemClickedListener(ReplacementPopUpListeler listener) {
        replacementitemClickedListeneronMultipleViewScreen = listener;
    }

    /**
     * Stops this phone's mirroring (161); mirrorController handles the 162 answer.
     */
    public void stopMirroring() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            showMirrorStopProgressDialog();
            // mirrorController's 162 handling closes the dialog this activity showed
            GlobalConstants.stopMirrorlistener = new GlobalConstants.StopMirrorListener() {
                @Override
                public void onMirroringClosed() {
                    hideMirrorstopDilaog();
                }
            };
            String command = WebSocketCommandUtils.stopMirroringCommand(this);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageBaseResponse.manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Closes the "Stopping" dialog; HomeNavigationDrawerActivity closes the one it shows itself.
     */
    public void hideMirrorstopDilaog() {
        mirrorController.hideMirrorstopDilaog();
    }

    /**
     * "Stopping" dialog, closed by mirrorController on the 162 answer.
     */
    public void showMirrorStopProgressDialog() {
        // Stored in mirrorController so that its 162 handling can dismiss the dialog.
        mirrorController.alertDialogStopMirror = AndroidAppUtils.showAlertDialogWithButtonControls(this,
                getString(R.string.stop_mirror)).create();
        // show() can throw if the activity's window is already gone; the error is logged instead.
        try {
            mirrorController.alertDialogStopMirror.show();
        } catch (Exception e) {
            AndroidAppUtils.showErrorLog(TAG, "" + e);
        }
    }

    /**
     * The multiple-view button can be dragged inside the layout; a tap opens the multiple-view
     * screen.
     */
    public void setListener(FloatingActionButton floatingActionButton, CoordinatorLayout coordinatorLayout) {
        // Kept for the drag bounds in onTouch; with a null layout the button can still be tapped
        // but not moved.
        this.coordinatorLayout = coordinatorLayout;
        if (floatingActionButton != null) {
            floatingActionButton.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stops the parent from intercepting the gesture, so a drag is not taken over.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();
                // Offset from finger to button position, so during a move the button keeps the
                // same spot under the finger.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (coordinatorLayout != null) {
                    // Each axis moves only while the new top or left stays past the layout's top
                    // or left edge and the finger stays above bottom + 10 px or left of right −
                    // 100 px; otherwise that axis keeps its last value.
                    if (event.getRawY() + dY > coordinatorLayout.getTop() && event.getRawY() < coordinatorLayout.getBottom() + 10)
                        view.setY(event.getRawY() + dY);
                    if (event.getRawX() + dX > coordinatorLayout.getLeft() && event.getRawX() < coordinatorLayout.getRight() - 100)
                        view.setX(event.getRawX() + dX);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Distance between the press and release points inside the view. A 60 ms press
                // that ends near where it began opens MultipleViewScreen; a 150 ms press or a long
                // drag does not.
                float distance = (float) Math.hypot(pressedX - event.getX(), pressedY - event.getY());
                if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION
                        && AndroidAppUtils.px2dp(getResources(), distance) < MAX_CLICK_DISTANCE) {
                    startActivity(new Intent(this, MultipleViewScreen.class));
                }
                break;
            // Other actions, such as cancel, are not consumed.
            default:
                return false;
        }
        // Returning true for down, move and up consumes the gesture, so the tap is recognised here
        // rather than by a click listener.
        return true;
    }

    /**
     * Screens that serve phone files to the box override these three: the file list, the media
     * server and the thumbnail server.
     */
    public void populateUriPath(ArrayList<UriInterpretation> uriList) {
    }

    public void initHttpServer(ArrayList<UriInterpretation> uriList) {
    }

    public void initHttpServerThumbnail(ArrayList<UriInterpretation> uriList) {
    }

    private void showBaseProgress() {
        // Skips when the screen is finishing or the dialog is already up, so repeated requests do
        // not stack dialogs.
        if (!isFinishing() && !progressDialogBase.isShowing()) {
            try {
                progressDialogBase.show();
            } catch (Exception e) {
                AndroidAppUtils.showErrorLog(TAG, "" + e);
            }
        }
    }
}
