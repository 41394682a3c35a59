/*
 * Runs the subscriptions request on a background thread through
 * FetchUploadedVideoList.getVideoList and hands the raw result to the fragment's
 * parseChannelIdResponse on the UI thread. The token in the request URL comes from execute's first
 * argument, while the token passed on to the parser is the one given to the constructor; these are
 * two separate values.
 */
package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;

import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;

/**
 * Loads the channels the signed-in user subscribes to (up to 50) for the channel row.
 */
public class FetchChannelId extends AsyncTask<String, Void, String> {

    private String TAG = FetchChannelId.class.getSimpleName();
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    String accessToken = "";

    //constructor
    public FetchChannelId(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String access_token) {
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        accessToken = access_token;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the access token.
        return FetchUploadedVideoList.getVideoList(GlobalConstants.YOUTUBE_API_BASE
                + "/youtube/v3/subscriptions?part=snippet&mine=true&maxResults=50&access_token=" + params[0], TAG);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        youtubePrivateVideoListFragment.parseChannelIdResponse(result, accessToken);
    }
}
