package com.norrolin.remote.httpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The box fetches the video VideoSliderScreen serves, whole and from a seek position. */
    @Test
    public void servesTheCastFileWholeAndInPart() throws Exception {
        // Set before any server object is made, together with the Wi-Fi shadow below.
        Util.context = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        WifiManager wifiManager = (WifiManager) Util.context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);

        // Each byte is i*7 cut to 8 bits, so a wrong offset shows in the data; e.g. byte 1000 is
        // 7000 mod 256 = 88.
        byte[] video = new byte[5000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        // The space and the plus in the name test the URL encoding below.
        File file = new File(folder.getRoot(), "my clip+1.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(video);
        }

        ArrayList<UriInterpretation> uris = new ArrayList<>();
        uris.add(new UriInterpretation(Uri.fromFile(file)));
        MyHttpServerOne httpServerOne = new MyHttpServerOne(7761);
        String preferredServerUrl = httpServerOne.ListOfIpAddresses()[0].toString();
        MyHttpServerOne.SetFiles(uris);
        // URLEncoder turns a space into '+' and a real '+' into %2B, so replacing '+' afterwards
        // gives %20 only for spaces; e.g. "my clip+1.mp4" becomes "my%20clip%2B1.mp4".
        String finalUrl = preferredServerUrl
                + URLEncoder.encode(uris.get(0).getPath().trim(), "utf-8").replace("+", "%20");
        try {
            HttpURLConnection whole = (HttpURLConnection) new URL(finalUrl).openConnection();
            assertEquals(200, whole.getResponseCode());
            assertEquals("video/mp4", whole.getContentType());
            assertArrayEquals(video, read(whole.getInputStream()));

            HttpURLConnection part = (HttpURLConnection) new URL(finalUrl).openConnection();
            // The range 1000-1999 is inclusive, which is 1000 bytes; copyOfRange's exclusive end
            // of 2000 matches it.
            part.setRequestProperty("Range", "bytes=1000-1999");
            assertEquals(206, part.getResponseCode());
            assertEquals("bytes 1000-1999/5000", part.getHeaderField("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(video, 1000, 2000), read(part.getInputStream()));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            httpServerOne.stop();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Writes only n bytes on each pass, since the last read may fill just part of the buffer.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
