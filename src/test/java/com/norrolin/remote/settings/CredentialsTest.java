/*
 * Signs in as admin, opens the box settings from the drawer and edits two credential screens in
 * turn. The admin screen opens filled with the box name and password "admin", and is saved with a
 * new name and password. The participant screen opens with "guest" and is saved with a new
 * password. After each save the test waits for that screen's success message, then checks the box
 * holds the new values.
 */
package com.norrolin.remote.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TILE settings: the admin changes the box's name and admin password, then the participant password. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void newAdminAndParticipantCredentialsAreKeptByTheBox() {
        host.startConnected(R.id.login_admin, "admin");
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_csb_setting, 0);
        // One second for the settings screen opened from the drawer to come up before its rows are
        // clicked.
        host.run(1000);

        host.click(R.id.rl_ac);
        // Waits until the password field holds the current admin password, not only until the
        // screen is on top.
        assertTrue(host.runUntil(3000, () -> host.top() instanceof AdminCredentialScreen
                && text(R.id.edit_password).equals("admin")));
        assertEquals(AppHost.BOX_NAME, text(R.id.edit_username));
        host.click(R.id.iv_home_button);
        ((TextView) host.top().findViewById(R.id.edit_username)).setText("Board room");
        ((TextView) host.top().findViewById(R.id.edit_password)).setText("s3cret");
        ((TextView) host.top().findViewById(R.id.confirm_edit_password)).setText("s3cret");
        host.click(R.id.update);
        // Waits for the admin success text itself, so a different message does not count as a
        // save.
        assertTrue(host.runUntil(3000, () -> host.dialogView(android.R.id.message) != null
                && ((TextView) host.dialogView(android.R.id.message)).getText().toString()
                .equals(host.top().getString(R.string.admin_pass_updated))));
        synchronized (host.box) {
            assertEquals("Board room", host.box.name);
            assertEquals("s3cret", host.box.adminPassword);
        }

        // Back to the settings screen, with 500 ms to settle before the participant row is
        // clicked.
        host.top().onBackPressed();
        host.run(500);
        host.click(R.id.rl_gc);
        // Waits until the field shows the current participant password before editing it.
        assertTrue(host.runUntil(3000, () -> host.top() instanceof GuestPasswordScreen
                && text(R.id.edit_guest_passwd).equals("guest")));
        host.click(R.id.iv_home_button);
        ((TextView) host.top().findViewById(R.id.edit_guest_passwd)).setText("visitor");
        ((TextView) host.top().findViewById(R.id.confirm_guest_passwd)).setText("visitor");
        host.click(R.id.update);
        assertTrue(host.runUntil(3000, () -> host.dialogView(android.R.id.message) != null
                && ((TextView) host.dialogView(android.R.id.message)).getText().toString()
                .equals(host.top().getString(R.string.guest_pass_update))));
        synchronized (host.box) {
            assertEquals("visitor", host.box.guestPassword);
        }
    }

    /**
     * Reads a text view on whatever screen is on top when called.
     */
    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }
}
