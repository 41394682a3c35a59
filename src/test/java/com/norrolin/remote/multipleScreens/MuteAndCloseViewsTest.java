package com.norrolin.remote.multipleScreens;

import static com.norrolin.remote.multipleScreens.User.boxView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Content control with two YouTube views cast: mute and unmute one, mute all, close one, close one cast into its slot, close all.
 * With six cast, the sixth tile's view is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MuteAndCloseViewsTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void mutesViewsThenClosesOneAndAll() {
        User.openWithTwoViews(host);
        View tile1 = host.top().findViewById(R.id.rl_image1);
        View tile2 = host.top().findViewById(R.id.rl_image2);

        User.select(host, R.id.rl_image1);
        host.click(R.id.view_volume_bar_icon);
        assertTrue(host.runUntil(3000, () -> boxView(host, "CSB_VIEW_1").muted));
        assertFalse(boxView(host, "CSB_VIEW_2").muted);
        host.click(R.id.view_volume_bar_icon);
        assertTrue(host.runUntil(3000, () -> !boxView(host, "CSB_VIEW_1").muted));

        host.click(R.id.iv_mute_all);
        assertTrue(host.runUntil(3000, () -> boxView(host, "CSB_VIEW_1").muted && boxView(host, "CSB_VIEW_2").muted));

        host.click(R.id.view_cross);
        assertTrue(host.runUntil(3000, () -> boxView(host, "CSB_VIEW_1") == null && tile1.getVisibility() != View.VISIBLE));
        assertTrue(tile2.getVisibility() == View.VISIBLE);

        // a view cast into the freed first slot: its tile selects it, and Close closes it
        host.top().onBackPressed();
        User.castFromList(host, 2);
        User.openFromList(host);
        assertTrue(host.runUntil(3000, () -> host.top().findViewById(R.id.rl_image1).getVisibility() == View.VISIBLE));
        User.select(host, R.id.rl_image1);
        host.click(R.id.view_cross);
        assertTrue(host.runUntil(3000, () -> boxView(host, "CSB_VIEW_1") == null));
        assertNotNull(boxView(host, "CSB_VIEW_2"));

        host.click(R.id.iv_close_all);
        host.dialogView(android.R.id.button1).performClick(); // Yes
        assertTrue(host.runUntil(3000, () -> User.views(host) == 0 && host.top().findViewById(R.id.rl_image2).getVisibility() != View.VISIBLE));
        assertNull(boxView(host, "CSB_VIEW_2"));
    }

    @Test
    public void closesTheSixthView() {
        User.openWithTwoViews(host);
        host.top().onBackPressed();
        User.castFromList(host, 2, 0);
        User.castFromList(host, 1, 2);
        User.openFromList(host);
        View tile6 = host.top().findViewById(R.id.rl_image6);
        assertTrue(host.runUntil(3000, () -> tile6.getVisibility() == View.VISIBLE));

        // a double tap selects the sixth tile (the fifth covers its middle); one more tap keeps its
        // controls, and Close closes its view
        tile6.performClick();
        tile6.performClick();
        assertTrue(host.runUntil(2000, () -> host.top().findViewById(R.id.rl_upper).getVisibility() == View.VISIBLE));
        host.run(500);
        tile6.performClick();
        host.run(1000);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.rl_upper).getVisibility());
        host.click(R.id.view_cross);
        assertTrue(host.runUntil(3000, () -> boxView(host, "CSB_VIEW_6") == null));
        assertNotNull(boxView(host, "CSB_VIEW_3"));
    }
}
