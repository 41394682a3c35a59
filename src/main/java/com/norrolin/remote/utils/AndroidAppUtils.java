/*
 * Static helpers that screens call directly: log wrappers, toasts and snackbars, one shared
 * progress dialog plus a separate reconnect dialog, the disconnection alert, phone and network
 * facts, input validators and the socket reconnect path. Dialog state lives in static fields here
 * and in GlobalConstants, so a show and its hide can come from different screens or threads. UI
 * work goes to the main looper through the private runOnUiThread or through
 * Activity.runOnUiThread. A reconnect runs from reconnectSocket to webSocketConnectionProcess,
 * which picks the Wi-Fi or the IP start method of the handler singleton.
 * setDefaultNetworkTransferToWifi registers its network callback once, and
 * removeDefaultNetworkTransferToWifi undoes it.
 */
package com.norrolin.remote.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.listener.PermissionListener;
import com.norrolin.remote.view.CSBScanScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Static helpers shared by every screen: logs, toasts, dialogs, device and network facts,
 * validators and the socket reconnect.
 */
public class AndroidAppUtils {
    private static final String TAG = AndroidAppUtils.class.getSimpleName();
    /**
     * Preference file and key of the fallback phone id that getDeviceID creates. Changing either
     * one gives existing installs a new id.
     */
    private static final String PREF_FILE = "csb_device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final int REQUEST_STORAGE_PERMISSION = 111;
    private static final int REQUEST_PERMISSION_SETTINGS = 123;
    /**
     * Time in milliseconds before the casting dialog is hidden even without a reply: 10000 ms is
     * 10 seconds.
     */
    private static final long CASTING_PROGRESS_DURATION = 10000;
    private static final Pattern IP_ADDRESS = Pattern.compile(
            "^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$");

