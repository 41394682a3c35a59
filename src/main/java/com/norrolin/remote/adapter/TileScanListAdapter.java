/*
 * Shows each scanned tile as a row with its name and a Connect or Reconnect button, and runs the
 * connection that a tap starts. A tap updates GlobalConstants and the hosting CSBScanScreen, then
 * opens a web socket to the tile's Wi-Fi or Ethernet address and, once it is open, sends a status
 * check. Replies pass through manageResponse, manageResponseForAdmin and manageResponseForGuest,
 * each taking its own command_id and handing others on. Based on the reply fields, the user
 * reaches the configuration or home screen or is asked for an admin or guest password, whose
 * commands feed the same chain.
 */
package com.norrolin.remote.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.AdminViewPagerActivity;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.model.BLEDeviceModel;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom Adapter For showing Tile list
 * lists the Name and a connect button for all Available Tile
 */
public class TileScanListAdapter extends RecyclerView.Adapter<TileScanListAdapter.ViewHolder> {

    private static final String TAG = TileScanListAdapter.class.getSimpleName();
    /**
     * Must be a CSBScanScreen, because the click handling casts it to that type to stop scanning,
     * cancel its timers and register it as the connection close listener.
     */
    private Activity mActivity;
    /**
     * Backing list, read by position and by size; the adapter holds the reference it was given, so
     * changes to that list show after a notify call.
     */
    private ArrayList<BLEDeviceModel> bleDeviceModelsList;
    private AppDialogUtils appDialogUtils;
    /**
     * Fetched again through getInstance before each use rather than set in the constructor.
     */
    private CSBPreferenceManager csbPreferenceManager;
    /**
     * Holds the name of the tile last tapped; the password dialogs show it as their message text.
     */
    private String erroMessage;

