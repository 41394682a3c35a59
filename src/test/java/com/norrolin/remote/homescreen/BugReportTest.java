/*
 * Sends a problem report from the settings page. The text typed in the feedback dialog must reach
 * both the box and the upload server. The upload carries form fields and the app's log file. The
 * wait is on the server's upload list, and the box's feedback is checked after that.
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.utils.DatabaseHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import standin.upload.UploadStandIn;

/** TILE settings, Report a problem: the feedback reaches the box and the app's log reaches the upload server. */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void feedbackGoesToTheBoxAndTheLogIsUploaded() {
        host.startConnected(R.id.login_admin, "admin");
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_csb_setting, 0);
        host.run(1000);

        host.click(R.id.rl_reportbug);
        ((TextView) host.dialogView(R.id.et_feedback)).setText("Video stutters on HDMI 2");
        host.dialogView(R.id.tv_send).performClick();
        // The wait is on the upload list alone; the box's feedback field is read afterwards under
        // its lock.
        assertTrue(host.runUntil(10000, () -> !host.upload.uploads.isEmpty()));
        synchronized (host.box) {
            assertEquals("Video stutters on HDMI 2", host.box.feedback);
        }
        UploadStandIn.Upload upload = host.upload.uploads.get(0);
        // Checks that the upload was posted to /upload and that its feedback field holds the same
        // text the box received.
        assertEquals("/upload", upload.path);
        assertEquals("Video stutters on HDMI 2", upload.fields.get("feedback"));
        assertEquals("Android", upload.fields.get("platform"));
        // The version field uses underscores, while the log's header line below writes the same
        // version with dots.
        assertEquals("2_270_387", upload.fields.get("remote_application_version"));
        // The log_file bytes are decoded as UTF-8 and must begin with the version line.
        assertTrue(new String(upload.files.get("log_file"), StandardCharsets.UTF_8).startsWith("App Version : 2.270.387"));
        // the pending row is removed once the server took the log
        assertTrue(host.runUntil(3000, () -> DatabaseHelper.getInstance(host.top()).getNumberOfRowsLogTable() == 0));
    }
}
