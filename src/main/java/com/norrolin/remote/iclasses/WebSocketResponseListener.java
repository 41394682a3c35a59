package com.norrolin.remote.iclasses;

/**
 * Receives the box's WebSocket replies for the screen that registered it.
 */
public interface WebSocketResponseListener {

    /**
     * response is the raw JSON text of one reply.
     */
    void onGetResponseFromWebSocket(String response);

    /**
     * true once the connection opens, false when it fails or closes.
     */
    void onConnectionOpenMode(boolean isOpen);
}