    public TileScanListAdapter(Activity mActivity,
                               ArrayList<BLEDeviceModel> bleDeviceModelsList) {
        this.mActivity = mActivity;
        this.bleDeviceModelsList = bleDeviceModelsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the parent only supplies layout parameters;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.csb_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AndroidAppUtils.showLog(TAG, "onBindView holder");

        final BLEDeviceModel bleDeviceModel = bleDeviceModelsList.get(position);

        final String finalCsbName = bleDeviceModel.getName();

        /**
         * Names of 20 bytes or more get an ellipsis appended.
         */
        AndroidAppUtils.showLog(TAG, "Showing name " + CSBScanScreen.IS_CONTAINS_DOLLAR);
        // The test counts bytes in the default charset, not characters, so a name whose characters
        // take two bytes each reaches the limit at 10 characters.
        byte[] csbNameStringContent = bleDeviceModel.getName().getBytes();
        AndroidAppUtils.showLog(TAG, " Showing byte length of name." + csbNameStringContent.length);
        if (csbNameStringContent.length >= 20) {
            AndroidAppUtils.showLog(TAG, " Showing byte length of name." + csbNameStringContent.length);
            holder.tileName.setText(finalCsbName + "...");
        } else {
            holder.tileName.setText(finalCsbName);
        }

        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
        // The saved id is the name stored by setCSBId after an earlier reply, so the row whose
        // name matches it shows Reconnect with its own background and every other row shows
        // Connect.
        if (csbPreferenceManager.getCSBId().equals(finalCsbName)) {
            holder.connectButton.setText(mActivity.getString(R.string.reconnect));
            holder.connectButton.setBackgroundResource(R.drawable.reconnect_button_selector);
        } else {
            holder.connectButton.setText(mActivity.getString(R.string.connect));
            holder.connectButton.setBackgroundResource(R.drawable.connect_button_selector);
        }

        // A fresh listener is set on every bind and captures this bind's model, so a recycled row
        // acts on the model at its current position.
        holder.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AndroidAppUtils.setDefaultNetworkTransferToWifi(mActivity);
                // The retry and peer-reset counters restart at zero for each new connection
                // attempt.
                GlobalConstants.retryCount = 0;
                GlobalConstants.connectionResetPeer = 0;

                AndroidAppUtils.showLog(TAG, "Connect button clicked.");

                // Runs before the socket work: it writes the device id and name to
                // GlobalConstants, stops scanning and shows the connection progress dialog.
                manageScanScreenAndGlobalVarrible(bleDeviceModel);

                csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                // Saved for the password dialogs, which use the tile name as their message.
                erroMessage = finalCsbName;

                // With no handler instance, the tap has only the effects above and no connection
                // is tried.
                if (AppWebSocketConnectionHandler.getInstance() != null) {
                    // An open connection is closed before the new one is started.
                    if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                        AppWebSocketConnectionHandler.getInstance().disconnectConnection();
                    }

                    // Registers the scan screen to be told when this connection closes.
                    AppWebSocketConnectionHandler.getInstance().setConnectionCloseListener(
                            (CSBScanScreen) mActivity);

                    final String wifiIp = bleDeviceModel.getWifiIp();
                    final String etherNetIp = bleDeviceModel.getEtherNetIp();

                    // Wi-Fi is chosen when its address is non-empty and it is pinging; Ethernet is
                    // tried only otherwise, through the IP variant of the start call; if neither
                    // holds, no connection starts. Both paths pass the same open listener and a
                    // progress text made of the connecting string plus the tile name.
                    if (bleDeviceModel != null && !wifiIp.isEmpty() && bleDeviceModel.isWifiPinginging()) {
                        AppWebSocketConnectionHandler.getInstance().
                                startWebSocketConnection(wifiIp,
                                        mActivity, manageWebSocketListner(), mActivity.getString(R.string.connecting) + " to " + finalCsbName);

                    } else if (bleDeviceModel != null && !etherNetIp.isEmpty() && bleDeviceModel.isEthernetPinginging()) {
                        AppWebSocketConnectionHandler.getInstance().
                                startWebSocketConnectionIP(etherNetIp,
                                        mActivity, manageWebSocketListner(), mActivity.getString(R.string.connecting) + " to " + finalCsbName);
                    }
                }
            }
        });
    }

    /**
     * This method written for manage CSB Scan Screen Stop Scanning, Taking Device ID,
     * Showing Connection Progress dialog
     * and cancelling the running connection timers
     *
     * @param bleDeviceModel
     */
    private void manageScanScreenAndGlobalVarrible(BLEDeviceModel bleDeviceModel) {
        // A null model changes nothing and is only logged.
        if (bleDeviceModel != null) {
            // The model id is written to CSB_ID, DEVICE_ID and CSB_UNIQUE_ID; CSB_ID is later
            // replaced by the csb_id of a status reply when that value is non-empty.
            GlobalConstants.CSB_ID = bleDeviceModel.getId();
            ((CSBScanScreen) mActivity).stopSacnning();
            ((CSBScanScreen) mActivity).gotoSettingsDialogShowing = false;
            ((CSBScanScreen) mActivity).showingResetDialog = false;

            // The scan screen's timer and its task are both cancelled so that neither runs during
            // this attempt; purge removes the cancelled tasks from the timer's queue.
            if (((CSBScanScreen) mActivity).csbConnectionTimer != null) {
                ((CSBScanScreen) mActivity).csbConnectionTimer.cancel();
                ((CSBScanScreen) mActivity).csbConnectionTimer.purge();
                AndroidAppUtils.showLog(TAG, "Canceling Timer within Adapter");
            }
            GlobalConstants.CSB_NAME = bleDeviceModel.getName();
            if (((CSBScanScreen) mActivity).timerTask != null) {
                ((CSBScanScreen) mActivity).timerTask.cancel();
            }
            ((CSBScanScreen) mActivity).showConnectionProgressDialog(bleDeviceModel.getName());
            GlobalConstants.DEVICE_ID = bleDeviceModel.getId();
            // These flags mark a connection started by a tap: initiated, not manually
            // disconnected, and not automatic.
            GlobalConstants.IS_CONNECTION_INITIATED = true;
            GlobalConstants.IS_MANNUALLY_DISCONNECTED = false;
            GlobalConstants.ConnectAutomatically = false;
            GlobalConstants.CSB_UNIQUE_ID = bleDeviceModel.getId();

        } else {
            AndroidAppUtils.showLog(TAG, " bleDevice model is null : ");
        }
    }

    /**
     * Listener handed to the socket start call. Only the open callback acts: when the socket is
     * open and connected, it sends the status check, whose replies go to manageResponse.
     */
    private WebSocketResponseListener manageWebSocketListner() {

        return new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean isOpen) {

                // A closed notification skips everything except hiding the progress dialog below.
                if (isOpen) {
                    String date = "";
                    String time = "";
                    String timeZone = "";

                    try {
                        // Formats local time as yyyy-MM-dd HH:mm:ss, a 19-character string;
                        // substring(0, 10) gives the date part and substring(11) gives the time
                        // part, skipping the space at index 10.
                        @SuppressLint("SimpleDateFormat") String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
                        if (!currentDateTimeString.isEmpty() && currentDateTimeString.length() > 10) {
                            date = currentDateTimeString.substring(0, 10);
                            time = currentDateTimeString.substring(11);
                            AndroidAppUtils.showLog(TAG, "Date : " + date);
                            AndroidAppUtils.showLog(TAG, "Time " + time);
                        } else {
                            AndroidAppUtils.showLog(TAG, "date time empty");
                        }
                        // A Date carries no zone, so the offset printed below comes from the
                        // formatter's default time zone, not from the GMT calendar.
                        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                        Date currenTimeZone = mCalendar.getTime();
                        SimpleDateFormat tz = new SimpleDateFormat("Z", Locale.US);
                        String timeZoneString = tz.format(currenTimeZone);

                        // Turns an offset like +0530 into GMT+05:30
                        try {
                            // An offset string shorter than three characters makes substring
                            // throw; the inner catch then leaves timeZone empty and keeps the date
                            // and time already found.
                            timeZone = "GMT" + timeZoneString.substring(0, 3) + ":"
                                    + timeZoneString.substring(3);
                            AndroidAppUtils.showLog(TAG, "Time zone  " + timeZoneString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AndroidAppUtils.showLog(TAG, "Time zone Empty " + timeZoneString);
                        }

                        AndroidAppUtils.showLog(TAG, "Time zone" + timeZone);

                    } catch (Exception e) {
                        // After any failure in this block, the values not yet set stay as empty
                        // strings and are still sent.
                        AndroidAppUtils.showLog(TAG, "Exception TIME ZONE: " + e.toString());
                    }

                    // The handler's state is checked again even after an open callback; if it
                    // reports no connection, a reconnect is requested instead of sending.
                    if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                        final String checkCsbStatus = WebSocketCommandUtils.checkCSBStatus(mActivity, date, time,
                                timeZone, AndroidAppUtils.getCountryCode(mActivity), 0);

                        AndroidAppUtils.showLog(TAG, checkCsbStatus);
                        // Replies to the status check enter the response chain at manageResponse.
                        AppWebSocketConnectionHandler.getInstance().sendCommand(checkCsbStatus, manageResponse(), mActivity, true, true);
                    } else {
                        AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
                    }
                }
                // Runs for both open and closed notifications.
                AndroidAppUtils.hideProgressDialog();
            }

            @Override
            public void onGetResponseFromWebSocket(String response) {

            }
        };
    }


    @Override
    public int getItemCount() {
        return bleDeviceModelsList.size();
    }


    /**
     * Entry point of the response chain for every command this adapter sends. command_id 102 is
     * handled here for this phone only; any other id goes to manageResponseForAdmin. A
     * JSONException at any step ends handling and skips any navigation not yet reached, and the
     * raw reply is logged at the end either way.
     */
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    String FPV_MODE_NAME = "MODERATOR_SESSION_NAME";
                    String MODERATOR_PHONE_ID = "MODERATOR_PHONE_ID";
                    String IS_MODERATOR_MODE_ON = "IS_MODERATOR_MODE_ON";
                    String TILE_Version = "TILE_VERSION";
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.getString("command_id").equals("102")) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("data");
                        // A reply carrying another phone's phone_id is ignored apart from the
                        // final log.
                        if (jsonObject.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // All five fields are read with getString, so a reply missing any of
                            // them throws and is caught only by the outer catch.
                            String is_configured = jsonObject.getString("is_configured");
                            String is_admin = jsonObject.getString("is_admin");
                            String is_authenticate = jsonObject.getString("is_authenticate");
                            String name = jsonObject.getString("csb_name");
                            String id = jsonObject.getString("csb_id");

                            AndroidAppUtils.showLog(TAG, "TIle IS_CONFIGURED : " + is_configured + "TIle IS_Admin : " + is_admin
                                    + "TIle IS_Authenticated : " + is_authenticate + "TIle NAME ID : " + name
                                    + " ID: " + id);

                            // The version read has its own try, so a bad TILE_VERSION is only
                            // logged and the rest of the reply is still handled.
                            try {
                                if (jsonObject.toString().contains(TILE_Version)) {
                                    GlobalConstants.TileVersion = jsonObject.getDouble(TILE_Version);
                                }
                                AndroidAppUtils.showLog(TAG, "TIle Version : " + GlobalConstants.TileVersion);
                            } catch (Exception e) {
                                AndroidAppUtils.showLog(TAG, " Exception on getting tile version: " + e.toString());
                            }


                            // Each optional key is tested on the serialized text of data; when a
                            // key is absent, the GlobalConstants value from an earlier reply stays
                            // in place.
                            if (jsonObject.toString().contains(MODERATOR_PHONE_ID)) {
                                GlobalConstants.MODERATOR_PHONE_ID = jsonObject.getString(MODERATOR_PHONE_ID);

                                // Marks this phone as the one that started moderator mode when the
                                // ids match.
                                if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                                    AndroidAppUtils.showLog(TAG, "This is moderator USER1");
                                }
                            }
                            if (jsonObject.toString().contains(IS_MODERATOR_MODE_ON)) {
                                GlobalConstants.IS_MODERATOR_MODE_ON = jsonObject.getInt(IS_MODERATOR_MODE_ON);
                            }
                            if (jsonObject.toString().contains(FPV_MODE_NAME)) {
                                GlobalConstants.MODERATOR_SESSION_NAME = jsonObject.getString(FPV_MODE_NAME);
                            }

                            // A reply with no MODERATOR_PHONE_ID reads as empty here and does not
                            // match this phone.
                            if (jsonObject.optString(MODERATOR_PHONE_ID).equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                // IS_ORGANISER is set true here and is never cleared by this
                                // adapter.
                                GlobalConstants.IS_ORGANISER = true;
                            }

                            if (jsonObject.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK")) {
                                GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK
                                        = jsonObject.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
                                AndroidAppUtils.showLog(TAG, "IS_PARTICIPANT_PASSWORD_BLANK " + GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK);
                            }

                            // An empty name or id keeps the value set when the tile was tapped.
                            if (!name.equals("")) {
                                GlobalConstants.CSB_NAME = name;
                            }
                            if (!id.equals("")) {
                                GlobalConstants.CSB_ID = id;
                            }


                            // Decision order: an unconfigured tile ("0") finishes this screen and
                            // opens configuration with the name. Otherwise, an unauthenticated
                            // phone either gets the password dialog or, if it is the moderator
                            // phone, goes home as admin. Otherwise, the phone is marked connected
                            // and goes home, unless moderator mode is on and it is not admin, in
                            // which case the password dialog shows. Example: is_configured 1,
                            // is_authenticate 1, is_admin 0 and mode 1 give IS_CONNECTED true,
                            // IS_ADMIN false, then the dialog.
                            if (is_configured.equals("0")) {
                                mActivity.finish();
                                Intent intent = new Intent(mActivity, AdminViewPagerActivity.class);
                                intent.putExtra("csb_name", name);
                                mActivity.startActivity(intent);
                            } else if (is_authenticate.equals("0")) {
                                // Compares against MODERATOR_PHONE_ID, which can still hold an
                                // earlier reply's value when this reply lacks the key.
                                if (!GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    showPasswordDialog();
                                } else {
                                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                                    GlobalConstants.IS_MODERATOR_A_PARTICIPANT = true;
                                    GlobalConstants.IS_CONNECTED = true;
                                    GlobalConstants.IS_ADMIN = true;
                                    goTOHomeScreen(name);
                                }

                            } else {
                                GlobalConstants.IS_CONNECTED = true;
                                // Only the string "1" grants admin; any other value clears it.
                                if (is_admin.equals("1")) {
                                    GlobalConstants.IS_ADMIN = true;
                                } else {
                                    GlobalConstants.IS_ADMIN = false;
                                }
                                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                    if (GlobalConstants.IS_ADMIN) {
                                        goTOHomeScreen(name);

                                    } else {
                                        showPasswordDialog();
                                    }
                                } else {
                                    goTOHomeScreen(name);
                                }
                            }
                            // Runs after every branch, including the dialog and configuration
                            // ones, so this name's row shows Reconnect the next time the list is
                            // bound.
                            csbPreferenceManager
                                    = CSBPreferenceManager.getInstance(mActivity);
                            csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        }
                    } else {
                        // Any id other than 102 goes to the admin handler, which passes ids other
                        // than 132 on to the guest handler.
                        manageResponseForAdmin(response);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                AndroidAppUtils.showLog(TAG, response);
            }

            @Override
            public void onConnectionOpenMode(boolean isOpen) {

            }
        };

    }

    /**
     * finishAffinity closes this activity and the activities below it that share its affinity,
     * then the home screen starts with the tile name as csb_name.
     */
    private void goTOHomeScreen(String name) {
        mActivity.finishAffinity();
        Intent homeIntent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
        homeIntent.putExtra("csb_name", name);
        mActivity.startActivity(homeIntent);
    }

    /**
     * Two-choice login dialog shown when the phone is not authenticated. Its message depends on
     * IS_MODERATOR_MODE_ON: 0 gives the guest password text, and any other value gives the
     * moderator text followed by the session name. Choosing admin leads to showAdminPassDialog;
     * choosing guest either asks for a password or sends an empty one.
     */
    private void showPasswordDialog() {
        appDialogUtils = new AppDialogUtils();
        String text_show_dialog = "";
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
            text_show_dialog = mActivity.getString(R.string.guest_password);
        } else {
            text_show_dialog = mActivity.getString(R.string.moderator_password_text) + " "
                    + GlobalConstants.MODERATOR_SESSION_NAME;
        }

        // Nothing is shown once the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            final String finalText_show_dialog = text_show_dialog;
            appDialogUtils.showLoginDialog(mActivity, new AlertDialogClickListener() {
                @Override
                public void onClickOfAlertDialogPositive(String password, String ssid, String newPass,
                                                         String confirmPassword, int networkSecurity, int securityPosition) {

                }

                @Override
                public void onClickOfAlertDialogNegative() {

                }

                @Override
                public void onClickofAlertDialogAdmin() {
                    // The tapped tile's name is used as the admin dialog message.
                    String message = erroMessage;
                    showAdminPassDialog(message);
                }

                @Override
                public void onClickofAlertDialogGuest() {
                    // A password is asked for when IS_PARTICIPANT_PASSWORD_BLANK is 0 or moderator
                    // mode is on; otherwise the guest command goes out at once with an empty
                    // password. Example: blank flag 1 and mode 0 send "" without a prompt.
                    if (GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK == 0 || GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                        AppDialogUtils
                                .showCSBConnectionDialog(mActivity, erroMessage,
                                        new AlertDialogClickListener() {
                                            @Override
                                            public void onClickOfAlertDialogPositive(String password, String ssid, String newPass,
                                                                                     String confirmPassword, int networkSecurity, int securityPosition) {
                                                if (password.equals("")) {
                                                    password = "";
                                                }
                                                // Whatever is entered, including an empty entry, is
                                                // sent as the guest password.
                                                sendCommandToSetUpUserAsGuest(password);
                                            }

                                            @Override
                                            public void onClickOfAlertDialogNegative() {
                                                // Cancelling records a manual disconnect.
                                                GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
                                            }

                                            @Override
                                            public void onClickofAlertDialogAdmin() {
                                            }

                                            @Override
                                            public void onClickofAlertDialogGuest() {

                                            }
                                        }, true, finalText_show_dialog);
                    } else {

                        sendCommandToSetUpUserAsGuest("");
                    }
                }
            });
        }
    }

    /**
     * Prompts for the admin password with the given message; the method reopens itself on short
     * input, and the admin handler reopens it after a failed reply.
     */
    private void showAdminPassDialog(String message) {
        new AppDialogUtils();
        AppDialogUtils.showCSBConnectionDialog(mActivity, message, new AlertDialogClickListener() {
            @Override
            public void onClickOfAlertDialogPositive(String password, String ssid, String newPass, String confirmPassword, int networkSecurity,
                                                     int securityPosition) {
                // At least 4 characters are needed; for example, "123" reopens the dialog with the
                // pass_limit message and nothing is sent.
                if (!password.equals("") && password.length() >= 4) {
                    sendCommandToSetUpAdminPass(password);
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

    /**
     * Last link of the chain, reached only from manageResponseForAdmin, so a 102 reply has already
     * been taken by manageResponse and this method acts on 116. For this phone, it updates
     * GlobalConstants from the reply, then either asks for the guest password again or marks the
     * phone connected and opens the home screen.
     */
    private void manageResponseForGuest(String response) {
        try {
            JSONObject jsonObject1 = new JSONObject(response);

            final String commandId = jsonObject1.getString("command_id");
            final String MODERATOR_PHONE_ID = "MODERATOR_PHONE_ID";
            final String FPV_MODE_NAME = "MODERATOR_SESSION_NAME";
            final String IS_MODERATOR_MODE_ON = "IS_MODERATOR_MODE_ON";
            if (commandId.equals("102") || commandId.equals("116")) {
                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                if (jsonObject.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    String is_authenticate = jsonObject.getString("is_authenticate");
                    String name = jsonObject.getString("csb_name");

                    // IS_IOT_ON is read only in this handler.
                    if (jsonObject.toString().contains("IS_IOT_ON")) {
                        GlobalConstants.IS_IOT_ON = jsonObject.getInt("IS_IOT_ON");
                    }
                    if (!name.equals("")) {
                        GlobalConstants.CSB_NAME = name;
                    }

                    if (jsonObject.toString().contains(MODERATOR_PHONE_ID)) {
                        GlobalConstants.MODERATOR_PHONE_ID = jsonObject.getString(MODERATOR_PHONE_ID);
                        if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                            AndroidAppUtils.showLog(TAG, "This is moderator USER2");
                        }
                    }
                    if (jsonObject.toString().contains(IS_MODERATOR_MODE_ON)) {
                        GlobalConstants.IS_MODERATOR_MODE_ON = jsonObject.getInt(IS_MODERATOR_MODE_ON);
                    }
                    if (jsonObject.toString().contains(FPV_MODE_NAME)) {
                        GlobalConstants.MODERATOR_SESSION_NAME = jsonObject.getString(FPV_MODE_NAME);
                    }

                    // A missing MODERATOR_PHONE_ID reads as empty and does not match this phone.
                    if (jsonObject.optString(MODERATOR_PHONE_ID).equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        GlobalConstants.IS_ORGANISER = true;
                    }
                    if (jsonObject.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK")) {
                        GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK
                                = jsonObject.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
                        AndroidAppUtils.showLog(TAG, "IS_PARTICIPANT_PASSWORD_BLANK " + GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK);
                    }
                    // When the phone is unauthenticated, the moderator phone goes home as admin
                    // and participant, and any other phone is prompted again through
                    // showGuestPassDialog.
                    if (is_authenticate.equals("0")) {
                        if (!GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            appDialogUtils = new AppDialogUtils();
                            showGuestPassDialog();
                        } else {
                            GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                            GlobalConstants.IS_CONNECTED = true;
                            csbPreferenceManager
                                    = CSBPreferenceManager.getInstance(mActivity);
                            csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                            GlobalConstants.IS_MODERATOR_A_PARTICIPANT = true;
                            GlobalConstants.IS_ADMIN = true;

                            goTOHomeScreen(name);
                        }

                    } else {
                        // Authenticated as guest: the phone is marked connected without admin
                        // rights, the name is saved for the Reconnect label, then the home screen
                        // opens.
                        GlobalConstants.IS_CONNECTED = true;
                        csbPreferenceManager
                                = CSBPreferenceManager.getInstance(mActivity);
                        csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        GlobalConstants.IS_ADMIN = false;
                        Intent homeIntent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                        homeIntent.putExtra("csb_name", name);
                        // finishAffinity is called before startActivity here, the same order
                        // goTOHomeScreen uses.
                        mActivity.finishAffinity();
                        mActivity.startActivity(homeIntent);
                    }
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AndroidAppUtils.showLog(TAG, response);


    }

    /**
     * Prompt shown after a guest reply that is still unauthenticated, always with the wrong_pass
     * message. With moderator mode on, the entry is also kept in GUEST_PASS before sending. With
     * it off, the prompt appears only when IS_PARTICIPANT_PASSWORD_BLANK is 0; otherwise an empty
     * password is sent without asking.
     */
    private void showGuestPassDialog() {
        String text_show_dialog = "";
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
            text_show_dialog = mActivity.getString(R.string.guest_password);
        } else {
            text_show_dialog = mActivity.getString(R.string.moderator_password_text) + " "
                    + GlobalConstants.MODERATOR_SESSION_NAME;
        }

        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            final String finalText_show_dialog = text_show_dialog;
            AppDialogUtils.showCSBConnectionDialog(mActivity, mActivity.getString(R.string.wrong_pass),
                    new AlertDialogClickListener() {
                        @Override
                        public void onClickOfAlertDialogPositive(String password, String ssid, String newPass, String confirmPassword, int networkSecurity,
                                                                 int securityPosition) {
                            if (password.equals("")) {
                                password = "";
                            }
                            // Only this moderator-mode path stores the entered password globally.
                            GlobalConstants.GUEST_PASS = password;
                            sendCommandToSetUpUserAsGuest(password);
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
                    }, true, finalText_show_dialog);
        } else {
            if (GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK == 0 || GlobalConstants.IS_MODERATOR_MODE_ON == 1) {

                AppDialogUtils
                        .showCSBConnectionDialog(mActivity, mActivity.getString(R.string.wrong_pass),
                                new AlertDialogClickListener() {
                                    @Override
                                    public void onClickOfAlertDialogPositive(String password, String ssid, String newPass, String confirmPassword, int networkSecurity,
                                                                             int securityPosition) {
                                        if (password.equals("")) {
                                            password = "";
                                        }
                                        sendCommandToSetUpUserAsGuest(password);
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
                                }, true, text_show_dialog);
            } else {

                sendCommandToSetUpUserAsGuest("");
            }

        }
    }

    /**
     * Sends command 115 with the given password; its reply returns to manageResponse and reaches
     * manageResponseForGuest. With no established connection, a reconnect is started and the
     * password is not sent.
     */
    private void sendCommandToSetUpUserAsGuest(String confirmPassword) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            final String setUpUserAsParticipant = WebSocketCommandUtils.sendGuestrequestCommand(mActivity, 115, confirmPassword);
            AndroidAppUtils.showLog(TAG, "wifi connect ::");
            AppWebSocketConnectionHandler.getInstance().sendCommand(setUpUserAsParticipant, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Sends command 131 with the admin password; its reply reaches manageResponseForAdmin through
     * manageResponse. Without a connection, only a reconnect is requested.
     */
    private void sendCommandToSetUpAdminPass(String password) {
        AndroidAppUtils.showLog(TAG, "Participant clicked : ");
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            final String setUpUserAsParticipant = WebSocketCommandUtils.sendAdminrequestCommand(mActivity, 131, password);
            AndroidAppUtils.showLog(TAG, "wifi connect ::");
            AppWebSocketConnectionHandler.getInstance().sendCommand(setUpUserAsParticipant, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }

    }

    /**
     * Handles command_id 132 for this phone. It updates the name and moderator values from the
     * reply, then either asks again with wrong_pass when is_authenticate is "0", or marks the
     * phone as a connected admin, saves the name and opens the home screen. Other ids go on to
     * manageResponseForGuest.
     */
    private void manageResponseForAdmin(String response) {
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            if (jsonObject1.getString("command_id").equals("132")) {
                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                if (jsonObject.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    String is_authenticate = jsonObject.getString("is_authenticate");
                    String name = jsonObject.getString("csb_name");
                    final String MODERATOR_PHONE_ID = "MODERATOR_PHONE_ID";
                    final String FPV_MODE_NAME = "MODERATOR_SESSION_NAME";
                    final String IS_MODERATOR_MODE_ON = "IS_MODERATOR_MODE_ON";
                    if (!name.equals("")) {
                        GlobalConstants.CSB_NAME = name;
                    }
                    if (jsonObject.toString().contains(MODERATOR_PHONE_ID)) {
                        GlobalConstants.MODERATOR_PHONE_ID = jsonObject.getString(MODERATOR_PHONE_ID);
                        if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                            AndroidAppUtils.showLog(TAG, "This is moderator USER3");
                        }
                    }
                    if (jsonObject.toString().contains(IS_MODERATOR_MODE_ON)) {
                        GlobalConstants.IS_MODERATOR_MODE_ON = jsonObject.getInt(IS_MODERATOR_MODE_ON);

                    }
                    if (jsonObject.toString().contains(FPV_MODE_NAME)) {
                        GlobalConstants.MODERATOR_SESSION_NAME = jsonObject.getString(FPV_MODE_NAME);
                    }
                    if (jsonObject.optString(MODERATOR_PHONE_ID).equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        GlobalConstants.IS_ORGANISER = true;
                    }

                    if (is_authenticate.equals("0")) {
                        appDialogUtils = new AppDialogUtils();
                        showAdminPassDialog(mActivity.getString(R.string.wrong_pass));
                    } else {
                        GlobalConstants.IS_CONNECTED = true;
                        csbPreferenceManager =
                                CSBPreferenceManager.getInstance(mActivity);
                        // Saves CSB_NAME, which keeps its earlier value when the reply's name is
                        // empty.
                        csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        GlobalConstants.IS_ADMIN = true;
                        Intent homeIntent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                        // The extra carries the reply's name as received, even when it is empty,
                        // while the saved id uses CSB_NAME.
                        homeIntent.putExtra("csb_name", name);
                        mActivity.finishAffinity();
                        mActivity.startActivity(homeIntent);
                    }
                }
            } else {
                manageResponseForGuest(response);

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AndroidAppUtils.showLog(TAG, response);
    }

    /**
     * This is the item view for Adapter
     * consisting of the Name and the connect button
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both fields are filled by the generated binding during ButterKnife.bind and stay null
         * until then.
         */
        @BindView(R.id.csb_name)
        CustomTextViewRegular tileName;

        @BindView(R.id.connect_btn)
        CustomTextViewRegular connectButton;

        /**
         * This is Constructor for view holder constructor
         * It used for initialising view to the class variable
         *
         * @param view
         */
        public ViewHolder(View view) {

            super(view);
            // Must run before any field is used; it looks up each view by id in the row and throws
            // if one is missing.
            ButterKnife.bind(this, view);
            AndroidAppUtils.showLog(TAG, "Initialising view holder Tine name textview" + tileName);
        }

    }
}
