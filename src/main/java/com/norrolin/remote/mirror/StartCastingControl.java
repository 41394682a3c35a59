/*
 * Launches screen mirroring by getting the user's MediaProjection consent and passing it to
 * CastService, together with encoder settings and a receiver address. The constructor fills in
 * default format, size, DPI and bitrate. It reads frame rate, H.264 level and profile, and
 * receiver IP from GlobalConstants, then calls startCaptureScreen at once. A type 0 instance
 * registers a global OnUserSelectListener whose accept callback stores the result and retries; a
 * type 1 instance reuses the result kept in GlobalConstants. When consent is present the service
 * is started, otherwise the system capture prompt is shown. Below API 26 the service is started
 * and bound and messaged through Messengers; from 26 it is started in the foreground and later
 * stopped by intent.
 */
package com.norrolin.remote.mirror;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norrolin.remote.iclasses.OnUserSelectListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;

public class StartCastingControl {
    /**
     * Each constructor call assigns itself here, so this always points at the most recently built
     * controller.
     */
    public static StartCastingControl startCastingControl;
    public final String DEBUG_MIRRORING = "DEBUG_MIRRORING";

    public static final int REQUEST_MEDIA_PROJECTION = 100;

    /**
     * Only index 0 is ever read, so the format sent to the service is always "video/avc".
     */
    private static final String[] FORMAT_OPTIONS = {"video/avc", "video/x-vnd.on2.vp8",
            "video/mp4v-es", "video/hevc", "video/raw"};

    /**
     * w    h   dpi
     * 1280, 720,320
     * 800, 480, 160
     */
    private static final int[][] RESOLUTION_OPTIONS = {{1280, 720, 320}, {800, 480, 160}};

    /**
     * Only index 0 is read, so video_bitrate is always 4096000.
     */
    private static final int[] BITRATE_OPTIONS = {4096000, 6144000, 3072000,
            2048000, 8192000, 51200000, 30720000, 20480000, 15360000, 12288000,
            10240000, 2048000, 1024000};

    private MediaProjectionManager mMediaProjectionManager;

    /**
     * Built in startService and also published as GlobalConstants.mirrorServiceIntent; on API 26+
     * stopAllServices can stop the service only once this is non-null.
     */
    private Intent intentService;
    /**
     * Together with mResultCode this holds the capture consent; a code of 0 or null data counts as
     * no consent and makes startCaptureScreen prompt the user.
     */
    private Intent mResultData;
    private int mResultCode;

    private String mSelectedFormat;
    private int mSelectedWidth;
    private int mSelectedHeight;
    private int mSelectedDpi;
    private int mSelectedBitrate;
    private int mFrameRate;
    private int mH264Level;
    private int mH264Profile;

    /**
     * Wraps mHandler and is attached as replyTo on the register and unregister messages, so the
     * service can send messages back to this controller.
     */
    private Messenger mMessenger;
    private Handler mHandler;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; stopScreenCapture and
     * doUnbindService do nothing while it is null.
     */
    private Messenger mServiceMessenger;
    private String mReceiverIp;
    private Activity mActivity;
    private Context mContext;
    private String TAG;
    private final int type; // 0 registers the user-select listener; 1 reuses the stored projection result


    /**
     * Only logs the what of each incoming message; returning false lets the Handler go on to its
     * own handleMessage.
     */
    private class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            AndroidAppUtils.showLog(TAG, "Handler got event, what: " + msg.what);

