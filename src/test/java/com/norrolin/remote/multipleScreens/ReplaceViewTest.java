/*
 * Fills the box with six views owned by another phone before the app starts, so a YouTube cast
 * from this admin phone runs into the view limit. The test accepts the limit message, picks the
 * third box view from the list that follows and confirms its deletion. It then checks that slot 3
 * now holds the YouTube cast with fetch status 200 and that the box still has six views. Last, it
 * checks that the app shows the cast message and the cast-off control.
 */
package com.norrolin.remote.multipleScreens;

import static com.norrolin.remote.multipleScreens.User.boxView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.youtube.CastYoutubeVideoScreen;
import com.norrolin.remote.youtube.YoutubeListScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.box.BoxStandIn;

/** The box shows six views of other phones: a YouTube cast hits the limit, the user closes one, the cast goes through. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceViewTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Before
    public void fillTheBox() {
        // other phones fill the box's six views
        synchronized (host.box) {
            // Slots 1 to 6 get ids CSB_VIEW_1 to CSB_VIEW_6 with priority equal to the slot; the
            // third, "Slides 3" by "Ann", is the row checked later.
            for (int slot = 1; slot <= 6; slot++) {
                BoxStandIn.View v = new BoxStandIn.View();
                v.id = "CSB_VIEW_" + slot;
                v.phoneId = "other-phone";
                v.userName = "Ann";
                v.name = "Slides " + slot;
                v.url = "http://127.0.0.1:9/slides" + slot + ".mp4";
                v.thumbnail = "";
                v.videoType = "LOCAL";
                v.width = 640;
                v.height = 360;
                v.priority = slot;
                host.box.views.add(v);
            }
        }
    }

    @Test
    public void closesAViewOfTheListAndTheBlockedCastGoesThrough() {
        host.playAnyMedia();
        host.startConnected(R.id.login_admin, "admin");
        host.dialogView(android.R.id.button2).performClick(); // firmware update: Later
        host.click(R.id.card_view4);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof YoutubeListScreen));
        RecyclerView videos = (RecyclerView) ((ViewGroup) host.top().findViewById(R.id.youtube_video_list)).getChildAt(0);
        // Up to 10 s for videos to load; more than two rows are needed because row index 2 is
        // opened.
        assertTrue(host.runUntil(10000, () -> videos.getChildCount() > 2));
        videos.getChildAt(2).findViewById(R.id.video_img_rl).performClick();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CastYoutubeVideoScreen));
        host.click(R.id.tv_cast_on);
        // With all six slots taken the cast is refused, and the dialog's text must be the limit
        // message.
        assertTrue(host.runUntil(5000, () -> host.dialogView(android.R.id.message) != null));
        assertEquals(host.top().getString(R.string.request_media_limit_exceed),
                ((TextView) host.dialogView(android.R.id.message)).getText().toString());
        host.dialogView(android.R.id.button1).performClick(); // OK

        assertTrue(host.runUntil(5000, () -> host.dialogView(R.id.rv_multiple_view) != null));
        RecyclerView list = (RecyclerView) host.dialogView(R.id.rv_multiple_view);
        // One adapter entry per box view, so six; more than two bound rows means getChildAt(2)
        // exists.
        assertTrue(host.runUntil(3000, () -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 2));
        assertEquals("Slides 3", ((TextView) list.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Ann", ((TextView) list.getChildAt(2).findViewById(R.id.tv_device_name)).getText().toString());
        // Row index 2 is the third box view; clicking it asks whether to delete it.
        list.getChildAt(2).findViewById(R.id.rl_parent).performClick();
        assertTrue(host.runUntil(2000, () -> host.dialogView(android.R.id.button1) != null));
        assertEquals(host.top().getString(R.string.want_to_delete),
                ((TextView) host.dialogView(android.R.id.message)).getText().toString());
        host.dialogView(android.R.id.button1).performClick(); // Yes

        // The freed id CSB_VIEW_3 comes back with the YouTube cast, so the wait matches on both
        // the id and the YOUTUBE type.
        assertTrue(host.runUntil(5000, () -> boxView(host, "CSB_VIEW_3") != null
                && "YOUTUBE".equals(boxView(host, "CSB_VIEW_3").videoType)));
        BoxStandIn.View shown = boxView(host, "CSB_VIEW_3");
        assertEquals("http://www.youtube.com/watch?v=StandIn0003", shown.url);
        assertEquals(200, shown.fetch.status);
        // Still six views: one closed and one added.
        assertEquals(6, User.views(host));
        assertTrue(host.runUntil(3000, () -> host.top().getString(R.string.cast_msg).equals(ShadowToast.getTextOfLatestToast())));
        // The cast-off control shows this phone's cast is now running.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.cast_off).getVisibility());
    }
}
