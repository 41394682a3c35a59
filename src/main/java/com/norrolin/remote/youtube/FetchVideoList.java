/*
 * Runs a YouTube Data API request off the UI thread and hands the raw response text to a
 * YoutubeVideoListFragment. onPreExecute shows the progress bar. doInBackground builds either a
 * most-popular chart URL or a search URL from the first parameter and downloads it through
 * downloadUrl. onPostExecute hides the bar and passes the text to parseVideoResponse. A failed
 * download yields an empty string, which onPostExecute treats as a connection failure and answers
 * with a dialog whose OK button finishes the activity.
 */
package com.norrolin.remote.youtube;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.norrolin.remote.R;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class FetchVideoList extends AsyncTask<String, Void, String> {


    /**
     * Holds the last downloaded body and is what doInBackground returns; it stays empty when the
     * download fails.
     */
    String raw_response = "";
    private static final String TAG =FetchVideoList.class.getSimpleName();
    YoutubeVideoListFragment mYoutubeSearchListScreen;
    /**
     * Set only when the body parses as JSON, otherwise it stays null; only the string travels on
     * to onPostExecute.
     */
    public JSONObject jsonObject;
    private Activity mActivity;
    private ProgressBar progressBar;

    public FetchVideoList(YoutubeVideoListFragment YoutubeSearchListScreen, Activity activity, ProgressBar progressBar) {
        mActivity = activity;
        mYoutubeSearchListScreen = YoutubeSearchListScreen;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
        AndroidAppUtils.showLog(TAG,"on prexute FetchVideoLisgt");
    }

    @Override
    protected String doInBackground(String... params) {
        String searchKey = "";
        // params[0] is the search text; URL-encoding it lets spaces and symbols travel in the q
        // parameter, so "cat videos" becomes cat+videos. If encoding fails, searchKey stays empty
        // and the request falls back to the popular chart.
        try {
            searchKey = URLEncoder.encode(params[0], "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String countryCode = "";
        // The region comes from the activity's current locale, so en_GB gives GB. With no
        // activity, or a locale without a country, US is used.
        if (mActivity != null) {
            Locale loc = mActivity.getResources().getConfiguration().locale;
            countryCode = loc.getCountry();
        }

        if (countryCode.isEmpty()) {
            countryCode = "US";
        }
        String url;
        // An empty key selects the mostPopular chart for the region, and any other key runs a
        // video-type search; both ask for at most 15 results. Both forms contain "&key=", so the
        // log line below always finds that marker when it cuts the URL.
        if (searchKey.isEmpty()) {
            url = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/videos?part=snippet&maxResults=15&chart=mostPopular"
                    + "&regionCode=" + countryCode.toUpperCase() + "&key=" + "YOUR_YOUTUBE_API_KEY";
        } else {
            url = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/search?part=snippet&q=" + searchKey
                    + "&type=video&maxResults=15&key=" + "YOUR_YOUTUBE_API_KEY";
        }

        // Log the request without the API key
        AndroidAppUtils.showLog(TAG, url.substring(0, url.indexOf("&key=")));
        // Download and JSON failures are only printed, so the method still returns whatever
        // raw_response holds, which is empty after a failed download.
        try {
            raw_response = downloadUrl(url);

            AndroidAppUtils.showLog("response", raw_response);
            jsonObject = new JSONObject(raw_response);
            AndroidAppUtils.showLog("Response", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return raw_response;
    }

    @Override
    protected void onPostExecute(String jsonObject) {
        super.onPostExecute(jsonObject);
        progressBar.setVisibility(View.GONE);
        // An empty body means downloadUrl failed or the server sent nothing. The dialog cannot be
        // cancelled, and its OK button finishes the activity; it is skipped when the activity is
        // already finishing.
        if (jsonObject.length() == 0) {
            if (!mActivity.isFinishing()) {
                AlertDialog.Builder ab = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                        mActivity.getString(R.string.can_not_connect_to_youtube));
                ab.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialognterface, int i) {
                        mActivity.finish();
                    }
                });
                ab.setCancelable(false);
                ab.show();
            }
        }
        // The response text is passed on in every case, the empty one included.
        mYoutubeSearchListScreen.parseVideoResponse(jsonObject);
    }

    /**
     * Given a string representation of a URL, sets up a connection and gets an input stream.
     */

    private String downloadUrl(String server_url) throws IOException {

        InputStream is = null;
        HttpURLConnection conn = null;
        String jsonResponse = "";
        try {
            // The body is read line by line. readLine drops line breaks, which JSON does not need,
            // so the lines are joined directly.
            URL url = new URL(server_url);
            conn = (HttpURLConnection) url.openConnection();
            // Each blocking read may wait 5 seconds and the connect may wait 30 seconds; either
            // timeout throws into the catch below.
            conn.setReadTimeout(5000); /* milliseconds */
            conn.setConnectTimeout(30000); /* milliseconds */

            conn.connect();
            is = conn.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            jsonResponse = sb.toString();
            br.close();
        } catch (Exception e) {
            // This runs on the background thread, so the toast and alert are posted to the UI
            // thread. The method then returns the empty string instead of throwing.
            AndroidAppUtils.showLog("Exception while downloading url", e.toString());
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AndroidAppUtils.showToast(mActivity, "Please Try Again");
                    AndroidAppUtils.showAlertDialog(mActivity, mActivity.getResources().getString(R.string.internet_connection_error),
                        mActivity.getResources().getString(R.string.ok));
                }
            });
        } finally {
            // The stream is closed when one was opened, and the connection is disconnected
            // whenever it was created, even if getInputStream throws.
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return jsonResponse;
    }
}
