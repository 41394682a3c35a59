/*
 * Captures the phone's screen and serves it live to one tile over TCP. onStartCommand drops any
 * previous session, then builds an encoder, feeds its input surface from a projection's virtual
 * display, opens a server socket on a port the system picks, and starts StreamThread on it. It
 * then publishes the address in GlobalConstants.tcpURL and tells the home screen's listener.
 * Teardown is split between threads: stopCasting releases the display and projection and closes
 * the sockets, and StreamThread, once its loops end, stops and releases the encoder and surface.
 * The stop broadcast and onDestroy both end in stopCasting.
 */
package com.norrolin.remote.mirror;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;
import android.view.Surface;

import com.norrolin.remote.R;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Captures the screen into an H.264 encoder and serves the encoded stream (Annex-B NAL units) on
 * a TCP port of the phone. GlobalConstants.tcpURL names that port; the home screen then sends it
 * to the tile with command 159, and the tile connects and reads.
 */
public class CastService extends Service {
    private static final String TAG = "CastService";
    /**
     * Filter action of mStopReceiver; a broadcast with it calls stopSelf, so onDestroy and
     * stopCasting follow.
     */
    private static final String ACTION_STOP_CAST = "com.yschi.castscreen.ACTION_STOP_CAST";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Its binder is what onBind hands out, so messages from bound clients land in IncomingHandler.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler());
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    /**
     * Replaced on each start and set to null by stopCasting; the thread owns the encoder it was
     * given.
     */
    private StreamThread mStreamThread;

    /**
     * StartCastingControl registers (200) and unregisters (201) below API 26; it only logs what
     * comes back, so nothing is sent to it.
     */
    private static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes 200 and 201 are only logged; any other code goes to the default Handler
            // handling.
            switch (msg.what) {
                case 200:
                    AndroidAppUtils.showLog(TAG, "Client registered");
                    break;
                case 201:
                    AndroidAppUtils.showLog(TAG, "Client unregistered");
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private final BroadcastReceiver mStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AndroidAppUtils.showLog(TAG, "Stop cast received");
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance and unregistered in onDestroy, so the two calls
        // stay paired.
        registerReceiver(mStopReceiver, new IntentFilter(ACTION_STOP_CAST));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    /**
     * From API 26 StartCastingControl starts this in the foreground; below it starts and binds.
     * A new start (a new consent) replaces the running capture and server.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The foreground notification must come before the projection is taken.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(NOTIFICATION_ID, createNotification());
        }
        // Closing the old StreamThread makes it release its own encoder, so two sessions never run
        // side by side.
        stopCasting();
        // receiver_ip is also handed to StreamThread below as the only address it accepts.
        AndroidAppUtils.showLog(TAG, "Start casting, receiver_ip: " + intent.getStringExtra("receiver_ip"));

        MediaCodec encoder = createEncoder(intent);
        if (encoder == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // MediaCodec requires the input surface to be created after configure and before start.
        Surface inputSurface = encoder.createInputSurface();
        encoder.start();

        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent resultData = intent.getParcelableExtra("result_data");
        if (projectionManager != null && resultData != null) {
            // A missing result_code reads as 0.
            mMediaProjection = projectionManager.getMediaProjection(intent.getIntExtra("result_code", 0), resultData);
        }
        // Without a projection the stream is served but carries no frames.
        if (mMediaProjection != null) {
            // The same width and height extras sized the encoder, so display frames and encoded
            // frames match.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG,
                    intent.getIntExtra("screen_width", 0), intent.getIntExtra("screen_height", 0),
                    intent.getIntExtra("screen_dpi", 0), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    inputSurface, null, null);
        } else {
            AndroidAppUtils.showErrorLog(TAG, "No media projection");
        }

        ServerSocket serverSocket;
        try {
            // Port 0 lets the system choose a free port; getLocalPort below reads which one was
            // given.
            serverSocket = new ServerSocket(0);
        } catch (IOException e) {
            AndroidAppUtils.showErrorLog(TAG, "Could not open the stream port " + e);
            // The thread never starts here, so the encoder is released now; stopSelf leads to
            // onDestroy, whose stopCasting frees the display and projection.
            encoder.release();
            stopSelf();
            return START_NOT_STICKY;
        }
        mStreamThread = new StreamThread(serverSocket, encoder, inputSurface);
        // Set before start, so the new thread is sure to see it.
        mStreamThread.mReceiverIp = intent.getStringExtra("receiver_ip");
        mStreamThread.start();

        GlobalConstants.tcpURL = "tcp://" + getWifiIp() + ":" + serverSocket.getLocalPort();
        AndroidAppUtils.showLog(TAG, "Stream server at " + GlobalConstants.tcpURL);
        if (HomeNavigationDrawerActivity.startMirrorlistener != null) {
            HomeNavigationDrawerActivity.startMirrorlistener.onTCPServerStartedForMirroring();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopCasting();
        unregisterReceiver(mStopReceiver);
        super.onDestroy();
    }

    /**
     * The format, size, bitrate and frame rate the caller chose; a profile or level of 0 leaves
     * the encoder's own. Null when no encoder takes the format.
     */
    private MediaCodec createEncoder(Intent intent) {
        String mimeType = intent.getStringExtra("video_format");
        MediaFormat format = MediaFormat.createVideoFormat(mimeType,
                intent.getIntExtra("screen_width", 0), intent.getIntExtra("screen_height", 0));
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, intent.getIntExtra("video_bitrate", 0));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, intent.getIntExtra("frame_rate", 0));
        // One key frame per second, so a decoder that joins mid-stream waits about a second at
        // most, besides the sync frame StreamThread requests.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        int profile = intent.getIntExtra("h264_profile", 0);
        int level = intent.getIntExtra("h264_level", 0);
        // A profile or level extra that is absent reads as 0 and leaves the key unset.
        if (profile != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, profile);
        }
        if (level != 0) {
            format.setInteger(MediaFormat.KEY_LEVEL, level);
        }
        MediaCodec encoder = null;
        try {
            encoder = MediaCodec.createEncoderByType(mimeType);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return encoder;
        } catch (Exception e) {
            AndroidAppUtils.showErrorLog(TAG, "Encoder failed for " + format + " " + e);
            if (encoder != null) {
                encoder.release();
            }
            return null;
        }
    }

    private Notification createNotification() {
        NotificationManager notificationManager = new NotificationManager(this);
        notificationManager.createMainNotificationChannel();
        return new NotificationCompat.Builder(this, notificationManager.getMainNotificationId())
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.mirroring))
                .setOngoing(true)
                .build();
    }

    private String getWifiIp() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null ? Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress()) : "";
    }

    /**
     * Ends the capture; the stream thread then closes the sockets and releases the encoder.
     */
    private void stopCasting() {
        // The display goes first so no more frames reach the surface, then the projection, then
        // the sockets, which ends StreamThread's loops.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mStreamThread != null) {
            mStreamThread.close();
            mStreamThread = null;
        }
    }

    /**
     * Accepts the tile, one connection at a time, and writes the encoder's output to it. A tile
     * that connects later first gets the SPS/PPS and a fresh key frame.
     */
    private static class StreamThread extends Thread {
        private final ServerSocket mServerSocket;
        private final MediaCodec mEncoder;
        private final Surface mInputSurface;
        /**
         * Written and read under the thread's lock, so close on another thread reaches the client
         * currently connected.
         */
        private Socket mSocket;
        /**
         * Last codec config buffer the encoder produced; it is kept across connections to prime a
         * tile that joins later.
         */
        private byte[] mCodecConfig;
        /**
         * Null accepts any peer; otherwise it must equal the peer's host address text exactly.
         */
        private String mReceiverIp;

        StreamThread(ServerSocket serverSocket, MediaCodec encoder, Surface inputSurface) {
            mServerSocket = serverSocket;
            mEncoder = encoder;
            mInputSurface = inputSurface;
        }

        @Override
        public void run() {
            try {
                // Serves one tile at a time: stream blocks until a write fails or the server
                // socket closes, and only then is the next connection accepted.
                while (!mServerSocket.isClosed()) {
                    Socket socket = mServerSocket.accept();
                    if (mReceiverIp != null && !mReceiverIp.equals(socket.getInetAddress().getHostAddress())) {
                        AndroidAppUtils.showLog(TAG, "Refused connection from " + socket.getInetAddress());
                        socket.close();
                        continue;
                    }
                    synchronized (this) {
                        mSocket = socket;
                    }
                    AndroidAppUtils.showLog(TAG, "Tile connected from " + socket.getInetAddress());
                    try {
                        stream(socket.getOutputStream());
                    } catch (IOException e) {
                        AndroidAppUtils.showLog(TAG, "Stream ended " + e);
                    }
                    socket.close();
                }
            } catch (IOException e) {
                AndroidAppUtils.showLog(TAG, "Stream server closed " + e);
            }
            try {
                // stop throws IllegalStateException when the encoder is not running; catching it
                // still lets release run.
                mEncoder.stop();
            } catch (IllegalStateException e) {
                AndroidAppUtils.showLog(TAG, "Encoder stop " + e);
            }
            mEncoder.release();
            if (mInputSurface != null) {
                mInputSurface.release();
            }
        }

        private void stream(OutputStream out) throws IOException {
            // Null on the first connection, where the encoder emits its config as its first output
            // anyway; later tiles get the saved config and then an immediate key frame.
            if (mCodecConfig != null) {
                out.write(mCodecConfig);
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mEncoder.setParameters(params);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!mServerSocket.isClosed()) {
                // Waits up to 10 ms (the timeout is in microseconds); negative results such as
                // try-again or format changes are skipped, and the loop rechecks whether the
                // server socket is closed.
                int index = mEncoder.dequeueOutputBuffer(info, 10000);
                if (index < 0) {
                    continue;
                }
                ByteBuffer buffer = mEncoder.getOutputBuffer(index);
                // Copied out because the buffer goes back to the encoder on release and may be
                // reused.
                byte[] nal = new byte[info.size];
                if (buffer != null) {
                    buffer.position(info.offset);
                    buffer.get(nal);
                }
                mEncoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mCodecConfig = nal;
                }
                // Written as the encoder gives it, with no framing of its own, so the tile must
                // split units on their Annex-B start codes.
                out.write(nal);
            }
        }

        /**
         * Closing the server socket stops accept and both loops, and closing the client makes any
         * blocked write fail.
         */
        synchronized void close() {
            try {
                mServerSocket.close();
                if (mSocket != null) {
                    mSocket.close();
                }
            } catch (IOException e) {
                AndroidAppUtils.showLog(TAG, "Close " + e);
            }
        }
    }
}
