/*
 * Fetches one page of items from a YouTube playlist on a background thread, using an OAuth access
 * token, and hands the raw response text to
 * YoutubePrivateVideoListFragment.parseVideoListResponse. execute takes the page token, the
 * playlist id and the access token, in that order, and each is URL-encoded into a field that
 * onPostExecute passes back to the fragment. A download error shows a toast and produces an empty
 * body, so on failure the fragment gets an empty string rather than an exception.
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

public class FetchNextPrivateVideoList extends AsyncTask<String, Void, String> {
    /**
     * The tag comes from FetchNextVideoList, so this task's log lines appear under that name.
     */
    private static final String TAG = FetchNextVideoList.class.getSimpleName();
    /**
     * These fields hold URL-encoded values, so the fragment gets the encoded forms back, not the
     * strings given to execute.
     */
    String accessToken = "";
    String like_id = "";
    private Activity mActivity;
    YoutubePrivateVideoListFragment mYoutubeSearchListScreen;
    String nextPageToken = "";
    public JSONObject jsonObject;
    String raw_response = "";
    private ProgressBar progressBar;

    public FetchNextPrivateVideoList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, Activity activity, ProgressBar progressBar) {
        this.mActivity = activity;
        this.mYoutubeSearchListScreen = youtubePrivateVideoListFragment;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        AndroidAppUtils.showLog(TAG, "on prexute FetchVideoLisgt");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // At least three non-null arguments are needed; a value such as "a b" is stored as
            // "a+b". UTF-8 is always available, so this catch does not run in practice.
            this.nextPageToken = URLEncoder.encode(strings[0], "utf-8");
            this.accessToken = URLEncoder.encode(strings[2], "utf-8");
            this.like_id = URLEncoder.encode(strings[1], "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String link = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/playlistItems?part=snippet&playlistId=" + this.like_id + "&access_token=" + this.accessToken + "&maxResults=15&order=relevance&pageToken=" + this.nextPageToken;
        // The access token is masked so it never reaches the log
        AndroidAppUtils.showLog(TAG, link.replace("&access_token=" + this.accessToken, "&access_token=***"));
        try {
            // If the download fails, raw_response is empty and the JSONObject parse throws; if the
            // body is not JSON, the raw text is still kept. Either way raw_response is returned,
            // so the parse here only checks and logs the body.
            this.raw_response = fetchLikeVideoList(link);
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
        // onPostExecute runs on the UI thread, so it can hide the progress bar (8 is View.GONE)
        // before the fragment parses the body.
        this.progressBar.setVisibility(8);
        this.mYoutubeSearchListScreen.parseVideoListResponse(str, this.like_id, this.accessToken);
    }

    private String fetchLikeVideoList(String link) throws IOException {
        InputStream inputStream = null;
        String result = "";
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(link).openConnection();
            // The read timeout is 5 seconds and the connect timeout 30 seconds; a timeout ends in
            // the catch below like any other failure.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            // readLine removes line breaks, so the body is joined into a single line, which JSON
            // parsing does not mind.
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer sb = new StringBuffer();
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            result = sb.toString();
            br.close();
        } catch (Exception e) {
            AndroidAppUtils.showLog("Exception while downloading url", e.toString());
            AndroidAppUtils.showToast(this.mActivity, "Please Try Again");
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
