/*
 * Drives a returning user through a typed-address connect. The terms flag is stored in the app's
 * preferences before launch, so the start goes to Home, and Home's info icon leads to the scan
 * screen. There an incomplete address is refused with a toast before any connection starts, and a
 * full loopback address then reaches the box. After the admin login, the test waits for Home and
 * the connected flag together, then checks the header text and the socket handler.
 */
package com.norrolin.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.view.CSBScanScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A second start (terms accepted before), then Home's info icon and the scan screen's typed address. */
@RunWith(RobolectricTestRunner.class)
public class TypedAddressConnectTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void wrongAddressIsRefusedThenTheBoxIsReached() {
        // Stored before launch(); the check two lines down expects TermsActivity never to appear
        // among the visited screens.
        CSBPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setTermsStatus(true);
        host.launch();
        assertTrue(host.runUntil(25000, () -> host.top() instanceof HomeNavigationDrawerActivity));
        assertFalse(host.visited.contains("TermsActivity"));
        host.click(R.id.rl_info);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBScanScreen));
        host.click(R.id.tv_enter_ip);
        TextView address = host.top().findViewById(R.id.et_ip);
        address.setText("192.168");
        host.click(R.id.connect);
        // "192.168" has only two parts, so the invalid-address toast is shown and
        // IS_CONNECTION_INITIATED stays false.
        assertEquals(host.top().getString(R.string.please_enter__valid_ip), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalConstants.IS_CONNECTION_INITIATED);

        address.setText("127.0.0.1");
        host.click(R.id.connect);
        host.logIn(R.id.login_admin, "admin");
        // Home and IS_CONNECTED are awaited together, so the checks below run only once both hold.
        assertTrue(host.runUntil(10000, () -> host.top() instanceof HomeNavigationDrawerActivity && GlobalConstants.IS_CONNECTED));
        // One more second of looper time lets pending work settle before the header is read.
        host.run(1000);
        assertEquals("Connected to " + AppHost.BOX_NAME, ((TextView) host.top().findViewById(R.id.csb)).getText().toString());
        assertTrue(AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished());
    }
}
