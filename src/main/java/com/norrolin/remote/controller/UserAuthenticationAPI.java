/*
 * Runs the app's authentication handshake with the tile over the shared WebSocket connection.
 * Building the object sends command 101, which carries the device's date, time, UTC offset and
 * country code. Replies go to a single listener from manageResponse. That listener handles 102
 * itself and hands other ids to manageResponseForAdmin (132), which hands the rest to
 * manageResponseForGuest (102 or 116). Outcomes are written into static GlobalConstants fields and
 * the preference manager, and they also refresh or replace the current screen. The password
 * commands 115 and 131 register the same listener, so their replies re-enter that chain.
 */
package com.norrolin.remote.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.AdminViewPagerActivity;
import com.norrolin.remote.homescreen.CSBSettingsScreenFragment;
import com.norrolin.remote.homescreen.ContentListActivity;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.homescreen.HomeScreenFragment;
import com.norrolin.remote.homescreen.ModeratorModeFragment;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.settings.OtherSettingsFragment;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthenticationAPI {
    private static final String TAG = UserAuthenticationAPI.class.getSimpleName();
    /**
     * Context for every command, dialog and intent. It may be replaced by BaseActivity.mActivity
     * when it is null at refresh time.
     */
    private Activity mActivity;
    private CSBPreferenceManager csbPreferenceManager;
    private Dialog loginDialog;
    private AppDialogUtils appDialogUtils;
    private String erroMessage;

    /**
     * Constructing the object starts the handshake at once; there is no separate start call.
     */
    public UserAuthenticationAPI(Activity activity) {
        this.mActivity = activity;
        sendAuthenticationCommand101ToTILE();
    }


    private void sendAuthenticationCommand101ToTILE() {
        try {
            String date = "";
            String time = "";
            String formattedDate = "";

            // The pattern always yields "date time" with a single space, so the date is the first
            // ten characters and the time follows from index 11 as HH:mm:ss.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String datetime = dateFormat.format(Calendar.getInstance().getTime());
            // If the formatted text were ten characters or fewer, date and time would stay empty
            // and be sent empty in command 101.
            if (!datetime.isEmpty() && datetime.length() > 10) {
                date = datetime.substring(0, 10);
                time = datetime.substring(11);
                AndroidAppUtils.showLog(TAG, "Date : " + date);
                AndroidAppUtils.showLog(TAG, "Time " + time);
            } else {
                AndroidAppUtils.showLog(TAG, "date time empty");
            }

            //  device's UTC offset, sent as GMT+hh:mm
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cal.getTime();

            // "Z" prints an RFC 822 offset such as "+0530". Splitting after three characters gives
            // "+05" and "30", so the result is "GMT+05:30".
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("Z", Locale.US);
            String localTime = dateFormat1.format(currentLocalTime);

            // If the split fails, formattedDate stays empty and the command is still built and
            // sent.
            try {
                formattedDate = "GMT" + localTime.substring(0, 3) + ":" + localTime.substring(3);
                AndroidAppUtils.showLog(TAG, "Time zone  " + localTime);
            } catch (Exception e) {
                e.printStackTrace();
                AndroidAppUtils.showLog(TAG, "Time zone Empty " + localTime);
            }
            AndroidAppUtils.showLog(TAG, "Time zone" + formattedDate);

            // Without an open connection only a reconnect is requested, and nothing is sent on
            // this call.
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String cmd101 = WebSocketCommandUtils.checkCSBStatus(mActivity, date, time, formattedDate, AndroidAppUtils.getCountryCode(mActivity), 1);
                AndroidAppUtils.showLog(TAG, cmd101);
                // The reply is routed to a fresh listener from manageResponse, which drives the
                // rest of the handshake.
                AppWebSocketConnectionHandler.getInstance().sendCommand(cmd101, manageResponse(), mActivity, true, true);
            } else
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        } catch (Exception e) {
            // Any failure here is only logged, so no 101 command goes out.
            AndroidAppUtils.showLog(TAG, "Exception TIME ZONE: " + e.toString());
        }

    }

    /**
     * Get Response message from tile
     *
     * @return listener handling the tile's responses
     */
    private WebSocketResponseListener manageResponse() {
        // Each listener parses the message independently. A missing key makes getString throw
        // JSONException, which ends processing of that message before any later field is applied.
        return new WebSocketResponseListener() {

            @Override
            public void onGetResponseFromWebSocket(final String message) {
                try {

                    JSONObject object = new JSONObject(message);
                    String Command_ID = object.getString("command_id");
                    if (Command_ID.equals("102")) {
                        JSONObject data = object.getJSONObject("data");
                        // Replies addressed to another phone_id are ignored entirely, including
                        // the global updates below.
                        if (data.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {

                            String IS_CONFIGURED = data.getString("is_configured");
                            String Is_ADMIN = data.getString("is_admin");
                            String is_Authenticated = data.getString("is_authenticate");
                            String new_csb_name = data.getString("csb_name");
                            String csbId = data.getString("csb_id");
                            // The presence test is a substring search on the serialized object, so
                            // the key is read whenever that text appears anywhere in the data.
                            if (data.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK")) {
                                GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = data.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
                                AndroidAppUtils.showLog(TAG, "IS_PARTICIPANT_PASSWORD_BLANK " + GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK);
                            }

                            AndroidAppUtils.showLog(TAG, "TIle IS_CONFIGURED : " + IS_CONFIGURED + "TIle IS_Admin : " + Is_ADMIN + "TIle IS_Authenticated : " + is_Authenticated + "TIle NAME ID : " + new_csb_name + " ID: " + csbId);

                            // Tile version errors are caught here so that a bad version does not
                            // stop the configuration and authentication handling that follows.
                            try {
                                if (data.toString().contains("TILE_VERSION")) {
                                    GlobalConstants.TileVersion = data.getDouble("TILE_VERSION");
                                }
                                AndroidAppUtils.showLog(TAG, "TIle Version : " + GlobalConstants.TileVersion);
                            } catch (Exception e) {
                                AndroidAppUtils.showLog(TAG, " Exception on getting tile version: " + e.toString());
                            }
                            // This must run before the branches below, because they compare the
                            // device against MODERATOR_PHONE_ID, which this call refreshes.
                            parseModeratordata(data);
                            //Setting up new name
                            if (!new_csb_name.equals("")) {
                                AndroidAppUtils.showLog(TAG, "NEW TILE NAME IS : " + new_csb_name);
                                GlobalConstants.CSB_NAME = new_csb_name;
                            } else
                                AndroidAppUtils.showLog(TAG, "TILE NAME IS EMPTY" + GlobalConstants.CSB_NAME);
                            if (!csbId.equals(""))
                                GlobalConstants.CSB_ID = csbId;


                            // Decision order: an unconfigured tile ("0") closes this screen and
                            // opens admin setup. Otherwise is_authenticate "0" either retries with
                            // the saved guest password or treats this device as the moderator. Any
                            // other value counts as authenticated.
                            if (IS_CONFIGURED.equals("0")) {
                                mActivity.finish();
                                Intent setIntent = new Intent(mActivity, AdminViewPagerActivity.class);
                                setIntent.putExtra("csb_name", new_csb_name);
                                mActivity.startActivity(setIntent);
                            } else if (is_Authenticated.equals("0")) {

                                String phoneid = AndroidAppUtils.getDeviceID(mActivity);
                                // Only a device that is not the moderator retries login. The
                                // moderator's device is accepted as a participant with admin
                                // rights.
                                if (!GlobalConstants.MODERATOR_PHONE_ID.equals(phoneid)) {

                                    AndroidAppUtils.showLog(TAG, " User Authenticated false moderator mode as participant" +
                                            "trying logging to user");
                                    tryLoginUsingsavedPassword();

                                } else {
                                    AndroidAppUtils.showLog(TAG, "Normal participant case : as moderator. ");

                                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                                    GlobalConstants.IS_MODERATOR_A_PARTICIPANT = true;
                                    GlobalConstants.IS_ADMIN = true;
                                    GlobalConstants.IS_CONNECTED = true;
                                    UpdateScreenUIOrStatusonReconnect();

                                }
                            } else {

                                // The moderator's device gets IS_ADMIN true even when is_admin is
                                // not "1". Every other device takes IS_ADMIN straight from
                                // is_admin.
                                if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity)) && !Is_ADMIN.equals("1")) {
                                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                                    GlobalConstants.IS_MODERATOR_A_PARTICIPANT = true;
                                    GlobalConstants.IS_ADMIN = true;
                                    AndroidAppUtils.showLog(TAG, " User Authenticated participant as moderator");
                                } else {
                                    AndroidAppUtils.showLog(TAG, " User Authenticated and not a MODERATOR_A_PARTICIPANT");
                                    GlobalConstants.IS_MODERATOR_A_PARTICIPANT = false;
                                    GlobalConstants.IS_ADMIN = Is_ADMIN.equals("1");
                                }
                                AndroidAppUtils.showLog(TAG, "Authenticated User nothing need to do. ");
                                GlobalConstants.IS_CONNECTED = true;
                                UpdateScreenUIOrStatusonReconnect();

                            }

                            // This runs after whichever branch was taken, including the
                            // unconfigured branch that already finished the activity. It stores
                            // CSB_NAME through setCSBId.
                            csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                            csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        }
                    } else
                        manageResponseForAdmin(message);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The raw message is logged on every path, including after a JSON error.
                AndroidAppUtils.showLog(TAG, message);
            }

            @Override
            public void onConnectionOpenMode(boolean isOpen) {

            }
        };
    }

    /**
     * Called to update the respective screen UI
     */


    private void UpdateScreenUIOrStatusonReconnect() {
        // Refreshes the visible screen by calling its onResume directly, so it re-reads the
        // updated GlobalConstants.
        AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect");
        // Falls back to the shared BaseActivity reference when this object has lost its activity.
        if (mActivity == null)
            mActivity = BaseActivity.mActivity;
        if (mActivity != null) {
            if (mActivity instanceof HomeNavigationDrawerActivity) {
                // A fragment is refreshed only while it is added. For the home fragment both the
                // activity's and the fragment's onResume run, while other fragments get only their
                // own.
                if (((HomeNavigationDrawerActivity) mActivity).homeFragment instanceof HomeScreenFragment && ((HomeNavigationDrawerActivity) mActivity).homeFragment.isAdded()) {
                    AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect HomeScreenFragment ");
                    ((HomeNavigationDrawerActivity) mActivity).onResume();
                    ((HomeScreenFragment) ((HomeNavigationDrawerActivity) mActivity).homeFragment).onResume();
                } else if (((HomeNavigationDrawerActivity) mActivity).homeFragment instanceof CSBSettingsScreenFragment && ((HomeNavigationDrawerActivity) mActivity).homeFragment.isAdded()) {
                    AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect CSBSettingsScreenFragment ");
                    ((CSBSettingsScreenFragment) ((HomeNavigationDrawerActivity) mActivity).homeFragment).onResume();
                } else if (((HomeNavigationDrawerActivity) mActivity).homeFragment instanceof OtherSettingsFragment && ((HomeNavigationDrawerActivity) mActivity).homeFragment.isAdded()) {
                    AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect OtherSettingsFragment ");
                    ((OtherSettingsFragment) ((HomeNavigationDrawerActivity) mActivity).homeFragment).onResume();
                } else if (((HomeNavigationDrawerActivity) mActivity).homeFragment instanceof ModeratorModeFragment && ((HomeNavigationDrawerActivity) mActivity).homeFragment.isAdded()) {
                    AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect ModeratorModeFragment ");
                    ((ModeratorModeFragment) ((HomeNavigationDrawerActivity) mActivity).homeFragment).onResume();
                }

            } else if (mActivity instanceof MultipleViewScreen) {
                AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect MultipleViewScreen ");
                ((MultipleViewScreen) (mActivity)).onResume();

            } else if (mActivity instanceof ContentListActivity) {
                AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect ContentListActivity ");
                ((ContentListActivity) (mActivity)).onResume();
            }
        } else
            AndroidAppUtils.showLog(TAG, "UpdateScreenUIOrStatusonReconnect mActivity is null ");

    }

    /**
     * Tyring to login using saved password case.
     */

    private void tryLoginUsingsavedPassword() {
        // Retries with the globally held guest password via command 115. The tile's answer returns
        // through manageResponse.
        String guestPassword = GlobalConstants.GUEST_PASS;
        AndroidAppUtils.showLog(TAG, " Guest password : trying saved password");
        sendCommandToSetUpUserAsGuest(guestPassword);
    }

    /**
     * Called to start the HomeActivity
     *
     * @param new_csb_name
     */
    private void goTOHomeScreen(String new_csb_name) {

        if (mActivity != null) {
            // Clears every activity in the task before opening the home screen, so Back does not
            // return to the login flow.
            mActivity.finishAffinity();
            Intent intent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
            intent.putExtra("csb_name", new_csb_name);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Called to check the saved data of moderator
     *
     * @param data
     */
    private void parseModeratordata(JSONObject data) {

        try {

            // Each field is read only when its key text appears in the serialized data. Missing
            // values leave the previous globals unchanged.
            if (data.toString().contains("MODERATOR_PHONE_ID")) {
                GlobalConstants.MODERATOR_PHONE_ID = data.getString("MODERATOR_PHONE_ID");
                // Marks whether this device started moderator mode by comparing its device id with
                // the one the tile reports.
                if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                    AndroidAppUtils.showLog(TAG, "This is moderator USER");
                } else {
                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = false;
                    AndroidAppUtils.showLog(TAG, "This is not moderator USER");
                }
            }
            if (data.toString().contains("IS_MODERATOR_MODE_ON"))
                GlobalConstants.IS_MODERATOR_MODE_ON = data.getInt("IS_MODERATOR_MODE_ON");

            if (data.toString().contains("MODERATOR_SESSION_NAME"))
                GlobalConstants.MODERATOR_SESSION_NAME = data.getString("MODERATOR_SESSION_NAME");

            if (data.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK"))
                GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = data.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
            // This read is unconditional, so data without MODERATOR_PHONE_ID throws here after the
            // earlier fields are already set. IS_ORGANISER is only ever set true, never reset.
            if (data.getString("MODERATOR_PHONE_ID").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                GlobalConstants.IS_ORGANISER = true;
            }
        } catch (Exception e) {
            // Errors are swallowed so that callers continue with whatever fields were applied.
            e.printStackTrace();
        }
    }

    /**
     * Checking is Admin or Guest
     * @param message
     */
    private void manageResponseForAdmin(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String commamdId = object.getString("command_id");
            // Id 132 carries the admin password result. Every other id is passed on to the guest
            // handler.
            if (commamdId.equals("132")) {
                JSONObject data = object.getJSONObject("data");
                if (data.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    String is_Authenticated = data.getString("is_authenticate");
                    String new_csb_name = data.getString("csb_name");

                    if (!new_csb_name.equals("")) {
                        GlobalConstants.CSB_NAME = new_csb_name;
                    }
                    parseModeratordata(data);
                    // A rejected admin password reopens the admin password dialog with the
                    // wrong-password message, letting the user retry through command 131.
                    if (is_Authenticated.equals("0")) {
                        appDialogUtils = new AppDialogUtils();
                        showAdminPassDialog(mActivity.getString(R.string.wrong_pass));

                    } else {
                        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                        csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        GlobalConstants.IS_ADMIN = true;
                        GlobalConstants.IS_CONNECTED = true;
                        AndroidAppUtils.showLog(TAG, "Showing home screen 1");
                        // On success the device is marked admin and connected, then the whole task
                        // is cleared and the home screen opens with the current CSB_NAME.
                        Intent setIntent = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                        setIntent.putExtra("csb_name", GlobalConstants.CSB_NAME);
                        mActivity.finishAffinity();
                        mActivity.startActivity(setIntent);
                    }
                }
            } else {
                manageResponseForGuest(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidAppUtils.showLog(TAG, message);
    }

    /**
     * Checking is user Guest
     * @param message
     */
    private void manageResponseForGuest(String message) {
        try {

            JSONObject object = new JSONObject(message);
            String commamdId = object.getString("command_id");
            // Only 102 and 116 are handled; any other id is merely logged.
            if (commamdId.equals("102") || commamdId.equals("116")) {
                JSONObject data = object.getJSONObject("data");
                if (data.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    String is_Authenticated = data.getString("is_authenticate");
                    String new_csb_name = data.getString("csb_name");
                    // The IS_IOT_ON flag is taken only from this guest path.
                    if (data.toString().contains("IS_IOT_ON")) {
                        GlobalConstants.IS_IOT_ON = data.getInt("IS_IOT_ON");

                    }
                    parseModeratordata(data);
                    if (!new_csb_name.equals(""))
                        GlobalConstants.CSB_NAME = new_csb_name;

                    // A rejected guest password shows an alert. Pressing OK opens the scan screen
                    // without closing the current activity.
                    if (is_Authenticated.equals("0")) {

                        AlertDialog.Builder alertDialogBuilder = AndroidAppUtils
                                .showAlertDialogWithButtonControls(mActivity,
                                        mActivity.getString(R.string.guest_pass_changed));
                        alertDialogBuilder.setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        startScanScreen();
                                    }
                                });
                        alertDialogBuilder.show();
                    } else {
                        // On guest success the device is stored as connected but not admin, and
                        // the current screen is refreshed in place rather than replaced.
                        AndroidAppUtils.showLog(TAG, " User Authenticated as Guest:");

                        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                        csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        GlobalConstants.IS_ADMIN = false;
                        GlobalConstants.IS_CONNECTED = true;
                        UpdateScreenUIOrStatusonReconnect();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidAppUtils.showLog(TAG, message);
    }

    private void startScanScreen() {
        // Without an activity there is nothing to start from, so the call only logs.
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, CSBScanScreen.class);
            mActivity.startActivity(intent);
        } else AndroidAppUtils.showLog(TAG, " mActivity is null startScanScreen() ");


    }

    /**
     * Sends the admin password as command 131. Without a connection the password is dropped and
     * only a reconnect is requested.
     */
    private void sendCommandToSetUpAdminPass(String password) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String cmd131 = WebSocketCommandUtils.sendAdminrequestCommand(mActivity, 131,
                    password);
            AndroidAppUtils.showLog(TAG, "wifi connect :: command 131");
            AppWebSocketConnectionHandler.getInstance().sendCommand(cmd131, manageResponse(), mActivity, true, true);
        } else
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
    }

    /**
     * Shows the admin password prompt with the given message. Each invalid entry opens a new
     * prompt through the same method.
     */
    private void showAdminPassDialog(String errorMsg) {
        AppDialogUtils appDialogUtils = new AppDialogUtils();
        appDialogUtils.showCSBConnectionDialog(mActivity, errorMsg,
                new AlertDialogClickListener() {
                    @Override
                    public void onClickOfAlertDialogPositive(String password, String name, String gender, String age, int selAgeGroup, int selectedGroup) {

                        // Passwords shorter than four characters, including empty, are rejected
                        // before sending. For example "abc" reopens the prompt with the length
                        // message, while "abcd" is sent.
                        if (password.equals("") || password.length() < 4) {
                            showAdminPassDialog(mActivity.getString(R.string.pass_limit));
                        } else
                            sendCommandToSetUpAdminPass(password);
                    }

                    // Cancelling the admin prompt sends nothing and leaves the state unchanged.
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
     * Sends the guest password as command 115, with the same reconnect-only behaviour when the
     * connection is not open.
     */
    private void sendCommandToSetUpUserAsGuest(String password) {
        AndroidAppUtils.showLog(TAG, "request sending to validate guest password : ");
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String cmd115 = WebSocketCommandUtils.sendGuestrequestCommand(mActivity, 115,
                    password);
            AndroidAppUtils.showLog(TAG, "wifi connect :: command 115");
            AppWebSocketConnectionHandler.getInstance().sendCommand(cmd115, manageResponse(), mActivity, true, true);
        } else
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
    }

    private void showPasswordDialog() {

        // The login choice dialog offers an admin path and a guest path. Its positive and negative
        // buttons do nothing here.
        appDialogUtils = new AppDialogUtils();
        appDialogUtils.showLoginDialog(mActivity, new AlertDialogClickListener() {

            @Override
            public void onClickOfAlertDialogPositive(String password, String name, String gender, String age, int selAgeGroup, int selectedGroup) {

            }

            @Override
            public void onClickOfAlertDialogNegative() {

            }

            @Override
            public void onClickofAlertDialogAdmin() {
                // The admin path opens the admin password prompt with the stored error text as its
                // message.
                String errmsg = erroMessage;
                showAdminPassDialog(errmsg);
            }

            @Override
            public void onClickofAlertDialogGuest() {
                AndroidAppUtils.showLog(TAG, "Participant clicked  and IS_PARTICIPANT_PASSWORD_BLANK " + GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK);
                // blank participant password outside moderator mode: join without asking
                if (GlobalConstants.IS_MODERATOR_MODE_ON != 1 && GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK != 0)
                    sendCommandToSetUpUserAsGuest("");
                else
                    AppDialogUtils.showCSBConnectionDialog(mActivity, erroMessage, new AlertDialogClickListener() {

                        @Override
                        public void onClickOfAlertDialogPositive(String password, String name, String gender, String age, int selAgeGroup, int selectedGroup) {
                            // Both branches leave passingString equal to the typed password, so an
                            // empty entry is sent as an empty password.
                            String passingString = password;
                            if (!password.equals(""))

                                passingString = password;
                            else
                                passingString = "";
                            sendCommandToSetUpUserAsGuest(passingString);

                        }

                        @Override
                        public void onClickOfAlertDialogNegative() {
                            // Cancelling the guest prompt sends nothing. It only records that the
                            // user chose to disconnect.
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
        });


    }
}
