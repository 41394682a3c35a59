package com.norrolin.remote.listener;

/**
 * Told when the connection attempts from the scan screen have failed.
 */
public interface WebSocketCloseListener {
    void onResetPopup();
}
