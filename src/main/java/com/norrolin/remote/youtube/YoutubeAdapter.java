/*
 * Shows YouTube videos in an UltimateRecyclerView, each row with a Glide-loaded thumbnail, a title
 * and a description. Tapping a row's image area opens CastYoutubeVideoScreen with the video's
 * watch URL, title and thumbnail URL. Rows come from videoList, which addDataOnList swaps as a
 * whole. The insert, remove, clear, swap, header-id and drag methods work on a separate stringList
 * instead of videoList.
 */
package com.norrolin.remote.youtube;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrolin.remote.R;
import com.norrolin.remote.gallery.model.YoutubeVideoModel;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class YoutubeAdapter extends UltimateViewAdapter {

    /**
     * Backs only the string-based list operations and header ids; the video rows never read it.
     */
    private List<String> stringList;
    /**
     * Source of every bound row and of getAdapterItemCount; the adapter keeps the caller's list
     * reference.
     */
    private List<YoutubeVideoModel> videoList;
    private Context mContext;
    private String TAG = YoutubeAdapter.class.getSimpleName();
    private UltimateRecyclerView recyclerView;


    public YoutubeAdapter(Context mContext, ArrayList<YoutubeVideoModel> videoList , UltimateRecyclerView recyclerView) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.recyclerView = recyclerView;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_thumbnail, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Replaces the list reference only. It does not notify the adapter, so the rows change on the
     * next notification or rebind.
     */
    public void addDataOnList(ArrayList<YoutubeVideoModel> videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only positions that fall inside videoList: without a custom header that is 0 to
        // size-1, and with one, position 0 is left to the header.
        if (position < getItemCount() && (customHeaderView != null ? position <= videoList.size() : position < videoList.size()) && (customHeaderView == null || position > 0)) {
            // handle normal viewholder


            DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(mContext)
                        .load(videoList.get(position).getThumbnails());

            // thumbnail(0.5f) first shows a half-resolution version of the same image while the
            // full one loads. DiskCacheStrategy.ALL caches both the source image and the resized
            // result.
            thumbnailRequest.thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((ViewHolder) holder).thumbnail);

            ((ViewHolder) holder).title.setText(videoList.get(position).getTitle());
            AndroidAppUtils.showLog(TAG, "Position :" + videoList.get(position));
            AndroidAppUtils.showLog(TAG, "Title :" + videoList.get(position).getTitle());


            ((ViewHolder) holder).description.setText(videoList.get(position).getDescription());

            ((ViewHolder) holder).video_img_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured at bind time, and the list may have been
                    // replaced since; the size check stops a tap on a stale row from reading past
                    // the end.
                    if (videoList.size() > position) {
                        Intent intent = new Intent(mContext, CastYoutubeVideoScreen.class);
                        intent.putExtra("youtube_url", "http://www.youtube.com/watch?v=" + videoList.get(position).getVideoId());
                        intent.putExtra("video_title", videoList.get(position).getTitle());
                        intent.putExtra("thumb_url",videoList.get(position).getThumbnails());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        // Counts videoList only, not the stringList entries.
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
     * The header id is the character code of the item's first letter, so "apple" gives 97 and
     * items sharing a first letter share a header. An empty or out-of-range item gives -1.
     */
    @Override
    public long generateHeaderId(int position) {
        if (getItem(position).length() > 0)
            return getItem(position).charAt(0);
        else
            return -1;
    }

    /**
     * With a custom header, adapter position 1 maps to stringList index 0. An index outside the
     * list returns an empty string instead of throwing.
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
        // Position 0 is excluded from moves and, below, from dismissals, so the first row can
        // neither be swapped nor removed.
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
        ImageView thumbnail;
        TextView title, description;
        RelativeLayout video_img_rl;
        ProgressBar progressBarSample;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView)
                        itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            video_img_rl = (RelativeLayout) itemView.findViewById(R.id.video_img_rl);
            progressBarSample = (ProgressBar) itemView.findViewById(R.id.progressbar);
            // The row's own progress bar starts hidden, and nothing in this adapter shows it
            // again.
            progressBarSample.setVisibility(View.GONE);
        }

        @Override
        public void onItemSelected() {
            // Light grey marks the selected row; onItemClear restores colour 0, which is fully
            // transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
