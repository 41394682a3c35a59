/*
 * Binds a list of PhotoModel entries to cells that show a Glide-loaded image and a title. It also
 * supplies a touch listener that turns taps and long presses on those cells into callbacks
 * carrying the adapter position. The adapter reads the caller's list directly for every count and
 * bind, so that list is the only source of rows. RecyclerTouchListener is registered on the
 * RecyclerView separately from the adapter. It is given a ClickListener and feeds intercepted
 * events to a GestureDetector to tell a tap from a long press.
 */
package com.norrolin.remote.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.gallery.model.PhotoModel;

import java.util.List;

public class PictureGalleryAdapter extends RecyclerView.Adapter<PictureGalleryAdapter.MyViewHolder> {

    private List<PhotoModel> images;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CustomTextViewRegular textViewRegular;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            textViewRegular = (CustomTextViewRegular) view.findViewById(R.id.name);
        }
    }


    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and onBindViewHolder see
     * any later changes made to it.
     */
    public PictureGalleryAdapter(Context mContext, List<PhotoModel> images) {
        this.mContext = mContext;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_image_thumbnail, parent, false);


        return new MyViewHolder(itemView);
    }

    /**
     * Loads the photo's file path with a half-size thumbnail request shown first, cross-fades to
     * the full image and lets Glide cache both source and result on disk; the title goes into the
     * name view.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Loading gallery image thumbnail
        Glide.with(mContext).load(images.get(position).getFilePath())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        holder.textViewRegular.setText(images.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;

        private PictureGalleryAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final PictureGalleryAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            // Because onSingleTapUp returns true, the detector's onTouchEvent returns true for the
            // ACTION_UP that ends a tap, and onInterceptTouchEvent relies on that return to fire
            // onClick.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is reported by the detector's own timer while the finger is
                    // still down, so the row under the press point is looked up here; presses
                    // outside any row are ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Short-circuit order means the detector is only fed events that land on a row while a
            // listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and
            // keeps passing each later event of the gesture through here.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
