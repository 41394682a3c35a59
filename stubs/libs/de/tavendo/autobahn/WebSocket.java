// Stand-in for the autobahn WebSocket client library, which no registry serves: the connection
// interface the app holds, with the close codes its handler receives.
package de.tavendo.autobahn;

public interface WebSocket {

    // close codes passed to WebSocketConnectionHandler.onClose
    int CLOSE_NORMAL = 1;
    int CLOSE_CANNOT_CONNECT = 2;
    int CLOSE_CONNECTION_LOST = 3;

    void connect(String wsUri, WebSocketConnectionHandler wsHandler) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}
