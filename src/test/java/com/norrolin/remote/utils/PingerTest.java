/*
 * Runs Pinger against the loopback address and against an address where nothing answers, turning
 * its listener callbacks into a result string. The helper blocks on a latch that onPingFinish
 * releases, so success or failure has to be reported before the finish callback for the string to
 * be set when the helper returns.
 */
package com.norrolin.remote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norrolin.remote.model.BLEDeviceModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingerTest {

    /** The scan screen lists a box whose IP answers and falls back to Ethernet when it doesn't. */
    @Test
    public void reportsSuccessForLoopbackAndFailureForAnAddressThatDoesNotAnswer() throws Exception {
        assertEquals("success", ping("127.0.0.1"));
        // TEST-NET-2 documentation address: nothing answers there.
        assertEquals("failure", ping("198.51.100.7"));
    }

    /**
     * Each call builds its own Pinger, model and latch, so the two pings share no state.
     */
    private String ping(String ip) throws InterruptedException {
        final BLEDeviceModel model = new BLEDeviceModel();
        // A one-element array lets the anonymous listener store the result, as an inner class can
        // only capture effectively final locals.
        final String[] outcome = new String[1];
        final CountDownLatch finished = new CountDownLatch(1);
        Pinger pinger = new Pinger(1);
        pinger.setOnPingListener(new Pinger.OnPingListener() {
            @Override
            public void onPingSuccess(BLEDeviceModel bleDeviceModel, boolean status) {
                // assertSame checks that the model passed to pingUntilSucceeded comes back
                // unchanged in identity, not a copy.
                assertSame(model, bleDeviceModel);
                // A success carrying status false gives "?", which fails the caller's equality
                // check; so does a failure carrying status true.
                outcome[0] = status ? "success" : "?";
            }

            @Override
            public void onPingFailure(BLEDeviceModel bleDeviceModel, boolean status) {
                assertSame(model, bleDeviceModel);
                outcome[0] = status ? "?" : "failure";
            }

            @Override
            public void onPingFinish() {
                finished.countDown();
            }
        });
        pinger.pingUntilSucceeded(ip, 300L, model);
        // await waits at most ten seconds for onPingFinish; false there fails the test instead of
        // reading an unset outcome.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        return outcome[0];
    }
}
