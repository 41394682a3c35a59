/*
 * Fetches up to 50 items of a playlist from the data API, using an API key query parameter rather
 * than an OAuth token. It passes the raw JSON, with the constructor's access token, to the
 * fragment's parsePlayListResponse on the main thread. The token plays no part in the request
 * itself. A failed request or an error status gives the fragment an empty string.
 */
package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;

import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;
import com.norrolin.remote.utils.GlobalConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class FetchPlayList extends AsyncTask<String, Void, String> {

    private String TAG = FetchPlayList.class.getSimpleName();
    String result = "";
    String nextPageToken = "";
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    private JSONObject jsonObject;
    String accessToken = "";

    //constructor
    public FetchPlayList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String accessToken) {

        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        // Kept only so that parsePlayListResponse receives it alongside the result.
        this.accessToken = accessToken;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // params[0] must be the playlist id. A missing argument throws here and is caught,
            // leaving result empty.
            result = getVideoList(params[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        AndroidAppUtils.showLog(TAG, "play list call");


        youtubePrivateVideoListFragment.parsePlayListResponse(result, accessToken);

    }


    //Get the video list
    private String getVideoList(String playlistId) {

        // Example: playlist "PL1" gives YOUTUBE_API_BASE +
        // "/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=PL1&key=" followed by
        // the fixed key string. The id is not URL-encoded.
        String uploadUrl = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=" + playlistId + "&key=" + "YOUR_API_KEY";

        String response = "";
        HttpURLConnection con = null;
        BufferedReader bReader = null;
        try {
            URL urlVideos = new URL(uploadUrl);

            AndroidAppUtils.showLog(TAG, " url for Play Video list: " + urlVideos);
            con = (HttpURLConnection) urlVideos.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            bReader = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();

            String line = null;
            while ((line = bReader.readLine()) != null) {
                sb.append(line);
            }

            response = sb.toString();
            AndroidAppUtils.showLog(TAG, " Response data: " + response);
            // Closing here and again in finally is harmless, because a second close on a
            // BufferedReader does nothing.
            bReader.close();

            return response;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        // Reached only after an exception, for example when an HTTP error status makes
        // getInputStream throw, so the fragment then gets an empty string.
        return response;
    }
}
