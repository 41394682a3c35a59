package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's Back, "Close the app?" answered Yes: every screen of the app closes. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void exitLeavesNoScreenOpen() {
        host.startConnected(R.id.login_admin, "admin");
        host.top().onBackPressed();
        assertTrue(host.runUntil(2000, () -> host.dialogView(android.R.id.button1) != null));
        host.dialogView(android.R.id.button1).performClick();
        host.run(3000);
        assertNull(host.top());
    }
}
