/*
 * Shows a row of channel thumbnails, loaded with Picasso, with one item at a time marked selected
 * to drive the list beside it. Selection lives in each model's selected flag plus previouspos; a
 * tap clears the old flag, sets the new one and rebinds the whole list. Binding a selected item
 * shows its boundary and the shared progress bar, then starts a FetchSubscriptionList for that
 * item's id that reports to youtubePrivateVideoListFragment. The string-list and drag methods work
 * on stringList, not videoList.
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
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.RoundedImageView;
import com.norrolin.remote.youtube.YoutubeLoginPackage.FetchSubscriptionList;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class YoutubeChannelIdAdapter extends UltimateViewAdapter {

    private List<String> stringList;
    private List<YoutubeVideoModel> videoList;
    private Context mContext;
    private String TAG = YoutubeAdapter.class.getSimpleName();
    UltimateRecyclerView recyclerView;
    /**
     * pos only records the last tapped position for logging; previouspos is the index whose flag
     * the next tap clears.
     */
    private int pos,previouspos=0;
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    /**
     * Shown here whenever a selected item is bound; this adapter never hides it.
     */
    ProgressBar progressBar;

    public YoutubeChannelIdAdapter(Context mContext,YoutubePrivateVideoListFragment youtubePrivateVideoListFragment,ProgressBar progressBar, ArrayList<YoutubeVideoModel> videoList , UltimateRecyclerView recyclerView) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.recyclerView = recyclerView;
        this.youtubePrivateVideoListFragment = youtubePrivateVideoListFragment;
        this.progressBar = progressBar;

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_channel_thumbnail, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Moves the selection to the first item, so a fresh list loads its first channel on the next
     * bind. An empty list leaves nothing selected, so no fetch starts. The flag is set on the
     * caller's own model, and the adapter is not notified here.
     */
    public void addDataOnList(ArrayList<YoutubeVideoModel> videoList) {
        this.videoList = videoList;
        previouspos = 0;
        if (this.videoList.size() >0){
            this.videoList.get(0).setIsSelected(true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binds only positions inside videoList; with a custom header, position 0 is skipped.
        if (position < getItemCount() && (customHeaderView != null ? position <= videoList.size() : position < videoList.size()) && (customHeaderView == null || position > 0)) {
            // handle normal viewholder

            RequestCreator thumbnailRequest = Picasso
                        .with(mContext)
                        .load(videoList.get(position).getThumbnails());

            thumbnailRequest
                        .into(((ViewHolder) holder).channel_thumbnail);

            ((ViewHolder) holder).channel_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pos = position;
                    AndroidAppUtils.showLog(TAG,"position channel "+pos);
                    AndroidAppUtils.showLog(TAG,""+previouspos);
                    // previouspos starts at 0, which matches the item addDataOnList selects. If
                    // the list is replaced, addDataOnList resets it to 0 as well.
                    videoList.get(previouspos).setIsSelected(false);
                    // Example: with item 0 selected, tapping item 3 clears flag 0, sets flag 3 and
                    // moves previouspos to 3; a later tap on item 1 then clears flag 3.
                    previouspos=position;
                    videoList.get(position).setIsSelected(true);
                    notifyItemChanged(position);
                    // notifyDataSetChanged rebinds every visible row. The old item hides its
                    // boundary, and the new one, bound as selected, starts its fetch;
                    // notifyItemChanged alone would leave the old boundary showing.
                    notifyDataSetChanged();
                }
            });

            // Every bind of a selected item starts a new fetch, so the subscription list is
            // requested again whenever that row is rebound, for example when it scrolls back into
            // view.
            if (videoList.get(position).isSelected()) {
                AndroidAppUtils.showLog(TAG, "position selected: " + position + " " + videoList.get(position).getVideoId());
                ((ViewHolder) holder).channel_boundary.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // The item's id goes both to the constructor and in as the task parameter.
                // THREAD_POOL_EXECUTOR lets the fetch run alongside other AsyncTasks instead of
                // queuing behind them on the serial default.
                new FetchSubscriptionList(youtubePrivateVideoListFragment, videoList.get(position).getVideoId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{videoList.get(position).getVideoId()});
            } else {
                ((ViewHolder) holder).channel_boundary.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return videoList.size();
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }


    public void insert(String item, int position) {
        insertInternal(stringList, item, position);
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

    /**
     * Groups items by the character code of their first letter; an empty or out-of-range item
     * gives -1.
     */
    @Override
    public long generateHeaderId(int position) {
        if (getItem(position).length() > 0)
            return getItem(position).charAt(0);
        else
            return -1;
    }

    /**
     * A custom header shifts positions down by one, so adapter position 1 reads stringList index
     * 0. Indexes outside the list return an empty string.
     */
    public String getItem(int position) {

        if (customHeaderView != null)
            position--;
        if (position >= 0 && position < stringList.size()) {
            return stringList.get(position);
        } else {
            return "";
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Position 0 is never moved and, below, never dismissed.
        if (fromPosition > 0 && toPosition > 0) {
            swapPositions(fromPosition, toPosition);
            super.onItemMove(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        if (position > 0) {
            remove(position);
            super.onItemDismiss(position);
        }
    }

    /**
     * Stores the listener in the inherited mDragStartListener field.
     */
    public void setOnDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }


    // inner class to hold a reference to each item of RecyclerView
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        RoundedImageView channel_thumbnail;
        RelativeLayout channel_boundary;


        public ViewHolder(View itemView) {
            super(itemView);

            channel_thumbnail = (RoundedImageView)
                        itemView.findViewById(R.id.channel_thumbnail);

            channel_boundary = (RelativeLayout)
                        itemView.findViewById(R.id.channel_boundary);

        }

        @Override
        public void onItemSelected() {
            // This only sets a white background; the thumbnail boundary follows the model's
            // selected flag instead.
            AndroidAppUtils.showLog(TAG,"select--");
            itemView.setBackgroundColor(Color.WHITE);

        }

        @Override
        public void onItemClear() {
            AndroidAppUtils.showLog(TAG,"unselect--");
            itemView.setBackgroundColor(0);
        }
    }

}
