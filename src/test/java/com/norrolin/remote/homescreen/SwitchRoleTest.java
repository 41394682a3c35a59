/*
 * Switches the logged-in phone from participant to admin and back through Home's drawer. After
 * each switch it checks the drawer's role label, the drawer item's title (which now offers the
 * opposite role) and the role the box stores under this phone's device id. switchRole walks the
 * dialogs in a fixed order: confirm, enter the password, then the role message. It then reopens
 * the drawer so the caller can read it.
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.utils.AndroidAppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From Home's drawer a participant becomes admin and back to participant. */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoleTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void participantSwitchesToAdminAndBack() {
        Activity home = host.startConnected(R.id.login_guest, "guest");
        String phone = AndroidAppUtils.getDeviceID(home);
        // The admin password gives the admin role; switching back uses the participant password
        // "guest".
        switchRole("admin", home.getString(R.string.u_r_admin));
        assertEquals("(Admin)", drawerText(R.id.admin));
        assertEquals(home.getString(R.string.login_as_participant), item().getTitle().toString());
        synchronized (host.box) {
            assertEquals("admin", host.box.roles.get(phone));
        }
        // The same drawer item is used again; its title now offers the participant login.
        switchRole("guest", home.getString(R.string.u_r_participant));
        assertEquals("(Participant)", drawerText(R.id.admin));
        assertEquals(home.getString(R.string.login_as_admin), item().getTitle().toString());
        synchronized (host.box) {
            assertEquals("guest", host.box.roles.get(phone));
        }
    }

    /** Drawer item, confirm, password, the role's confirmation; then the user opens the drawer again. */
    private void switchRole(String password, String confirmation) {
        // Looked up anew on each call, since host.top() is read again rather than kept.
        DrawerLayout drawer = host.top().findViewById(R.id.drawer_layout);
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(item().getItemId(), 0);
        // Robolectric draws no frames, so the drawer's closing slide is finished here
        drawer.closeDrawer(GravityCompat.START, false);
        // Each wait polls for the next dialog's view, because each one appears only after the
        // previous click.
        assertTrue(host.runUntil(2000, () -> host.dialogView(android.R.id.button1) != null));
        host.dialogView(android.R.id.button1).performClick();
        assertTrue(host.runUntil(2000, () -> host.dialogView(R.id.password_edit_text) != null));
        ((TextView) host.dialogView(R.id.password_edit_text)).setText(password);
        host.dialogView(R.id.connect_btn).performClick();
        // Waits for the exact expected text, so a message for the wrong role or a failure times
        // out instead of passing.
        assertTrue(host.runUntil(5000, () -> host.dialogView(android.R.id.message) != null
                && confirmation.equals(((TextView) host.dialogView(android.R.id.message)).getText().toString())));
        host.dialogView(android.R.id.button1).performClick();
        // Opened without animation so the caller's drawer checks read it open; the 300 ms run lets
        // the drawer settle.
        drawer.openDrawer(GravityCompat.START, false);
        host.run(300);
    }

    private MenuItem item() {
        // One menu item serves both directions; only its title changes with the role.
        return ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu().findItem(R.id.nav_item_login_as_admin);
    }

    private String drawerText(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }
}
