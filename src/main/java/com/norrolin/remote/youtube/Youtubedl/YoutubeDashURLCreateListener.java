package com.norrolin.remote.youtube.Youtubedl;

/**
 * Result of building a playable URL for a YouTube video. May be called off the UI thread.
 */
public interface YoutubeDashURLCreateListener {

    void onDashURLCreated(String dashUrl);

    void onDashURLCreationFailed();
}
