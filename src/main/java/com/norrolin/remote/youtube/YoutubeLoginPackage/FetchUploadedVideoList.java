package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;

import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the first 15 items of one of the user's playlists with the user's token; the result goes
 * to parseVideoListResponse, whose next pages FetchNextPrivateVideoList loads.
 */
public class FetchUploadedVideoList extends AsyncTask<String, Void, String> {

    private String TAG = FetchUploadedVideoList.class.getSimpleName();
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    String playlistId = "";
    String accessToken = "";

    //constructor
    public FetchUploadedVideoList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String playlist_id, String access_token) {
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        playlistId = playlist_id;
        accessToken = access_token;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the playlist id and params[1] the access token.
        return getVideoList(GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/playlistItems?part=snippet&playlistId=" + params[0]
                + "&access_token=" + params[1] + "&maxResults=15", TAG);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // "" when the request failed; the fragment then shows nothing new.
        youtubePrivateVideoListFragment.parseVideoListResponse(result, playlistId, accessToken);
    }

    /**
     * GETs the URL and returns its body, or "" on any failure. The query may hold the access token,
     * so only host and path are logged.
     */
    static String getVideoList(String link, String tag) {
        String response = "";
        HttpURLConnection con = null;
        BufferedReader bReader = null;
        try {
            URL url = new URL(link);
            AndroidAppUtils.showLog(tag, " url for list: " + url.getHost() + url.getPath());
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(5000);
            con.setConnectTimeout(30000);
            bReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bReader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
        } catch (Exception exception) {
            AndroidAppUtils.showLog(tag, "list request failed: " + exception);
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
        return response;
    }
}
