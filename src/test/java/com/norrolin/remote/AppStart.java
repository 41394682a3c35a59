package com.norrolin.remote;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app the way its host does (README: the start command): the stand-ins on loopback, the
 * phone's Wi-Fi, Bluetooth and location, the launcher intent from the manifest, then the main
 * looper for a bounded time while the box advertises itself. Each screen the app reaches is printed
 * and saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Rule
    public final AppHost host = new AppHost(true, new File("target/screens"));

    @Test
    public void start() {
        host.advertising = true;
        host.launch();
        host.run(Long.getLong("start.millis", 10000));
    }
}
