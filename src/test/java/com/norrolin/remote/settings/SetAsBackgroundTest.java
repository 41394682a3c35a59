package com.norrolin.remote.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.gallery.PictureGallery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.box.BoxStandIn;

/** The tile settings' background row, a photo of the phone's gallery made the box's background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetAsBackgroundTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void photoBecomesTheBoxBackground() throws Exception {
        File photo = host.addPhoto("office view.jpg");
        host.startConnected(R.id.login_admin, "admin");
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_csb_setting, 0);
        host.run(500);
        host.click(R.id.rl_set_background);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof PictureGallery));
        RecyclerView grid = host.top().findViewById(R.id.recycler_view);
        // Exactly one grid child is awaited, the photo added above, so child 0 is that photo.
        assertTrue(host.runUntil(3000, () -> grid.getChildCount() == 1));
        host.tap(grid.getChildAt(0), 1);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof SetAsBackgroundScreen));

        host.click(R.id.tv_cast_on);
        // This poll reads the background without the lock; the exact checks on the fetch follow
        // under it.
        assertTrue(host.runUntil(10000, () -> host.box.background.startsWith("http://127.0.0.1:99")));
        synchronized (host.box) {
            // The last entry of fetches is taken, as the background image is the most recent URL
            // the box fetched.
            BoxStandIn.Fetch fetch = host.box.fetches.get(host.box.fetches.size() - 1);
            assertEquals(host.box.background, fetch.url);
            assertEquals(200, fetch.status);
            assertEquals(photo.length(), fetch.bytes);
        }
    }
}
