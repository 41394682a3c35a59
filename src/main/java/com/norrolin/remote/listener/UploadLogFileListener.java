package com.norrolin.remote.listener;

/**
 * Told when LogThread has written the log file.
 */
public interface UploadLogFileListener {
    void onLogFileGenerated();
}
