// Stand-in for the autobahn WebSocket client library, which no registry serves: the callbacks a
// connection makes, always on the main thread.
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
