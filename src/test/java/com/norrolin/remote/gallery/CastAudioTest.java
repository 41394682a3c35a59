/*
 * Puts one audio file on the phone, logs in as admin and opens the Audio tile's gallery. It then
 * picks the only entry and casts it from the slider screen. After cast_off appears, the box must
 * hold a single view. That view's fetch of the song from the phone must have succeeded as
 * audio/mpeg with the file's full byte count.
 */
package com.norrolin.remote.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.box.BoxStandIn;

/** Home's Audio tile, a song of the phone cast to the box. */
@RunWith(RobolectricTestRunner.class)
public class CastAudioTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void songIsCastFromThePhonesServer() throws Exception {
        // The display title given here, not the file name, is what the box receives as the view
        // name.
        File song = host.addAudio("morning walk.mp3", "Morning walk");
        host.startConnected(R.id.login_admin, "admin");
        host.click(R.id.card_view2);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof SoundGallery));
        RecyclerView grid = host.top().findViewById(R.id.recycler_view);
        // Waits for the grid to show the single song added above.
        assertTrue(host.runUntil(5000, () -> grid.getChildCount() == 1));
        grid.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertTrue(host.runUntil(3000, () -> host.top() instanceof AudioSliderScreen));
        // One second of looper time on the slider before casting, as CastVideoTest also does.
        host.run(1000);

        host.click(R.id.tv_cast_on);
        View castOff = host.top().findViewById(R.id.cast_off);
        // cast_off becomes visible once the cast has gone through; the box's view is then checked.
        assertTrue(host.runUntil(10000, () -> castOff.getVisibility() == View.VISIBLE));
        synchronized (host.box) {
            assertEquals(1, host.box.views.size());
            BoxStandIn.View view = host.box.views.get(0);
            assertEquals("AUDIO", view.videoType);
            assertEquals("Morning walk", view.name);
            assertEquals(200, view.fetch.status);
            assertEquals("audio/mpeg", view.fetch.contentType);
            // bytes equal to song.length() shows the whole file was served, not a part of it.
            assertEquals(song.length(), view.fetch.bytes);
        }
    }
}
