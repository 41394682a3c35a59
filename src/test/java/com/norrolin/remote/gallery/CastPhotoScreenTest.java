package com.norrolin.remote.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.gallery.model.PhotoModel;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.box.BoxStandIn;

@RunWith(RobolectricTestRunner.class)
public class CastPhotoScreenTest {

    private final BoxStandIn box = new BoxStandIn("Meeting Room", "A1B2", true, 4640);

    @Before
    public void startBox() throws Exception {
        box.start();
    }

    @After
    public void stopBox() throws Exception {
        AppWebSocketConnectionHandler.getInstance().stopConnection();
        box.stop();
        // the session and the preference singleton (bound to this test's activity) would carry
        // over into the next test class
        GlobalConstants.IS_CONNECTED = false;
        GlobalConstants.IS_ADMIN = false;
        Field preferences = CSBPreferenceManager.class.getDeclaredField("CSBPreferenceManager");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /** Cast pressed: the box fetches the photo and its thumbnail from the phone, cast-off shows. */
    @Test
    public void castsThePhotoShownFromThePhonesServers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        // one photo, listed as the gallery's MediaStore query lists it
        File photo = new File(app.getFilesDir(), "beach day.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoModel model = new PhotoModel();
        model.setFilePath(photo.getPath());
        model.setTitle(photo.getName());
        PictureGallery.images = new ArrayList<>();
        PictureGallery.images.add(model);

        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putInt("Screen", 0);
        CastPhotoScreen screen = Robolectric.buildActivity(CastPhotoScreen.class,
                new Intent(app, CastPhotoScreen.class).putExtra("bundle", bundle)).setup().get();
        connectAsAdmin(screen);

        screen.findViewById(R.id.tv_cast_on).performClick();
        waitFor(() -> CastPhotoScreen.castOffButton.getVisibility() == View.VISIBLE);

        synchronized (box) {
            assertEquals(1, box.views.size());
            BoxStandIn.View view = box.views.get(0);
            assertEquals("IMAGES", view.videoType);
            assertEquals(view.id, CastPhotoScreen.viewId);
            assertTrue(view.fetch.url, view.fetch.url.startsWith("http://127.0.0.1:99"));
            assertEquals(200, view.fetch.status);
            assertEquals(photo.length(), view.fetch.bytes);
            File thumbnail = new File(new File(app.getCacheDir(), "dvdo"), "thumb_beach day.jpg");
            assertTrue(view.thumbnailFetch.url, view.thumbnailFetch.url.startsWith("http://127.0.0.1:586"));
            assertEquals(200, view.thumbnailFetch.status);
            assertEquals("image/jpeg", view.thumbnailFetch.contentType);
            assertTrue(thumbnail.length() > 0);
            assertEquals(thumbnail.length(), view.thumbnailFetch.bytes);
        }
    }

    /** Opens the socket to the box and logs in as admin, as the scan screen does (101/102, 131/132). */
    private void connectAsAdmin(final Activity activity) throws Exception {
        GlobalConstants.IS_CONNECTED = false;
        final AppWebSocketConnectionHandler socket = AppWebSocketConnectionHandler.getInstance();
        socket.startWebSocketConnection("127.0.0.1", activity, new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean isOpen) {
                socket.sendCommand(WebSocketCommandUtils.checkCSBStatus(activity, "2024-05-06", "10:00:00", "GMT+00:00", "US", 0), this, activity, true, true);
            }

            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    if (reply.getInt("command_id") == 102) {
                        socket.sendCommand(WebSocketCommandUtils.sendAdminrequestCommand(activity, 131, "admin"), this, activity, true, true);
                    } else if (reply.getInt("command_id") == 132 && reply.getJSONObject("data").getString("is_authenticate").equals("1")) {
                        GlobalConstants.IS_ADMIN = true;
                        GlobalConstants.IS_CONNECTED = true;
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, "");
        waitFor(() -> GlobalConstants.IS_CONNECTED);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
