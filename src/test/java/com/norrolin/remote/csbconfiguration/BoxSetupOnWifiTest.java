/*
 * Sets up an unconfigured box in full. The flow passes the intro pages, admin details with a box
 * name, and a guest password. It then chooses Wi-Fi, picks the third listed network and types its
 * password in a dialog. The waits poll the top activity, the network list or the open dialog, and
 * the box's recorded fields are checked under its lock once WifiInfoScreen names the network. The
 * flow ends on the scan screen instead of Home.
 */
package com.norrolin.remote.csbconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.view.CSBScanScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First-time setup of a new box: intro pages, admin and guest details, then the box on a Wi-Fi network. */
@RunWith(RobolectricTestRunner.class)
public class BoxSetupOnWifiTest {
    @Rule
    public final AppHost host = new AppHost(false, null);

    @Test
    public void adminAndGuestDetailsThenTheBoxJoinsTheChosenWifi() {
        host.connectByAddress();
        assertTrue(host.runUntil(10000, () -> host.top() instanceof AdminViewPagerActivity));
        host.click(R.id.skip);
        // After one skip, the same button reads the setup string, which shows the pager is on its
        // last page; the second click then leaves it.
        assertEquals(host.top().getString(R.string.setup), ((TextView) host.top().findViewById(R.id.skip)).getText().toString());
        host.click(R.id.skip);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof AdminDetailsScreen));

        ((TextView) host.top().findViewById(R.id.admin_name_et)).setText("boss@example.com");
        ((TextView) host.top().findViewById(R.id.admin_pwd_et)).setText("s3cret");
        ((TextView) host.top().findViewById(R.id.admin_confirm_pwd_et)).setText("s3cret");
        ((TextView) host.top().findViewById(R.id.edit_csb_name)).setText("Board room");
        host.click(R.id.next);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof GuestDetailsScreen));
        ((TextView) host.top().findViewById(R.id.guest_pwd_et)).setText("visit");
        ((TextView) host.top().findViewById(R.id.guest_confirm_pwd_et)).setText("visit");
        host.click(R.id.next);
        // Ten seconds, not three, as the step after the guest details waits on the box.
        assertTrue(host.runUntil(10000, () -> host.top() instanceof NetworkSelectionScreen));

        host.click(R.id.wifi_rl);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBWifiSetupScreen));
        ListView networks = host.top().findViewById(R.id.csb_nw_setup_list);
        // Waits for the list's three rows; the third, at index 2, must be Lab-5G before its own
        // connect button is pressed.
        assertTrue(host.runUntil(10000, () -> networks.getChildCount() == 3));
        assertEquals("Lab-5G", ((TextView) networks.getChildAt(2).findViewById(R.id.csb_nw_ssid)).getText().toString());
        networks.getChildAt(2).findViewById(R.id.connect_btn).performClick();
        // dialogView looks in the open dialog, so this polls until the password dialog exists; its
        // title repeats the chosen network.
        assertTrue(host.runUntil(2000, () -> host.dialogView(R.id.password_edit_text) != null));
        assertEquals("Lab-5G", ((TextView) host.dialogView(R.id.dialog_title)).getText().toString());
        ((TextView) host.dialogView(R.id.password_edit_text)).setText("lab-pass-42");
        host.dialogView(R.id.connect_btn).performClick();
        // WifiInfoScreen's instructions must name the network the box was sent to.
        assertTrue(host.runUntil(10000, () -> host.top() instanceof WifiInfoScreen));
        assertTrue(((TextView) host.top().findViewById(R.id.instructions)).getText().toString().contains("Lab-5G"));

        // configured is true and every typed value reached the box, the Wi-Fi password included.
        synchronized (host.box) {
            assertTrue(host.box.configured);
            assertEquals("Board room", host.box.name);
            assertEquals("boss@example.com", host.box.adminEmail);
            assertEquals("s3cret", host.box.adminPassword);
            assertEquals("visit", host.box.guestPassword);
            assertEquals("Lab-5G", host.box.network);
            assertEquals("lab-pass-42", host.box.wifiPassword);
        }
        // ripple_ok ends the setup on the scan screen rather than on Home.
        host.click(R.id.ripple_ok);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBScanScreen));
    }
}
