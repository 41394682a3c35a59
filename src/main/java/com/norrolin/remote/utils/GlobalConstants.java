package com.norrolin.remote.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.ServiceConnection;

import com.norrolin.remote.iclasses.OnUserSelectListener;
import com.norrolin.remote.model.ReconnectionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state shared by the screens, the socket handler and the response classes. Strings
 * that callers compare or call isEmpty() on start empty, never null.
 */
public class GlobalConstants {

    /**
     * Addresses the code names, each read through one setting (a system property) that defaults to
     * the given value, so that a run can point it elsewhere: the log upload endpoint (multipart
     * POST), the Wi-Fi address of a box in AP mode (the phone hotspot's gateway), the receiver of
     * the mirror stream, the base of the YouTube Data API and that of the YouTube sign-in page.
     */
    public static String URL = System.getProperty("csb.upload.url", "http://203.0.113.10/remote/index.php/logs/uploadLogFile");
    public static String AP_MODE_TILE_IP = System.getProperty("csb.tile.apModeIp", "192.168.43.1");
    public static String MIRROR_RECEIVER_IP = System.getProperty("csb.mirror.receiverIp", "192.168.43.69");
    public static String YOUTUBE_API_BASE = System.getProperty("csb.youtube.api", "https://www.googleapis.com");
    public static String YOUTUBE_ACCOUNTS_BASE = System.getProperty("csb.youtube.accounts", "https://accounts.google.com");

    // Connected box
    public static String CSB_NAME = "";
    /**
     * Stays null until a box reports its id, so commands built before that drop the csb_id key.
     */
    public static String CSB_ID;
    public static String CSB_UNIQUE_ID = "";
    public static String DEVICE_ID = "";
    public static Double TileVersion;
    public static int NAME_SIZE;

    // Connection
    public static String SSID = "";
    public static String websocketConnectionURL = "";
    public static String WifiIP;
    public static boolean IS_CONNECTED;
    public static boolean ISWIFCONNECTION = true;
    public static boolean IS_MANNUALLY_DISCONNECTED;
    public static boolean IS_CONNECTION_INITIATED;
    public static boolean ConnectAutomatically;
    public static boolean NETWORK_CHANGE;
    public static boolean CONNECTED_STATE;
    public static boolean IS_TIMER_STARTED;
    public static boolean IS_DISCONNECTION_POOPUP_SHOWING;
    public static boolean IS_FACTORY_RESET;
    public static boolean IS_FIRST_TIME;
    public static boolean IS_FROM_HOME;
    public static boolean responseReceived;
    public static int connectionResetPeer;
    public static int retryCount;
    public static int connectionAttempt;
    /**
     * Pings (254) sent since the last 255 answer.
     */
    public static int CONNECTION_FAILURE_COUNT;
    public static int showingPopUp;
    public static List<ReconnectionModel> reconnectionTimeList = new ArrayList<>();
    public static AlertDialog ALERT_DIALOG;
    public static BluetoothAdapter mBluetoothAdapter;
    public static Activity homeNavigationActivity;

    // Role and moderator session
    public static boolean IS_ADMIN;
    public static boolean IS_ORGANISER;
    public static boolean IS_MODERATOR_A_PARTICIPANT;
    public static boolean IS_THIS_USER_STARTED_MODRTR_MODE;
    public static int IS_MODERATOR_MODE_ON;
    public static int IS_PARTICIPANT_PASSWORD_BLANK;
    public static int IS_IOT_ON;
    public static String MODERATOR_PHONE_ID = "";
    public static String MODERATOR_SESSION_NAME = "";
    public static String MOD_USER_NAME = "";
    public static String GUEST_PASS = "";

    // Casting
    public static String VIEW_ID = "";
    public static String CASTING_COMMAND = "";
    public static boolean IS_VIDEO_CASTED;
    public static boolean IS_AUDIO_CASTED;
    public static boolean IsBaseVideoSwitchEnable;
    public static int server_count;
    public static int server_thumbnail_count;
    public static int server_count_photo;

    // Mirroring
    public static String tcpURL;
    public static boolean IS_MIRRORING_STARTED;
    public static boolean IS_MIRRORING_STOPPING;
    public static int nwBandwidth;
    public static int FRAME_RATE = 30;
    public static int H264_LEVEL;
    public static int H264_PROFILE;
    public static int mResultCode;
    public static Intent mResultData;
    public static Intent mirrorServiceIntent;
    public static ServiceConnection mirrorServiceConnection;
    /**
     * Receives the screen-capture consent result that BaseActivity gets back.
     */
    public static OnUserSelectListener mOnUserSelectListener;
    public static StopMirrorListener stopMirrorlistener;

    // YouTube account
    public static boolean IS_YOUTUBE_LOGIN;
    public static String ACCESS_TOKEN;
    public static String REFRESH_TOKEN;

    // Bug report
    public static String LOG_FILE_NAME = "";
    public static boolean IS_UPLOADING_STARTED;

    /**
     * Told when the box confirms that this phone's mirroring stopped.
     */
    public interface StopMirrorListener {
        void onMirroringClosed();
    }
}
