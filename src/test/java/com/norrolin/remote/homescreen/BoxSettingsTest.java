/*
 * Changes each box setting from the settings page reached through Home's drawer. The changes cover
 * HDMI input, AP channel, AP password, internet source, IP control with its password, and the
 * reboot time. After each change, a wait polls the box fields under its lock through box(). Going
 * Home and reopening the page then checks that every control shows the value the box holds.
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** TILE settings: the admin sets HDMI input, AP band and password, internet source, IP control, reboot time. */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void settingsReachTheBoxAndReadBackOnReopen() {
        host.startConnected(R.id.login_admin, "admin");
        openSettings();

        // a pick in a spinner's drop-down list ends in setSelection
        ((Spinner) host.top().findViewById(R.id.spinner)).setSelection(2);
        // Spinner position 2 arrives as hdmiPort 3, one higher than the position.
        assertTrue(host.runUntil(3000, () -> box(() -> host.box.hdmiPort == 3)));
        ((Spinner) host.top().findViewById(R.id.spinner_channel)).setSelection(1);
        // Position 1 of spinner_channel arrives as apChannel 5.
        assertTrue(host.runUntil(3000, () -> box(() -> host.box.apChannel == 5)));
        host.click(R.id.rl_tilepass);
        ((TextView) host.dialogView(R.id.password_edit_text)).setText("new-ap-pass");
        ((TextView) host.dialogView(R.id.password_edit_text_cnf)).setText("new-ap-pass");
        host.dialogView(R.id.connect_btn).performClick();
        // The check also requires apChannel still 5, so setting the AP password must keep the
        // channel chosen just before.
        assertTrue(host.runUntil(3000, () -> box(() -> host.box.apPassword.equals("new-ap-pass") && host.box.apChannel == 5)));
        ((Spinner) host.top().findViewById(R.id.internetSelectionSpinner)).setSelection(1);
        // Position 1 of internetSelectionSpinner arrives as ETHERNET.
        assertTrue(host.runUntil(3000, () -> box(() -> host.box.internetConfig.equals("ETHERNET"))));
        host.top().findViewById(R.id.auto_connect_switch).performClick();
        // The switch's click opens a password dialog; 300 ms of looper time lets it show before
        // its field is filled.
        host.run(300);
        ((TextView) host.dialogView(R.id.password_edit_text)).setText("ipctl");
        host.dialogView(R.id.connect_btn).performClick();
        // Both values must arrive: ipControl 1 and the password typed in the dialog.
        assertTrue(host.runUntil(3000, () -> box(() -> host.box.ipControl == 1 && host.box.ipControlPassword.equals("ipctl"))));
        host.click(R.id.rl_tile_reboot_time);
        TimePicker picker = (TimePicker) host.dialogView(R.id.time_picker);
        // Before any change, the picker shows hour 3.
        assertEquals(3, (int) picker.getCurrentHour());
        picker.setCurrentHour(22);
        picker.setCurrentMinute(15);
        host.dialogView(R.id.tv_ok).performClick();
        // 22:15 in the picker reaches the box as the 12-hour text "10:15 PM".
        assertTrue(host.runUntil(3000, () -> box(() -> host.box.rebootTime.equals("10:15 PM"))));

        // the page opened again reads each value back from the box
        drawer().getMenu().performIdentifierAction(R.id.nav_item_home, 0);
        // One second on Home before the settings page is opened again.
        host.run(1000);
        openSettings();
        // Each restored value matches what was set above: spinner positions 2, 1 and 1, the switch
        // on, and 22:15 in the picker.
        assertEquals(2, ((Spinner) host.top().findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) host.top().findViewById(R.id.spinner_channel)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) host.top().findViewById(R.id.internetSelectionSpinner)).getSelectedItemPosition());
        assertTrue(((Switch) host.top().findViewById(R.id.auto_connect_switch)).isChecked());
        host.click(R.id.rl_tile_reboot_time);
        picker = (TimePicker) host.dialogView(R.id.time_picker);
        assertEquals(22, (int) picker.getCurrentHour());
        assertEquals(15, (int) picker.getCurrentMinute());
    }

    /**
     * Opens the settings page from the drawer and runs the looper for two seconds so the page can
     * load its values before they are used.
     */
    private void openSettings() {
        drawer().getMenu().performIdentifierAction(R.id.nav_item_csb_setting, 0);
        host.run(2000);
    }

    /**
     * Looked up on whichever screen is on top at each call.
     */
    private NavigationView drawer() {
        return host.top().findViewById(R.id.navigation_view);
    }

    /**
     * Evaluates a condition while holding the box lock, so every read of box fields inside the
     * waits above takes the same lock as the direct synchronized blocks.
     */
    private boolean box(BooleanSupplier condition) {
        synchronized (host.box) {
            return condition.getAsBoolean();
        }
    }
}
