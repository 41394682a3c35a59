package com.norrolin.remote.listener;

/**
 * Marker for the screen that asks the socket handler to restart the connection.
 */
public interface RestartWebSocketListener {
}
