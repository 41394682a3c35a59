/*
 * Loads a single video URL into an exomedia EMVideoView as soon as the controller is constructed,
 * and reloads the same URL whenever playback completes. An empty URL shows an error toast instead.
 */
package com.norrolin.remote.controller;

import android.app.Activity;
import android.net.Uri;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.norrolin.remote.R;
import com.norrolin.remote.utils.AndroidAppUtils;

public class ExoplayerController {

    private EMVideoView emVideoView;
    private String url;
    private Activity mActivity;


    public ExoplayerController(EMVideoView emVideoView, String url,Activity mActivity) {

        this.emVideoView = emVideoView;
        this.url = url;
        this.mActivity = mActivity;
        initPlayer();
    }

    private void initPlayer() {
            // url must be non-null, because isEmpty() is called on it directly.
            if (!url.isEmpty()) {
                emVideoView.setVideoURI(Uri.parse(url));
                emVideoView.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        // Setting the URI again after completion reloads the video instead of
                        // leaving the view stopped at its end.
                        emVideoView.setVideoURI(Uri.parse(url));
                    }
                });
                emVideoView.setEnabled(true);
            }
            else {
                AndroidAppUtils.showToast(mActivity,mActivity.getString(R.string.video_play_error));
            }


    }
}
