package com.norrolin.remote;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.box.BoxStandIn;
import standin.upload.UploadStandIn;
import standin.youtube.YouTubeStandIn;

/**
 * The host's part of a run under Robolectric: the phone (Wi-Fi on a network with address
 * 127.0.0.1, Bluetooth and location on, the permissions a user grants), the radio (the box's BLE
 * advertisement handed to the scan callbacks the app registers), the stand-ins on loopback, and the
 * activity manager (launches the activities the app starts, finishes the ones it finishes and
 * delivers their results). The app's own code does everything else.
 */
public class AppHost {

    public static final String SSID = "OfficeWiFi";
    public static final String BOX_NAME = "Meeting room";
    public static final String BOX_ID = "A1B2";

    public final BoxStandIn box;
    public final YouTubeStandIn youtube;
    public final UploadStandIn upload;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> stackIntents = new ArrayList<>();
    private final File screens;
    private String lastScreen = "";
    private int shots;

    public AppHost(boolean boxConfigured, File screens) throws Exception {
        this.screens = screens;
        box = new BoxStandIn(BOX_NAME, BOX_ID, boxConfigured, 4640, 3560);
        youtube = new YouTubeStandIn(8765);
        upload = new UploadStandIn(8766);
        box.start();
        youtube.start();
        upload.start();
        setUpPhone();
    }

    public void stop() throws InterruptedException {
        while (!stack.isEmpty()) {
            finishTop();
        }
        box.stop();
        youtube.stop();
        upload.stop();
    }

    private void setUpPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + SSID + "\"");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The box's advertisement ("1802": the box on the phone's Wi-Fi), one packet per type. */
    public void advertiseBox() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        String[] packets = {"1" + SSID + "$", "2" + BOX_NAME, "3" + "127.0.0.1", "6" + "127.0.0.1"};
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            for (String packet : packets) {
                callback.onLeScan(adapter.getRemoteDevice("02:00:00:00:00:42"), -50, scanRecord(packet));
            }
        }
    }

    private static byte[] scanRecord(String packet) {
        String value = packet.substring(1);
        byte[] text = (BOX_ID + packet.charAt(0) + String.format("%02d", value.length()) + value)
                .getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[3 + 2 + text.length + 2];
        int i = 0;
        record[i++] = 2;
        record[i++] = 0x01;
        record[i++] = 0x06;
        record[i++] = (byte) (1 + 2 + text.length);
        record[i++] = (byte) 0xFF;
        record[i++] = 0x18;
        record[i++] = 0x02;
        System.arraycopy(text, 0, record, i, text.length);
        return record;
    }

    /** Launches the manifest's launcher activity, as the phone's launcher does. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(intent);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given app time, letting real network threads work along. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis / 5 + 200;
        long appTime = 0;
        while (appTime < millis || System.currentTimeMillis() < end) {
            step();
            if (appTime < millis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                appTime += 50;
            }
            sleep(10);
        }
        step();
    }

    /** Runs until the condition holds or the app time runs out; true if it held. */
    public boolean runUntil(long millis, java.util.function.BooleanSupplier condition) {
        for (long t = 0; t < millis; t += 50) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        step();
        return condition.getAsBoolean();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                finish(i);
                i = Math.min(i, stack.size());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    finishTop();
                }
            }
            Activity below = top();
            if (below != null) {
                ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
                controller.pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            stackIntents.add(intent);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finishTop() {
        finish(stack.size() - 1);
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Intent intent = stackIntents.remove(index);
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        try {
            if (!activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        } catch (RuntimeException e) {
            System.out.println("[host] " + activity.getClass().getSimpleName() + " failed to close: " + e);
        }
        if (index == stack.size() && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            shadowOf(below.get()).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
            below.restart().resume();
        }
    }

    /** Prints the screen the app shows (activity, its texts and any dialog) when it changes, and saves a PNG. */
    private void report() {
        Activity activity = top();
        if (activity == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder dialogText = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), dialogText);
        }
        String screen = activity.getClass().getSimpleName() + ": " + text
                + (dialogText.length() > 0 ? " | dialog: " + dialogText : "");
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            System.out.println("[screen] " + screen);
            if (screens != null) {
                save(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(),
                        String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
            }
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(out.length() > 0 ? " / " : "").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void save(View view, String name) {
        try {
            int width = view.getWidth() > 0 ? view.getWidth() : 1080;
            int height = view.getHeight() > 0 ? view.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            screens.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            System.out.println("[host] no picture of " + name + ": " + e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