            return false;
        }
    }

    /**
     * The messenger and defaults must be set before initializationOfCastData, because that call
     * already runs startCaptureScreen and can reach startService. For type 0 the listener is
     * installed only after this first attempt.
     */
    public StartCastingControl(Activity mActivity, Context mContext, int type) {
        startCastingControl = this;
        TAG = StartCastingControl.class.getSimpleName();
        mHandler = new Handler(new HandlerCallback());
        mMessenger = new Messenger(mHandler);
        mServiceMessenger = null;

        mSelectedFormat = FORMAT_OPTIONS[0];
        mSelectedWidth = RESOLUTION_OPTIONS[0][0];
        mSelectedHeight = RESOLUTION_OPTIONS[0][1];
        mSelectedDpi = RESOLUTION_OPTIONS[0][2];
        mSelectedBitrate = BITRATE_OPTIONS[0];

        mReceiverIp = "";
        this.type = type;
        AndroidAppUtils.showLog("DEBUG_MIRRORING", " Startcasting control TYPE" + type);
        this.mActivity = mActivity;
        this.mContext = mContext;
        initializationOfCastData();
        if (type == 0) {
            initializeInterface();
        }

    }

    /**
     * Replaces whatever global listener was set before; on accept, the stored code and data let
     * the retried startCaptureScreen go to startService, while decline only logs.
     */
    private void initializeInterface() {
        AndroidAppUtils.showLog("DEBUG_MIRRORING", " Startcasting control initializing interface " + type);
        GlobalConstants.mOnUserSelectListener = new OnUserSelectListener() {
            @Override
            public void onUserAccept(int resultCode, Intent data) {
                mResultCode = resultCode;
                mResultData = data;
                AndroidAppUtils.showInfoLog(TAG, "On User Accept");
                startCaptureScreen();
            }

            @Override
            public void onUserDecline() {
                AndroidAppUtils.showInfoLog(TAG, "On User Decline");
            }
        };

    }

    private void initializationOfCastData() {
        AndroidAppUtils.showLog("DEBUG_MIRRORING", " Startcasting control INITIALISIALIZING " + type);
        mMediaProjectionManager = (MediaProjectionManager)
                mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        mSelectedFormat = FORMAT_OPTIONS[0];
        mSelectedWidth = RESOLUTION_OPTIONS[0][0];
        mSelectedHeight = RESOLUTION_OPTIONS[0][1];
        mSelectedDpi = RESOLUTION_OPTIONS[0][2];

        // A bandwidth of 0 keeps the current GlobalConstants.FRAME_RATE, 2 sets 30, and any other
        // nonzero value sets 60. The global is written too, so later instances see it; for
        // example, nwBandwidth 1 gives 60.
        if (GlobalConstants.nwBandwidth != 0) {
            if (GlobalConstants.nwBandwidth == 2) {
                GlobalConstants.FRAME_RATE = 30;
                mFrameRate = GlobalConstants.FRAME_RATE;
            } else {
                GlobalConstants.FRAME_RATE = 60;
                mFrameRate = GlobalConstants.FRAME_RATE;
            }
        } else {
            mFrameRate = GlobalConstants.FRAME_RATE;
        }
        AndroidAppUtils.showLog(TAG, " Frame rate " + mFrameRate);
        mH264Level = GlobalConstants.H264_LEVEL;
        mH264Profile = GlobalConstants.H264_PROFILE;

        mReceiverIp = GlobalConstants.MIRROR_RECEIVER_IP;
        AndroidAppUtils.showLog(TAG, "mReceiverIp: " + mReceiverIp);
        // Capture is tried at the end of construction, so a type 1 instance with a stored result
        // starts the service straight away.
        startCaptureScreen();

    }


    /**
     * Below API 26 this unregisters and unbinds through doUnbindService; from 26 it stops the
     * foreground service, and if startService never built the intent it only logs.
     */
    public void stopAllServices() {
        if (Build.VERSION.SDK_INT < 26)
            doUnbindService();
        else {
            if (mActivity != null && intentService != null) {
                mActivity.stopService(intentService);
            } else {
                AndroidAppUtils.showLog(TAG, "mActivity or service intent is null");
            }
        }
    }

    private void startCaptureScreen() {
        AndroidAppUtils.showLog("DEBUG_MIRRORING", " Starting start capture screen....");
        AndroidAppUtils.showLog("DEBUG_MIRRORING", " GlobalConstants.mResultCode: " + GlobalConstants.mResultCode);
        AndroidAppUtils.showLog("DEBUG_MIRRORING", " GlobalConstants.mResultData: " + GlobalConstants.mResultData);
        // Type 1 copies any stored code or data into the fields, or else writes its own values
        // back to the globals. Type 0 always overwrites the globals with its fields, which are
        // still 0 and null on the first call from the constructor.
        if (type == 1) {
            AndroidAppUtils.showLog("DEBUG_MIRRORING", " ReStarting mirroring Starting start capture screen....");
            if (GlobalConstants.mResultCode != 0) {
                mResultCode = GlobalConstants.mResultCode;
                AndroidAppUtils.showLog("DEBUG_MIRRORING", " mResultCode  " + mResultCode);
            } else {
                AndroidAppUtils.showLog("DEBUG_MIRRORING", " mResultCode value 0 " + mResultCode);
                GlobalConstants.mResultCode = mResultCode;
            }
            if (GlobalConstants.mResultData != null) {
                mResultData = GlobalConstants.mResultData;
                AndroidAppUtils.showLog("DEBUG_MIRRORING", " mResultData  " + mResultData);
            } else {
                GlobalConstants.mResultData = mResultData;
                AndroidAppUtils.showLog("DEBUG_MIRRORING", " mResultData is null " + mResultData);
            }
        } else {
            GlobalConstants.mResultCode = mResultCode;
            GlobalConstants.mResultData = mResultData;
            AndroidAppUtils.showLog("DEBUG_MIRRORING", " GlobalConstants.mResultCode: " + GlobalConstants.mResultCode);
            AndroidAppUtils.showLog("DEBUG_MIRRORING", " GlobalConstants.mResultData: " + GlobalConstants.mResultData);
        }

        // The prompt result is delivered to the activity's onActivityResult under
        // REQUEST_MEDIA_PROJECTION and is not handled in this class.
        if (mResultCode != 0 && mResultData != null) {
            AndroidAppUtils.showLog("DEBUG_MIRRORING", "startCaptureScreen All set : mResultCode " + mResultCode);
            AndroidAppUtils.showLog("DEBUG_MIRRORING", "startCaptureScreen All set : mResultData " + mResultData);
            startService();

        } else {
            AndroidAppUtils.showLog("DEBUG_MIRRORING", "Not starting service else case : ");
            AndroidAppUtils.showLog("DEBUG_MIRRORING", " mResultCode " + mResultCode + "  mResultData" + mResultData);
            AndroidAppUtils.showLog("DEBUG_MIRRORING", "Requesting confirmation");
            if (mActivity != null) {
                if (mMediaProjectionManager != null) {
                    mActivity.startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
                    AndroidAppUtils.showLog("DEBUG_MIRRORING", " " + mMediaProjectionManager);
                } else {
                    AndroidAppUtils.showLog("DEBUG_MIRRORING", "mMediaProjectionManager is null");
                }
            } else {
                AndroidAppUtils.showLog("DEBUG_MIRRORING", "mActivity is null");

            }

        }
    }

    /**
     * Shared with GlobalConstants.mirrorServiceConnection so a later startService can unbind it. A
     * RemoteException while registering is only logged, and the messenger stays set.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName cn, IBinder binder) {
            AndroidAppUtils.showLog(TAG, "Service connected, name: " + cn);

            mServiceMessenger = new Messenger(binder);
            try {
                Message msg = Message.obtain(null, 200);
                msg.replyTo = mMessenger;
                mServiceMessenger.send(msg);
                AndroidAppUtils.showLog(TAG, "Connected to " +
                        "service, send register client back");
            } catch (RemoteException e) {
                AndroidAppUtils.showLog(TAG, "Failed to send message back " +
                        "to service, e: " + e.toString());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            AndroidAppUtils.showLog(TAG, "Service disconnected, name: " + componentName);
            mServiceMessenger = null;
        }
    };

    /**
     * Sends the stop broadcast only while a service connection is live; when none is, the call
     * silently does nothing.
     */
    public void stopScreenCapture() {
        if (mServiceMessenger == null)
            return;

        Intent intent = new Intent("com.yschi.castscreen.ACTION_STOP_CAST");
        mActivity.sendBroadcast(intent);
    }

    private void startService() {

        // Drops any connection stored by this or an earlier instance before binding again.
        // Exceptions, such as unbinding a connection that is not bound, are logged so a restart
        // can still go ahead.
        if (GlobalConstants.mirrorServiceConnection != null) {
            try {
                AndroidAppUtils.showLog("DEBUG_MIRRORING", " unbinding service");
                mActivity.unbindService(GlobalConstants.mirrorServiceConnection);
            } catch (Exception e) {
                AndroidAppUtils.showLog("DEBUG_MIRRORING", " Exception while unbinding service" + e.toString());
            }
        }
        AndroidAppUtils.showLog(TAG, "STARTING SERVICE");

        intentService = new Intent(mActivity, CastService.class);
        GlobalConstants.mirrorServiceIntent = intentService;
        AndroidAppUtils.showLog(TAG, " mResultCode : " + mResultCode);
        AndroidAppUtils.showLog(TAG, " mResultData : " + mResultData);
        AndroidAppUtils.showLog(TAG, " mReceiverIp : " + mReceiverIp);

        // The receiver IP is checked only against null, so the default empty string passes.
        if (mResultCode != 0 && mResultData != null
                && mReceiverIp != null) {
            AndroidAppUtils.showLog(TAG, " Start Service called :");
            intentService.putExtra("result_code", mResultCode);
            intentService.putExtra("result_data", mResultData);
            intentService.putExtra("receiver_ip", mReceiverIp);

            intentService.putExtra("video_format", mSelectedFormat);
            intentService.putExtra("screen_width", mSelectedWidth);
            intentService.putExtra("screen_height", mSelectedHeight);
            intentService.putExtra("screen_dpi", mSelectedDpi);
            intentService.putExtra("video_bitrate", mSelectedBitrate);
            intentService.putExtra("frame_rate", mFrameRate);
            intentService.putExtra("h264_level", mH264Level);
            intentService.putExtra("h264_profile", mH264Profile);

            AndroidAppUtils.showLog(TAG, "===== start service =====");
            // On API 26+ the service is only started in the foreground and never bound, so
            // onServiceConnected does not run and mServiceMessenger stays null there.
            if (Build.VERSION.SDK_INT < 26)
                mActivity.startService(intentService);

            // Stored before binding so the next startService call can unbind this connection.
            GlobalConstants.mirrorServiceConnection = mServiceConnection;
            try {
                AndroidAppUtils.showLog(TAG, "bind to service =====");
                if (Build.VERSION.SDK_INT < 26) {
                    mActivity.bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    mActivity.startForegroundService(intentService);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Missing consent falls back to the same capture prompt that startCaptureScreen shows.
            AndroidAppUtils.showLog("DEBUG_MIRRORING", "===== start service else =====");
            if (mActivity != null) {
                if (mMediaProjectionManager != null) {
                    mActivity.startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
                    AndroidAppUtils.showLog("DEBUG_MIRRORING", " " + mMediaProjectionManager);
                } else {
                    AndroidAppUtils.showLog("DEBUG_MIRRORING", "mMediaProjectionManager is null ");
                }
            } else {
                AndroidAppUtils.showLog("DEBUG_MIRRORING", "mActivity is null");
            }
        }
    }

    /**
     * Message 201 is sent with replyTo before unbinding; a failed send is logged and unbinding
     * still goes ahead, and any other exception is caught and logged.
     */
    private void doUnbindService() {
        try {
            if (mServiceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, 201);
                    msg.replyTo = mMessenger;
                    mServiceMessenger.send(msg);
                } catch (RemoteException e) {
                    AndroidAppUtils.showLog(TAG, "Failed to send unregister message " +
                            "to service, e: " + e.toString());
                    e.printStackTrace();
                }
                mActivity.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            AndroidAppUtils.showErrorLog(TAG, "" + e);
        }
    }

}
