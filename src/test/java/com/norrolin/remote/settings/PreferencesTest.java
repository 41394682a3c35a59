/*
 * Logs in as admin, reads the four switches of the Preferences screen, flips all of them and
 * checks where each change lands: the box's infoBar and airplay values, the stored instruction
 * flag and the box's proximity flag. It then reopens the screen to see every switch inverted,
 * quits the app, launches it again and checks that the app stays unconnected and that the box
 * logged no command 101 after the relaunch.
 */
package com.norrolin.remote.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.Switch;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.DatabaseHelper;
import com.norrolin.remote.utils.GlobalConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home's drawer Preferences: the four switches changed and read back when the screen opens again,
 * the box's info bar and AirPlay changed with them; with auto-connect off a new start stays off the box.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    /**
     * Each call opens Preferences anew through the drawer of the screen on top and runs the host
     * for 1500 before looking up the switch, so every read comes from a freshly built screen.
     */
    private Switch open(int id) {
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_others_setting, 0);
        host.run(1500);
        return host.top().findViewById(id);
    }

    @Test
    public void switchesAreKeptAndAutoConnectOffStaysOff() {
        Activity home = host.startConnected(R.id.login_admin, "admin");
        boolean instruction = open(R.id.instruction_view_switch).isChecked();
        boolean infoBar = open(R.id.info_bar_view_switch).isChecked();
        boolean airplay = open(R.id.air_play_view_switch).isChecked();
        // Auto-connect must start checked, so that the flip below turns it off; the relaunch at
        // the end depends on it being off.
        assertTrue(open(R.id.auto_connect_switch).isChecked());
        // All four are clicked on the screen last opened, each once, so each ends opposite to the
        // state read above.
        for (int id : new int[] {R.id.instruction_view_switch, R.id.auto_connect_switch, R.id.info_bar_view_switch, R.id.air_play_view_switch}) {
            ((Switch) host.top().findViewById(id)).performClick();
        }
        host.run(1500);
        synchronized (host.box) {
            // If the info bar switch started checked, the click unchecks it and infoBar must be 1,
            // so that switch and the box value run opposite; an airplay switch that started
            // checked must end at airplay 0, so airplay follows its switch.
            assertEquals(infoBar ? 1 : 0, host.box.infoBar);
            assertEquals(airplay ? 0 : 1, host.box.airplay);
        }
        assertEquals(!instruction, CSBPreferenceManager.getInstance(home).getInstructionViewVisbleStatus());
        // With auto-connect off, the proximity flag stored under the box id in
        // GlobalConstants.CSB_UNIQUE_ID must read false.
        assertFalse(DatabaseHelper.getInstance(home).getProximityValue(GlobalConstants.CSB_UNIQUE_ID));
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_item_home, 0);
        host.run(500);
        assertEquals(!instruction, open(R.id.instruction_view_switch).isChecked());
        assertFalse(open(R.id.auto_connect_switch).isChecked());
        assertEquals(!infoBar, open(R.id.info_bar_view_switch).isChecked());
        assertEquals(!airplay, open(R.id.air_play_view_switch).isChecked());

        host.exit();
        assertNull(host.top());
        // sent marks how many messages the box had logged before the relaunch, so the check below
        // looks only at the ones after it.
        int sent = host.box.log.size();
        host.launch();
        assertTrue(host.runUntil(25000, () -> host.top() instanceof HomeNavigationDrawerActivity));
        host.run(5000);
        assertFalse(GlobalConstants.IS_CONNECTED);
        // Iterating a view of a Collections.synchronizedList needs the list's own lock, hence the
        // block around the stream over the sublist.
        synchronized (host.box.log) {
            assertFalse(host.box.log.subList(sent, host.box.log.size()).stream().anyMatch(m -> m.contains("\"command_id\":101")));
        }
    }
}
