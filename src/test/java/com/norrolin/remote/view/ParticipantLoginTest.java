/*
 * Logs in through the guest button with the password guest, then checks on the Home that results
 * the drawer header's participant label, the menu item offering the admin login, the cleared
 * IS_ADMIN flag, and that the box holds the guest role under this phone's device id.
 */
package com.norrolin.remote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login chooser's Participant with the guest password leads to Home as a participant. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantLoginTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void participantReachesHomeAsParticipant() {
        // The returned activity is used as Home: its drawer is read below and it serves as the
        // context for the device id.
        Activity home = host.startConnected(R.id.login_guest, "guest");
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        assertEquals("(Participant)", ((TextView) drawer.getHeaderView(0).findViewById(R.id.admin)).getText().toString());
        assertEquals("Log in as admin", drawer.getMenu().findItem(R.id.nav_item_login_as_admin).getTitle().toString());
        assertFalse(GlobalConstants.IS_ADMIN);
        synchronized (host.box) {
            // The key is the device id the app reports for this phone, so the role found belongs
            // to this phone and not another.
            assertEquals("guest", host.box.roles.get(AndroidAppUtils.getDeviceID(home)));
        }
    }
}
