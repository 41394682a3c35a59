/*
 * Starts the account's video screens from a single access token. It fetches the channel owned by
 * that token, reads the ids of its uploads and likes playlists, and launches the follow-up tasks
 * that fill the fragment. doInBackground keeps the token in a field and returns the raw channel
 * JSON. onPostExecute parses it on the main thread, and parseJSON starts up to five tasks on the
 * thread pool, each given the same fragment and token. If the request or the parsing fails, no
 * follow-up task starts.
 */
package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;

import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;
import com.norrolin.remote.utils.GlobalConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchUploadVideos extends AsyncTask<String, Void, String> {

    private String TAG = FetchUploadVideos.class.getSimpleName();
    String result = "";
    /**
     * uploadID and likeID stay empty unless relatedPlaylists holds the matching key, and an empty
     * id keeps its task from starting.
     */
    String uploadID = "";
    String likeID = "";
    String accessToken = "";
    private JSONObject jsonObject;
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;

    /*constructor*/
    public FetchUploadVideos(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment) {
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // The token is stored before the request so that parseJSON, which runs later in
            // onPostExecute, can pass it to every follow-up task. params[0] must be the access
            // token.
            accessToken = params[0];
            // An IOException, such as an HTTP error status making getInputStream throw, leaves
            // result as the empty string.
            result = getUploadID(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        //Parse JSON
        try {
            // An empty result throws JSONException here. It is caught, so nothing is parsed and no
            // follow-up task starts.
            jsonObject = new JSONObject(result);

            parseJSON(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*upload json url https://www.googleapis.com/youtube/v3/channels?part=contentDetails&mine=true&access_token= */
    private String getUploadID(String accessToken)
            throws IOException {

        // mine=true with access_token asks for the channel owned by the token's account. Example:
        // token "t" gives YOUTUBE_API_BASE +
        // "/youtube/v3/channels?part=contentDetails&mine=true&access_token=t".
        String jsonUrl = GlobalConstants.YOUTUBE_API_BASE + "/youtube/v3/channels?part=contentDetails&mine=true&access_token=" + accessToken;
        URL urlVideos = new URL(jsonUrl);
        HttpURLConnection httpURLConnection;

        // the url and token are secrets, so only the path and whether a token is present are logged
        AndroidAppUtils.showLog(TAG, " urlVideos : " + urlVideos.getHost() + urlVideos.getPath());
        AndroidAppUtils.showLog(TAG, " access_token present : " + (accessToken != null && !accessToken.isEmpty()));
        httpURLConnection = null;
        try {

            httpURLConnection = (HttpURLConnection) urlVideos.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }


        httpURLConnection.setRequestMethod("GET");


        try {
            // getResponseCode sends the GET and reads the status. The code and message are only
            // logged, and reading carries on whatever the code is.
            int responseCode = httpURLConnection.getResponseCode();
            String responseMessage = httpURLConnection.getResponseMessage();
            Object content = httpURLConnection.getContent();
            AndroidAppUtils.showLog(TAG, "content value: " + content + " responseCode: " + responseCode + " responseMessage: " + responseMessage);

        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer();
        try {
            // getInputStream throws IOException for an HTTP error status. It is not caught in this
            // method, so it reaches doInBackground after the outer finally disconnects.
            BufferedReader buffRead = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            try {
                String line = null;
                while ((line = buffRead.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                buffRead.close();
            }
        } finally {
            httpURLConnection.disconnect();
        }

        // The body is also stored in the result field. readLine dropped the line breaks, which
        // JSON parsing ignores.
        result = sb.toString();
        AndroidAppUtils.showLog(TAG, " Response containing content details: " + result);

        return result;
    }

    // parse json
    private void parseJSON(JSONObject ContentObj) {

        if (ContentObj != null) {
            JSONArray objArray;
            try {
                objArray = ContentObj.getJSONArray("items");
                AndroidAppUtils.showLog(TAG, "items array........" + objArray);
                // Only the first channel in items is used. An empty items array throws
                // JSONException here and no task starts, and a missing contentDetails or
                // relatedPlaylists object does the same.
                JSONObject itemsArrayItem1 = objArray.getJSONObject(0);
                AndroidAppUtils.showLog(TAG, "Items  Array Json Object 1........" + itemsArrayItem1);
                JSONObject contentDetailObj = itemsArrayItem1.getJSONObject("contentDetails");
                AndroidAppUtils.showLog(TAG, "Content Details........" + contentDetailObj);
                JSONObject relatedPlaylisObj = contentDetailObj.getJSONObject("relatedPlaylists");
                AndroidAppUtils.showLog(TAG, "relatedPlaylists........" + relatedPlaylisObj);

                // Example: relatedPlaylists {"uploads":"UU1","likes":"LL1"} sets uploadID "UU1"
                // and likeID "LL1", and five tasks start below. Without "likes", likeID stays
                // empty and four tasks start.
                if (relatedPlaylisObj.has("uploads")) {
                    uploadID = relatedPlaylisObj.getString("uploads");
                    AndroidAppUtils.showLog(TAG, "Upload ID......." + uploadID);
                }

                if (relatedPlaylisObj.has("likes")) {
                    likeID = relatedPlaylisObj.getString("likes");
                    AndroidAppUtils.showLog(TAG, "likes ID......." + likeID);
                }


                // Each playlist task starts only when its id is present; the other tasks always start.
                if (likeID != null && !likeID.isEmpty()) {
                    // The likes id goes to FetchUploadedVideoList, which fills the liked list, and
                    // the uploads id to FetchLikededVideoList, which fills the uploads list.
                    FetchUploadedVideoList cVUploaded = new FetchUploadedVideoList(youtubePrivateVideoListFragment, likeID, accessToken);
                    cVUploaded.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, likeID, accessToken);
                }
                if (uploadID != null && !uploadID.isEmpty()) {
                    FetchLikededVideoList cVLiked = new FetchLikededVideoList(youtubePrivateVideoListFragment, uploadID, accessToken);
                    cVLiked.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uploadID, accessToken);
                }

                // Tasks run on THREAD_POOL_EXECUTOR so they can proceed in parallel rather than
                // one after another as plain execute would. Their results reach the fragment in
                // whatever order the tasks finish.
                FetchRecommendVideoList cVRecommended = new FetchRecommendVideoList(youtubePrivateVideoListFragment, accessToken);
                cVRecommended.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken);


                // FetchChannelId and FetchChannelIdPlayList get the token both in their
                // constructor and as the execute argument, like the other tasks.
                FetchChannelId fetchChannelId = new FetchChannelId(youtubePrivateVideoListFragment, accessToken);
                fetchChannelId.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken);

                FetchChannelIdPlayList fetchChannelIdPlayList = new FetchChannelIdPlayList(youtubePrivateVideoListFragment, accessToken);
                fetchChannelIdPlayList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
