/*
 * Shows a row of thumbnails with titles from a list of YoutubeVideoModel items and keeps one item
 * flagged as selected. Clicking a thumbnail moves the flag from the item at previouspos to the
 * clicked item and redraws the rows. Binding the flagged item shows its boundary and the shared
 * progress bar, then starts a FetchSubscriptionListPlayList task with the fragment and that item's
 * video id. addDataOnList swaps in a new list and flags its first item, so a fetch starts at the
 * next bind. The insert, remove, swap and getItem methods work on stringList, a separate string
 * list that feeds the header ids and the drag and dismiss callbacks.
 */
package com.norrolin.remote.youtube;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norrolin.remote.R;
import com.norrolin.remote.gallery.model.YoutubeVideoModel;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.RoundedImageView;
import com.norrolin.remote.youtube.YoutubeLoginPackage.FetchSubscriptionListPlayList;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class YoutubeChannelIdPlayListAdapter extends UltimateViewAdapter {
    private List<String> stringList;
    UltimateRecyclerView recyclerView;
    private List<YoutubeVideoModel> videoList;
    /**
     * Log tag taken from YoutubeAdapter's simple name, so this adapter's log lines carry that tag.
     */
    private String TAG = YoutubeAdapter.class.getSimpleName();
    /**
     * Adapter position of the last clicked thumbnail; it is only written to the log.
     */
    private int pos;
    /**
     * List index of the item currently flagged selected; it starts at 0 and addDataOnList resets
     * it to 0 when it flags item 0.
     */
    private int previouspos = 0;
    private Context mContext;
    ProgressBar progressBar;
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;

    public YoutubeChannelIdPlayListAdapter(Context mContext, YoutubePrivateVideoListFragment youtubePrivateVideoListFragment,ProgressBar progressBar,
                                           ArrayList<YoutubeVideoModel> data, UltimateRecyclerView mRecyclerView) {
        this.mContext = mContext;
        videoList = data;
        recyclerView = mRecyclerView;
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        this.progressBar=progressBar;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Draws only positions that index into videoList; with a header view, position 0 is the
        // header and is skipped, and position is shifted past it to get the list index.
        if (position < getItemCount() && (customHeaderView != null ? position <= videoList.size() : position < videoList.size()) && (customHeaderView == null || position > 0)) {
            // Converts the adapter position to a list index, e.g. with a header, position 3 gives
            // index 2.
            final int index = customHeaderView != null ? position - 1 : position;
            RequestCreator requestCreator = Picasso.with(mContext).load(videoList.get(index).getThumbnails());
            requestCreator.into(((YoutubeChannelIdPlayListAdapter.ViewHolder) holder).channel_thumbnail);
            ((ViewHolder) holder).title.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).title.setText(videoList.get(index).getTitle());
            ((ViewHolder) holder).channel_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;
                    AndroidAppUtils.showLog(TAG, "position channel " + pos);
                    AndroidAppUtils.showLog(TAG, ""+previouspos);
                    // Clears the old flag before setting the new one, so at most one item stays
                    // selected; nothing happens when previouspos is no longer inside the list,
                    // e.g. after an empty list was loaded.
                    if (videoList.size()>previouspos){
                        videoList.get(previouspos).setIsSelected(false);
                        previouspos = index;
                        videoList.get(index).setIsSelected(true);
                        notifyItemChanged(position);
                        // The full redraw is needed because the previously selected row must hide
                        // its boundary; notifyItemChanged alone redraws only the clicked row.
                        notifyDataSetChanged();
                    }   
                }
            });
            // Each bind of the flagged item starts a new fetch, so the redraw after a click, or
            // scrolling the row back into view, runs the task again.
            if (videoList.get(index).isSelected()) {
                AndroidAppUtils.showLog(TAG, "position selected: " +position +  " " + videoList.get(index).getVideoId() );
                ((ViewHolder) holder).channel_boundary.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                FetchSubscriptionListPlayList fetchSubscriptionListPlayList = new FetchSubscriptionListPlayList(youtubePrivateVideoListFragment, videoList.get(index).getVideoId());
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                fetchSubscriptionListPlayList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoList.get(index).getVideoId());

            } else {
                ((ViewHolder) holder).channel_boundary.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data items from videoList only; header and footer rows are not included here.
        return videoList.size();
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Footer and header rows use the plain library holder, since they need no fields.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // This adapter builds no header holder itself.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the parent so the row gets its layout params, but passes false because the
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_channel_playlist_thumbnail, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        RoundedImageView channel_thumbnail;
        RelativeLayout channel_boundary;
        CustomTextViewRegular title;

        public ViewHolder(View itemView) {
            super(itemView);
            channel_thumbnail = (RoundedImageView) itemView.findViewById(R.id.channel_thumbnail);
            channel_boundary = (RelativeLayout) itemView.findViewById(R.id.channel_boundary);
            title = (CustomTextViewRegular) itemView.findViewById(R.id.title);
        }
        @Override
        public void onItemSelected() {
            AndroidAppUtils.showLog(TAG, "select--");
            // While the library marks the row as selected, it gets a white background.
            itemView.setBackgroundColor(Color.WHITE);
        }
        @Override
        public void onItemClear() {
            AndroidAppUtils.showLog(TAG, "unselect--");
            // 0 is fully transparent ARGB, so the highlight is removed.
            itemView.setBackgroundColor(0);
        }
    }
    /**
     * Replaces the list rather than appending to it; the first item is flagged so it is drawn
     * selected and its fetch starts on bind.
     */
    public void addDataOnList(ArrayList<YoutubeVideoModel> mDataset) {
        videoList = mDataset;
        previouspos = 0;
        if (videoList.size()>0) {
            videoList.get(0).setIsSelected(true);
        }
        notifyDataSetChanged();
    }
    public void insert(String data, int position) {
        insertInternal(stringList, data, position);
    }

    public void remove(int position) {
        removeInternal(stringList, position);
    }

    public void clear() {
        clearInternal(stringList);
    }

    public void swapPositions(int from, int to) {
        swapPositions(stringList, from, to);
    }


    @Override
    public long generateHeaderId(int i) {
        // Uses the first character of the string item as the header id, e.g. "abc" gives 97; an
        // empty or out of range item gives -1.
        if (getItem(i).length() > 0) {
            return getItem(i).charAt(0);
        } else return -1;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        int adjustStartPosition = fromPosition;
        int adjusetToPosition = toPosition;
        // Moves that start or end at position 0 are ignored, so the first row cannot be dragged or
        // replaced.
        if (adjustStartPosition > 0 && adjusetToPosition > 0) {
            swapPositions(adjustStartPosition, adjusetToPosition);
            super.onItemMove(adjustStartPosition, adjusetToPosition);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Position 0 cannot be dismissed, which matches the guard in onItemMove.
        if (position > 0) {
            remove(position);
            super.onItemDismiss(position);
        }
    }

    public void setOnDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    public String getItem(int position) {
        // Shifts past the header row before indexing; an out of range position returns "" instead
        // of throwing.
        if (customHeaderView != null) position--;
        if (position < 0 || position >= stringList.size()) return "";
        return stringList.get(position);
    }
}
