/*
 * Reads external video entries from MediaStore and appends them to the VideoGallery activity's
 * videoArraylist, skipping files whose extension contains "avi". For each video row it looks up a
 * thumbnail by video id and copies path, title and MIME type into a VideoModel. When the walk
 * ends, normally or through an exception, loadAdapterData is posted to the main thread with the
 * activity's list.
 */
package com.norrolin.remote.gallery;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.norrolin.remote.gallery.model.VideoModel;
import com.norrolin.remote.utils.AndroidAppUtils;

import java.util.ArrayList;

class FetchData implements Runnable {
    private static final String TAG = VideoGallery.class.getSimpleName();
    private static final String TAG_LOADER = "FetchData";
    Context context;
    VideoGallery activity;

    /**
     * The cast means the context must be the VideoGallery activity; any other Context fails here
     * with a ClassCastException.
     */
    public FetchData(Context context) {
        this.context = context;
        activity = (VideoGallery) context;
    }

    @Override
    public void run() {
        // The returned list is discarded; results reach the screen only through
        // activity.videoArraylist.
        fetchVideoDataa();
    }

    private ArrayList<VideoModel> fetchVideoDataa() {
        Cursor videoCursor;
        Cursor thumbCursor = null;
        ArrayList<VideoModel> tempVideoList = new ArrayList<VideoModel>();
        try {
            AndroidAppUtils.showLog(TAG, "Video Data Fetching...");
            String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
                    MediaStore.Video.Thumbnails.VIDEO_ID};

            String[] proj = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.MIME_TYPE};

            // With null selection and sort order, every external video row is returned in the
            // provider's default order.
            videoCursor = activity.managedQuery(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null,
                    null);
            AndroidAppUtils.showLog(TAG_LOADER, "Cursor size" + videoCursor.getCount());
            // The walk starts at the last row and moves back with moveToPrevious, reversing that
            // default order; an empty cursor skips the loop entirely.
            if (videoCursor.moveToLast()) {
                do {
                    VideoModel videoModel = new VideoModel();
                    int videoId = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                    this.context.sendBroadcast(scanIntent);
                    try {
                        // The selection is built from the numeric id, for example VIDEO_ID=42; if
                        // the query throws, thumbCursor is set to null and the video is still
                        // added without a thumbnail path.
                        thumbCursor = activity.managedQuery(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID
                                        + "=" + videoId, null, null);
                    } catch (Exception e) {
                        AndroidAppUtils.showLog(TAG_LOADER, "" + e);
                        thumbCursor = null;
                    }
                    // Only the first matching thumbnail row is used.
                    if (thumbCursor != null && thumbCursor.moveToFirst()) {
                        String thumbPath = thumbCursor.getString(thumbCursor
                                .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        videoModel.setThumbPath(thumbPath);
                        AndroidAppUtils.showLog(TAG_LOADER, thumbPath);
                    } else {
                        AndroidAppUtils.showErrorLog(TAG_LOADER, "thumnnail cursor is empty");
                    }
                    String filePath = videoCursor
                            .getString(videoCursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    AndroidAppUtils.showLog(TAG_LOADER, filePath);
                    // The extension is the text after the last dot, for example "/sdcard/clip.mp4"
                    // gives "mp4"; a path with no dot yields the whole path, which is then tested
                    // for "avi".
                    String [] onlyformat=filePath.split("\\.");
                    String format = onlyformat[(onlyformat.length) - 1];

                    // AVI files are left out of the gallery
                    if (!format.toLowerCase().contains("avi")) {
                        videoModel.setFilePath(filePath);
                        videoModel.setTitle(videoCursor
                                .getString(videoCursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                        videoModel.setMimeType(videoCursor
                                .getString(videoCursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                        tempVideoList.add(videoModel);
                        activity.videoArraylist.add(videoModel);
                    }

                } while (videoCursor.moveToPrevious());
                AndroidAppUtils.showLog(TAG_LOADER, "cursor size" + videoCursor.getCount());
            }
        } catch (Exception e) {
            AndroidAppUtils.showLog(TAG, "Exception : " + e.toString());
        }
        // Posting to the main looper makes loadAdapterData run on the UI thread, whichever thread
        // ran this method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.loadAdapterData(activity.videoArraylist);
            }
        });
        return tempVideoList;
    }

}
