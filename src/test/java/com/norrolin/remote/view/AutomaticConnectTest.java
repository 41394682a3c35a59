/*
 * Marks the terms accepted, lets the host advertise a box and launches the app, then disconnects
 * from Home so the scan screen lists the box, connects to it as a guest and closes everything. A
 * second launch must reach Home connected without showing the scan screen after the splash, with a
 * command 101 among the box's new messages, the WebSocket link established and the header naming
 * the box.
 */
package com.norrolin.remote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.GlobalConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A box the phone connected to before is connected again at the next start, without a choice. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticConnectTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void knownBoxIsConnectedAtTheNextStart() {
        CSBPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setTermsStatus(true);
        host.advertising = true;
        host.launch();
        assertTrue(host.runUntil(25000, () -> host.top() instanceof HomeNavigationDrawerActivity));
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_disconnect_csb, 0);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBScanScreen));
        RecyclerView list = host.top().findViewById(R.id.tile_recyclerview);
        // The adapter is checked for null first, as the child count means nothing before the list
        // is populated; exactly one row is expected, the advertised box.
        assertTrue(host.runUntil(5000, () -> list.getAdapter() != null && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.connect_btn).performClick();
        host.logIn(R.id.login_guest, "guest");
        assertTrue(host.runUntil(10000, () -> host.top() instanceof HomeNavigationDrawerActivity && GlobalConstants.IS_CONNECTED));
        host.run(1000);
        host.closeAll();
        // handshakes counts what the box logged during the first session, so the check after the
        // relaunch sees only the second session's messages.
        int handshakes = host.box.log.size();

        host.launch();
        assertTrue(host.runUntil(10000, () -> host.top() instanceof HomeNavigationDrawerActivity && GlobalConstants.IS_CONNECTED));
        // lastIndexOf gives -1 for a screen never visited, so this holds when the scan screen was
        // last shown before the second splash; the first session's scan screen sits earlier in the
        // list and keeps it true.
        assertTrue(host.visited.lastIndexOf("CSBScanScreen") < host.visited.lastIndexOf("SplashScreen"));
        assertTrue(host.box.log.subList(handshakes, host.box.log.size()).stream().anyMatch(m -> m.contains("\"command_id\":101")));
        assertTrue(AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished());
        // The header text is built from AppHost.BOX_NAME, so it shows that the app reconnected to
        // that same box.
        assertEquals("Connected to " + AppHost.BOX_NAME, ((TextView) host.top().findViewById(R.id.csb)).getText().toString());
    }
}
