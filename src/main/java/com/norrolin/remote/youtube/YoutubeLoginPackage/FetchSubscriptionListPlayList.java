package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;

import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;

/**
 * Loads up to 50 items of the playlist picked in the playlist row. The user's token is sent,
 * since the user's own playlists may be private.
 */
public class FetchSubscriptionListPlayList extends AsyncTask<String, Void, String> {

    private String TAG = FetchSubscriptionListPlayList.class.getSimpleName();
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    String playlistId = "";

    //constructor
    public FetchSubscriptionListPlayList(YoutubePrivateVideoListFragment youtubePrivateVideoListFragment, String playlist_id) {
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        playlistId = playlist_id;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the playlist id.
        return FetchUploadedVideoList.getVideoList(GlobalConstants.YOUTUBE_API_BASE
                + "/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=" + params[0]
                + "&access_token=" + GlobalConstants.ACCESS_TOKEN, TAG);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        youtubePrivateVideoListFragment.parsePlayListResponse(result, playlistId);
    }
}