    /**
     * Each dialog is replaced rather than stacked. The hide methods clear the field before they
     * post the dismiss, so a show that follows is not closed by an earlier hide.
     */
    private static ProgressDialog progressDialog;
    private static ProgressDialog progressDialogReconnect;
    /**
     * Non-null while a Wi-Fi request is registered. It stops setDefaultNetworkTransferToWifi from
     * registering twice and tells the remove method whether there is anything to undo.
     */
    private static ConnectivityManager.NetworkCallback wifiNetworkCallback;
    /**
     * These two are the main-thread handler and the runnable it posts for the casting timeout.
     * showProgressDialog removes the pending runnable, so an older timeout cannot close a newer
     * dialog.
     */
    private static final Handler castingHandler = new Handler(Looper.getMainLooper());
    private static final Runnable hideCastingProgress = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
        }
    };

    public static void showLog(String tag, String message) {
        // Concatenating with "" turns a null message into the text "null", so Log always receives
        // a string.
        Log.d(tag, "" + message);
    }

    public static void showErrorLog(String tag, String message) {
        Log.e(tag, "" + message);
    }

    public static void showInfoLog(String tag, String message) {
        Log.i(tag, "" + message);
    }

    public static void showMessageLog(String tag, String message) {
        Log.v(tag, "" + message);
    }

    /**
     * The phone's id sent as phone_id in every command. ANDROID_ID when the system has one,
     * otherwise an id made once and kept in preferences.
     */
    public static String getDeviceID(Context context) {
        // ANDROID_ID is preferred. The stored fallback is used only when the system returns null
        // or an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        id = preferences.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // A UUID without dashes is 32 hex characters, and the first 16 are kept. apply writes
            // in the background, and the next call reads the value back from the same preferences.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            preferences.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 3".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Example: manufacturer Google with model Pixel 3 gives "Google Pixel 3". A model that
        // already starts with the manufacturer, ignoring case, is returned alone.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer.substring(0, 1).toUpperCase(Locale.US) + manufacturer.substring(1) + " " + model;
    }

    /**
     * Country of the mobile network, else of the locale, upper case ("" when neither is known).
     */
    public static String getCountryCode(Activity activity) {
        String code = "";
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country can be empty without a mobile network, which falls through to the
        // locale below.
        if (telephonyManager != null && telephonyManager.getNetworkCountryIso() != null) {
            code = telephonyManager.getNetworkCountryIso();
        }
        if (code.isEmpty()) {
            // The locale's country can be empty too, and then the result is "".
            code = activity.getResources().getConfiguration().locale.getCountry();
        }
        return code.toUpperCase(Locale.US);
    }

    /**
     * SSID of the joined Wi-Fi without quotes, "" when not joined.
     */
    public static String getWifiName(Activity activity) {
        if (activity == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        // The system reports UNKNOWN_SSID when the SSID is not available to the app; that case
        // gives "", the same as not being joined.
        if (info == null || info.getSSID() == null || info.getSSID().equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        // SSIDs can come wrapped in double quotes; for example "Office" with its quotes becomes
        // Office.
        return info.getSSID().replace("\"", "");
    }

    public static String getWifiIP(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        return info != null ? Formatter.formatIpAddress(info.getIpAddress()) : "";
    }

    /**
     * Binds the app's sockets to Wi-Fi, so the box is reached even when that Wi-Fi has no internet
     * and mobile data is on.
     */
    public static void setDefaultNetworkTransferToWifi(Activity activity) {
        // bindProcessToNetwork needs API 23, so older systems skip this. A non-null callback means
        // a request is already registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || wifiNetworkCallback != null) {
            return;
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Runs each time a Wi-Fi network becomes available, so the process binding follows
                // the latest one.
                connectivityManager.bindProcessToNetwork(network);
            }
        };
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        try {
            // If the request throws, the field is cleared so that a later call can try again.
            connectivityManager.requestNetwork(request, wifiNetworkCallback);
        } catch (Exception e) {
            showErrorLog(TAG, "Wi-Fi network request failed " + e);
            wifiNetworkCallback = null;
        }
    }

    public static void removeDefaultNetworkTransferToWifi(Activity activity) {
        if (wifiNetworkCallback == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Unregistering releases the request, and binding to null returns traffic to the
            // system default network. The field is cleared last, so the next set registers anew.
            connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
        } catch (Exception e) {
            showErrorLog(TAG, "" + e);
        }
        connectivityManager.bindProcessToNetwork(null);
        wifiNetworkCallback = null;
    }

    public static boolean iSWifiEnabled(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isInternetOn(Activity activity) {
        if (activity == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as off.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        // Toasts must be shown on the main thread. The helper runs the toast at once when already
        // there and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A message dialog with one button that closes it.
     */
    public static void showAlertDialog(Activity activity, String message, String buttonText) {
        AlertDialog.Builder builder = showAlertDialogWithButtonControls(activity, message);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is not shown on an activity that is finishing, because adding a window to it
        // can fail.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * A builder with the app title and the message; the caller adds the buttons and shows it.
     */
    public static AlertDialog.Builder showAlertDialogWithButtonControls(Activity activity, String message) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message);
    }

    /**
     * The "disconnected from the box" dialog. Connect opens the scan screen. It is kept in
     * ALERT_DIALOG, which the socket handler dismisses when a connection opens again.
     */
    public static void showConnectionDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops stacking: while a disconnection alert is visible, a further drop shows
                // nothing new.
                if (GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING && GlobalConstants.ALERT_DIALOG != null
                        && GlobalConstants.ALERT_DIALOG.isShowing()) {
                    return;
                }
                // The progress dialogs are cleared and IS_CONNECTED is reset first, so no spinner
                // covers the alert and screens see the link as gone.
                hideProgressDialog();
                hideProgressDialogReconnect();
                GlobalConstants.IS_CONNECTED = false;
                AlertDialog.Builder builder = showAlertDialogWithButtonControls(activity,
                        activity.getString(R.string.tile_disconnected) + " " + GlobalConstants.CSB_NAME);
                builder.setPositiveButton(activity.getString(R.string.connect), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this task's activities, so the scan screen starts
                        // as the only screen.
                        activity.finishAffinity();
                        activity.startActivity(new Intent(activity, CSBScanScreen.class));
                    }
                });
                // A null listener means Cancel only closes the dialog, and the dismiss listener
                // then clears the showing flag.
                builder.setNegativeButton(activity.getString(R.string.cancel), null);
                AlertDialog dialog = builder.create();
                // Not cancelable: back and outside taps do nothing, so only the two buttons close
                // it.
                dialog.setCancelable(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING = false;
                    }
                });
                // Any earlier alert in ALERT_DIALOG is closed before this one takes its place.
                hidePriviosDialog();
                try {
                    dialog.show();
                    // The field and the flag are set only after show succeeds, so a failed show
                    // does not mark an alert as visible.
                    GlobalConstants.ALERT_DIALOG = dialog;
                    GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING = true;
                } catch (Exception e) {
                    showErrorLog(TAG, "" + e);
                }
            }
        });
    }

    /**
     * Dismisses the alert kept in ALERT_DIALOG before a new one replaces it.
     */
    public static void hidePriviosDialog() {
        // The isShowing check and the try keep dismissal quiet when the dialog's window has
        // already gone.
        if (GlobalConstants.ALERT_DIALOG != null && GlobalConstants.ALERT_DIALOG.isShowing()) {
            try {
                GlobalConstants.ALERT_DIALOG.dismiss();
            } catch (Exception e) {
                showErrorLog(TAG, "" + e);
            }
        }
    }

    /**
     * One progress dialog for the whole app; the socket handler hides it on every reply.
     */
    public static void showProgressDialog(final Activity activity, final String message, final boolean isCancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before a new dialog appears. Both this and the post in
                // showAndHideCastingProgressBar go through the main thread in call order, so the
                // removal happens before the new timeout is posted.
                castingHandler.removeCallbacks(hideCastingProgress);
                // Only one progress dialog exists at a time: the older one is dismissed before the
                // field is replaced.
                dismiss(progressDialog);
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(isCancelable);
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    showErrorLog(TAG, "" + e);
                }
            }
        });
    }

    public static void hideProgressDialog() {
        // The field is read and cleared on the calling thread. The posted dismiss then touches
        // only the dialog that was current at this call, never one shown afterwards.
        final ProgressDialog dialog = progressDialog;
        progressDialog = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss(dialog);
            }
        });
    }

    public static void showProgressDialogReconnect(final Activity activity, final String message, final boolean isCancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When a reconnect dialog is already up, only its text changes, so repeated
                // attempts do not flash a new dialog.
                if (progressDialogReconnect != null && progressDialogReconnect.isShowing()) {
                    progressDialogReconnect.setMessage(message);
                    return;
                }
                // Reached when the old dialog is null or not showing; dismiss ignores both cases.
                dismiss(progressDialogReconnect);
                progressDialogReconnect = new ProgressDialog(activity);
                progressDialogReconnect.setMessage(message);
                progressDialogReconnect.setCancelable(isCancelable);
                try {
                    progressDialogReconnect.show();
                } catch (Exception e) {
                    showErrorLog(TAG, "" + e);
                }
            }
        });
    }

    public static void hideProgressDialogReconnect() {
        final ProgressDialog dialog = progressDialogReconnect;
        progressDialogReconnect = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss(dialog);
            }
        });
    }

    /**
     * Shows "casting" until the box answers, or for at most ten seconds.
     */
    public static void showAndHideCastingProgressBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // Passing true lets the user close the casting dialog before the timeout.
        showProgressDialog(activity, activity.getString(R.string.casting), true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After 10000 ms this hides whatever progress dialog is current at that moment,
                // unless a later showProgressDialog has removed the runnable first.
                castingHandler.postDelayed(hideCastingProgress, CASTING_PROGRESS_DURATION);
            }
        });
    }

    public static void showSnackBarMessage(View view, String message) {
        if (view != null) {
            // A null view is ignored, because Snackbar.make needs a view to find its parent.
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * For views inside a CoordinatorLayout, where the snackbar can be swiped away.
     */
    public static void showSnackBarMessageWithCoordinatorLayout(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the socket again to the last box, over the same link (Wi-Fi or Ethernet), unless the
     * user disconnected. A non-zero reset count makes the handler log in again (101) once the
     * socket opens.
     */
    public static void reconnectSocket(Activity activity, AppWebSocketConnectionHandler handler) {
        // Does nothing when there is no handler, when the socket is already open, or when the user
        // disconnected by hand, so a manual disconnect is never undone here.
        if (handler == null || handler.isWebSocketConnectionEstablished() || GlobalConstants.IS_MANNUALLY_DISCONNECTED) {
            return;
        }
        // Without a stored IP there is nothing to reach, and webSocketConnectionProcess would trim
        // a null.
        if (AppHelper.WebSocketConnectionIPAddress == null || AppHelper.WebSocketConnectionIPAddress.trim().isEmpty()) {
            showLog(TAG, "No box to reconnect to");
            return;
        }
        // The reset count is raised to 1 only when it is zero; a higher count is kept.
        if (GlobalConstants.connectionResetPeer == 0) {
            GlobalConstants.connectionResetPeer = 1;
        }
        // The handler's own listener is reused, so replies go to the screen that was listening
        // before the drop.
        webSocketConnectionProcess(activity, handler.getmSocketResponseListener());
    }

    /**
     * Connects to AppHelper.WebSocketConnectionIPAddress with the given listener.
     */
    public static void webSocketConnectionProcess(Activity activity, WebSocketResponseListener listener) {
        // Precondition: WebSocketConnectionIPAddress is not null. reconnectSocket checks this, and
        // other callers must check it themselves.
        String ip = AppHelper.WebSocketConnectionIPAddress.trim();
        // A null activity gives an empty progress message instead of failing on getString.
        String message = activity != null ? activity.getString(R.string.connecting) : "";
        showLog(TAG, "Connecting again to " + ip + " Wi-Fi " + GlobalConstants.ISWIFCONNECTION);
        // ISWIFCONNECTION chooses the start method: the Wi-Fi path, or the IP path used for
        // Ethernet.
        if (GlobalConstants.ISWIFCONNECTION) {
            AppWebSocketConnectionHandler.getInstance().startWebSocketConnection(ip, activity, listener, message);
        } else {
            AppWebSocketConnectionHandler.getInstance().startWebSocketConnectionIP(ip, activity, listener, message);
        }
    }

    /**
     * Drops a connection the socket still believes open, so that the next attempt can connect.
     */
    public static void resetWebSocket() {
        AppWebSocketConnectionHandler handler = AppWebSocketConnectionHandler.getInstance();
        // Only a connection the handler reports as established is stopped; otherwise nothing
        // happens.
        if (handler.isWebSocketConnectionEstablished()) {
            handler.stopConnection();
        }
    }

    /**
     * Asks the box for its views (149). The 150 reply goes to the screen's listener, which hides
     * the cast-off button when this phone no longer owns the view.
     */
    public static void checkStopCastButtonVisibility(Activity activity, WebSocketResponseListener listener) {
        // The command is sent only when the app flag and the socket both agree that the box is
        // connected.
        if (GlobalConstants.IS_CONNECTED && AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendGeneralCommand(activity, 149);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, listener, activity, true, false);
        }
    }

    public static boolean isValidIP(String ip) {
        return ip != null && IP_ADDRESS.matcher(ip.trim()).matches();
    }

    public static boolean isValidGateway(String gateway) {
        // Gateway and DNS follow the same dotted rule as an address; nothing checks that they can
        // be reached.
        return isValidIP(gateway);
    }

    public static boolean isValidDNS1(String dns) {
        return isValidIP(dns);
    }

    /**
     * A dotted mask whose bits are ones followed by zeros, e.g. 255.255.255.0.
     */
    public static boolean isValidDSubnetMask(String mask) {
        if (!isValidIP(mask)) {
            return false;
        }
        long value = 0;
        for (String part : mask.trim().split("\\.")) {
            // Each octet is shifted into a long. isValidIP has already ensured four parts from 0
            // to 255, so parseInt cannot fail here.
            value = (value << 8) | Integer.parseInt(part);
        }
        long inverted = ~value & 0xFFFFFFFFL;
        return value != 0 && (inverted & (inverted + 1)) == 0;
    }

    public static void keyboardDown(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still lets the keyboard close for
        // this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static double round(double value, int places) {
        // Going through Double.toString rounds the decimal text rather than the binary value.
        // round(2.675, 2) gives 2.68, where new BigDecimal(2.675) would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static float px2dp(Resources resources, float px) {
        // Example: 300 px at a density of 2.0 is 150 dp.
        return px / resources.getDisplayMetrics().density;
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String convertToHexString(byte[] data) {
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                // Masking with 0xFF keeps negative bytes positive, so (byte) -1 prints as ff, not
                // ffffffff. A null array gives "".
                builder.append(String.format("%02x", b & 0xFF));
            }
        }
        return builder.toString();
    }

    /**
     * A port for a media server, outside the fixed media, thumbnail and photo ports.
     */
    public static int getRandomNumber() {
        // nextInt(1000) yields 0 to 999, so the port is between 8000 and 8999.
        return 8000 + new Random().nextInt(1000);
    }

    /**
     * Text for a moderator request's type_of_content; ModeratorRequestVerifyPopUp matches these
     * texts.
     */
    public static String getContentType(int typeOfContent) {
        // Codes 605 and 608 share one text, so the text alone cannot tell them apart. Unknown
        // codes give "".
        switch (typeOfContent) {
            case 601:
                return "wants to cast a video";
            case 602:
                return "wants to cast an audio";
            case 603:
                return "wants to cast an image";
            case 604:
                return "wants to cast a YouTube video";
            case 605:
            case 608:
                return "wants to mirror";
            case 606:
                return "wants to share Desktop";
            default:
                return "";
        }
    }

    /**
     * Calls onPermissionGranted at once when storage may be written, otherwise asks for it (111);
     * the screen's onRequestPermissionsResult takes the answer.
     */
    public static void checkPermissioStorage(Activity activity, PermissionListener listener) {
        // When storage is already granted, the listener runs synchronously; otherwise it is not
        // called here at all.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else {
            // Read access is requested together with write, though only write is checked above.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Opens the app's settings page; the screen checks again on result 123.
     */
    public static void openPermissionSettingsPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI picks this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_PERMISSION_SETTINGS);
    }

    /**
     * Saves a thumbnail as <cache>/dvdo/<title>.png, where the gallery screens read it.
     */
    public static void saveBitmapToSDCard(Bitmap bitmap, String title) {
        if (BaseActivity.mActivity == null || bitmap == null) {
            return;
        }
        File dir = new File(BaseActivity.mActivity.getCacheDir(), "dvdo");
        // The folder is created on first use. If mkdirs fails, the save stops and only a log line
        // remains.
        if (!dir.exists() && !dir.mkdirs()) {
            showErrorLog(TAG, "Cannot create " + dir);
            return;
        }
        // An existing file with the same title is overwritten. try-with-resources closes the
        // stream even when compress throws; PNG is lossless, so the quality value 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream(new File(dir, title + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            showErrorLog(TAG, "Thumbnail not saved " + e);
        }
    }

    /**
     * POSTs jsonParams (none when null) to url and returns the response body, or null when the
     * request fails.
     */
    public static String startHttpPostRequest(String url, String jsonParams) {
        HttpURLConnection connection = null;
        try {
            // Any failure lands in the catch and returns null, including an error status of 400 or
            // above, which makes getInputStream throw.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Allows 15000 ms each for connecting and for waiting on data.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            // The output stream is opened even without params, which sends an empty POST body.
            // Closing it ends the body before the response is read.
            OutputStream out = connection.getOutputStream();
            if (jsonParams != null) {
                out.write(jsonParams.getBytes("UTF-8"));
            }
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            showErrorLog(TAG, "POST " + url + " failed " + e);
            return null;
        } finally {
            // disconnect runs on success and on failure alike, after the return value has been
            // computed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        // A dialog that is null, already hidden, or whose window has gone is skipped or only
        // logged.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                showErrorLog(TAG, "" + e);
            }
        }
    }

    private static void runOnUiThread(Runnable runnable) {
        // Runs inline on the main thread, so callers there see the effect at once. From other
        // threads, a new main-looper Handler posts the runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
