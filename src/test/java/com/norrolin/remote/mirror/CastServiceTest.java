package com.norrolin.remote.mirror;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.listener.StartMirrorFromReplacementLestener;
import com.norrolin.remote.utils.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class CastServiceTest {

    /** After the consent the service serves its stream at tcpURL, tells the home screen and lets the tile in. */
    @Test
    public void servesTheStreamAtTcpUrlOnceTheConsentIsGiven() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifiInfo);
        final int[] ready = new int[1];
        HomeNavigationDrawerActivity.startMirrorlistener = new StartMirrorFromReplacementLestener() {
            @Override
            public void onStartMirrorFromReplacementList() {
            }

            @Override
            public void onTCPServerStartedForMirroring() {
                ready[0]++;
            }
        };

        new StartCastingControl(activity, activity, 0);
        GlobalConstants.mOnUserSelectListener.onUserAccept(Activity.RESULT_OK, new Intent());
        Intent started = shadowOf(activity).getNextStartedService();
        ServiceController<CastService> service = Robolectric.buildService(CastService.class, started)
                .create().startCommand(0, 1);

        assertEquals(1, ready[0]);
        URI url = URI.create(GlobalConstants.tcpURL);
        assertEquals("tcp", url.getScheme());
        assertEquals("127.0.0.1", url.getHost());
        // The tile's side: connect and read. Stopping the cast must end an accepted stream cleanly
        // (a connection never accepted would be reset instead).
        try (Socket tile = new Socket(url.getHost(), url.getPort())) {
            tile.setSoTimeout(5000);
            Thread.sleep(500);
            service.destroy();
            byte[] buffer = new byte[8192];
            while (tile.getInputStream().read(buffer) > 0) {
                // whatever the encoder gave
            }
        }
    }
}
