/*
 * Runs off the UI thread. It builds a timestamped file name, writes a header with the device and
 * the connected box's name and version, then copies a logcat dump into the file. Only after the
 * stream is closed does it set GlobalConstants.LOG_FILE_NAME and post the listener callback to the
 * activity's UI thread. When the file cannot be opened or written, it logs an error and skips both
 * steps, so the listener is not called for a file that was not written.
 */
package com.norrolin.remote.utils;

import android.app.Activity;
import android.os.Environment;

import com.norrolin.remote.listener.UploadLogFileListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the app's log (logcat dump) to a new file on external storage, names it in
 * GlobalConstants.LOG_FILE_NAME and then tells the listener on the UI thread.
 */
public class LogThread extends Thread {
    private static final String TAG = LogThread.class.getSimpleName();
    private final Activity mActivity;
    private final UploadLogFileListener uploadLogFileListener;

    public LogThread(Activity activity, UploadLogFileListener uploadLogFileListener) {
        this.mActivity = activity;
        this.uploadLogFileListener = uploadLogFileListener;
    }

    @Override
    public void run() {
        // The timestamp has one-second resolution, so two runs in the same second get the same
        // name and the second run overwrites the first file.
        String fileName = "csb_log_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        File logFile = new File(Environment.getExternalStorageDirectory(), fileName);
        try (OutputStream out = new FileOutputStream(logFile)) {
            out.write(("App Version : 2.270.387(189#)\nDevice : " + AndroidAppUtils.getDeviceName()
                    + "\nTILE : " + GlobalConstants.CSB_NAME + " Version " + GlobalConstants.TileVersion + "\n\n").getBytes("UTF-8"));
            try {
                // With -d, logcat dumps the current buffer and exits, so the read loop ends at end
                // of stream. If this fails, the error text goes into the file and the header is
                // still kept.
                Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
                InputStream in = process.getInputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
            } catch (Exception e) {
                out.write(("logcat not available: " + e + "\n").getBytes("UTF-8"));
            }
        } catch (Exception e) {
            AndroidAppUtils.showErrorLog(TAG, "Log file not written " + e);
            return;
        }
        // This is set after try-with-resources has closed the stream, so whoever reads the name
        // finds a complete file.
        GlobalConstants.LOG_FILE_NAME = fileName;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadLogFileListener.onLogFileGenerated();
            }
        });
    }
}
