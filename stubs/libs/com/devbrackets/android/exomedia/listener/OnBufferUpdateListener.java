// Stand-in for the ExoMedia library, which no registry serves: told how much of EMVideoView's
// stream is buffered.
package com.devbrackets.android.exomedia.listener;

import android.support.annotation.IntRange;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(@IntRange(from = 0, to = 100) int percent);
}
