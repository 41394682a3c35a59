/*
 * Drives the app through a first run under Robolectric: launch, agree to the terms, wait through
 * the splash to Home, open the scan screen from the drawer's Connect item, connect to the one
 * listed box and log in, then check Home's connected state. Each step waits with host.runUntil on
 * the top activity or a condition before touching views, and fails if the wait returns false.
 */
package com.norrolin.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.view.SplashScreen;
import com.norrolin.remote.view.TermsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's way from the launcher to Home connected to the box, as the manifest joins the screens. */
@RunWith(RobolectricTestRunner.class)
public class AppJourneyTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void newUserAgreesScansConnectsAndReachesHomeConnected() {
        // Set before launch(); the later scan step expects exactly one listed box.
        host.advertising = true;
        host.launch();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof TermsActivity));
        // The arrow is clicked before the agree button, in that order.
        host.click(R.id.tv_agree_arrow_forward);
        host.click(R.id.tv_agree);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof SplashScreen));
        // This limit is longer than the other waits.
        assertTrue(host.runUntil(25000, () -> host.top() instanceof HomeNavigationDrawerActivity));

        NavigationView drawer = host.top().findViewById(R.id.navigation_view);
        // Before connecting, the item with the disconnect id is titled "Connect", so one menu id
        // serves both states.
        assertEquals("Connect", drawer.getMenu().findItem(R.id.nav_item_disconnect_csb).getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.nav_item_disconnect_csb, 0);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBScanScreen));
        RecyclerView list = host.top().findViewById(R.id.tile_recyclerview);
        // Passes only once an adapter is set and exactly one row is bound.
        assertTrue(host.runUntil(5000, () -> list.getAdapter() != null && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.connect_btn).performClick();
        host.logIn(R.id.login_admin, "admin");
        // Both conditions must hold in the same check.
        assertTrue(host.runUntil(10000, () -> host.top() instanceof HomeNavigationDrawerActivity && GlobalConstants.IS_CONNECTED));
        host.run(1000);
        // Looked up again because the Home now on top may be a different activity than the one
        // used earlier.
        NavigationView connectedDrawer = host.top().findViewById(R.id.navigation_view);
        TextView connectedTo = connectedDrawer.getHeaderView(0).findViewById(R.id.csb);
        assertEquals("Connected to " + AppHost.BOX_NAME, connectedTo.getText().toString());
        assertEquals("Disconnect", connectedDrawer.getMenu().findItem(R.id.nav_item_disconnect_csb).getTitle().toString());
        assertTrue(AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished());
    }
}
