package com.norrolin.remote.utils;

import android.util.Log;

import com.norrolin.remote.model.BLEDeviceModel;

import java.net.InetAddress;

/**
 * Checks on a background thread whether a box's address answers, trying up to the given number
 * of times. The result comes back through OnPingListener on that thread.
 */
public class Pinger {
    private static final String TAG = Pinger.class.getSimpleName();
    private final int attempts;
    private OnPingListener onPingListener;

    public Pinger(int attempts) {
        this.attempts = Math.max(1, attempts);
    }

    public void setOnPingListener(OnPingListener onPingListener) {
        this.onPingListener = onPingListener;
    }

    /**
     * Each try waits up to timeOut ms for an answer; the next try follows at once. Success stops
     * the tries.
     */
    public void pingUntilSucceeded(final String ip, final long timeOut, final BLEDeviceModel bleDeviceModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable = false;
                for (int i = 0; i < attempts && !reachable; i++) {
                    try {
                        reachable = InetAddress.getByName(ip).isReachable((int) timeOut);
                    } catch (Exception e) {
                        Log.d(TAG, "Ping " + ip + " failed " + e);
                    }
                }
                if (onPingListener != null) {
                    if (reachable) {
                        onPingListener.onPingSuccess(bleDeviceModel, true);
                    } else {
                        onPingListener.onPingFailure(bleDeviceModel, false);
                    }
                    onPingListener.onPingFinish();
                }
            }
        }, "Pinger " + ip).start();
    }

    public interface OnPingListener {

        void onPingSuccess(BLEDeviceModel bleDeviceModel, boolean status);

        void onPingFailure(BLEDeviceModel bleDeviceModel, boolean status);

        void onPingFinish();
    }
}
