/*
 * Shows videos as rows with a title and a frame thumbnail. Missing thumbnails are built on an
 * RxJava io thread, and each video is appended to the shown list on the main thread as it is
 * handled. For each video whose title-named .png is missing from the dvdo cache directory, the
 * loop makes a MINI_KIND frame, passes it to AndroidAppUtils.saveBitmapToSDCard and then emits the
 * item. Binding rebuilds the same title-based path for Glide, and a tap opens VideoSliderScreen
 * with the shown list and the tapped position. A video becomes a row whether or not a thumbnail
 * could be made.
 */
package com.norrolin.remote.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrolin.remote.R;
import com.norrolin.remote.gallery.VideoSliderScreen;
import com.norrolin.remote.gallery.model.VideoModel;
import com.norrolin.remote.utils.AndroidAppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.MyViewHolder> {

    private static final String TAG = VideoGalleryAdapter.class.getSimpleName();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        TextView video_name;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

            video_name = (TextView) view.findViewById(R.id.video_name);

        }
    }

    private ProgressBar progressBarCircle;
    private Activity mContext;
    /**
     * Input list read by the loader; rows are served from videoList.
     */
    ArrayList<VideoModel> images;
    /**
     * Rows shown; grows by one per emission, so getItemCount is 0 until the first video is
     * handled.
     */
    private ArrayList<VideoModel> videoList;
    private Handler mHandler;

    public VideoGalleryAdapter(Activity mContext, ArrayList<VideoModel> images, ProgressBar progressBarCircle) {
        this.progressBarCircle = progressBarCircle;
        this.mContext = mContext;
        this.images = images;
        videoList = new ArrayList<>();
        mHandler = new Handler();
        AndroidAppUtils.showLog(TAG, "Size of video list" + images.size());
        // Loading starts from the constructor, and rows arrive later through onNext on the main
        // thread.
        loadThumbnailsUsingRx();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_video_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        File dir = new File(mContext.getCacheDir(), "dvdo");
        if (!dir.exists()) {
            try {
                dir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dir.mkdir();
        }
        // Uses the same naming as loadThumbnailFromGallery: title Clip maps to dvdo/Clip.png in
        // the cache directory, so rows with equal titles share one image.
        String cacheFileName = videoList.get(position).getTitle() + ".png";
        final File cacheFile = new File(dir, cacheFileName);

        // Loading Video thumbnail using Glide
        Glide.with(mContext)
                .load(cacheFile.getAbsolutePath())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        holder.video_name.setText(videoList.get(position).getTitle());

        // The spinner is hidden on the first bind; onComplete also hides it when no row is ever
        // bound.
        if(progressBarCircle != null)
            progressBarCircle.setVisibility(View.GONE);

        // Sends the whole shown list and the position captured at bind time, under VIDEO_LIST and
        // position inside a bundle extra named bundle.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("VIDEO_LIST", videoList);
                bundle.putInt("position", position);
                Intent objIntent = new Intent(mContext, VideoSliderScreen.class);
                objIntent.putExtra("bundle", bundle);
                mContext.startActivity(objIntent);
            }
        });
    }

    // This function will create bitmap for Video
    Bitmap setBitmap(String filePath) {
        // MINI_KIND asks for a reduced-size frame; the call returns null when no frame can be
        // extracted, and the caller then skips the save.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(filePath,
                MediaStore.Images.Thumbnails.MINI_KIND);
        return bmThumbnail;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    private void loadThumbnailsUsingRx (){

        Observable<VideoModel> observable = Observable.create(new ObservableOnSubscribe<VideoModel>() {
            @Override
            public void subscribe(ObservableEmitter<VideoModel> observableEmitter) throws Exception {
                loadThumbnailFromGallery(observableEmitter);
            }
        });

        // The loop runs on the io scheduler and delivery happens on the main thread, where
        // videoList and the notifications are changed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AndroidAppUtils.showLog(TAG, "onSubscribe "+d);
                    }

                    @Override
                    public void onNext(VideoModel value) {
                        try {
                            if (value != null) {
                                // Each video is appended and announced as one insert at the end of
                                // the list.
                                videoList.add(value);
                                notifyItemInserted(videoList.size() - 1);
                            } else {
                                AndroidAppUtils.showLog(TAG, "Video Model is null");
                            }
                        }
                        catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loader has no per-item catch, so any exception there ends the stream
                        // here with only a log, and later videos are not added.
                        AndroidAppUtils.showLog(TAG, " on Error "+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        AndroidAppUtils.showLog(TAG, " onComplete : ");
                        if (progressBarCircle != null)
                            progressBarCircle.setVisibility(View.GONE);
                    }
                });

    }

    private  void loadThumbnailFromGallery (ObservableEmitter<VideoModel> emitter){

        // Videos are handled in input order, so rows keep that order; frame creation is skipped
        // whenever a .png with that title is already present.
        for (VideoModel item : images) {
            File dir = new File(mContext.getCacheDir(), "dvdo");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String cacheFileName = item.getTitle() + ".png";
            final File cacheFile = new File(dir, cacheFileName);

            if (!cacheFile.exists()) {
                final Bitmap bitmap = setBitmap(item.getFilePath());
                if(bitmap != null)
                {
                    // The save finishes on this background thread before the item is emitted, so
                    // the row finds the image when bound.
                    AndroidAppUtils.saveBitmapToSDCard(bitmap, item.getTitle());
                }
            }
            // The item is emitted even when no bitmap was made, so a row appears for it
            // regardless.
            emitter.onNext(item);
        }
        emitter.onComplete();
    }
}
