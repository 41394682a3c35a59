/*
 * Casts one phone video and drives it from the views screen. From VideoSliderScreen the test casts
 * and checks the box's LOCAL view and both fetches. MultipleViewScreen then toggles play, sets the
 * volume and seeks through the tile's controls. The box view's playing, volume and position fields
 * are polled after each step. After cast off from the slider, the player's play button opens
 * CastVideoScreen, and casting again must give fresh fetches.
 */
package com.norrolin.remote.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.box.BoxStandIn;

/**
 * Home's Videos tile, a video of the phone cast to the box, then paused, played, its volume set and
 * seeked to the middle from the views screen's controls of its tile, cast off, then cast again from its player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastVideoTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void videoIsCastThenPausedTurnedUpAndSeeked() throws Exception {
        File video = host.addVideo("team intro.mp4", 8);
        host.startConnected(R.id.login_admin, "admin");
        host.click(R.id.card_view5);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof VideoGallery));
        RecyclerView grid = host.top().findViewById(R.id.recycler_view);
        assertTrue(host.runUntil(5000, () -> grid.getChildCount() == 1));
        grid.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof VideoSliderScreen));
        host.run(1000);

        host.click(R.id.tv_cast_on);
        View castOff = host.top().findViewById(R.id.cast_off);
        assertTrue(host.runUntil(10000, () -> castOff.getVisibility() == View.VISIBLE));
        // Declared outside the synchronized block so the waits below can poll its playing, volume
        // and position fields.
        BoxStandIn.View view;
        synchronized (host.box) {
            view = host.box.views.get(0);
            // A phone video is typed LOCAL, and its name drops the .mp4 extension.
            assertEquals("LOCAL", view.videoType);
            assertEquals("team intro", view.name);
            assertEquals(200, view.fetch.status);
            assertEquals("video/mp4", view.fetch.contentType);
            assertEquals(video.length(), view.fetch.bytes);
            assertEquals(200, view.thumbnailFetch.status);
        }

        // The fab opens MultipleViewScreen; two seconds of looper time let its tiles load before
        // one is tapped.
        host.click(R.id.multiple_scree_fab);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof MultipleViewScreen));
        host.run(2000);
        // The tap on the first tile reveals its controls; the wait then polls until view_play is
        // shown.
        host.tap(host.top().findViewById(R.id.rl_image1), 2);
        assertTrue(host.runUntil(3000, () -> host.top().findViewById(R.id.view_play).isShown()));
        // view_play toggles: the first press must pause the box view, and the second must play it
        // again.
        host.click(R.id.view_play);
        assertTrue(host.runUntil(3000, () -> !view.playing));
        host.click(R.id.view_play);
        assertTrue(host.runUntil(3000, () -> view.playing));
        // The tap on view_vol_seekbar must leave the box's volume at 50.
        host.tap(host.top().findViewById(R.id.view_vol_seekbar), 1);
        assertTrue(host.runUntil(3000, () -> view.volume == 50));
        // view1_vol_seekbar is the seek bar: the box position must end within 500 of 4000, the
        // middle named in the class comment.
        host.tap(host.top().findViewById(R.id.view1_vol_seekbar), 1);
        assertTrue(host.runUntil(3000, () -> Math.abs(view.position - 4000) < 500));

        // Back from the views screen returns to the slider, whose cast_off then clears the box.
        host.top().onBackPressed();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof VideoSliderScreen));
        host.click(R.id.cast_off);
        assertTrue(host.runUntil(5000, () -> castOff.getVisibility() != View.VISIBLE));
        synchronized (host.box) {
            assertTrue(host.box.views.isEmpty());
        }

        // cast again from the player: the box fetches the thumbnail the gallery saved
        host.top().findViewById(R.id.play_button).performClick();
        // play_button opens CastVideoScreen, and tv_cast_on there casts the same video again.
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CastVideoScreen));
        host.click(R.id.tv_cast_on);
        // The lambda runs outside any synchronized block, so it takes the box lock itself before
        // reading views.
        assertTrue(host.runUntil(10000, () -> {
            synchronized (host.box) {
                return !host.box.views.isEmpty();
            }
        }));
        synchronized (host.box) {
            assertEquals(200, host.box.views.get(0).fetch.status);
            assertEquals(200, host.box.views.get(0).thumbnailFetch.status);
        }
    }
}
