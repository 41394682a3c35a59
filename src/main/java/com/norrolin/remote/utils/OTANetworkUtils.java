/*
 * Network helpers that fetch a URL body as one string and judge connectivity in several ways.
 * isOnline checks the Wi-Fi and mobile entries synchronously. checkOnlineState starts a background
 * task that resolves a host and probes it, and that task writes its result to the static
 * isConnected flag. checkOnlineState returns the flag right away, so the value it gives may come
 * from an earlier check rather than the one it just started.
 */
package com.norrolin.remote.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Scanner;

public class OTANetworkUtils {

    /**
     * Shared between the background task, which writes it, and checkOnlineState, which reads it;
     * it starts as false.
     */
    private static boolean isConnected;
    /**
     * Milliseconds that isReachable may wait for the probe.
     */
    private static int timeout = 1000;
    private static final String TAG = OTANetworkUtils.class.getSimpleName();

    public static String getResponseFromHttpUrl(URL url) throws IOException {

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = urlConnection.getInputStream();

            Scanner scanner = new Scanner(in);
            // The pattern \A matches only at the start of input, so the whole stream is one token
            // and next() returns the full body. An empty body makes hasNext false, and the method
            // returns null.
            scanner.useDelimiter("\\A");

            boolean hasInput = scanner.hasNext();
            if (hasInput) {
                return scanner.next();
            } else {
                return null;
            }
        } finally {
            // Runs whether reading succeeded or threw, so the connection is released on both
            // paths.
            urlConnection.disconnect();
        }
    }

    public static boolean isOnline(final Activity fmActivity) {
        boolean status = false;
        int i = 0;
        ConnectivityManager cm = (ConnectivityManager) fmActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each entry is classified by its type name, compared case-insensitively against WIFI and
        // MOBILE.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    i = 1;
                    Log.i(TAG, "WIFI CONNECTION : AVAILABLE");
                } else {
                    Log.i(TAG, "WIFI CONNECTION : NOT AVAILABLE");
                }

            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    status = true;
                    Log.i(TAG, "MOBILE INTERNET CONNECTION : AVAILABLE");
                } else {
                    Log.i(TAG, "MOBILE INTERNET CONNECTION : NOT AVAILABLE");
                }

        }
        // True when either a Wi-Fi entry or a mobile entry reported connected; with neither
        // connected, false.
        return i != 0 || status;

    }

    private static boolean isNetworkAvailable(final Activity mActivity) {
        // get Connectivity Manager object to check connection states
        ConnectivityManager connectivity = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        // With no active network the call gives null, which counts as not available.
        return netInfo != null && netInfo.isConnected();
    }

    public static boolean checkOnlineState(final Activity fmActivity) {
        // The application context is handed to the background task.
        new CheckInternate(fmActivity.getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Returns the flag as it stands now; the task just queued updates it later on a pool
        // thread.
        return isConnected;
    }

    private static class CheckInternate extends AsyncTask<Void, Void, Void> {

        private final Context mContext;

        CheckInternate(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            // isConnectedOrConnecting : this method will say true during wifi
            // connecting and connected
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // On an IOException isConnected becomes false, and with no active network it
                // becomes false too.
                try {
                    // FYI - isReachable work if we connect to Network of
                    // Internet, but its confused with intranet
                    String url = "www.google.com";
                    InetAddress inet = InetAddress.getByName(url);
                    // isReachable tries to reach the resolved address within timeout milliseconds.
                    // A name that cannot be resolved throws UnknownHostException, an IOException,
                    // which the catch below handles.
                    if (inet.isReachable(timeout)) {
                        isConnected = true;
                    } else {
                        isConnected = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isConnected = false;
                }
            } else {
                isConnected = false;
            }

            return null;
        }

    }

}
