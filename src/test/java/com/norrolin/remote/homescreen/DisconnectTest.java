/*
 * Connects as guest, then chooses Disconnect in Home's drawer and confirms the dialog. The
 * dialog's message is checked against the app's string. The scan screen must then open with no
 * dialog message left and the web socket closed. The box must have dropped this phone from its
 * roles and logged a message carrying command_id 222.
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.view.CSBScanScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's drawer Disconnect, confirmed: the socket closes, the scan screen opens with no dialog left, the box forgets the phone. */
@RunWith(RobolectricTestRunner.class)
public class DisconnectTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void disconnectLeavesTheBox() {
        // startConnected returns the Home activity, used here for the device ID, the drawer and
        // the expected message string.
        Activity home = host.startConnected(R.id.login_guest, "guest");
        // The device ID is the key the box uses in roles; it must be absent after the disconnect.
        String phone = AndroidAppUtils.getDeviceID(home);
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_disconnect_csb, 0);
        // Polls until the confirm dialog's positive button exists before reading its message.
        assertTrue(host.runUntil(2000, () -> host.dialogView(android.R.id.button1) != null));
        assertEquals(home.getString(R.string.disconnectmsg_session),
                ((TextView) host.dialogView(android.R.id.message)).getText().toString());
        host.dialogView(android.R.id.button1).performClick();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBScanScreen));
        host.run(1000);
        // One second after the scan screen opens, no dialog message may remain.
        assertNull(host.dialogView(android.R.id.message));
        assertFalse(AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished());
        synchronized (host.box) {
            assertFalse(host.box.roles.containsKey(phone));
            // The box log is searched as raw JSON text for a message with command_id 222.
            assertTrue(host.box.log.stream().anyMatch(m -> m.contains("\"command_id\":222")));
        }
    }
}
