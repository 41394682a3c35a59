// Stand-in for the autobahn WebSocket client library, which no registry serves: a WebSocket client
// handed on to org.java-websocket's WebSocketClient (one per connect), whose events reach the
// handler on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Every close is reported as one of three codes; the library also has codes for protocol, internal
 * and server errors, which never arise here.
 */
public class WebSocketConnection implements WebSocket {
    private static final String TAG = "WebSocketConnection";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Client mClient;

    @Override
    public void connect(String wsUri, WebSocketConnectionHandler wsHandler) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI: " + e.getMessage());
        }
        mClient = new Client(uri, wsHandler);
        mClient.connect();
    }

    @Override
    public void disconnect() {
        if (mClient != null) {
            mClient.mClosing = true;
            mClient.close();
        }
    }

    @Override
    public boolean isConnected() {
        return mClient != null && mClient.isOpen();
    }

    @Override
    public void sendTextMessage(String payload) {
        if (isConnected()) {
            mClient.send(payload);
        } else {
            Log.d(TAG, "not connected, message dropped");
        }
    }

    private class Client extends WebSocketClient {
        private final WebSocketConnectionHandler mHandler;
        private volatile boolean mOpened;
        private volatile boolean mClosing;

        Client(URI uri, WebSocketConnectionHandler handler) {
            super(uri);
            mHandler = handler;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            mOpened = true;
            mMainHandler.post(mHandler::onOpen);
        }

        @Override
        public void onMessage(String message) {
            mMainHandler.post(() -> mHandler.onTextMessage(message));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            int closeCode;
            if (mClosing || (mOpened && code == CloseFrame.NORMAL)) {
                closeCode = CLOSE_NORMAL;
            } else if (!mOpened) {
                closeCode = CLOSE_CANNOT_CONNECT;
            } else {
                closeCode = CLOSE_CONNECTION_LOST;
            }
            mMainHandler.post(() -> mHandler.onClose(closeCode, reason));
        }

        @Override
        public void onError(Exception ex) {
            // onClose follows every error
            Log.d(TAG, "WebSocket error: " + ex);
        }
    }
}
