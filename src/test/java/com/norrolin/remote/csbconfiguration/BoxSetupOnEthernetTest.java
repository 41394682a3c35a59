/*
 * Sets up an unconfigured box, since AppHost is built with false. The flow goes through the admin
 * intro pages and the admin details, skips the guest password with a confirming dialog, and picks
 * Ethernet. It then checks that Home shows the new box name and that the box recorded each value.
 * Box fields are read inside synchronized (host.box), as in the other tests here.
 */
package com.norrolin.remote.csbconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.utils.GlobalConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First-time setup of a new box with no participant password, the box on Ethernet, then Home as its admin. */
@RunWith(RobolectricTestRunner.class)
public class BoxSetupOnEthernetTest {
    @Rule
    public final AppHost host = new AppHost(false, null);

    @Test
    public void setupOnEthernetEndsOnHomeConnectedAsAdmin() {
        // With the box unconfigured, the screen awaited after the address connect is the intro
        // pager rather than Home.
        host.connectByAddress();
        assertTrue(host.runUntil(10000, () -> host.top() instanceof AdminViewPagerActivity));
        // Two skips: the first moves to the pager's last page, and the second leaves the pager, as
        // BoxSetupOnWifiTest checks through the button's label.
        host.click(R.id.skip);
        host.click(R.id.skip);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof AdminDetailsScreen));
        ((TextView) host.top().findViewById(R.id.admin_name_et)).setText("boss@example.com");
        ((TextView) host.top().findViewById(R.id.admin_pwd_et)).setText("s3cret");
        ((TextView) host.top().findViewById(R.id.admin_confirm_pwd_et)).setText("s3cret");
        ((TextView) host.top().findViewById(R.id.edit_csb_name)).setText("Lobby");
        host.click(R.id.next);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof GuestDetailsScreen));
        // Skipping the guest details opens a dialog; button1 is its positive button, and accepting
        // it leaves the box's guest password empty, as asserted at the end.
        host.click(R.id.skip);
        host.dialogView(android.R.id.button1).performClick();
        assertTrue(host.runUntil(10000, () -> host.top() instanceof NetworkSelectionScreen));

        // hotspot_rl leads to EthernetInfoScreen, and the box then reports networkMode ETHERNET.
        host.click(R.id.hotspot_rl);
        assertTrue(host.runUntil(10000, () -> host.top() instanceof EthernetInfoScreen));
        host.click(R.id.ok_btn);
        assertTrue(host.runUntil(10000, () -> host.top() instanceof HomeNavigationDrawerActivity));
        host.run(1000);
        // The user is both connected and admin, because the password set above made this phone the
        // box's admin.
        assertTrue(GlobalConstants.IS_CONNECTED && GlobalConstants.IS_ADMIN);
        assertEquals("Connected to Lobby", ((TextView) host.top().findViewById(R.id.csb)).getText().toString());
        assertTrue(AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished());
        // The admin role is stored against some phone key in roles, so only its value is checked.
        synchronized (host.box) {
            assertEquals("Lobby", host.box.name);
            assertEquals("s3cret", host.box.adminPassword);
            assertEquals("", host.box.guestPassword);
            assertEquals("ETHERNET", host.box.networkMode);
            assertTrue(host.box.roles.containsValue("admin"));
        }
    }
}
