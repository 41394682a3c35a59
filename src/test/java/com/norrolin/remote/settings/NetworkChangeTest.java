/*
 * Walks the admin from Home's drawer to the box settings, through the network selection screen to
 * the Wi-Fi list, joins the first network listed with a password typed into the dialog, and then
 * checks both what the app shows and what the box recorded.
 */
package com.norrolin.remote.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.csbconfiguration.WifiInfoScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TILE settings, Network: the admin puts the box on one of the Wi-Fi networks it sees. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void boxJoinsTheChosenWifi() {
        host.startConnected(R.id.login_admin, "admin");
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_csb_setting, 0);
        host.run(1000);
        host.click(R.id.rl_networkswitch);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof NetworkSelectionSettingScreen));
        host.click(R.id.wifi_rl);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBWifiSettingScreen));
        ListView list = host.top().findViewById(R.id.csb_nw_setup_list);
        assertTrue(host.runUntil(3000, () -> list.getChildCount() == 3));
        // Checking the first row's name ties the connect button clicked next to Office-WiFi, the
        // name every later check expects.
        assertEquals("Office-WiFi", ((TextView) list.getChildAt(0).findViewById(R.id.csb_nw_ssid)).getText().toString());

        list.getChildAt(0).findViewById(R.id.connect_btn).performClick();
        host.run(300);
        ((TextView) host.dialogView(R.id.password_edit_text)).setText("office-pass");
        host.dialogView(R.id.connect_btn).performClick();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof WifiInfoScreen));
        assertTrue(((TextView) host.top().findViewById(R.id.instructions)).getText().toString().contains("Office-WiFi"));
        // The fields are read under the box's own lock, the one it holds while it changes them for
        // the app's commands.
        synchronized (host.box) {
            assertEquals("WIFI", host.box.networkMode);
            assertEquals("Office-WiFi", host.box.network);
            assertEquals("office-pass", host.box.wifiPassword);
        }
    }
}
