// Stand-in for the ExoMedia library, which no registry serves: told when EMVideoView's playback
// reaches the end.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
