/*
 * Logs in as admin, opens the software update screen from the box settings and checks the
 * installed and offered versions. The update button is then used in its two stages: a download
 * confirmed in a dialog, which must end with the completion message and the button relabelled for
 * install, then an install confirmed in a dialog. The box restarting shows as the app's disconnect
 * message, after which the box's firmware must read 1.3.
 */
package com.norrolin.remote.view;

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

/** TILE settings, Software update: the versions shown, the new firmware downloaded, then installed. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void newFirmwareIsDownloadedAndInstalled() {
        host.startConnected(R.id.login_admin, "admin");
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_csb_setting, 0);
        host.run(1000);

        host.click(R.id.rl_software_update);
        // The condition also waits for the available version text, which may be filled in after
        // the screen is already on top.
        assertTrue(host.runUntil(3000, () -> host.top() instanceof SoftwareUpdateScreen
                && text(R.id.tv_available_version_text).equals("V1.3")));
        assertEquals("V1.2", text(R.id.tv_installed_version_text));
        assertEquals(host.top().getString(R.string.download), text(R.id.update));

        host.click(R.id.update);
        assertTrue(host.runUntil(3000, () -> message().equals(host.top().getString(R.string.update_firmware))));
        // android.R.id.button1 is the positive button of a platform AlertDialog; each stage is
        // confirmed through it.
        host.dialogView(android.R.id.button1).performClick();
        assertTrue(host.runUntil(5000, () -> message().equals(host.top().getString(R.string.downloading_completed))));
        assertEquals(host.top().getString(R.string.install_now), text(R.id.update));
        // Dismisses the completion dialog so the next click reaches the update button.
        host.dialogView(android.R.id.button1).performClick();

        host.click(R.id.update);
        // No wait here: the install prompt must appear as soon as the button is clicked.
        assertEquals(host.top().getString(R.string.install_firmware), message());
        host.dialogView(android.R.id.button1).performClick();
        // the box restarts into the new firmware: the app tells the user it is disconnected
        assertTrue(host.runUntil(3000, () -> message().contains("disconnected from the TILE " + AppHost.BOX_NAME)));
        synchronized (host.box) {
            // A tolerance of 0.001 is needed because deviceFirmware is a double.
            assertEquals(1.3, host.box.deviceFirmware, 0.001);
        }
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /**
     * Gives an empty string when no dialog message view is found, so the polled equals and
     * contains calls never hit null.
     */
    private String message() {
        TextView message = (TextView) host.dialogView(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
