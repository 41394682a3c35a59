/*
 * Runs the screen that finds tiles and opens a WebSocket session to one of them, either from a
 * Bluetooth LE scan or from an IP address the user types. Each scan pass goes through location
 * permission, Wi-Fi, Bluetooth and location services in turn. It then starts an LE scan whose
 * advertising records go to ScanResult, and a 20-second timer either auto-connects to the
 * strongest saved tile or offers the Wi-Fi settings. Once the socket opens, a status command is
 * sent. The replies, dispatched by command_id, choose between the setup screen, the home screen
 * and the admin or guest password prompts. Shared session state lives in GlobalConstants, which
 * init resets and the reply handlers fill in, while instance flags keep popups, rescans and the
 * delayed scan start from overlapping.
 */
package com.norrolin.remote.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.adapter.TileScanListAdapter;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.AdminViewPagerActivity;
import com.norrolin.remote.customviews.CustomEditTextViewHelvetica;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.listener.WebSocketCloseListener;
import com.norrolin.remote.model.BLEDeviceModel;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.scan.ScanResult;
import com.norrolin.remote.utils.AdRecord;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.AppHelper;
import com.norrolin.remote.utils.DatabaseHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives socket-close callbacks through onResetPopup. mActivity is set to
 * this same instance in init, so every cast of mActivity to CSBScanScreen reaches this object.
 */
