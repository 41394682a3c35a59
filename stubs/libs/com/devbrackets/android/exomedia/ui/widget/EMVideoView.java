// Stand-in for the ExoMedia library, which no registry serves: a video view that plays a URI with
// the platform's MediaPlayer on a TextureView, with a preview image shown until playback starts
// and a play/pause button as its controls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;

import java.io.IOException;

/**
 * Plays only through the platform MediaPlayer, whereas the library prefers ExoPlayer where the
 * device supports it; its only control is a play/pause button, where the library's default
 * controls also show a seek bar and the playback times.
 */
public class EMVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "EMVideoView";
    private static final long CONTROLS_HIDE_DELAY = 2000;

    private final ImageView mPreviewImageView;
    private final ImageButton mPlayPauseButton;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private boolean mPrepared;
    // start was asked for; playback begins once the player is prepared
    private boolean mPlayRequested;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferUpdateListener mOnBufferUpdateListener;

    private final Runnable mHideControls = new Runnable() {
        @Override
        public void run() {
            mPlayPauseButton.setVisibility(GONE);
        }
    };

    public EMVideoView(Context context) {
        this(context, null);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPreviewImageView = new ImageView(context);
        mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mPreviewImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayPauseButton = new ImageButton(context);
        mPlayPauseButton.setBackgroundColor(0);
        mPlayPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayRequested) {
                    pause();
                } else {
                    start();
                }
            }
        });
        addView(mPlayPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateControls();
    }

    /**
     * Loads the URI, replacing what was loaded before; playback waits for start.
     */
    public void setVideoURI(Uri uri) {
        release();
        mPreviewImageView.setVisibility(VISIBLE);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mPlayRequested) {
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayRequested = false;
                updateControls();
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferUpdateListener != null) {
                    mOnBufferUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        // handled here, so that an error is not reported as a completion
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                mPlayRequested = false;
                updateControls();
                return true;
            }
        });
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), uri);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + uri, e);
        }
    }

    public void start() {
        mPlayRequested = true;
        if (mPrepared) {
            mMediaPlayer.start();
            mPreviewImageView.setVisibility(GONE);
        }
        updateControls();
    }

    public void pause() {
        mPlayRequested = false;
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        updateControls();
    }

    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPlayRequested = false;
        updateControls();
    }

    /**
     * Shows the play/pause button; while playing it hides again after two seconds.
     */
    public void showControls() {
        mPlayPauseButton.setVisibility(VISIBLE);
        updateControls();
    }

    public ImageView getPreviewImageView() {
        return mPreviewImageView;
    }

    public void setPreviewImage(Bitmap bitmap) {
        mPreviewImageView.setImageBitmap(bitmap);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        mOnBufferUpdateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a tap shows the controls
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showControls();
        }
        return true;
    }

    private void updateControls() {
        mPlayPauseButton.setImageResource(mPlayRequested ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(mHideControls);
        if (mPlayRequested) {
            postDelayed(mHideControls, CONTROLS_HIDE_DELAY);
        } else {
            mPlayPauseButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
