/*
 * Downloads one page of items from a playlist through the data API using an OAuth access token,
 * and hands the raw JSON to the fragment's parseUploadVideoListResponse. The playlist id and token
 * are given twice. The execute arguments build the request off the main thread, and the
 * constructor's copies are passed back with the result on the main thread. On any failure the
 * fragment receives an empty string instead of JSON.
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

public class FetchLikededVideoList extends AsyncTask<String, Void, String> {

    private String TAG = FetchLikededVideoList.class.getSimpleName();
    String result = "";
    String nextPageToken = "";
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    private JSONObject jsonObject;
    String playlistId = "";
    String accessToken = "";

    //constructor
    public FetchLikededVideoList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String playlist_id, String access_token) {

        // The constructor values are only forwarded to the fragment callback; the request itself
        // uses the doInBackground arguments.
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        playlistId = playlist_id;
        accessToken = access_token;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // params[0] is the playlist id and params[1] the access token. If getVideoList throws,
            // result keeps its initial empty string.
            result = getVideoList(params[0], params[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        youtubePrivateVideoListFragment.parseUploadVideoListResponse(result, playlistId, accessToken);

    }

    //Get the video list
    private String getVideoList(String playlistId, String accessToken) {

        // Example: playlist "PL1" and token "t" give YOUTUBE_API_BASE +
        // "/youtube/v3/playlistItems?part=snippet&playlistId=PL1&access_token=t&maxResults=15",
        // which returns at most 15 items per page. Neither value is URL-encoded.
        String uploadUrl = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/playlistItems?part=snippet&playlistId=" + playlistId + "&" + "access_token=" + accessToken + "&maxResults=15";

        String response = "";
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            URL urlVideos = new URL(uploadUrl);

            // the query holds the access token, so only host and path are logged
            AndroidAppUtils.showLog(TAG, " url for Video list: " + urlVideos.getHost() + urlVideos.getPath());
            con = (HttpURLConnection) urlVideos.openConnection();
            con.connect();
            is = con.getInputStream();
            BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();

            String line = null;
            // readLine strips line breaks, so the JSON arrives as a single line, which parsing
            // still accepts.
            while ((line = bReader.readLine()) != null) {
                sb.append(line);
            }

            response = sb.toString();
            AndroidAppUtils.showLog(TAG, " Response data: " + response);
            bReader.close();

            return response;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        // Reached only after an exception, and returns the initial empty string. An HTTP error
        // status also ends up here, because getInputStream throws for it.
        return response;
    }
}
