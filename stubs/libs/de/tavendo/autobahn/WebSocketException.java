// Stand-in for the autobahn WebSocket client library, which no registry serves: the exception
// connect throws (a bad URI, or "already connected").
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
