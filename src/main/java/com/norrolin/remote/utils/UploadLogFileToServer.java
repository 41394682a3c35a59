/*
 * Uploads the log file from external storage, together with device and feedback details, as a
 * multipart POST to GlobalConstants.URL through Volley. The constructor resolves the file path and
 * immediately calls sendVolleyRequest. That method saves the same details as JSON in a local
 * database row before queuing the request. If the response contains "true", the callback deletes
 * that row and the log file; any other response or an error is only logged. All instances share
 * one static request queue.
 */
package com.norrolin.remote.utils;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.norrolin.remote.model.LogDetailsModel;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.google.gson.Gson;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UploadLogFileToServer {
    private final Activity mActivity;
    private String imagePath;
    private String jsonString;
    /**
     * Set to the log table's row count at send time; it is used both to insert the JSON record and
     * to delete it after a successful upload.
     */
    private int idCountToDelete;
    private final String userFeedbackText;
    private static final String TAG = UploadLogFileToServer.class.getSimpleName();
    private static RequestQueue sRequestQueue;

    public UploadLogFileToServer(Activity mActivity, String userFeedBackText) {
        this.mActivity = mActivity;
        this.userFeedbackText = userFeedBackText;
        File sd = Environment.getExternalStorageDirectory();
        // The path is set only when a log file name is configured.
        if (!GlobalConstants.LOG_FILE_NAME.isEmpty()) {
            File image = new File(sd, GlobalConstants.LOG_FILE_NAME);
            imagePath = image.getAbsolutePath();
        }
        // Exceptions from building or queuing the request are printed and not rethrown, so the
        // constructor returns normally.
        try {
            if (!imagePath.isEmpty()) {
                sendVolleyRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendVolleyRequest() {
        SimpleMultiPartRequest smr = new SimpleMultiPartRequest(Request.Method.POST, GlobalConstants.URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.d("Response", response);
                if (mActivity != null) {
                    // Database and file deletion run on the supplied activity's UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Success is any response containing "true" in any letter case,
                                // such as TRUE or a JSON body with a true value.
                                if (response.toLowerCase().contains("true")) {
                                    // Removes the row saved just before sending, matched by
                                    // idCountToDelete.
                                    DatabaseHelper.getInstance(mActivity).deleteLogRow(idCountToDelete);

                                    // Delete log file from storage after sending it to server.
                                    File file = new File(imagePath);
                                    // delete() returns false instead of throwing when the file is
                                    // gone; the result is only logged.
                                    boolean status = file.delete();
                                    AndroidAppUtils.showLog(TAG, " Deleting this log file from storage status : " + status);
                                    AndroidAppUtils.showLog(TAG, " Deleting this log from database after uploaded successfully.");
                                } else {
                                    AndroidAppUtils.showLog(TAG, " Response from Server is false.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    AndroidAppUtils.showLog(TAG, " mActivity is null ");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AndroidAppUtils.showLog(TAG, " volley error ");
                        }
                    });
                } else {
                    AndroidAppUtils.showLog(TAG, " mActivity is null ");
                }

            }
        });

        // Stays empty if formatting throws or the date string is 20 characters or shorter.
        String timezone = "";
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy". Index 20 is the first
            // letter of the zone, and the last space comes before the year, so the substring is
            // the zone name, for example GMT.
            Date date = new Date();
            String currentTimestamp = dateFormat.format(Calendar.getInstance().getTime());
            // Takes Date.toString() from character 20 up to the last space, the part after the
            // time, as the timezone; shorter strings leave it empty.
            if (date.toString().length() > 20)
                timezone = date.toString().substring(20, date.toString().lastIndexOf(' '));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userEmail = CSBPreferenceManager.getInstance(mActivity).getAdminEmail();
        String username = AndroidAppUtils.getDeviceName();

        // location (country)
        String location = mActivity.getResources().getConfiguration().locale.getDisplayCountry();

        // Build log details model.
        LogDetailsModel logDetailsModel = new LogDetailsModel();
        // The null checks turn missing values into empty strings for these fields in the stored
        // JSON.
        logDetailsModel.setUserName(username != null ? username : "");
        logDetailsModel.setUserEmail("");
        logDetailsModel.setTimezone(timezone != null ? timezone : "");
        logDetailsModel.setPlatform("Android");
        // Any state other than a Wi-Fi connection is reported as Ethernet.
        logDetailsModel.setNetworkInfo(GlobalConstants.ISWIFCONNECTION ? "Wi-Fi" : "Ethernet");
        logDetailsModel.setFirmwareVersion(String.valueOf(GlobalConstants.TileVersion));
        logDetailsModel.setTileAppVersion("");
        logDetailsModel.setTileDeviceId(String.valueOf(GlobalConstants.TileVersion));
        logDetailsModel.setLocation(location != null ? location : "");
        logDetailsModel.setRemoteAppVversion("2_270_387");
        logDetailsModel.setTileMacAddress("");
        logDetailsModel.setFeedback(userFeedbackText);
        logDetailsModel.setLogFile(imagePath);
        logDetailsModel.setDate(new Date().toString());

        // This JSON copy of the details is what the database stores.
        jsonString = new Gson().toJson(logDetailsModel);

        // save data to db
        idCountToDelete = DatabaseHelper.getInstance(mActivity).getNumberOfRowsLogTable();
        DatabaseHelper.getInstance(mActivity).insertLogDetails(idCountToDelete, jsonString);
        AndroidAppUtils.showLog(TAG, " database saved data" + DatabaseHelper.getInstance(mActivity).getIdOfLogTable());

        // Form fields sent as multipart string parts, carrying the details gathered above.
        smr.addStringParam("username", "" + (username != null ? username : ""));
        smr.addStringParam("user_email", "");
        smr.addStringParam("timezone", "" + (timezone != null ? timezone : ""));
        smr.addStringParam("platform", "Android");
        smr.addStringParam("network_info", "" + (GlobalConstants.ISWIFCONNECTION ? "Wi-Fi" : "Ethernet"));
        smr.addStringParam("firmware_version", "" + GlobalConstants.TileVersion);
        smr.addStringParam("tile_app_version", "");
        smr.addStringParam("tile_device_id", "");
        smr.addStringParam("location", "" + (location != null ? location : ""));
        smr.addStringParam("remote_application_version", "2_270_387");
        smr.addStringParam("tile_mac_address", "");
        smr.addStringParam("feedback", userFeedbackText);
        // The log file is attached as a file part read from imagePath.
        smr.addFile("log_file", imagePath);

        if (mActivity != null) {
            // One request queue is created once and shared by all uploads.
            if (sRequestQueue == null)
                sRequestQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
            sRequestQueue.add(smr);
        } else {
            AndroidAppUtils.showLog(TAG, " Mactivity is null while sending volley request. ");
        }
    }
}
