/*
 * Follows a YouTube cast from Home: the YouTube tile, the first video of the list, its preview and
 * the cast button. The preview must load the 22.mp4 stream under host.youtube's base URL; after
 * the cast the box must hold exactly one YOUTUBE view with the watch URL and title whose page
 * fetch succeeded, and Stop casting must hide the cast-off button and empty the box's views.
 */
package com.norrolin.remote.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.box.BoxStandIn;

/** From Home: the YouTube tile, a video of the list, its preview, cast: the box shows and fetches the video; then Stop casting. */
@RunWith(RobolectricTestRunner.class)
public class CastYoutubeVideoTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void castsAVideoOfTheListToTheBox() {
        host.playAnyMedia();
        host.startConnected(R.id.login_admin, "admin");
        host.dialogView(android.R.id.button2).performClick(); // firmware update: Later
        host.click(R.id.card_view4);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof YoutubeListScreen));
        // youtube_video_list is a wrapper view; its first child is the RecyclerView holding the
        // rows.
        RecyclerView list = (RecyclerView) ((ViewGroup) host.top().findViewById(R.id.youtube_video_list)).getChildAt(0);
        assertTrue(host.runUntil(10000, () -> list.getChildCount() > 0));
        View row = list.getChildAt(0);
        assertEquals("Cooking pasta at home", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.video_img_rl).performClick();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CastYoutubeVideoScreen));

        // the preview plays the 720p stream the extractor found for the video
        View player = host.top().findViewById(R.id.exoPlayer_1);
        // The player's mMediaPlayer field is read by reflection and is null at first, so the test
        // polls until it is set.
        assertTrue(host.runUntil(10000, () -> ReflectionHelpers.getField(player, "mMediaPlayer") != null));
        MediaPlayer preview = ReflectionHelpers.getField(player, "mMediaPlayer");
        // DataSource.toDataSource builds the same key the Robolectric MediaPlayer shadow stores,
        // so equals compares the URL the preview was given.
        assertEquals(DataSource.toDataSource(host.youtube.getBaseUrl() + "/media/StandIn0001/22.mp4"),
                shadowOf(preview).getDataSource());

        host.click(R.id.tv_cast_on);
        // Success shows only as snackbar text; snackbarText gives null while no snackbar exists,
        // and calling equals on the expected string handles that.
        assertTrue(host.runUntil(10000, () -> host.top().getString(R.string.video_casted_successfully)
                .equals(snackbarText())));
        synchronized (host.box) {
            assertEquals(1, host.box.views.size());
            BoxStandIn.View shown = host.box.views.get(0);
            assertEquals("YOUTUBE", shown.videoType);
            assertEquals("http://www.youtube.com/watch?v=StandIn0001", shown.url);
            assertEquals("Cooking pasta at home", shown.name);
            assertEquals(200, shown.fetch.status);
            // fetchedUrl may differ from url in its host, so only the watch path and id are
            // compared.
            assertTrue(shown.fetch.fetchedUrl.endsWith("/watch?v=StandIn0001"));
        }
        View castOff = host.top().findViewById(R.id.cast_off);
        assertEquals(View.VISIBLE, castOff.getVisibility());

        host.click(R.id.cast_off);
        // The button hides once the stop reaches the app; only then is the box's view list
        // checked.
        assertTrue(host.runUntil(5000, () -> castOff.getVisibility() != View.VISIBLE));
        synchronized (host.box) {
            assertTrue(host.box.views.isEmpty());
        }
    }

    private String snackbarText() {
        TextView text = host.top().findViewById(R.id.snackbar_text);
        // findViewById gives null while no snackbar is shown, hence the null return instead of an
        // exception.
        return text == null ? null : text.getText().toString();
    }
}
