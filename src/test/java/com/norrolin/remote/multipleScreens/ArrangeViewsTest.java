package com.norrolin.remote.multipleScreens;

import static com.norrolin.remote.multipleScreens.User.boxView;
import static com.norrolin.remote.multipleScreens.User.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Content control with two YouTube views cast: resize one by its corner, then full screen and back, then reset all. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeViewsTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void resizesAViewThenShowsItFullScreenAndBack() {
        User.openWithTwoViews(host);
        View tile = host.top().findViewById(R.id.rl_image1);
        assertEquals("robolectric", ((TextView) host.top().findViewById(R.id.tv_name1)).getText().toString());

        // drag the bottom right corner 40 px to the right: the tile grows, the box's view too
        int width = tile.getWidth();
        int screenWidth = host.top().findViewById(R.id.rl_parent).getWidth();
        long down = SystemClock.uptimeMillis();
        touch(tile, down, MotionEvent.ACTION_DOWN, width - 5, tile.getHeight() - 5);
        for (int step = 1; step <= 4; step++) {
            touch(tile, down, MotionEvent.ACTION_MOVE, width - 5 + 10 * step, tile.getHeight() - 5);
            host.run(20);
        }
        touch(tile, down, MotionEvent.ACTION_UP, width + 35, tile.getHeight() - 5);
        host.run(100);
        assertEquals(width + 40, tile.getWidth());
        assertTrue(host.runUntil(3000, () -> boxView(host, "CSB_VIEW_1").width == (width + 40) * 1920 / screenWidth));
        assertEquals(0, boxView(host, "CSB_VIEW_1").left);

        // select it; full screen on the box and on the phone, then back
        User.select(host, R.id.rl_image1);
        host.click(R.id.view_fullscreen);
        assertTrue(host.runUntil(3000, () -> boxView(host, "CSB_VIEW_1").fullScreen && tile.getWidth() == screenWidth));
        host.click(R.id.view_fullscreen);
        assertTrue(host.runUntil(3000, () -> !boxView(host, "CSB_VIEW_1").fullScreen && tile.getWidth() == width + 40));
        assertFalse(boxView(host, "CSB_VIEW_2").fullScreen);

        // reset all: the box's views go back to their places, the phone's tiles with them
        host.click(R.id.iv_reset_all);
        assertTrue(host.runUntil(3000, () -> tile.getWidth() == width && boxView(host, "CSB_VIEW_1").width != (width + 40) * 1920 / screenWidth));
    }
}
