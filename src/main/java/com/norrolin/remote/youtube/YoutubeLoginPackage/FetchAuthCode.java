/*
 * Holds a WebView, its Activity and fixed authorization-code parameters: a localhost redirect URI
 * and the authorization_code grant type. Running the task returns final_url, which starts empty,
 * and onPostExecute does nothing beyond the AsyncTask default.
 */
package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;

public class FetchAuthCode extends AsyncTask<String, String, String> {

    private String TAG = FetchAuthCode.class.getSimpleName();

    String redirect_uri = "http://localhost";
    String grant_type = "authorization_code";
    String final_url = "";
    private WebView webView;
    /**
     * Static, so a single value is shared by every instance and can be read without one.
     */
    public static String authCode = "";
    private Activity mActivity;
    String token;
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;

    public FetchAuthCode(WebView webView, Activity mActivity) {
        this.webView = webView;
        this.mActivity = mActivity;
    }

    @Override
    protected String doInBackground(String... params) {

        return final_url;
    }

    @Override
    protected void onPostExecute(String authUrl) {
        super.onPostExecute(authUrl);
    }
}
