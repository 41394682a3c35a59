package com.norrolin.remote.youtube;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.norrolin.remote.R;
import com.norrolin.remote.gallery.model.YoutubeVideoModel;
import com.norrolin.remote.iclasses.OnAccessTokenFound;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.youtube.YoutubeLoginPackage.FetchPlayList;
import com.norrolin.remote.youtube.YoutubeLoginPackage.FetchUploadVideos;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second YouTube tab: the signed-in user's uploads, liked videos, home feed, subscribed channels
 * and playlists, one at a time as picked in the spinner. For channels and playlists a row of
 * them sits over the videos of the selected one.
 */
public class YoutubePrivateVideoListFragment extends Fragment implements OnAccessTokenFound {
    private String TAG = YoutubePrivateVideoListFragment.class.getSimpleName();
    /**
     * Whether this tab is the one shown; YoutubeListScreen clears both flags for a fresh screen.
     */
    public static boolean IS_VISIBLE;
    /**
     * Set once the lists of the signed-in user are asked for, so they load once per screen.
     */
    public static boolean IS_DATA_LOADED;
    private static final int UPLOADS = 0, LIKES = 1, CHANNELS = 3, PLAYLISTS = 4;
    private ArrayList<YoutubeVideoModel> uploadList = new ArrayList<>(), likeList = new ArrayList<>(),
            homeList = new ArrayList<>(), channelList = new ArrayList<>(), playList = new ArrayList<>(),
            selectedVideoList = new ArrayList<>();
    private String uploadId = "", uploadPageToken = "", likeId = "", likePageToken = "", accessToken = "";
    private int shownList;
    private boolean isLoading;
    private YoutubeAdapter youtubeAdapter;
    private YoutubeChannelIdAdapter channelIdAdapter;
    private YoutubeChannelIdPlayListAdapter playListAdapter;
    private UltimateRecyclerView channelRow, playListRow;
    private ProgressBar progressBar;
    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FetchAccessToken reports the token of a sign-in here
        AppHelper.mOnAccessTokenFound = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_private_video_list, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.youtube_progress_bar);
        messageView = (TextView) view.findViewById(R.id.tv_youtube_private_msg);
        channelRow = (UltimateRecyclerView) view.findViewById(R.id.youtube_channel_list);
        channelRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        channelIdAdapter = new YoutubeChannelIdAdapter(getActivity(), this, progressBar, channelList, channelRow);
        channelRow.setAdapter(channelIdAdapter);
        playListRow = (UltimateRecyclerView) view.findViewById(R.id.youtube_playlist_list);
        playListRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        playListAdapter = new YoutubeChannelIdPlayListAdapter(getActivity(), this, progressBar, playList, playListRow);
        playListRow.setAdapter(playListAdapter);

        UltimateRecyclerView videoView = (UltimateRecyclerView) view.findViewById(R.id.youtube_private_video_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        videoView.setLayoutManager(layoutManager);
        youtubeAdapter = new YoutubeAdapter(getActivity(), uploadList, videoView);
        videoView.setAdapter(youtubeAdapter);
        videoView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && layoutManager.findLastVisibleItemPosition() >= youtubeAdapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        ((Spinner) view.findViewById(R.id.sp_youtube_private_list)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                showList(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showList(shownList);
        if (GlobalConstants.IS_YOUTUBE_LOGIN && !IS_DATA_LOADED) {
            loadLists(GlobalConstants.ACCESS_TOKEN);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        IS_VISIBLE = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppHelper.mOnAccessTokenFound == this) {
            AppHelper.mOnAccessTokenFound = null;
        }
    }

    /**
     * The sign-in got its access token: the user's lists are loaded.
     */
    @Override
    public void onPacketReceived(String token) {
        loadLists(token);
    }

    // asks for every list of the user; FetchUploadVideos starts the tasks of each
    private void loadLists(String token) {
        IS_DATA_LOADED = true;
        accessToken = token;
        for (ArrayList<YoutubeVideoModel> list : Arrays.asList(uploadList, likeList, homeList, channelList, playList, selectedVideoList)) {
            list.clear();
        }
        uploadPageToken = "";
        likePageToken = "";
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new FetchUploadVideos(this).execute(token);
    }

    // shows the list picked in the spinner; the channel and playlist rows load the videos of their selected item
    private void showList(int list) {
        shownList = list;
        channelRow.setVisibility(list == CHANNELS ? View.VISIBLE : View.GONE);
        playListRow.setVisibility(list == PLAYLISTS ? View.VISIBLE : View.GONE);
        if (list == CHANNELS || list == PLAYLISTS) {
            selectedVideoList.clear();
            // rebinding the selected row item fetches its videos
            channelIdAdapter.notifyDataSetChanged();
            playListAdapter.notifyDataSetChanged();
        }
        updateVideos();
    }

    // puts the shown list into the video adapter
    private void updateVideos() {
        if (youtubeAdapter == null || !isAdded()) {
            return;
        }
        ArrayList<YoutubeVideoModel> videos = Arrays.asList(uploadList, likeList, homeList, selectedVideoList, selectedVideoList).get(shownList);
        youtubeAdapter.addDataOnList(videos);
        youtubeAdapter.notifyDataSetChanged();
        messageView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        messageView.setText(GlobalConstants.IS_YOUTUBE_LOGIN ? R.string.youtube_no_videos : R.string.youtube_sign_in_first);
    }

    // the next 15 of the uploads or the liked videos, when there are more
    private void loadNextPage() {
        if (shownList == UPLOADS && !uploadPageToken.isEmpty()) {
            isLoading = true;
            progressBar.setVisibility(View.VISIBLE);
            new FetchNextUploadVideoList(this, getActivity(), progressBar).execute(uploadPageToken, uploadId, accessToken);
        } else if (shownList == LIKES && !likePageToken.isEmpty()) {
            isLoading = true;
            progressBar.setVisibility(View.VISIBLE);
            new FetchNextPrivateVideoList(this, getActivity(), progressBar).execute(likePageToken, likeId, accessToken);
        }
    }

    /**
     * A page of the liked videos (FetchUploadedVideoList, FetchNextPrivateVideoList).
     */
    public void parseVideoListResponse(String response, String playlistId, String token) {
        isLoading = false;
        likeId = playlistId;
        likePageToken = addVideos(response, likeList, likePageToken);
    }

    /**
     * A page of the uploads (FetchLikededVideoList, FetchNextUploadVideoList).
     */
    public void parseUploadVideoListResponse(String response, String playlistId, String token) {
        isLoading = false;
        uploadId = playlistId;
        uploadPageToken = addVideos(response, uploadList, uploadPageToken);
    }

    /**
     * The home feed's activities (FetchRecommendVideoList).
     */
    public void parseRecommendVideoListResponse(String response, String token) {
        addVideos(response, homeList, "");
    }

    /**
     * The subscribed channels (FetchChannelId); each row item's id is the channel id.
     */
    public void parseChannelIdResponse(String response, String token) {
        channelList.clear();
        channelList.addAll(parseRowItems(response, "channelId"));
        channelIdAdapter.addDataOnList(channelList);
        channelIdAdapter.notifyDataSetChanged();
        hideProgress();
    }

    /**
     * The user's playlists (FetchChannelIdPlayList); each row item's id is the playlist id.
     */
    public void parseChannelIdPlayListResponse(String response, String token) {
        playList.clear();
        playList.addAll(parseRowItems(response, null));
        playListAdapter.addDataOnList(playList);
        hideProgress();
    }

    /**
     * The selected channel's details (FetchSubscriptionList): its uploads playlist is loaded next.
     */
    public void parseChannelListResponse(String response, String channelId) {
        try {
            String uploads = new JSONObject(response).getJSONArray("items").getJSONObject(0)
                    .getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads");
            new FetchPlayList(this, channelId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uploads);
        } catch (JSONException e) {
            AndroidAppUtils.showLog(TAG, "no uploads playlist for the channel: " + e);
            hideProgress();
        }
    }

    /**
     * The videos of the selected channel (FetchPlayList) or playlist (FetchSubscriptionListPlayList).
     */
    public void parsePlayListResponse(String response, String id) {
        selectedVideoList.clear();
        if (shownList == CHANNELS || shownList == PLAYLISTS) {
            addVideos(response, selectedVideoList, "");
        }
        hideProgress();
    }

    // adds a list response's videos to the list and shows it; returns its next page token
    private String addVideos(String response, ArrayList<YoutubeVideoModel> list, String pageToken) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            list.addAll(YoutubeVideoListFragment.parseVideos(jsonObject.getJSONArray("items")));
            pageToken = jsonObject.optString("nextPageToken");
        } catch (JSONException e) {
            AndroidAppUtils.showLog(TAG, "no videos in the response: " + e);
        }
        hideProgress();
        updateVideos();
        return pageToken;
    }

    // channels (the id under snippet.resourceId) or playlists (the item's id) for a row
    private ArrayList<YoutubeVideoModel> parseRowItems(String response, String resourceKey) {
        ArrayList<YoutubeVideoModel> rowItems = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(response).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                YoutubeVideoModel model = new YoutubeVideoModel();
                model.setVideoId(resourceKey == null ? item.getString("id") : snippet.getJSONObject("resourceId").getString(resourceKey));
                model.setTitle(snippet.optString("title"));
                model.setThumbnails(YoutubeVideoListFragment.thumbnailOf(snippet));
                rowItems.add(model);
            }
        } catch (JSONException e) {
            AndroidAppUtils.showLog(TAG, "no items in the response: " + e);
        }
        return rowItems;
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
