/*
 * Runs the playlists request on a background thread through FetchUploadedVideoList.getVideoList
 * and hands the raw result to the fragment's parseChannelIdPlayListResponse on the UI thread. The
 * token in the request URL comes from execute's first argument, while the token passed on to the
 * parser is the one given to the constructor; these are two separate values.
 */
package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;

import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;

/**
 * Loads the signed-in user's own playlists (up to 50) for the playlist row.
 */
public class FetchChannelIdPlayList extends AsyncTask<String, Void, String> {

    private String TAG = FetchChannelIdPlayList.class.getSimpleName();
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    String accessToken = "";

    //constructor
    public FetchChannelIdPlayList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String access_token) {
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        accessToken = access_token;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the access token.
        return FetchUploadedVideoList.getVideoList(GlobalConstants.YOUTUBE_API_BASE
                + "/youtube/v3/playlists?part=snippet&mine=true&maxResults=50&access_token=" + params[0], TAG);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        youtubePrivateVideoListFragment.parseChannelIdPlayListResponse(result, accessToken);
    }
}