@TargetApi(21)
public class CSBScanScreen extends AppCompatActivity implements WebSocketCloseListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Request code for the Bluetooth enable prompt. onActivityResult closes the whole task when it
     * comes back cancelled and goes on to the location check and scan when it comes back OK.
     */
    private final int REQUEST_ENABLE_BT = 1;
    /**
     * Delay in milliseconds before the scan timer decides how a scan pass ends: 20 * 1000 = 20000.
     */
    private final long SCAN_PERIOD = 20 * 1000;
    /**
     * Request code for the location settings screen opened from dialogLocation. Only a cancelled
     * result with this code is acted on in onActivityResult.
     */
    private final int REQUEST_ENABLE_LOCATION = 2;
    private TileScanListAdapter mGatwayListAdapter;
    /**
     * Tiles found in the current scan pass, shown by the list adapter. checkWifiEnabled clears it
     * at the start of each pass, and updateScanList grows it while skipping ids already present.
     * The timer reads its size to choose between auto-connect and the no-tile dialog.
     */
    public ArrayList<BLEDeviceModel> bleDeviceModelsList;
    public ArrayList<BLEDeviceModel> bleDeviceModelListTemp;
    private Activity mActivity;
    public ProgressDialog progressDialog;
    private ProgressDialog progressDialogConnecting;
    private CSBPreferenceManager csbPreferenceManager;
    /**
     * Scan pass counter. It is reset to 0 when a pass starts or when the timer's UI work ends one,
     * raised by the timer when it does not auto-connect, and set to 1 by connectAutomatic.
     */
    public int scanCount;
    private BluetoothAdapter mBluetoothAdapter;
    private String erroMessage;
    private ArrayList<String> internetOptionsList;
    private AlertDialog dialogLocation;
    private Dialog dialogSettings;
    /**
     * Timer and task for the pending end-of-scan check. Both are replaced on every pass, and
     * cancelScanningTimer and manageVarrible cancel them.
     */
    public Timer csbConnectionTimer;
    public TimerTask timerTask;
    /**
     * Permission request codes matched in onRequestPermissionsResult; a granted result for either
     * one continues to checkWifiEnabled.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACESS_LOCATION = 101;
    private static final int MY_PERMISSIONS_REQUEST_ACESS_COARS_LOCATION = 102;
    /**
     * True while the Wi-Fi enable popup is up, and for WIFI_ENABLE_DELAY after its Enable button
     * is pressed. While it is set, onResume, focus changes, the Wi-Fi receiver and
     * showGoToSettingDialog do not start another pass or popup.
     */
    private boolean iSenableWifiPopupShowing;
    /**
     * Shares the value 101 with the location permission code. Activity results and permission
     * results arrive through different callbacks, so the two codes never meet.
     */
    private final int WIFI_REQUEST_CODE = 101;
    private Dialog loginDialog;
    private AppDialogUtils appDialogUtils;
    private HashSet<BLEDeviceModel> wifiNameList;
    private String TAG = CSBScanScreen.class.getSimpleName();
    private ScanResult scanResult;
    /**
     * Guards registerReceiver and unregisterReceiver. onResume registers the Wi-Fi receiver only
     * once, and the second clearAllObjects run (onPause, then onDestroy) does not unregister it
     * again.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Milliseconds after Enable is pressed in the Wi-Fi popup before iSenableWifiPopupShowing is
     * cleared, holding off the other scan triggers while Wi-Fi comes up.
     */
    private long WIFI_ENABLE_DELAY = 5000;
    /**
     * Set after the first init; onResume runs init again only while it is false.
     */
    private boolean isInitCalled;
    /**
     * The Wi-Fi receiver sets this 1500 ms after a network change and clears it at 3000 ms. While
     * it is true, scanLeDevice does nothing and further Wi-Fi broadcasts are ignored.
     */
    private boolean isBleScanStarted;
    /**
     * Set by stopSacnning and cleared when checkForBLEDevice queues the delayed scan start.
     */
    private boolean isScanStopped;
    /**
     * True while the disconnection alert from onResetPopup is up. In this file only manageVarrible
     * clears it, on a manual connect, and while it is set the automatic scan triggers in onResume,
     * onWindowFocusChanged and the Wi-Fi receiver stay idle.
     */
    public boolean showingResetDialog;
    public static boolean IS_CONTAINS_DOLLAR;
    private static final Pattern PARTIAl_IP_ADDRESS =
            Pattern.compile("^((25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[1-9][0-9]|[0-9])\\.){0,3}" +
                    "((25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[1-9][0-9]|[0-9])){0,1}$");
    /**
     * Last manufacturer data bytes read by the scan callback; each matching advertising record
     * overwrites it.
     */
    private byte[] manufacturingData;
    /**
     * Keeps the no-tile dialog from being built twice. showGoToSettingDialog sets it. The dialog's
     * button, a back press, onResume, a new pass in checkWifiEnabled and manageVarrible clear it.
     */
    public boolean gotoSettingsDialogShowing;
    private String SSID_NAME_PRIVIOUS;
    /**
     * Starts true and is set false while dialogLocation is shown. That halts the automatic scan
     * triggers until onActivityResult returns from the location settings screen.
     */
    private boolean isLocationEnabled = true;
    private boolean isRescanningRequired;
    /**
     * ButterKnife fills these views in onCreate. They are null before ButterKnife.bind, so init,
     * which touches ll_refresh, ipField and the spinner, has to run after the bind.
     */
    @BindView(R.id.tile_recyclerview)
    RecyclerView recyclerViewTile;
    @BindView(R.id.refresh)
    public ImageView ll_refresh;
    @BindView(R.id.tv_discover)
    CustomTextViewRegular discoverText;
    @BindView(R.id.tv_enter_ip)
    CustomTextViewRegular enterIPText;
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;
    @BindView(R.id.rl_ip)
    RelativeLayout relativeLayoutIP;
    @BindView(R.id.et_ip)
    CustomEditTextViewHelvetica ipField;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView back;

    @BindView(R.id.progress_small)
    public ProgressBar progressBarsmallToolbar;

    @BindView(R.id.toolbar_text)
    CustomTextViewHelveticaBold toolbar_title;

    @BindView(R.id.spinner_internet_option_selection)
    Spinner spinnerInternerOptionSelection;

    /**
     * Switches to the scan list: hides the IP panel, shows the list and refresh area, and closes
     * the keyboard. The chosen option's label takes the hint colour and the other turns white.
     * init calls this so the screen opens on the list.
     */
    @OnClick(R.id.tv_discover)
    void onDiscoverClick() {
        relativeLayoutIP.setVisibility(View.GONE);
        recyclerViewTile.setVisibility(View.VISIBLE);
        rlRefresh.setVisibility(View.VISIBLE);
        AndroidAppUtils.keyboardDown(mActivity);
        enterIPText.setTextColor(getResources().getColor(R.color.white));
        discoverText.setTextColor(getResources().getColor(R.color.text_hint));
    }

    /**
     * Switches to the manual IP panel and hides the list and refresh area. The label colours swap
     * the same way as in onDiscoverClick.
     */
    @OnClick(R.id.tv_enter_ip)
    void onEnterIPClick() {
        relativeLayoutIP.setVisibility(View.VISIBLE);
        recyclerViewTile.setVisibility(View.GONE);
        rlRefresh.setVisibility(View.GONE);
        discoverText.setTextColor(getResources().getColor(R.color.white));
        enterIPText.setTextColor(getResources().getColor(R.color.text_hint));
    }

    /**
     * Connects to the typed address. manageVarrible stops scanning and sets
     * IS_CONNECTION_INITIATED, which keeps the scan timer from auto-connecting meanwhile. Any open
     * socket is closed first, and the spinner position picks which connect method of the handler
     * is used. The socket-open callback from manageWebSocketListner then sends the status check.
     */
    @OnClick(R.id.connect)
    void onGoButtonClick() {
        if (checkIPValidation()) {
            GlobalConstants.retryCount = 0;
            AndroidAppUtils.showLog(TAG, "Connect button clicked.");
            manageVarrible();
            csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
            if (AppWebSocketConnectionHandler.getInstance() != null) {
                if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished())
                    AppWebSocketConnectionHandler.getInstance().disconnectConnection();
                // Registers this screen as the handler's WebSocketCloseListener, whose callback
                // here is onResetPopup.
                AppWebSocketConnectionHandler.getInstance().setConnectionCloseListener((CSBScanScreen) mActivity);
                String ipAddress = ipField.getText().toString();
                // The spinner items are "Wi-Fi" at 0 and "Ethernet" at 1, as built in
                // setupConnectionMode. An empty address cannot reach this point because
                // checkIPValidation has already rejected it.
                if (!ipAddress.isEmpty() && spinnerInternerOptionSelection.getSelectedItemPosition() == 0) {
                    AppWebSocketConnectionHandler.getInstance().startWebSocketConnection(ipAddress,
                            mActivity, manageWebSocketListner(),
                            mActivity.getString(R.string.connecting) + " to " + getString(R.string.tile));
                } else if (!ipAddress.isEmpty() && spinnerInternerOptionSelection.getSelectedItemPosition() == 1) {
                    AppWebSocketConnectionHandler.getInstance().startWebSocketConnectionIP(
                            ipAddress,
                            mActivity, manageWebSocketListner(),
                            mActivity.getString(R.string.connecting) + " to " + getString(R.string.tile));
                }
            }
        } else {
            AndroidAppUtils.showLog(TAG, "IP validation fails");
        }

    }

    /**
     * Returns true only for a non-empty address that AndroidAppUtils.isValidIP accepts; otherwise
     * it logs and toasts the reason and returns false. The text watcher lets partial input such as
     * "192.168." through, so this full check is what guards the connect.
     */
    private boolean checkIPValidation() {
        String ipAddress = ipField.getText().toString();
        if (!ipAddress.isEmpty()) {
            if (AndroidAppUtils.isValidIP(ipAddress)) {
                return true;
            } else {
                AndroidAppUtils.showLog(TAG, getString(R.string.please_enter__valid_ip));
                AndroidAppUtils.showToast(mActivity, getString(R.string.please_enter__valid_ip));
            }
        } else {
            AndroidAppUtils.showLog(TAG, getString(R.string.ip_field_cant_blank));
            AndroidAppUtils.showToast(mActivity, getString(R.string.ip_field_cant_blank));
        }
        return false;
    }

    /**
     * Prepares a manual connect. It stops the scan and its timer, clears the two dialog flags so
     * later popups can show, and shows the connecting dialog. It also marks the connection as
     * user-started and not automatic through the GlobalConstants flags below.
     */
    private void manageVarrible() {

        ((CSBScanScreen) mActivity).stopSacnning();
        ((CSBScanScreen) mActivity).gotoSettingsDialogShowing = false;
        ((CSBScanScreen) mActivity).showingResetDialog = false;
        if (((CSBScanScreen) mActivity).csbConnectionTimer != null) {
            ((CSBScanScreen) mActivity).csbConnectionTimer.cancel();
            ((CSBScanScreen) mActivity).csbConnectionTimer.purge();
            AndroidAppUtils.showLog(TAG, "Canceling Timer within Adapter");
        }
        if (((CSBScanScreen) mActivity).timerTask != null) {
            ((CSBScanScreen) mActivity).timerTask.cancel();
        }
        ((CSBScanScreen) mActivity).showConnectionProgressDialog("TILE");
        // With this set, the scan timer's auto-connect branch is skipped should a pending check
        // still run.
        GlobalConstants.IS_CONNECTION_INITIATED = true;
        GlobalConstants.IS_MANNUALLY_DISCONNECTED = false;
        GlobalConstants.ConnectAutomatically = false;
    }

    /**
     * Listener for the connect call. When the socket reports open, it sends the status command
     * built from the local date, time, zone offset and country code, and hands the reply to
     * manageResponse.
     */
    private WebSocketResponseListener manageWebSocketListner() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {

            }

            @Override
            public void onConnectionOpenMode(boolean isConnected) {

                try {

                    {
                        if (isConnected) {

                            String date = "", time = "";
                            String time_zone = "";
                            // Formats the local time as "yyyy-MM-dd HH:mm:ss", 19 characters, so
                            // that it can be split by position below.
                            String mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).
                                    format(Calendar.getInstance().getTime());
                            if (!mDate.isEmpty() && mDate.length() > 10) {
                                // Characters 0-9 are the date part. Index 10 is the space, so
                                // substring(11) gives the "HH:mm:ss" part.
                                date = mDate.substring(0, 10);
                                time = mDate.substring(11);
                                AndroidAppUtils.showLog(TAG, "Date : " + date);
                                AndroidAppUtils.showLog(TAG, "Time " + time);
                            } else {
                                AndroidAppUtils.showLog(TAG, "date time empty");
                            }

                            // The Calendar's GMT zone does not change the result. A Date is an
                            // instant, and the "Z" formatter prints the offset of its own zone,
                            // which is the device's default zone.
                            Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                            Date currenTimeZone = mCalendar.getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.US);
                            String tz = sdf.format(currenTimeZone);
                            try {
                                // Turns the four-digit offset into "GMT±hh:mm". For example
                                // "+0530" becomes "GMT" + "+05" + ":" + "30" = "GMT+05:30", and
                                // "-0800" becomes "GMT-08:00".
                                time_zone = "GMT" + tz.substring(0, 3) + ":" + tz.substring(3);
                                AndroidAppUtils.showLog(TAG, "Time zone  " + tz);
                            } catch (Exception e) {
                                e.printStackTrace();
                                AndroidAppUtils.showLog(TAG, "Time zone Empty " + tz);
                            }
                            AndroidAppUtils.showLog(TAG, "Time zone" + time_zone);
                            // If the socket dropped between opening and this point, it is
                            // reconnected instead, and this path does not send the status command.
                            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                                String command = WebSocketCommandUtils.checkCSBStatus(
                                        mActivity, date, time, time_zone, AndroidAppUtils.getCountryCode(mActivity), 0);
                                AndroidAppUtils.showLog(TAG, command);
                                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(),
                                        mActivity, true, true);
                            } else {
                                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
                            }
                        }
                    }
                } catch (Exception e) {
                    AndroidAppUtils.showLog(TAG, "Exception TIME ZONE: " + e.toString());

                }
            }
        };
    }

    /**
     * Shared reply handler for the status, admin and guest commands. Each reply is parsed as JSON
     * and dispatched by command_id: "102" is handled here, and anything else goes to
     * manageResponseForAdmin and from there to manageResponseForGuest. Replies whose data.phone_id
     * differs from this device's id are ignored. A JSONException, from malformed text or a missing
     * required key, ends the handling with only a stack trace.
     */
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("command_id").equals("102")) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        if (jsonObjectData.getString("phone_id").equals(
                                AndroidAppUtils.getDeviceID(mActivity))) {
                            // getString throws JSONException when any of these five keys is
                            // missing, and that skips all routing below for this reply.
                            String is_configured = jsonObjectData.getString("is_configured");
                            String is_Admin = jsonObjectData.getString("is_admin");
                            String is_Authenticate = jsonObjectData.getString("is_authenticate");
                            String csbName = jsonObjectData.getString("csb_name");
                            String csbId = jsonObjectData.getString("csb_id");
                            // Optional keys are detected by searching the serialized data text for
                            // the key name before they are read.
                            if (jsonObjectData.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK")) {
                                GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = jsonObjectData.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
                                AndroidAppUtils.showLog(TAG, "IS_PARTICIPANT_PASSWORD_BLANK " + GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK);
                            }
                            AndroidAppUtils.showLog(TAG, "TIle IS_CONFIGURED : " + is_configured + "TIle IS_Admin : " + is_Admin
                                    + "TIle IS_Authenticated : " + is_Authenticate
                                    + "TIle NAME ID : " + csbName + " ID: " + csbId);


                            // Has its own try block, so a bad TILE_VERSION skips only the version
                            // and not the routing.
                            try {
                                if (jsonObjectData.toString().contains("TILE_VERSION")) {

                                    GlobalConstants.TileVersion = jsonObjectData.getDouble("TILE_VERSION");
                                }
                                AndroidAppUtils.showLog(TAG, "TIle Version : " + GlobalConstants.TileVersion);

                            } catch (Exception e) {
                                AndroidAppUtils.showLog(TAG, " Exception on getting tile version: " + e.toString());
                            }

                            // Runs before routing, so the checks below use the moderator mode and
                            // moderator phone id from this same reply.
                            parseModeratordata(jsonObjectData);

                            // An empty name keeps the previous CSB_NAME; the same holds for CSB_ID
                            // below.
                            if (!csbName.equals("")) {
                                AndroidAppUtils.showLog(TAG, "NEW TILE NAME IS : " + csbName);
                                GlobalConstants.CSB_NAME = csbName;
                            } else {
                                AndroidAppUtils.showLog(TAG, "TILE NAME IS EMPTY" + GlobalConstants.CSB_NAME);
                            }

                            if (!csbId.equals("")) {
                                GlobalConstants.CSB_ID = csbId;
                            }


                            // Routing. is_configured "0" opens setup. Otherwise, when
                            // is_authenticate is "0", the moderator's own phone goes home as admin
                            // and every other phone gets the login chooser. When authenticated,
                            // is_admin sets IS_ADMIN. With moderator mode 1 only admins go home
                            // and others get the chooser; with any other mode everyone goes home.
                            // Example: configured, authenticated, is_admin "0" and mode 1 lead to
                            // the chooser.
                            if (is_configured.equals("0")) {
                                mActivity.finish();
                                Intent intent = new Intent(mActivity, AdminViewPagerActivity.class);
                                intent.putExtra("csb_name", csbName);
                                mActivity.startActivity(intent);
                            } else {
                                if (is_Authenticate.equals("0")) {
                                    if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                        GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                                        GlobalConstants.IS_MODERATOR_A_PARTICIPANT = true;
                                        GlobalConstants.IS_ADMIN = true;
                                        GlobalConstants.IS_CONNECTED = true;
                                        goTOHomeScreen(csbName);
                                    } else {
                                        showPasswordDialog();
                                    }

                                } else {
                                    GlobalConstants.IS_CONNECTED = true;
                                    GlobalConstants.IS_ADMIN = is_Admin.equals("1");

                                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                        if (GlobalConstants.IS_ADMIN) {
                                            AndroidAppUtils.showLog(TAG, "Showing home screen 4");
                                            goTOHomeScreen(csbName);
                                        } else {
                                            showPasswordDialog();
                                        }
                                    } else {
                                        AndroidAppUtils.showLog(TAG, "Showing home screen 5");
                                        goTOHomeScreen(csbName);
                                    }

                                }
                            }
                            // Stores GlobalConstants.CSB_NAME, as updated above, through setCSBId.
                            // This runs for every matching 102 reply, whichever route was taken.
                            csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                            csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        }
                    } else {
                        manageResponseForAdmin(response);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AndroidAppUtils.showLog(TAG, response);
            }

            @Override
            public void onConnectionOpenMode(boolean isNetworkChangeON) {

            }
        };
    }

    /**
     * finishAffinity closes this screen and the ones below it in the task before the home screen
     * opens. Nothing happens if mActivity is null.
     */
    private void goTOHomeScreen(String csbName) {
        if (mActivity != null) {
            mActivity.finishAffinity();
            Intent intent;
            intent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
            intent.putExtra("csb_name", csbName);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Copies the moderator fields that are present into GlobalConstants and flags this device as
     * the one that started moderator mode when its id matches. Each key is checked before it is
     * read except in the last check. If MODERATOR_PHONE_ID is absent, getString throws there and
     * the catch takes it; IS_ORGANISER keeps its old value and the fields set above stay set.
     */
    private void parseModeratordata(JSONObject jsonObjectData) {
        try {

            if (jsonObjectData.toString().contains("MODERATOR_PHONE_ID")) {
                GlobalConstants.MODERATOR_PHONE_ID = jsonObjectData.getString("MODERATOR_PHONE_ID");
                if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                    AndroidAppUtils.showLog(TAG, "This is moderator USER");
                }
            }
            if (jsonObjectData.toString().contains("IS_MODERATOR_MODE_ON")) {
                GlobalConstants.IS_MODERATOR_MODE_ON = jsonObjectData.getInt("IS_MODERATOR_MODE_ON");
            }
            if (jsonObjectData.toString().contains("MODERATOR_SESSION_NAME")) {
                GlobalConstants.MODERATOR_SESSION_NAME = jsonObjectData.getString("MODERATOR_SESSION_NAME");
            }
            if (jsonObjectData.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK")) {
                GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = jsonObjectData.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
            }

            if (jsonObjectData.getString("MODERATOR_PHONE_ID").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                GlobalConstants.IS_ORGANISER = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind must come before init, which uses the bound views. isInitCalled then stops
     * onResume from running init a second time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile_scan);
        ButterKnife.bind(this);
        init();
        isInitCalled = true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideStatusBar() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Fills the connection type spinner; its positions 0 and 1 are what onGoButtonClick compares
     * against. init resets IS_MODERATOR_MODE_ON to 0 just before calling this, so the listener
     * block runs every time this is reached from init.
     */
    private void setupConnectionMode() {
        internetOptionsList = new ArrayList<>();
        internetOptionsList.add("Wi-Fi");
        internetOptionsList.add("Ethernet");

        ArrayAdapter<String> dataAdapterSelection = new ArrayAdapter<>(mActivity, R.layout.spinner_item, internetOptionsList);
        dataAdapterSelection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerInternerOptionSelection.setAdapter(dataAdapterSelection);
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
            spinnerInternerOptionSelection.setOnItemSelectedListener(this);
            spinnerInternerOptionSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Shows the reused connecting dialog with the current GlobalConstants.CSB_NAME, or "with TILE"
     * when that name is empty. It hides the dialog 10000 ms later through a Handler on the calling
     * thread's Looper, whatever the connection outcome. Nothing happens before init has created
     * the dialog.
     */
    public void showConnectionProgressDialog(String csbName) {
        AndroidAppUtils.showLog(TAG, "Showing connecting dialogLocation..." + GlobalConstants.CSB_NAME);

        if (progressDialogConnecting != null) {
            if (!GlobalConstants.CSB_NAME.isEmpty()) {
                AndroidAppUtils.showLog(TAG, " Tile name is not empty");
                progressDialogConnecting.setMessage(getString(R.string.connecting) + " with " + GlobalConstants.CSB_NAME);
            } else {
                progressDialogConnecting.setMessage(getString(R.string.connecting) + " with TILE");
                AndroidAppUtils.showLog(TAG, " Tile name is empty");
            }
            try {
                AndroidAppUtils.showLog(TAG, "Showing progress bar....");
                progressDialogConnecting.show();
            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, "  Progress Dialog Showing Exception :" + e.toString());
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideConnectionProgressDialog();
                }
            }, 10000);
        }
    }

    /**
     * Uses hide and not dismiss, so showConnectionProgressDialog can show the same dialog instance
     * again.
     */
    public void hideConnectionProgressDialog() {
        if (progressDialogConnecting != null && progressDialogConnecting.isShowing()) {
            AndroidAppUtils.showLog(TAG, "Hidding progress bar....");
            try {
                progressDialogConnecting.hide();
            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, " Progress Dialog close Exception : " + e.toString());
            }
        }
    }

    /**
     * Losing focus, for example to a dialog or another screen, stops the scan. On gaining focus
     * with no reset dialog, location prompt, Wi-Fi popup or connecting dialog up, API 23 and later
     * only log, and the permission-checked restart is left to onResume. Older versions restart the
     * pass through checkWifiEnabled.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            AndroidAppUtils.showLog(TAG, " onWindowFocusChanged " +
                    "!showingResetDialog " + showingResetDialog +
                    " isLocationEnabled " + isLocationEnabled +
                    " !iSenableWifiPopupShowing " + iSenableWifiPopupShowing +
                    " !progressDialogConnecting.isShowing() " + progressDialogConnecting.isShowing());
            if (!showingResetDialog && isLocationEnabled &&
                    !iSenableWifiPopupShowing &&
                    !progressDialogConnecting.isShowing()) {

                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        AndroidAppUtils.showLog(TAG, " Runtime permission requesting for location services.");
                    } else {
                        checkWifiEnabled();
                    }
                } catch (Exception E) {
                    AndroidAppUtils.showLog(TAG, "Exception checkWifiEnabled" + E.toString());
                    E.printStackTrace();
                }
            }
        } else
            stopSacnning();

        AndroidAppUtils.showLog(TAG, " onWindowFocusChanged " + hasFocus);
    }

    /**
     * Builds the location prompt once, in init; showSettingsAlert shows it when neither the GPS
     * nor the network provider is on. The OnShowListener sets the button handlers each time the
     * prompt opens. Its positive button dismisses the prompt and opens the location settings under
     * REQUEST_ENABLE_LOCATION.
     */
    private void createDialog() {
        dialogLocation = new AlertDialog.Builder(this)
                .setMessage(R.string.gps_network_not_enabled)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, @SuppressWarnings("unused") int paramInt) {
                        isLocationEnabled = true;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();


        dialogLocation.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_ENABLE_LOCATION);
                    }
                });

                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ((AlertDialog) dialog).show();
                    }
                });
            }
        });
    }

    /**
     * Resets this screen and the shared session state. The lists, the two progress dialogs and a
     * long set of GlobalConstants flags go back to idle values, so no admin, moderator, tile name
     * or mirroring state is left from an earlier session. It then closes any open socket and sets
     * up the toolbar, location prompt, list, spinner, list view mode and IP field filter, in that
     * order.
     */
    private void init() {
        AndroidAppUtils.showLog(TAG, "init : start");
        bleDeviceModelsList = new ArrayList<>();
        bleDeviceModelListTemp = new ArrayList<>();
        wifiNameList = new HashSet<>();
        // ScanResult receives the decoded advertising data from the scan callback and is given
        // this activity.
        scanResult = new ScanResult(CSBScanScreen.this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.searching_tile));

        progressDialogConnecting = new ProgressDialog(this);
        progressDialogConnecting.setCancelable(false);
        progressDialogConnecting.setMessage(getString(R.string.connecting));

        GlobalConstants.IS_TIMER_STARTED = false;
        GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
        GlobalConstants.IS_FACTORY_RESET = false;
        GlobalConstants.IS_ADMIN = false;
        GlobalConstants.IS_VIDEO_CASTED = false;
        GlobalConstants.IS_FROM_HOME = false;
        GlobalConstants.IS_AUDIO_CASTED = false;
        GlobalConstants.IS_YOUTUBE_LOGIN = false;
        GlobalConstants.IS_FACTORY_RESET = false;
        GlobalConstants.IS_IOT_ON = 0;
        GlobalConstants.IS_CONNECTION_INITIATED = false;
        GlobalConstants.IS_MODERATOR_MODE_ON = 0;
        GlobalConstants.IS_ORGANISER = false;
        GlobalConstants.MOD_USER_NAME = "";
        GlobalConstants.responseReceived = true;
        GlobalConstants.showingPopUp = 0;
        GlobalConstants.CSB_NAME = "";
        GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING = false;
        GlobalConstants.ConnectAutomatically = false;
        GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = 0;
        GlobalConstants.IS_MODERATOR_A_PARTICIPANT = false;
        GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = false;
        GlobalConstants.connectionResetPeer = 0;
        HomeNavigationDrawerActivity.isMirroringStarted = false;
        GlobalConstants.IS_MIRRORING_STARTED = false;
        GlobalConstants.connectionResetPeer = 0;
        // mActivity must be set before setDataOnList and setupConnectionMode below, because both
        // pass it on.
        mActivity = this;
        AndroidAppUtils.setDefaultNetworkTransferToWifi(this);

        ll_refresh.setVisibility(View.GONE);
        AndroidAppUtils.showLog(TAG, "Showing refresh onCreate");

        // The refresh button starts a new pass, going through the location permission check on API
        // 23 and later.
        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidAppUtils.showLog(TAG, "Refresh Button clicked " + bleDeviceModelsList);
                if (Build.VERSION.SDK_INT >= 23) {
                    AndroidAppUtils.showLog(TAG, " Runtime permission requesting for location services.");
                    checkPermissionFIneLocation();
                } else {
                    checkWifiEnabled();
                }

            }
        });


        // Any socket still open from an earlier session is closed before scanning starts.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished())
            AppWebSocketConnectionHandler.getInstance().disconnectConnection();
        AndroidAppUtils.showLog(TAG, "init : end");
        inittoolbar();
        createDialog();
        setDataOnList();
        setupConnectionMode();
        onDiscoverClick();
        checkIpValidationonEdittext();
    }

    /**
     * Decides which permission step applies. shouldShowRequestPermissionRationale is false both
     * before the first request and after the user refuses to be asked again, so the stored
     * rationale flag tells these two apart. Unset means first time: the flag is set and the system
     * prompt shown. Set means a dialog offers the app settings page, or closes the task on Cancel.
     * With the permission granted, the pass goes on to checkWifiEnabled.
     */
    private void checkPermissionFIneLocation() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACESS_LOCATION);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION) && CSBPreferenceManager.getInstance(mActivity).getRationalePermission()) {
                // User selected the Never Ask Again Option Change settings in app settings
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.location_deny_message));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        openPermissionSettingsPage();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        finishAffinity();
                    }
                });
                try {
                    AlertDialog alert = builder.create();
                    if (mActivity != null && alert != null)
                        alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                CSBPreferenceManager.getInstance(mActivity).setRationalePermission(true);
                AndroidAppUtils.showLog(TAG, " Request permission popup showing...");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACESS_LOCATION);
            }
        } else {
            checkWifiEnabled();
        }
    }

    /**
     * Opens the permission settings details page
     */
    private void openPermissionSettingsPage() {
        // onActivityResult has no branch for request code 123. The permission check runs again
        // from onResume when the user comes back.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        i.setData(uri);
        startActivityForResult(i, 123);
    }

    private void checkIpValidationonEdittext() {
        // Reverts any edit that would not leave a valid partial IPv4 address
        ipField.addTextChangedListener(new TextWatcher() {
            private String mPreviousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the text inside afterTextChanged fires this watcher again with
                // mPreviousText, which already matched, so the nested call only stores it and
                // returns. Example: typing into "192.168.1" gives "192.168.19" and then
                // "192.168.190", and both are kept. One more "0" makes "192.168.1900", which fails
                // and is restored to "192.168.190".
                if (PARTIAl_IP_ADDRESS.matcher(s).matches()) {
                    mPreviousText = s.toString();
                } else {
                    s.replace(0, s.length(), mPreviousText);
                }
            }
        });
    }

    /**
     * Hides the default action bar title and shows the screen title in toolbar_title. Back clears
     * IS_CONNECTED, stops the scan, finishes this screen and opens the home screen.
     */
    private void inittoolbar() {
        AndroidAppUtils.showLog(TAG, "init toolbar: start");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(R.string.csb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConstants.IS_CONNECTED = false;
                stopSacnning();
                finish();
                AndroidAppUtils.showLog(TAG, "Showing home screen 3");
                Intent intent = new Intent(CSBScanScreen.this, HomeNavigationDrawerActivity.class);
                startActivity(intent);
            }
        });
        AndroidAppUtils.showLog(TAG, "init toolbar: end");
    }

    /**
     * Refusing Bluetooth closes the whole task, and turning it on continues to the location check
     * and scan. Returning cancelled from location settings clears the isLocationEnabled hold and
     * checks again, which shows the prompt again if location is still off. Other request codes and
     * results do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finishAffinity();

        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            showSettingsAlert(CSBScanScreen.this);
        } else if (requestCode == REQUEST_ENABLE_LOCATION && resultCode == RESULT_CANCELED) {
            isLocationEnabled = true;
            showSettingsAlert(CSBScanScreen.this);
        }
    }


    /**
     * Location counts as on if the GPS, network or passive provider is enabled, checked in that
     * order. A lookup that throws keeps the value found so far. Example: Bluetooth on, GPS off and
     * network on give true, while Bluetooth off gives false whatever the providers.
     */
    private boolean isBluetoothandlocationEnabled() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean isEnabled = false;
        try {
            isEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isEnabled) {
                isEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            if (!isEnabled) {
                isEnabled = manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (!(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) && isEnabled);
    }

    /**
     * Fetches the adapter through BluetoothManager, shares it as
     * GlobalConstants.mBluetoothAdapter, then runs showSettingsAlert, which scans only when
     * location and Bluetooth are both on.
     */
    private void starBluetoothScaning() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, getResources().getString(R.string.no_ble_supported), Toast.LENGTH_SHORT).show();
            finish();
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        GlobalConstants.mBluetoothAdapter = mBluetoothAdapter;
        showSettingsAlert(CSBScanScreen.this);
    }

    /**
     * bleDeviceModelsList is handed to the adapter here and afterwards cleared or appended in
     * place, followed by notifyDataSetChanged. It is reassigned only in init, which also builds a
     * new adapter by calling this method.
     */
    private void setDataOnList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewTile.setLayoutManager(layoutManager);
        mGatwayListAdapter = new TileScanListAdapter(mActivity, bleDeviceModelsList);
        recyclerViewTile.setAdapter(mGatwayListAdapter);

        if (bleDeviceModelsList != null && bleDeviceModelsList.size() > 0) {
            if (dialogSettings != null) {
                dialogSettings.hide();
            }
        }
        AndroidAppUtils.showLog(TAG, "List size :" + bleDeviceModelsList.size());

    }

    /**
     * Starts a scan pass each time the screen comes back, unless a reset dialog, location prompt,
     * Wi-Fi popup or connecting dialog is up; API 23 and later go through the permission check
     * first. It also hides the no-tile and login dialogs and registers the Wi-Fi state receiver
     * that onPause removes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isInitCalled) {
            AndroidAppUtils.showLog(TAG, "init method called for listener on onResume() method isInitCalled : " + isInitCalled);
            init();
            inittoolbar();
            isInitCalled = true;
        }

        if (bleDeviceModelsList != null && bleDeviceModelsList.size() > 0) {
            mGatwayListAdapter.notifyDataSetChanged();
        }
        if (!showingResetDialog && isLocationEnabled &&
                !iSenableWifiPopupShowing &&
                !progressDialogConnecting.isShowing()) {

            try {

                if (Build.VERSION.SDK_INT >= 23) {
                    AndroidAppUtils.showLog(TAG, " Runtime permission requesting for location services.");
                    checkPermissionFIneLocation();
                } else {
                    checkWifiEnabled();
                }
            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, "Exception checkWifiEnabled" + e.toString());
                e.printStackTrace();
            }
        }
        try {
            gotoSettingsDialogShowing = false;
            // dialogSettings stays null until the first no-tile dialog is built, so the resulting
            // exception is caught here.
            dialogSettings.hide();
        } catch (Exception e) {
            AndroidAppUtils.showLog(TAG, e.toString());
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            try {
                loginDialog.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registered here and unregistered by clearAllObjects in onPause, so the receiver only
        // works while the screen is in front.
        if (!isReceiverRegistered) {
            registerReceiver(wifiChangReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            isReceiverRegistered = true;
            AndroidAppUtils.showLog(TAG, " Registering wifi state change listener");
        }
    }

    private void checkbluetoothAndgps() {
        checkBluetooth();
    }

    /**
     * A granted result continues to checkWifiEnabled. A denied or cancelled one, which comes with
     * a denied first entry or empty arrays, ends the pass here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACESS_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AndroidAppUtils.showLog(TAG, " Permision granted.");
                    // permission was granted.
                    checkWifiEnabled();
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_ACESS_COARS_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkWifiEnabled();
                }
                return;
            }
        }
    }

    /**
     * Returns the Wi-Fi network's info from ConnectivityManager; the receiver then checks that it
     * is connected.
     */
    private NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Starts a new pass: clears the found tiles, the no-tile dialog, scanCount and ScanResult's
     * earlier data, then either asks for Wi-Fi or starts the Bluetooth and location checks.
     * starBluetoothScaning fetches the adapter before checkBluetooth tests it. Example: with
     * Bluetooth off, showSettingsAlert does not scan, checkBluetooth asks to enable it, and an OK
     * result returns through onActivityResult to showSettingsAlert, which then scans.
     */
    private void checkWifiEnabled() {
        if (bleDeviceModelsList != null) {
            bleDeviceModelsList.clear();
            wifiNameList.clear();
            if (dialogSettings != null)
                dialogSettings.hide();
            gotoSettingsDialogShowing = false;
            scanCount = 0;
            scanResult.clearPrivousData();
        }
        if (mGatwayListAdapter != null) {
            if (bleDeviceModelsList != null)
                bleDeviceModelsList.clear();
            mGatwayListAdapter.notifyDataSetChanged();
        }

        if (bleDeviceModelListTemp != null) {
            bleDeviceModelListTemp.clear();
        }

        if (!AndroidAppUtils.iSWifiEnabled(this)) {
            showWifiEnableMessage();
        } else {
            starBluetoothScaning();
            checkbluetoothAndgps();
        }
    }


    /**
     * Asks for Wi-Fi to be turned on. Enable switches it on through WifiManager and starts the
     * Bluetooth and location checks at once; Cancel closes this screen. The popup is built on
     * every call but shown only while the flag is clear. The flag is set just before showing and
     * cleared WIFI_ENABLE_DELAY (5000 ms) after Enable.
     */
    private void showWifiEnableMessage() {
        AndroidAppUtils.showLog(TAG, " Wi-Fi enable popup called");
        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(this, getString(R.string.enable_wifi));
        builder.setPositiveButton(getString(R.string.enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                WifiManager wifi = (WifiManager) mActivity.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                wifi.setWifiEnabled(true);
                checkbluetoothAndgps();
                starBluetoothScaning();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidAppUtils.showLog(TAG, " Wi-Fi enabling...");
                        iSenableWifiPopupShowing = false;
                    }
                }, WIFI_ENABLE_DELAY);

            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                finish();
            }
        });
        if (!iSenableWifiPopupShowing) {
            iSenableWifiPopupShowing = true;
            builder.show();
        }
    }

    /**
     * With enable true, it swaps the refresh button for the toolbar spinner and starts a timed
     * pass; with false, it stops the LE scan. Both are skipped while isBleScanStarted is true,
     * that is from 1500 ms to 3000 ms after a Wi-Fi broadcast.
     */
    private void scanLeDevice(final boolean enable) {

        if (!isBleScanStarted) {
            if (enable) {

                ll_refresh.setVisibility(View.GONE);
                progressBarsmallToolbar.setVisibility(View.VISIBLE);
                checkForBLEDevice();
                AndroidAppUtils.showLog(TAG, "Bluetooth Scanning started on ScanScreen...");
            } else {
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    AndroidAppUtils.showLog(TAG, "Bluetooth Scanning Stopped on ScanScreen... in LESCAN METHOD");
                }

            }
        } else {
            AndroidAppUtils.showLog(TAG, " isBleScanStarted" + isBleScanStarted);
        }
    }

    /**
     * Asks the system to turn Bluetooth on when the adapter is missing or off. The answer arrives
     * in onActivityResult under REQUEST_ENABLE_BT.
     */
    private void checkBluetooth() {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            AndroidAppUtils.showLog(TAG, " enable bluetooth popup showing... ");
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Runs one timed pass. Any pending check is cancelled, a new check is scheduled SCAN_PERIOD
     * later, and the LE scan itself starts 1000 ms from now. When the check fires, found tiles
     * plus a pending network change lead to connectAutomatic. An empty list with no settings
     * dialog up stops the scan and shows the no-tile dialog.
     */
    @SuppressLint("NewApi")
    private void checkForBLEDevice() {

        final long currentTime = System.currentTimeMillis();
        AndroidAppUtils.showLog(TAG, " Time start  : " + currentTime);

        cancelScanningTimer();
        // A cancelled java.util.Timer cannot schedule new tasks, so every pass gets a new one.
        csbConnectionTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                AndroidAppUtils.showLog(TAG, " Time Close  : " + (System.currentTimeMillis() - currentTime));
                AndroidAppUtils.showLog(TAG, "Network change : " + GlobalConstants.NETWORK_CHANGE);
                // All three must hold: IS_CONNECTION_INITIATED is clear (manageVarrible sets it
                // for a manual connect), at least one tile was found, and the shared
                // NETWORK_CHANGE flag is set. Example: two tiles found after a network change give
                // auto-connect. With zero tiles, the else branch runs and may show the no-tile
                // dialog.
                if (!GlobalConstants.IS_CONNECTION_INITIATED && bleDeviceModelsList.size() > 0
                        && GlobalConstants.NETWORK_CHANGE) {
                    AndroidAppUtils.showLog(TAG, "Automantic connection working privious "
                            + SSID_NAME_PRIVIOUS + " SSID CURRENT " + GlobalConstants.SSID);
                    // Posted with runOnUiThread because this task runs on the Timer's own thread
                    // and the code below touches views and dialogs.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanCount = 0;
                            progressDialog.hide();
                            progressBarsmallToolbar.setVisibility(View.GONE);
                            stopSacnning();
                            ll_refresh.setVisibility(View.VISIBLE);
                            AndroidAppUtils.showLog(TAG, "stop scanning after Autoconnection method called " + gotoSettingsDialogShowing);
                            connectAutomatic();
                        }
                    });
                    // Cleared on the timer thread right after posting, so a later pass
                    // auto-connects only after another network change is flagged.
                    GlobalConstants.NETWORK_CHANGE = false;
                } else {
                    AndroidAppUtils.showLog(TAG, "Automatic connection else IS NETWORK CHANGE : " + GlobalConstants.NETWORK_CHANGE);
                    // Counts passes that ended without auto-connecting; the UI work below resets
                    // it to 0 when nothing was found.
                    scanCount++;
                    AndroidAppUtils.showLog(TAG, "Cancelling Timer...");
                    if (bleDeviceModelsList.size() == 0 && !gotoSettingsDialogShowing) {
                        AndroidAppUtils.showLog(TAG, "Showing GOTO settings dialogLocation...");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scanCount = 0;
                                progressDialog.hide();
                                progressBarsmallToolbar.setVisibility(View.GONE);
                                stopSacnning();
                                ll_refresh.setVisibility(View.VISIBLE);
                                AndroidAppUtils.showLog(TAG, "stop scanning after scanning completed and no tile found" + gotoSettingsDialogShowing);
                                showGoToSettingDialog();
                            }
                        });

                    }
                }
                // Cancelling the timer from inside its own task lets this run finish and ends the
                // timer's thread afterwards.
                cancelScanningTimer();
            }
        };
        csbConnectionTimer.schedule(timerTask, SCAN_PERIOD); // Call after 20 secs


        if (mBluetoothAdapter != null) {
            // The current SSID is saved just before the scan begins, and the previous one is kept
            // in SSID_NAME_PRIVIOUS for the automatic-connect log. This Handler needs a Looper on
            // the calling thread. A stop before it runs still lets it save the SSID, which the
            // reconnect after a drop compares, but the scan is not started.
            isScanStopped = false;
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        try {
                            SSID_NAME_PRIVIOUS = GlobalConstants.SSID;
                            GlobalConstants.SSID = AndroidAppUtils.getWifiName(mActivity);
                            AndroidAppUtils.showLog(TAG, "SSID NAME : ONresume : " + GlobalConstants.SSID);
                        } catch (Exception E) {
                            E.printStackTrace();
                        }
                    }
                    if (!isScanStopped) {
                        mBluetoothAdapter.startLeScan(mLeScanCallback);
                    }
                }
            }, 1000);

        }
    }

    /**
     * Cancels the timer and its task; purge drops cancelled tasks from the queue. Does nothing
     * when no timer has been made yet.
     */
    private void cancelScanningTimer() {
        if (csbConnectionTimer != null) {
            csbConnectionTimer.cancel();
            csbConnectionTimer.purge();
            if (timerTask != null) {
                timerTask.cancel();
                AndroidAppUtils.showLog(TAG, "Timer task getting cancelled after scanning completed : ");
            }
        }
    }

    /**
     * Shows the no-tile dialog only while the list is empty, the Wi-Fi popup is down and no such
     * dialog is already up. The flag is set before showing, so a later call cannot stack a second
     * one. Errors such as a window token that is gone after the screen closed are caught and
     * printed.
     */
    private void showGoToSettingDialog() {
        try {
            AndroidAppUtils.showLog(TAG, "Showing go to settin Dialog.");
            AndroidAppUtils.showLog(TAG, "  bleDeviceModelsList.size() " + bleDeviceModelsList.size() +
                    " !iSenableWifiPopupShowing " + iSenableWifiPopupShowing +
                    "!gotoSettingsDialogShowing " + gotoSettingsDialogShowing);
            if (bleDeviceModelsList != null && bleDeviceModelsList.size() == 0 &&
                    !iSenableWifiPopupShowing && !gotoSettingsDialogShowing) {
                gotoSettingsDialogShowing = true;
                try {
                    AndroidAppUtils.showLog(TAG, "GO To Settings Screen showing");
                    showGoToSettingMessage();
                    dialogSettings.show();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes the no-tile dialog if it is up, and otherwise does the default back
     * action. Either way the dialog flag is cleared and any open socket is closed.
     */
    @Override
    public void onBackPressed() {
        if (dialogSettings != null && dialogSettings.isShowing())
            dialogSettings.hide();
        else
            super.onBackPressed();
        gotoSettingsDialogShowing = false;
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished())
            AppWebSocketConnectionHandler.getInstance().disconnectConnection();
    }

    /**
     * Builds a new no-tile dialog on every call and names the current Wi-Fi network from
     * AndroidAppUtils.getWifiName in its text. Its button closes the dialog and opens the Wi-Fi
     * settings, but only if the list is still empty when pressed.
     */
    private Dialog showGoToSettingMessage() {
        dialogSettings = new Dialog(mActivity, R.style.Theme_Dialog);
        AndroidAppUtils.showLog(TAG, "got to Settings dialogLocation Creating...");
        dialogSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = ((LayoutInflater) mActivity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_device_no_found_popup, null, false);
        dialogSettings.setCanceledOnTouchOutside(false);
        dialogSettings.setContentView(v);
        CustomTextViewRegular tv_wifi_settings = (CustomTextViewRegular) dialogSettings.findViewById(R.id.tv_wifi_settings);

        CustomTextViewRegular tv_wifi_desc = (CustomTextViewRegular) dialogSettings.findViewById(R.id.tv_desc);
        tv_wifi_desc.setText(mActivity.getString(R.string.setting_txt1) +
                " " + AndroidAppUtils.getWifiName(mActivity) + " " + mActivity.getString(R.string.setting_txt2));
        tv_wifi_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSettingsDialogShowing = false;

                try {
                    dialogSettings.hide();
                    dialogSettings.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AndroidAppUtils.showLog(TAG, "Go To Setting button clicked");
                if (bleDeviceModelsList != null && bleDeviceModelsList.size() == 0) {
                    AndroidAppUtils.showLog(TAG, "Openning settings screen");
                    mActivity.startActivityForResult(new Intent(
                            Settings.ACTION_WIFI_SETTINGS), WIFI_REQUEST_CODE);
                } else {
                    AndroidAppUtils.showLog(TAG, "settings screen not opening");
                }
            }
        });

        return dialogSettings;
    }

    /**
     * Picks a tile for automatic connection. It keeps the found tiles whose id is in the
     * database's saved list with proximity on, then takes the one with the strongest RSSI.
     * Example: saved tiles at -70 and -55 give the -55 one, and a tile at -111 or weaker is never
     * picked because the comparison is strict. With none left, nothing happens. Otherwise the
     * tile's Wi-Fi IP is connected with the same open listener a manual connect uses.
     */
    private void connectAutomatic() {
        GlobalConstants.ConnectAutomatically = true;
        AndroidAppUtils.showLog(TAG, "Automatic connection trying :::::::: ");
        scanCount = 1;

        // Collect the scanned tiles that are saved with proximity enabled
        ArrayList<BLEDeviceModel> list = new ArrayList<>();
        // Every saved id is compared with every found tile. A saved id listed twice adds the same
        // tile twice, which does not change the pick.
        for (String itr : DatabaseHelper.getInstance(mActivity).getCSBList()) {
            for (BLEDeviceModel model : bleDeviceModelsList) {
                if (itr != null && itr.equals(model.getId()) &&
                        DatabaseHelper.getInstance(mActivity).getProximityValue(model.getId())) {
                    list.add(model);
                }
            }
        }
        // Pick the one with the strongest signal
        BLEDeviceModel deviceModelToBeAdded = null;
        int highestRssi = -111;
        for (BLEDeviceModel modelItr : list) {
            if (modelItr.getRssi() > highestRssi) {
                highestRssi = modelItr.getRssi();
                deviceModelToBeAdded = modelItr;
            }
        }
        if (deviceModelToBeAdded != null) {

            AppHelper.WebSocketConnectionIPAddress = deviceModelToBeAdded.getWifiIp();
            // erroMessage keeps the tile name for the connect text here and for the admin password
            // dialog opened from the login chooser.
            erroMessage = GlobalConstants.CSB_NAME;
            if (AppWebSocketConnectionHandler.getInstance() != null) {
                GlobalConstants.CSB_UNIQUE_ID = deviceModelToBeAdded.getId();
                if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished())
                    AppWebSocketConnectionHandler.getInstance().disconnectConnection();
                GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
                AppWebSocketConnectionHandler.getInstance().setConnectionCloseListener(CSBScanScreen.this);
                showConnectionProgressDialog(deviceModelToBeAdded.getName());
                AppWebSocketConnectionHandler.getInstance().startWebSocketConnection(deviceModelToBeAdded.getWifiIp(),
                        mActivity, manageWebSocketListner(), mActivity.getString(R.string.connecting) + " to " + erroMessage);
            }
        }
    }


    /**
     * Called for each LE advertisement received. The scan record is split into AD structures, and
     * only those with type byte 255 are read. Their data is kept both as UTF-8 text and as a hex
     * string and passed with the RSSI to ScanResult, which is where found tiles come from.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                    List<AdRecord> records = AdRecord.parseScanRecord(scanRecord);
                    AdRecord record = new AdRecord();

                    String value2 = "";
                    for (AdRecord itr : records) {
                        // Java bytes are signed, so a type byte 0xFF reads as -1; masking with
                        // 0xFF turns it into 255 before the comparison.
                        if ((itr.getType() & 0xFF) == 255) {
                            manufacturingData = record.getManufectureData(itr);
                            try {
                                value2 = new String(manufacturingData, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String manufacturingDataString = AndroidAppUtils.convertToHexString(manufacturingData);
                            // Only manufacturer data whose hex form starts with one of these two
                            // prefixes is passed on; all other advertisers are dropped here.
                            if (manufacturingDataString.startsWith("1801") || manufacturingDataString.startsWith("1802")) {
                                AndroidAppUtils.showLog(TAG, "ssid manufacturing " + manufacturingDataString);
                                scanResult.getBeaconData(manufacturingDataString, rssi,  value2);

                            }
                        }
                    }
                }
            };

    /**
     * Checks location before scanning. With both the GPS and network providers off, it shows the
     * location prompt once and holds further automatic passes. Otherwise it scans if Bluetooth is
     * on and location is on by any provider. A provider lookup that throws counts as off.
     */
    private void showSettingsAlert(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }
        if (!gpsEnabled && !networkEnabled) {
            AndroidAppUtils.showLog(TAG, " location not enabled. ");
            if (dialogLocation != null && !dialogLocation.isShowing()) {
                isLocationEnabled = false;
                dialogLocation.show();
            }
        } else if (isBluetoothandlocationEnabled()) {
            scanLeDevice(true);
            AndroidAppUtils.showLog(TAG, " Scanning started ");
        } else {
            AndroidAppUtils.showLog(TAG, " Bluetooth or location services not enabled ");
        }
    }

    /**
     * Leaving the screen stops the scan and timer, closes the dialogs, unregisters the Wi-Fi
     * receiver and restores the refresh button, so onResume can start a new pass.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AndroidAppUtils.removeDefaultNetworkTransferToWifi(this);
        clearAllObjects();
        try {
            if (progressDialog != null)
                progressDialog.hide();
            if (dialogSettings != null)
                dialogSettings.hide();
            if (progressDialogConnecting != null)
                progressDialogConnecting.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBarsmallToolbar.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.VISIBLE);
        if (mActivity != null) {
            AndroidAppUtils.keyboardDown(mActivity);
        } else {
            AndroidAppUtils.showLog(TAG, " Mactivity is null while down keyboard. ");
        }
        AndroidAppUtils.showLog(TAG, "Showing refresh onPause");
    }

    /**
     * Swaps the spinner back to the refresh button, stops the LE scan and cancels the end-of-pass
     * timer. Does nothing before the views are bound.
     */
    public void stopSacnning() {
        if (progressBarsmallToolbar != null) {
            progressBarsmallToolbar.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.VISIBLE);
            AndroidAppUtils.showLog(TAG, "Stoping Scanning called");
            scanLeDevice(false);
            cancelScanningTimer();
            isScanStopped = true;
        }
    }

    /**
     * Shows the admin or participant chooser. Admin opens the admin password dialog. Participant
     * sends an empty password at once when moderator mode is not 1 and the shared blank-password
     * flag is non-zero; otherwise it asks for the guest password. Example: mode 0 with flag 1
     * sends "", while mode 1 always asks.
     */
    private void showPasswordDialog() {
        appDialogUtils = new AppDialogUtils();
        loginDialog = appDialogUtils.showLoginDialog(mActivity, new AlertDialogClickListener() {

            @Override
            public void onClickofAlertDialogAdmin() {
                String value = erroMessage;
                showAdminPassDialog(value);
            }

            @Override
            public void onClickofAlertDialogGuest() {
                AndroidAppUtils.showLog(TAG, "Participant clicked  and IS_PARTICIPANT_PASSWORD_BLANK " + GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK);
                if (GlobalConstants.IS_MODERATOR_MODE_ON != 1 && GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK != 0)
                    sendCommandToSetUpUserAsGuest("");
                else {
                    AppDialogUtils.showCSBConnectionDialog(mActivity, erroMessage, new AlertDialogClickListener() {
                        @Override
                        public void onClickOfAlertDialogPositive(String value, String userName, String userPhone, String inviteCode, int position, int initTimePickerHour) {
                            if (value.equals(""))
                                value = "";
                            sendCommandToSetUpUserAsGuest(value);
                        }
                        @Override
                        public void onClickOfAlertDialogNegative() {
                            GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
                        }
                        @Override
                        public void onClickofAlertDialogAdmin() {

                        }
                        @Override
                        public void onClickofAlertDialogGuest() {

                        }
                    }, true, mActivity.getString(R.string.guest_password));
                }

            }

            @Override
            public void onClickOfAlertDialogPositive(String passwordDialog, String moderatorPwdOnly, String userNameDialog, String oldUserNameDialog, int pos, int initTimePickerHour) {

            }

            @Override
            public void onClickOfAlertDialogNegative() {

            }
        });
    }

    /**
     * Sends command 115 with the given participant password; the reply comes back through
     * manageResponse and ends in manageResponseForGuest. If the socket is down, it is reconnected
     * instead and this call does not send the password.
     */
    private void sendCommandToSetUpUserAsGuest(final String s) {
        AndroidAppUtils.showLog(TAG, "request sending to validate guest password : ");
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandWifi = WebSocketCommandUtils.sendGuestrequestCommand(mActivity, 115, s);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + commandWifi);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandWifi, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());

        }
    }

    /**
     * Adds a tile unless one with the same id is already listed, then refreshes the list. Example:
     * with ids A and B listed, a new A is ignored and C becomes the third row. The lookup walks
     * the whole list on every call.
     */
    public void updateScanList(BLEDeviceModel model) {
        {
            AndroidAppUtils.showLog(TAG, "Added one tile to list :::: " + model.getName());
            boolean isModelBeenAdded = false;
            for (BLEDeviceModel itr : bleDeviceModelsList) {
                if (itr.getId().equals(model.getId())) {
                    isModelBeenAdded = true;
                }
            }
            if (!isModelBeenAdded) {
                bleDeviceModelsList.add(model);
                mGatwayListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles command_id "132" for this phone. is_authenticate "0" reopens the admin password
     * dialog with the wrong password text. Anything else stores the tile name, marks the session
     * admin and connected, and replaces the task with the home screen. Other commands pass to
     * manageResponseForGuest.
     */
    private void manageResponseForAdmin(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("command_id").equals("132")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                if (jsonObjectData.getString("phone_id").equals(
                        AndroidAppUtils.getDeviceID(mActivity))) {
                    String is_Authenticate = jsonObjectData.getString("is_authenticate");

                    String csbName = jsonObjectData.getString("csb_name");

                    if (!csbName.equals("")) {
                        GlobalConstants.CSB_NAME = csbName;
                    }
                    // Moderator fields are refreshed from this reply before its result is acted
                    // on.
                    parseModeratordata(jsonObjectData);

                    if (is_Authenticate.equals("0")) {
                        appDialogUtils = new AppDialogUtils();
                        showAdminPassDialog(mActivity.getString(R.string.wrong_pass));
                    } else {
                        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                        csbPreferenceManager.setCSBId(csbName);
                        GlobalConstants.IS_ADMIN = true;
                        GlobalConstants.IS_CONNECTED = true;
                        // Logged in: closing the chooser as this screen goes must not disconnect.
                        if (loginDialog != null)
                            loginDialog.setOnDismissListener(null);
                        AndroidAppUtils.showLog(TAG, "Showing home screen 1");
                        Intent intent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                        intent.putExtra("csb_name", csbName);
                        mActivity.finishAffinity();

                        mActivity.startActivity(intent);
                    }
                }
            } else {
                manageResponseForGuest(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidAppUtils.showLog(TAG, response);
    }

    /**
     * Handles command_id "102" or "116" for this phone and ignores any other id. A rejected
     * password either resends the empty password, under the same mode and flag rule as the login
     * chooser, or asks again with the wrong password text. An accepted one stores the tile name,
     * marks the session connected and not admin, and opens home after finishAffinity.
     */
    private void manageResponseForGuest(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String command_id = jsonObject.getString("command_id");
            if (command_id.equals("102") || command_id.equals("116")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                if (jsonObjectData.getString("phone_id").equals(
                        AndroidAppUtils.getDeviceID(mActivity))) {
                    String is_Authenticate = jsonObjectData.getString("is_authenticate");
                    String csbName = jsonObjectData.getString("csb_name");

                    if (jsonObjectData.toString().contains("IS_IOT_ON")) {
                        GlobalConstants.IS_IOT_ON = jsonObjectData.getInt("IS_IOT_ON");
                    }
                    parseModeratordata(jsonObjectData);
                    if (!csbName.equals("")) {
                        GlobalConstants.CSB_NAME = csbName;
                    }
                    if (is_Authenticate.equals("0")) {

                        if (GlobalConstants.IS_MODERATOR_MODE_ON != 1 && GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK != 0) {
                            sendCommandToSetUpUserAsGuest("");
                        } else {
                            appDialogUtils = new AppDialogUtils();
                            AppDialogUtils.showCSBConnectionDialog(mActivity, mActivity.getString(R.string.wrong_pass), new AlertDialogClickListener() {
                                @Override
                                public void onClickOfAlertDialogPositive(String value, String userName, String userPhone, String inviteCode, int position, int initTimePickerHour) {
                                    if (value.equals(""))
                                        value = "";
                                    sendCommandToSetUpUserAsGuest(value);
                                }

                                @Override
                                public void onClickOfAlertDialogNegative() {

                                }

                                @Override
                                public void onClickofAlertDialogAdmin() {
                                }

                                @Override
                                public void onClickofAlertDialogGuest() {
                                }
                            }, true, mActivity.getString(R.string.guest_password));
                        }
                    } else {
                        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                        csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        GlobalConstants.IS_ADMIN = false;
                        GlobalConstants.IS_CONNECTED = true;
                        if (loginDialog != null)
                            loginDialog.setOnDismissListener(null);

                        AndroidAppUtils.showLog(TAG, "Showing home screen 2");
                        Intent intent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                        intent.putExtra("csb_name", csbName);
                        mActivity.finishAffinity();
                        mActivity.startActivity(intent);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidAppUtils.showLog(TAG, response);
    }

    /**
     * Sends command 131 with the admin password; the reply is dispatched through manageResponse to
     * manageResponseForAdmin. If the socket is down, it is reconnected instead.
     */
    private void sendCommandToSetUpAdminPass(final String s) {

        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandWifi = WebSocketCommandUtils.sendAdminrequestCommand(mActivity, 131, s);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + commandWifi);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandWifi, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());

        }
    }

    /**
     * Asks for the admin password with errorMsg as its message. Input shorter than 4 characters
     * reopens the dialog with the length message, so "abc" asks again while "abcd" is sent.
     */
    private void showAdminPassDialog(String errorMsg) {
        appDialogUtils = new AppDialogUtils();
        AppDialogUtils.showCSBConnectionDialog(mActivity, errorMsg, new AlertDialogClickListener() {
            @Override
            public void onClickOfAlertDialogPositive(String value, String userName, String userPhone, String inviteCode, int position, int initTimePickerHour) {
                if (!value.equals("") && value.length() >= 4) {
                    sendCommandToSetUpAdminPass(value);
                } else {
                    showAdminPassDialog(mActivity.getString(R.string.pass_limit));
                }


            }

            @Override
            public void onClickOfAlertDialogNegative() {

            }

            @Override
            public void onClickofAlertDialogAdmin() {

            }

            @Override
            public void onClickofAlertDialogGuest() {

            }
        }, true, mActivity.getString(R.string.admin_pwd));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearAllObjects();
    }

    /**
     * Runs from both onPause and onDestroy. The null checks and the isReceiverRegistered flag let
     * the second run pass without unregistering the receiver twice.
     */
    private void clearAllObjects() {
        stopSacnning();
        if (dialogSettings != null)
            dialogSettings.dismiss();
        if (dialogLocation != null)
            dialogLocation.dismiss();
        if (progressDialog != null)
            progressDialog.dismiss();
        if (progressDialogConnecting != null)
            progressDialogConnecting.dismiss();
        if (loginDialog != null)
            loginDialog.dismiss();
        if (isReceiverRegistered) {
            try {
                unregisterReceiver(wifiChangReceiver);
                isReceiverRegistered = false;
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
    }

    /**
     * Reacts to Wi-Fi state broadcasts when the Wi-Fi network is connected and no rescan window is
     * open. Unless a blocking dialog is up, it stops the current scan, restarts it 1500 ms later
     * and sets isBleScanStarted. In all connected cases the flag is cleared at 3000 ms. Example: a
     * broadcast at 0 ms restarts the scan at 1500 ms, and broadcasts from 1500 to 3000 ms are
     * ignored.
     */
    private BroadcastReceiver wifiChangReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            Log.e("Trigger", "getNetworkInfo");
            NetworkInfo networkInfo = getNetworkInfo(context);
            if (networkInfo != null && networkInfo.isConnected()
                    && !isBleScanStarted && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                AndroidAppUtils.showLog(TAG, " Network has been changed...");
                if (!showingResetDialog && isLocationEnabled &&
                        !iSenableWifiPopupShowing
                        && !progressDialogConnecting.isShowing()) {
                    stopSacnning();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // scanLeDevice runs before the flag is set, so its own window does not
                            // block this restart.
                            scanLeDevice(true);
                            isBleScanStarted = true;
                        }
                    }, 1500);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBleScanStarted = false;
                    }
                }, 3000);
            } else {
                AndroidAppUtils.showLog(TAG, " Wifi Disconnected from server.");
            }

        }
    };

    /**
     * Socket-close callback. It hides both progress dialogs, stops scanning and shows the
     * disconnection alert on the UI thread, unless the no-tile dialog or an earlier alert is
     * already up. showingResetDialog then holds the automatic passes until a manual connect clears
     * it.
     */
    @Override
    public void onResetPopup() {
        if (progressDialog != null)
            progressDialog.hide();

        hideConnectionProgressDialog();
        stopSacnning();
        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.disconnectio_alert));
        builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {

            }
        });
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog alert = builder.create();
                    try {
                        if (!gotoSettingsDialogShowing && !showingResetDialog) {
                            AndroidAppUtils.showLog(TAG, "unable to connect dialog showing....");
                            showingResetDialog = true;
                            alert.show();
                        } else {
                            AndroidAppUtils.showLog(TAG, "unable to connect dialog not showing else part....");
                        }
                    } catch (Exception e) {
                        AndroidAppUtils.showLog(TAG, "  :  " + e);
                    }
                }
            });

        }

    }

    /**
     * The spinner position is read directly in onGoButtonClick, so nothing is tracked when the
     * selection changes.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
