package com.norrolin.remote.iclasses;

/**
 * A single callback that receives each packet as a JSON string.
 */
public interface OnAccessTokenFound {
    /**
     * Called when a packet is received.
     *
     * @param jsonData the received packet
     */
    void onPacketReceived(String jsonData);
}
