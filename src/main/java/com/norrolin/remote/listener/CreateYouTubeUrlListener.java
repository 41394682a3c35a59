package com.norrolin.remote.listener;

import java.util.HashMap;

/**
 * Result of extracting the stream URLs of a YouTube video (quality name -> URL).
 */
public interface CreateYouTubeUrlListener {

    void onYouTubeURLSuccess(HashMap<String, String> data);

    void onYouTubeURLFail();
}
