/*
 * Starts and stops screen mirroring from Home's mirror tile. Each press of the tile is confirmed
 * with the dialog's positive button. Starting must turn the label from Mirror to Mirroring, open a
 * stream from this phone on the box, and create one mirror view tagged with the phone's ID.
 * Stopping must show a toast, leave no dialog message, clear the box's views and close the phone's
 * stream server.
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.utils.AndroidAppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.Socket;
import java.net.URI;

import standin.box.BoxStandIn;

/** Home's mirror tile: the user allows the screen capture, the box reads the phone's stream, then the user stops it. */
@RunWith(RobolectricTestRunner.class)
public class MirrorScreenTest {
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void mirrorsThePhoneScreenOnTheBoxAndStops() {
        host.startConnected(R.id.login_admin, "admin");
        // The device ID is the key for the box's mirrorStreams and the phoneId of the mirror view.
        String phone = AndroidAppUtils.getDeviceID(host.top());
        TextView label = host.top().findViewById(R.id.tv_mirror);
        assertEquals("Mirror", label.getText().toString());

        host.click(R.id.card_view);
        host.dialogView(android.R.id.button1).performClick();
        // The label turns from Mirror to Mirroring once mirroring is under way; the stream on the
        // box is awaited next.
        assertTrue(host.runUntil(10000, () -> label.getText().toString().equals("Mirroring")));
        assertTrue(host.runUntil(3000, () -> streaming(phone)));
        String url;
        synchronized (host.box) {
            BoxStandIn.View mirror = host.box.views.get(0);
            assertEquals(1, host.box.views.size());
            assertTrue(mirror.mirror);
            assertEquals(phone, mirror.phoneId);
            // The stream URL is copied out under the lock, so the socket check at the end can use
            // it.
            url = mirror.url;
        }

        host.click(R.id.card_view);
        // The same tile and positive button stop mirroring; the label returns to Mirror.
        host.dialogView(android.R.id.button1).performClick();
        assertTrue(host.runUntil(5000, () -> label.getText().toString().equals("Mirror")));
        assertEquals("Screen mirroring stopped.", ShadowToast.getTextOfLatestToast());
        assertNull("the stopping dialog is gone", host.dialogView(android.R.id.message));
        synchronized (host.box) {
            assertTrue(host.box.views.isEmpty());
        }
        // the phone no longer serves its screen
        URI stream = URI.create(url);
        // Connecting to the stream's host and port must be refused, which shows the phone has
        // stopped listening.
        assertThrows(ConnectException.class, () -> new Socket(stream.getHost(), stream.getPort()).close());
    }

    /**
     * Reports whether the box holds a stream for this phone, read under the box lock so it can be
     * polled by runUntil.
     */
    private boolean streaming(String phone) {
        synchronized (host.box) {
            return host.box.mirrorStreams.containsKey(phone);
        }
    }
}
