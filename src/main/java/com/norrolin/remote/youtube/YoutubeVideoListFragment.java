package com.norrolin.remote.youtube;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.norrolin.remote.R;
import com.norrolin.remote.gallery.model.YoutubeVideoModel;
import com.norrolin.remote.utils.AndroidAppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First YouTube tab: the most popular videos of the phone's region, or the videos found for the
 * search box's words, 15 a page; scrolling to the end loads the next page.
 */
public class YoutubeVideoListFragment extends Fragment {
    private String TAG = YoutubeVideoListFragment.class.getSimpleName();
    private ArrayList<YoutubeVideoModel> videoList = new ArrayList<>();
    private YoutubeAdapter youtubeAdapter;
    private ProgressBar progressBar;
    private EditText searchBox;
    /**
     * Words of the list shown ("" for the popular videos); the next page asks for the same ones.
     */
    private String searchQuery = "";
    private String nextPageToken = "";
    private boolean isLoading;
    // the request whose response the list waits for
    private AsyncTask<?, ?, ?> pendingTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_video_list, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.youtube_progress_bar);
        searchBox = (EditText) view.findViewById(R.id.et_youtube_search);
        UltimateRecyclerView recyclerView = (UltimateRecyclerView) view.findViewById(R.id.youtube_video_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        youtubeAdapter = new YoutubeAdapter(getActivity(), videoList, recyclerView);
        recyclerView.setAdapter(youtubeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && !nextPageToken.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() >= videoList.size() - 1) {
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    pendingTask = new FetchNextVideoList(YoutubeVideoListFragment.this, getActivity(), progressBar).execute(nextPageToken, searchQuery);
                }
            }
        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    AndroidAppUtils.keyboardDown(getActivity());
                    loadVideos(searchBox.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // The popular videos first; the list survives the view when the pager keeps the fragment
        if (videoList.isEmpty()) {
            loadVideos("");
        }
        return view;
    }

    // starts a new list: the popular videos for "", else the search
    private void loadVideos(String query) {
        searchQuery = query;
        nextPageToken = "";
        isLoading = true;
        videoList.clear();
        youtubeAdapter.notifyDataSetChanged();
        if (pendingTask != null) {
            pendingTask.cancel(false);
        }
        pendingTask = new FetchVideoList(this, getActivity(), progressBar).execute(query);
    }

    /**
     * Adds the videos of a videos or search response (first or next page) to the list; an empty or
     * broken response adds nothing.
     */
    public void parseVideoResponse(String response) {
        isLoading = false;
        if (!isAdded()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            nextPageToken = jsonObject.optString("nextPageToken");
            videoList.addAll(parseVideos(jsonObject.getJSONArray("items")));
        } catch (JSONException e) {
            AndroidAppUtils.showLog(TAG, "no videos in the response: " + e);
            nextPageToken = "";
        }
        youtubeAdapter.addDataOnList(videoList);
        youtubeAdapter.notifyDataSetChanged();
        if (videoList.isEmpty() && response.length() > 0) {
            AndroidAppUtils.showToast(getActivity(), getString(R.string.youtube_no_videos));
        }
    }

    /**
     * The videos of the items of any list response: the id is the item's own (videos), its
     * id.videoId (search), snippet.resourceId.videoId (playlist items) or, in activities, the
     * videoId under contentDetails; items without a video are left out.
     */
    static ArrayList<YoutubeVideoModel> parseVideos(JSONArray items) throws JSONException {
        ArrayList<YoutubeVideoModel> videos = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject snippet = item.getJSONObject("snippet");
            String videoId;
            if (item.optJSONObject("id") != null) {
                videoId = item.getJSONObject("id").optString("videoId");
            } else if (snippet.optJSONObject("resourceId") != null) {
                videoId = snippet.getJSONObject("resourceId").optString("videoId");
            } else if ("youtube#video".equals(item.optString("kind"))) {
                videoId = item.optString("id");
            } else {
                videoId = activityVideoId(item.optJSONObject("contentDetails"));
            }
            if (videoId.isEmpty()) {
                continue;
            }
            YoutubeVideoModel model = new YoutubeVideoModel();
            model.setVideoId(videoId);
            model.setTitle(snippet.optString("title"));
            model.setDescription(snippet.optString("description"));
            model.setThumbnails(thumbnailOf(snippet));
            videos.add(model);
        }
        return videos;
    }

    // an activity's video: the videoId of its upload, like, recommendation... under contentDetails
    private static String activityVideoId(JSONObject details) {
        JSONArray names = details == null ? null : details.names();
        for (int n = 0; names != null && n < names.length(); n++) {
            JSONObject detail = details.optJSONObject(names.optString(n));
            if (detail != null && detail.optJSONObject("resourceId") != null) {
                detail = detail.optJSONObject("resourceId");
            }
            if (detail != null && !detail.optString("videoId").isEmpty()) {
                return detail.optString("videoId");
            }
        }
        return "";
    }

    // the medium picture, else any given
    static String thumbnailOf(JSONObject snippet) {
        JSONObject thumbnails = snippet.optJSONObject("thumbnails");
        if (thumbnails == null) {
            return "";
        }
        for (String size : new String[]{"medium", "high", "default"}) {
            if (thumbnails.optJSONObject(size) != null) {
                return thumbnails.optJSONObject(size).optString("url");
            }
        }
        return "";
    }
}
