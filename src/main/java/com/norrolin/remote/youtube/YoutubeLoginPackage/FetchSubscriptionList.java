/*
 * Looks up a channel by id from the data API, asking for its contentDetails with an API key. It
 * passes the raw JSON, plus the constructor's access token, to the fragment's
 * parseChannelListResponse on the main thread. The token is not part of the request. Any failure,
 * including an HTTP error status, gives the fragment an empty string instead of JSON.
 */
package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;

import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;
import com.norrolin.remote.utils.GlobalConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class FetchSubscriptionList extends AsyncTask<String, Void, String> {

    /**
     * Log lines go out under FetchUploadedVideoList's simple name rather than this class's name.
     */
    private String TAG = FetchUploadedVideoList.class.getSimpleName();
    private JSONObject jsonObject;
    String result = "";
    String nextPageToken = "";
    String accessToken = "";
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;

    //constructor
    public FetchSubscriptionList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String accessToken) {

        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        // Stored only to be handed back with the result in onPostExecute.
        this.accessToken = accessToken;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // params[0] is the channel id placed in the id query parameter. A missing argument is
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

        youtubePrivateVideoListFragment.parseChannelListResponse(result, accessToken);

    }


    //Get the channel content details
    private String getVideoList(String channelIdDetail) {

        // Example: id "UC1" gives YOUTUBE_API_BASE +
        // "/youtube/v3/channels?part=contentDetails&id=UC1&key=" followed by the fixed key. The id
        // is not URL-encoded.
        String uploadUrl = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/channels?part=contentDetails&id=" + channelIdDetail + "&key=YOUR_API_KEY";

        String response = "";
        HttpURLConnection con = null;
        BufferedReader bReader = null;
        try {
            URL urlVideos = new URL(uploadUrl);

            AndroidAppUtils.showLog(TAG, " url for channel Video list: " + urlVideos);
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
            bReader.close();

            return response;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The try block may already have closed the reader. Closing it again has no effect,
            // and any exception from it is swallowed.
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (Exception ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        // Reached only after an exception, and returns the initial empty string.
        return response;
    }

}
