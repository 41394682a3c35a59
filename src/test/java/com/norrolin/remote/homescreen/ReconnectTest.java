/*
 * Checks that the app recovers from a dropped box connection on its own. After the box drops its
 * connections, the test waits for the handler to report the socket down. It then waits for the box
 * to log a command 101 message with is_from_reconnect 1, and for Home to be on top and connected
 * again.
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.utils.GlobalConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The box drops the connection while Home shows; the app connects again by itself. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void homeReconnectsAfterADrop() {
        host.startConnected(R.id.login_guest, "guest");
        host.box.dropConnections();
        assertTrue(host.runUntil(3000, () -> !AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()));
        // The longest wait in the test (15 s), since nothing the test does triggers the reconnect.
        assertTrue(host.runUntil(15000, () -> host.box.log.stream().anyMatch(m -> m.contains("\"command_id\":101")
                && m.contains("\"is_from_reconnect\":1"))));
        assertTrue(host.runUntil(5000, () -> host.top() instanceof HomeNavigationDrawerActivity
                && GlobalConstants.IS_CONNECTED
                && AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()));
        // One more second checks that Home stays on top after the reconnect, not just for a
        // moment.
        host.run(1000);
        assertTrue(host.top() instanceof HomeNavigationDrawerActivity);
        // The Home header names the box again once the connection is back.
        assertEquals("Connected to " + AppHost.BOX_NAME, ((TextView) host.top().findViewById(R.id.csb)).getText().toString());
    }
}
