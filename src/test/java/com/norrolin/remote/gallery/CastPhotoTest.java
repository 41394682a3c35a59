/*
 * Puts one JPEG on the phone, logs in as admin and opens the Photos tile's gallery. It taps the
 * only photo and casts it from CastPhotoScreen. The box must then hold one IMAGES view whose photo
 * fetch and thumbnail fetch both succeeded. The test then presses cast_off and waits for the
 * button to hide and the view to be gone from the box.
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.box.BoxStandIn;

/** Home's Photos tile, a photo of the phone's gallery cast to the box, then taken off again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastPhotoTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void photoIsCastFromThePhonesServersAndTakenOff() throws Exception {
        File photo = host.addPhoto("beach day.jpg");
        host.startConnected(R.id.login_admin, "admin");
        host.click(R.id.card_view3);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof PictureGallery));
        RecyclerView grid = host.top().findViewById(R.id.recycler_view);
        assertTrue(host.runUntil(3000, () -> grid.getChildCount() == 1));
        // The grid item is tapped through host.tap rather than by performClick on a thumbnail, as
        // in the audio and video tests.
        host.tap(grid.getChildAt(0), 1);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CastPhotoScreen));

        host.click(R.id.tv_cast_on);
        View castOff = host.top().findViewById(R.id.cast_off);
        assertTrue(host.runUntil(10000, () -> castOff.getVisibility() == View.VISIBLE));
        synchronized (host.box) {
            assertEquals(1, host.box.views.size());
            BoxStandIn.View view = host.box.views.get(0);
            assertEquals("IMAGES", view.videoType);
            // Unlike the audio case, the view's name is the file name with its extension.
            assertEquals("beach day.jpg", view.name);
            assertEquals(200, view.fetch.status);
            assertEquals(photo.length(), view.fetch.bytes);
            // Besides the photo itself, the box fetched a separate thumbnail served as image/jpeg.
            assertEquals(200, view.thumbnailFetch.status);
            assertEquals("image/jpeg", view.thumbnailFetch.contentType);
        }

        host.click(R.id.cast_off);
        // cast_off hides once the cast is removed; the box must then have no view left.
        assertTrue(host.runUntil(5000, () -> castOff.getVisibility() != View.VISIBLE));
        synchronized (host.box) {
            assertTrue(host.box.views.isEmpty());
        }
    }
}
