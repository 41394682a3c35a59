package com.norrolin.remote.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.norrolin.remote.gallery.AudioSliderScreen;
import com.norrolin.remote.gallery.model.AudioModel;
import com.norrolin.remote.utils.AndroidAppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SoundGalleryAdapter extends RecyclerView.Adapter<SoundGalleryAdapter.MyViewHolder> {


    private static final String TAG = SoundGalleryAdapter.class.getSimpleName();
    /**
     * Maps a title to the absolute path of its cache .png; titles are the keys, so two files with
     * the same title share one entry and one file name.
     */
    private HashMap<String, String> cacheBitmap;
    /**
     * Created in the constructor, so posted saves run on the looper of the thread that built the
     * adapter.
     */
    private Handler mHandler;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        TextView audio_name;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            audio_name = (TextView) view.findViewById(R.id.audio_name);
        }
    }

    private ProgressBar progressBarCircle;
    private Activity mContext;
    /**
     * Input list read by the loaders; rows are served from audioList, not from this list.
     */
    private ArrayList<AudioModel> images;
    /**
     * Rows actually shown; starts empty and grows by one per emission, so getItemCount is 0 until
     * the first file is processed.
     */
    private ArrayList<AudioModel> audioList;
    /**
     * Filled on the io thread with files whose data source could not be set, then used in
     * onComplete to remove entries from audioList.
     */
    private ArrayList<AudioModel> audiofilesTobeDeleted;


    public SoundGalleryAdapter(Activity mContext, ArrayList<AudioModel> images, ProgressBar progressBarCircle) {
        this.images = images;
        this.mContext = mContext;
        this.progressBarCircle = progressBarCircle;
        audioList = new ArrayList<>();
        audiofilesTobeDeleted = new ArrayList<>();
        cacheBitmap = new HashMap<>();
        mHandler = new Handler();
        AndroidAppUtils.showLog(TAG, "Size of Audio list" + images.size());
        // Loading starts as soon as the adapter is built, and results arrive through onNext on the
        // main thread.
        loadThumbnailsUsingRx();
    }

    // Resolves a content URI to the file system path of the audio file
    public static String getRingtonePathFromContentUri(Context context, Uri ringtoneUri) {
        // Only the DATA column is requested, which holds the file system path of the media row;
        // the first result row is read.
        String[] projection = {MediaStore.Audio.Media.DATA};

        Cursor cursor = context.getContentResolver().query(ringtoneUri, projection, null, null, null);
        try {
            cursor.moveToFirst();

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            String path = cursor.getString(column_index);
            return path;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns null for null bytes, meaning no embedded art, and also when BitmapFactory cannot
     * decode the bytes.
     */
    Bitmap setBitmap(byte[] rawArt) {
        Bitmap art = null;

        if (rawArt != null) {
            art = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);
        }

        return art;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_audio_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.audio_name.setText(audioList.get(position).getTitle());

        String cachedPath;
        // Locking on the map pairs with the put in loadThumbnailFromGallery, which can run on the
        // io thread while rows are being bound.
        synchronized (cacheBitmap) {
            cachedPath = cacheBitmap.get(audioList.get(position).getTitle());
        }
        // The recorded path is loaded whether or not the .png exists yet, since the art is only
        // saved through a delayed post.
        Glide.with(mContext)
                .load(cachedPath)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        // The spinner is hidden on the first bind, and again in onComplete for the case where no
        // row is ever bound.
        if (progressBarCircle != null)
            progressBarCircle.setVisibility(View.GONE);

        // The listener captures this bind's position and sends it with the whole shown list, under
        // the keys AUDIO_LIST and position inside a bundle extra named bundle.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("AUDIO_LIST", audioList);
                bundle.putInt("position", position);
                Intent objIntent = new Intent(mContext, AudioSliderScreen.class);
                objIntent.putExtra("bundle", bundle);
                mContext.startActivity(objIntent);
            }
        });
    }


    private class LoadThumbNail extends AsyncTask<ArrayList<AudioModel>, AudioModel, ArrayList<AudioModel>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<AudioModel> audioList) {
            super.onPostExecute(audioList);
            for (AudioModel aFile : audiofilesTobeDeleted) {
                AndroidAppUtils.showLog(TAG, "File deleted : " + aFile.getDisplay_name());
                audioList.remove(aFile);
            }
            SoundGalleryAdapter.this.audioList = audioList;

            AndroidAppUtils.showLog(TAG, "File deleted : Size " + SoundGalleryAdapter.this.audioList.size());
            notifyDataSetChanged();
        }

        @Override
        protected void onProgressUpdate(AudioModel... values) {
            super.onProgressUpdate(values);

            audioList.add(values[0]);
            notifyItemInserted(audioList.size() - 1);

        }

        @Override
        protected ArrayList<AudioModel> doInBackground(ArrayList<AudioModel>... files) {
            for (AudioModel file : images) {
                try {

                    AndroidAppUtils.showLog(TAG, "Loading Audio thumbnail " + file.getTitle());

                    String filePath = file.getFilePath();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    if (filePath.startsWith("content://")) {

                        try {
                            Uri trackUri = Uri.parse(filePath);
                            filePath = getRingtonePathFromContentUri(mContext, trackUri);
                        } catch (Exception ex) {
                        }
                    }

                    AndroidAppUtils.showLog(TAG, "File path : " + Uri.parse(filePath));

                    try {
                        mmr.setDataSource(mContext, Uri.parse(filePath));
                    } catch (Exception ex) {
                        audiofilesTobeDeleted.add(file);
                        ex.printStackTrace();
                        continue;
                    }

                    byte[] rawArt = mmr.getEmbeddedPicture();

                    File dir = new File(mContext.getCacheDir(), "dvdo");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String cacheFileName = file.getTitle() + ".png";
                    File cacheFile = new File(dir, cacheFileName);
                    cacheBitmap.put(file.getTitle(), cacheFile.getAbsolutePath());
                    if (!cacheFile.exists()) {
                        final Bitmap bitmap = setBitmap(rawArt);
                        if (bitmap != null)
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidAppUtils.saveBitmapToSDCard(bitmap, file.getTitle());
                                }
                            }, 60);
                    }

                    AndroidAppUtils.showLog(TAG, "Publishing thumbnail " + file.getTitle());
                    publishProgress(file);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            return audioList;
        }
    }


    @Override
    public int getItemCount() {
        // Counts shown rows, not input files.
        return audioList.size();
    }


    private void loadThumbnailsUsingRx() {
        Observable<AudioModel> observable = Observable.create(new ObservableOnSubscribe<AudioModel>() {
            @Override
            public void subscribe(ObservableEmitter<AudioModel> observableEmitter) throws Exception {
                loadThumbnailFromGallery(observableEmitter);

            }
        });

        // Loading runs on the io scheduler and results are delivered on the main thread, where
        // audioList and the adapter notifications are changed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AudioModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AndroidAppUtils.showLog(TAG, "onSubscribe " + d);
                    }

                    @Override
                    public void onNext(AudioModel value) {
                        try {
                            if (value != null) {
                                // Each arriving file is appended and announced as a single insert
                                // at the end, so existing rows are not rebound.
                                audioList.add(value);
                                notifyItemInserted(audioList.size() - 1);
                            } else {
                                AndroidAppUtils.showLog(TAG, "Video Model is null");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception escaping loadThumbnailFromGallery ends the stream here and
                        // is only logged, and then onComplete does not run.
                        AndroidAppUtils.showLog(TAG, " on Error " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        AndroidAppUtils.showLog(TAG, " onComplete : ");
                        // List.remove matches by equals and drops one match per entry; after the
                        // removals the whole list is rebound.
                        for (AudioModel aFile : audiofilesTobeDeleted) {
                            AndroidAppUtils.showLog(TAG, "File deleted : " + aFile.getDisplay_name());
                            audioList.remove(aFile);
                        }

                        AndroidAppUtils.showLog(TAG, "File deleted : Size " + audioList.size());
                        notifyDataSetChanged();
                        if (progressBarCircle != null)
                            progressBarCircle.setVisibility(View.GONE);
                    }
                });
    }

    private void loadThumbnailFromGallery(ObservableEmitter<AudioModel> emitter) {

        // Items are handled in input order, so rows appear in that order; a failing item is logged
        // and skipped without stopping the loop.
        for (AudioModel file : images) {
            try {
                AndroidAppUtils.showLog(TAG, "Loading Audio thumbnail " + file.getTitle());

                String filePath = file.getFilePath();
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // A content URI is swapped for the media store path; if that lookup throws, the
                // original URI string is kept and used below.
                if (filePath.startsWith("content://")) {

                    try {
                        Uri trackUri = Uri.parse(filePath);
                        filePath = getRingtonePathFromContentUri(mContext, trackUri);
                    } catch (Exception ex) {
                    }
                }

                AndroidAppUtils.showLog(TAG, "File path : " + Uri.parse(filePath));
                try {
                    mmr.setDataSource(mContext, Uri.parse(filePath));
                } catch (Exception ex) {
                    // A file the retriever cannot open is recorded, its retriever is released, and
                    // continue skips its emission, so it never becomes a row.
                    audiofilesTobeDeleted.add(file);
                    ex.printStackTrace();
                    mmr.release();
                    continue;
                }

                byte[] rawArt;
                try {
                    rawArt = mmr.getEmbeddedPicture();
                } finally {
                    mmr.release();
                }

                File dir = new File(mContext.getCacheDir(), "dvdo");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Cache names come straight from the title; for example, title Song gives
                // dvdo/Song.png inside the app cache directory.
                String cacheFileName = file.getTitle() + ".png";
                File cacheFile = new File(dir, cacheFileName);
                // The entry is recorded even when the file has no art, so every emitted row has a
                // path to load.
                synchronized (cacheBitmap) {
                    cacheBitmap.put(file.getTitle(), cacheFile.getAbsolutePath());
                }
                // Art is decoded and saved only when no .png for this title is present yet, and
                // the save is posted through mHandler with a 60 ms delay instead of running on
                // this thread.
                if (!cacheFile.exists()) {
                    final Bitmap bitmap = setBitmap(rawArt);
                    if (bitmap != null)
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AndroidAppUtils.saveBitmapToSDCard(bitmap, file.getTitle());
                            }
                        }, 60);
                }
                AndroidAppUtils.showLog(TAG, "Publishing thumbnail " + file.getTitle());
                // Emission follows the map entry, so onBindViewHolder finds a path for any row it
                // binds.
                emitter.onNext(file);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // Completion after the loop triggers the removal pass, the full rebind and the spinner
        // hide in onComplete.
        emitter.onComplete();
    }
}
