/*
 * Requests the home activity feed of the token's account from the data API, with snippet and
 * contentDetails and up to 50 entries, and passes the raw JSON to the fragment's
 * parseRecommendVideoListResponse. The request uses the token from the execute argument, and the
 * callback uses the token from the constructor. FetchUploadVideos passes the same value to both.
 * Any failure delivers an empty string.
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

public class FetchRecommendVideoList extends AsyncTask<String, Void, String> {

    /**
     * The log tag is built from FetchUploadedVideoList's simple name, so this task's log lines
     * appear under that tag.
     */
    private String TAG = FetchUploadedVideoList.class.getSimpleName();
    String result = "";
    String nextPageToken = "";
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    private JSONObject jsonObject;
    String accessToken = "";

    //constructor
    public FetchRecommendVideoList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String access_token) {

        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        accessToken = access_token;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // params[0] is the access token placed in the request URL. A missing argument is
            // caught and leaves result empty.
            result = getVideoList(params[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        youtubePrivateVideoListFragment.parseRecommendVideoListResponse(result, accessToken);

    }


    //Get the video list
    private String getVideoList(String accessToken) {

        // The accessToken parameter shadows the field of the same name, so the URL carries the
        // execute argument. Example: token "t" gives YOUTUBE_API_BASE +
        // "/youtube/v3/activities?access_token=t&part=snippet,contentDetails&home=true&maxResults=50".
        String uploadUrl = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/activities?access_token=" + accessToken + "&part=snippet,contentDetails&home=true&maxResults=50";

        String response = "";
        HttpURLConnection con = null;
        BufferedReader bReader = null;
        try {
            URL urlVideos = new URL(uploadUrl);

            // the query holds the access token, so only host and path are logged
            AndroidAppUtils.showLog(TAG, " url for Video list: " + urlVideos.getHost() + urlVideos.getPath());
            con = (HttpURLConnection) urlVideos.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            bReader = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();

            String line = null;
            while ((line = bReader.readLine()) != null) {
                // readLine drops line breaks, so the body is joined into one line, which JSON
                // parsing still accepts.
                sb.append(line);
            }

            response = sb.toString();
            AndroidAppUtils.showLog(TAG, " Response data: " + response);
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

        // Reached only after an exception. An HTTP error status makes getInputStream throw, so the
        // fragment then gets an empty string.
        return response;
    }
}
