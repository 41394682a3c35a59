/*
 * Resets the box from the settings page. The test first gives the box a non-default guest
 * password. It then confirms the factory-reset dialog and waits up to eight seconds for the scan
 * screen. Finally it checks that the box is unconfigured and that its guest password is back to
 * "guest".
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.view.CSBScanScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TILE settings, Factory reset: confirmed, the box forgets its setup and the app goes to the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class FactoryResetTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void confirmedResetLeavesTheBoxUnconfigured() {
        host.startConnected(R.id.login_admin, "admin");
        // A non-default guest password set under the box lock, so the reset's effect on it can be
        // seen below.
        synchronized (host.box) {
            host.box.guestPassword = "visitor";
        }
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_csb_setting, 0);
        host.run(1000);

        host.click(R.id.rl_factory_reset);
        // The dialog's message must be the factory-reset confirmation string; button1 confirms it.
        assertEquals(host.top().getString(R.string.factory_reset_confirmation),
                ((TextView) host.dialogView(android.R.id.message)).getText().toString());
        host.dialogView(android.R.id.button1).performClick();
        assertTrue(host.runUntil(8000, () -> host.top() instanceof CSBScanScreen));
        synchronized (host.box) {
            assertFalse(host.box.configured);
            // After the reset, configured is false and guestPassword is "guest" instead of the
            // value set above.
            assertEquals("guest", host.box.guestPassword);
        }
    }
}
