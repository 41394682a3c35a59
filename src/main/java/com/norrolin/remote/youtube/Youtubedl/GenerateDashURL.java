package com.norrolin.remote.youtube.Youtubedl;

import android.util.SparseArray;

import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.utils.AndroidAppUtils;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

/**
 * Fallback lookup of a playable stream for a watch URL, started by the constructor: it also takes
 * WebM and DASH streams, and picks the highest stream that has both picture and sound, else the
 * highest picture-only one.
 */
public class GenerateDashURL {
    private String TAG = GenerateDashURL.class.getSimpleName();

    public GenerateDashURL(final YoutubeDashURLCreateListener listener, String watchUrl) {
        // The extractor keeps its cache under the app's folder, so it needs a context.
        if (watchUrl == null || watchUrl.isEmpty() || BaseActivity.mActivity == null) {
            listener.onDashURLCreationFailed();
            return;
        }
        YouTubeExtractor extractor = new YouTubeExtractor(BaseActivity.mActivity.getApplicationContext()) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
                YtFile best = null;
                for (int i = 0; ytFiles != null && i < ytFiles.size(); i++) {
                    YtFile file = ytFiles.valueAt(i);
                    if (file.getMeta().getHeight() > 0 && (best == null || rank(file) > rank(best))) {
                        best = file;
                    }
                }
                if (best == null) {
                    listener.onDashURLCreationFailed();
                } else {
                    AndroidAppUtils.showLog(TAG, "stream of " + best.getMeta().getHeight() + "p picked");
                    listener.onDashURLCreated(best.getUrl());
                }
            }
        };
        extractor.setIncludeWebM(true);
        extractor.setParseDashManifest(true);
        extractor.extract(watchUrl, true, true);
    }

    // streams with sound first, then by height
    private static int rank(YtFile file) {
        return (file.getMeta().getAudioBitrate() > 0 ? 100000 : 0) + file.getMeta().getHeight();
    }
}
