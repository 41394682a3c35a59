package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertNull;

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
        host.exit();
        assertNull(host.top());
    }
}
