/*
 * Fetches the next page of up to 15 YouTube videos on a background thread, either search results
 * for a query or the most-popular chart for the device's region, and passes the raw body to
 * YoutubeVideoListFragment.parseVideoResponse. execute takes the page token first and the search
 * text second. The request uses an API key instead of a user token. On a download error the toast
 * and the hiding of the progress bar are posted to the UI thread, and the fragment receives an
 * empty string.
 */
package com.norrolin.remote.youtube;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ProgressBar;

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

import org.json.JSONObject;

public class FetchNextVideoList extends AsyncTask<String, Void, String> {
    private static final String TAG = "FetchNextVideoList";
    private Activity mActivity;
    YoutubeVideoListFragment mYoutubeSearchListScreen;
    public JSONObject jsonObject;
    String raw_response = "";
    private ProgressBar progressBar;

    public FetchNextVideoList(YoutubeVideoListFragment youtubeVideoListFragment, Activity activity, ProgressBar progressBar) {
        this.mActivity = activity;
        this.mYoutubeSearchListScreen = youtubeVideoListFragment;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        AndroidAppUtils.showLog(TAG, "on prexute FetchVideoLisgt");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // These single-space defaults remain only if encoding fails; a space is not empty, so that
        // case takes the search branch.
        String search_query = " ";
        String nextPageToken = " ";
        try {
            // "funny cats" encodes to "funny+cats", while an empty query stays empty and so
            // selects the chart request below.
            nextPageToken = URLEncoder.encode(strings[0], "utf-8");
            search_query = URLEncoder.encode(strings[1], "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String regionCode = "";
        if (this.mActivity != null) {
            // The country comes from the device locale, for example "GB" for an en_GB locale; a
            // locale with no country, or a null activity, leaves this empty, and the check below
            // then uses "US".
            regionCode = this.mActivity.getResources().getConfiguration().locale.getCountry();
        }
        if (regionCode.isEmpty()) {
            regionCode = "US";
        }
        String link;
        // Without a search query the most popular videos of the region are listed
        if (search_query.isEmpty()) {
            link = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/videos?part=snippet&type=video&maxResults=15&chart=mostPopular&order=relevance&pageToken=" + nextPageToken + "&regionCode=" + regionCode.toUpperCase() + "&key=YOUR_YOUTUBE_API_KEY";
        } else {
            link = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/search?part=snippet&maxResults=15&order=relevance&pageToken=" + nextPageToken + "&q=" + search_query + "&type=video&key=YOUR_YOUTUBE_API_KEY";
        }
        AndroidAppUtils.showLog(TAG, link);
        try {
            // If the download fails, raw_response becomes "" and the JSONObject parse throws; a
            // body that is not JSON is still kept. Either way raw_response is returned, so the
            // parse only checks and logs the body.
            this.raw_response = downloadUrl(link);
            AndroidAppUtils.showLog("response", this.raw_response);
            this.jsonObject = new JSONObject(this.raw_response);
            AndroidAppUtils.showLog("Response", this.jsonObject.toString());
            return this.raw_response;
        } catch (Exception e2) {
            e2.printStackTrace();
            return this.raw_response;
        }
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        // The progress bar is hidden whether or not the download worked, and the possibly empty
        // body still goes to parseVideoResponse.
        this.progressBar.setVisibility(8);
        this.mYoutubeSearchListScreen.parseVideoResponse(str);
    }

    private String downloadUrl(String str) throws IOException {
        InputStream iStream = null;
        String data = "";
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(str).openConnection();
            // The read timeout is 5 seconds and the connect timeout 30 seconds; a timeout ends in
            // the catch below.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            // readLine drops line breaks, so the JSON body is joined into a single line.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            AndroidAppUtils.showLog("Exception while downloading url", e.toString());
            // downloadUrl runs on the background thread, so the toast and the progress-bar change
            // are posted to the UI thread; without an activity nothing is shown here, but
            // onPostExecute still hides the bar.
            if (this.mActivity != null) {
                this.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidAppUtils.showToast(FetchNextVideoList.this.mActivity, "Please Try Again");
                        FetchNextVideoList.this.progressBar.setVisibility(8);
                    }
                });
            }
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }
}
