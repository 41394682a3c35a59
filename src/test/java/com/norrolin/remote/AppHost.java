package com.norrolin.remote;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.location.LocationManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.view.CSBScanScreen;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.box.BoxStandIn;
import standin.upload.UploadStandIn;
import standin.youtube.YouTubeStandIn;

/**
 * The host's part of a run under Robolectric: the phone (Wi-Fi on a network with address
 * 127.0.0.1, Bluetooth and location on, the permissions a user grants), the radio (the box's BLE
 * advertisement handed to the scan callbacks the app registers), the stand-ins on loopback, and the
 * activity manager (launches the activities the app starts, finishes the ones it finishes and
 * delivers their results). The app's own code does everything else. A test holds it as a rule: the
 * host is up around each test.
 */
public class AppHost extends ExternalResource {

    public static final String SSID = "OfficeWiFi";
    public static final String BOX_NAME = "Meeting room";
    public static final String BOX_ID = "A1B2";

    public BoxStandIn box;
    public YouTubeStandIn youtube;
    public UploadStandIn upload;
    private final boolean boxConfigured;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> stackIntents = new ArrayList<>();
    /** The screens the app opened, in order. */
    public final List<String> visited = new ArrayList<>();
    private final File screens;
    private String lastScreen = "";
    private boolean pendingShot;
    private int shots;

    public AppHost(boolean boxConfigured, File screens) {
        this.boxConfigured = boxConfigured;
        this.screens = screens;
    }

    @Override
    protected void before() throws Exception {
        if (System.getenv("HOST_LOG") != null) {
            ShadowLog.stream = System.out;
        }
        box = new BoxStandIn(BOX_NAME, BOX_ID, boxConfigured, 4640, 3560);
        youtube = new YouTubeStandIn(8765);
        upload = new UploadStandIn(8766);
        box.start();
        youtube.start();
        upload.start();
        setUpPhone();
    }

    /** Closes every screen, as when the user leaves the app. */
    public void closeAll() {
        for (ActivityController<? extends Activity> controller : stack) {
            controller.get().finish();
        }
        while (!stack.isEmpty()) {
            finishTop();
        }
    }

    @Override
    protected void after() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        closeAll();
        try {
            box.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        youtube.stop();
        upload.stop();
    }

    private void setUpPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's id, fixed so that runs repeat; it holds 254 (the ping's command id), as some phones' ids do
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a2540c1d9e7b8");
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
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifiNetwork, "mTypeName", "WIFI");
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), wifiNetwork);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetwork);
        shadowOf(connectivity).setActiveNetworkInfo(wifiNetwork);
        NetworkInfo mobileNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobileNetwork, "mTypeName", "MOBILE");
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileNetwork);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** While on, the box's advertisement reaches the app's scan callbacks every half second. */
    public boolean advertising;
    private int steps;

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
            sleep(3);
        }
        step();
    }

    /**
     * Runs until the condition holds or the app time runs out, then waits up to five more real
     * seconds without moving the clock (a busy machine may answer late); true if it held.
     */
    public boolean runUntil(long millis, BooleanSupplier condition) {
        for (long t = 0; t < millis; t += 50) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(3);
        }
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; sleep(20)) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        if (advertising && steps++ % 10 == 0) {
            advertiseBox();
        }
        closeTasks();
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
        runServices();
        report();
    }

    /**
     * A screen that called finishAffinity() closes with every screen below it, before a screen it
     * started after the call opens (Robolectric's own activity closes only the caller).
     */
    private void closeTasks() {
        for (Activity caller : TaskShadow.callers) {
            for (int i = stack.indexOf(controllerOf(caller)); i >= 0; i--) {
                stack.get(i).get().finish();
            }
        }
        TaskShadow.callers.clear();
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** Robolectric's activity, which also tells the host which screens called finishAffinity() (robolectric.properties). */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        static final List<Activity> callers = new ArrayList<>();
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void finishAffinity() {
            super.finishAffinity();
            callers.add(activity);
        }
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null || isCaptureConsent(intent)) {
            // A system screen: the user allows Bluetooth and screen capture and comes back from any
            // other (a settings page).
            System.out.println("[host] system screen: " + intent);
            boolean capture = isCaptureConsent(intent);
            boolean allow = capture || BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction());
            deliver(top(), intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, capture ? new Intent() : null);
            return;
        }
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
            visited.add(type.getSimpleName());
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
                // a screen below the top one is stopped already
                boolean stopped = !((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                (stopped ? controller : controller.pause().stop()).destroy();
            }
        } catch (RuntimeException e) {
            System.out.println("[host] " + activity.getClass().getSimpleName() + " failed to close: " + e);
        }
        if (index == stack.size() && !stack.isEmpty() && !stack.get(index - 1).get().isFinishing()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            deliver(below.get(), intent, shadow.getResultCode(), shadow.getResultIntent());
            below.restart().resume();
        }
    }

    /**
     * The usual way to Home connected as a returning user: {@link #connectByAddress()}, then a
     * login in the chooser. Returns Home.
     */
    public Activity startConnected(int role, String password) {
        connectByAddress();
        logIn(role, password);
        check(runUntil(10000, () -> top() instanceof HomeNavigationDrawerActivity && GlobalConstants.IS_CONNECTED), "not connected");
        run(1000);
        return top();
    }

    /**
     * The app started from the launcher with the terms accepted before, Home's info icon, and the
     * scan screen's typed address 127.0.0.1 connected.
     */
    public void connectByAddress() {
        CSBPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setTermsStatus(true);
        launch();
        check(runUntil(25000, () -> top() instanceof HomeNavigationDrawerActivity), "no Home");
        click(R.id.rl_info);
        check(runUntil(3000, () -> top() instanceof CSBScanScreen), "no scan screen");
        click(R.id.tv_enter_ip);
        ((TextView) top().findViewById(R.id.et_ip)).setText("127.0.0.1");
        click(R.id.connect);
    }

    private void check(boolean condition, String what) {
        if (!condition) {
            throw failure(what);
        }
    }

    /** A failed step, with the screen the app shows and the end of its log, for a machine whose run can't be watched. */
    private AssertionError failure(String what) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(Math.max(0, logs.size() - 40), logs.size())) {
            System.out.println("[app log] " + item.tag + ": " + item.msg);
        }
        return new AssertionError(what + " (on screen: " + lastScreen + ")");
    }

    /** Back on Home, "Close the app?" answered Yes, then the time the app takes to close. */
    public void exit() {
        top().onBackPressed();
        check(runUntil(2000, () -> dialogView(android.R.id.button1) != null), "no exit dialog");
        dialogView(android.R.id.button1).performClick();
        run(3000);
    }

    /** The user taps a view of the current screen. */
    public void click(int id) {
        View view = top().findViewById(id);
        if (!view.performClick()) {
            throw new AssertionError("nothing happens on a tap of " + view);
        }
        run(300);
    }

    /** A view of the dialog on screen, or null. */
    public View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** A view of any dialog on screen, the latest first: one shown after it (a scan's hint) may cover it. */
    private static View anyDialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** In the login chooser the user picks a role (login_admin or login_guest) and types its password. */
    public void logIn(int role, String password) {
        if (!runUntil(5000, () -> anyDialogView(role) != null)) {
            throw failure("no login chooser");
        }
        ((ViewGroup) anyDialogView(role)).getChildAt(0).performClick();
        if (!runUntil(2000, () -> anyDialogView(R.id.password_edit_text) != null)) {
            throw failure("no password dialog");
        }
        ((TextView) anyDialogView(R.id.password_edit_text)).setText(password);
        anyDialogView(R.id.connect_btn).performClick();
    }

    /** Hands a result to the activity that started the intent for one. */
    private static void deliver(Activity caller, Intent intent, int resultCode, Intent data) {
        try {
            shadowOf(caller).receiveResult(intent, resultCode, data);
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result goes back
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
        if (pendingShot && screens != null) {
            // one step after the screen changed, once it is laid out
            pendingShot = false;
            save(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(),
                    String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        }
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            pendingShot = true;
            System.out.println("[screen] " + screen);
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            // Robolectric has no web engine: the host reads the page the app loaded.
            out.append(out.length() > 0 ? " / " : "").append("[page] ").append(page(shadowOf((WebView) view).getLastLoadedUrl()));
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

    private static String page(String url) {
        String asset = "file:///android_asset/";
        if (url == null || !url.startsWith(asset)) {
            return String.valueOf(url);
        }
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(asset.length()))) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return html.replaceAll("(?s)<(head|style|script).*?</\\1>", " ").replaceAll("<[^>]+>", " ")
                    .replaceAll("\\s+", " ").trim();
        } catch (IOException e) {
            return url + " (" + e + ")";
        }
    }

    private void save(View view, String name) {
        try {
            int width = view.getWidth() > 0 ? view.getWidth() : 1080;
            int height = view.getHeight() > 0 ? view.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            drawPages(view, canvas);
            screens.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            System.out.println("[host] no picture of " + name + ": " + e);
        }
    }

    /** Robolectric draws no web page: the host lays the page's text out where the WebView stands. */
    private static void drawPages(View view, Canvas canvas) {
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
            // Robolectric measures the WebView but leaves its frame empty: place it below its previous sibling.
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            int[] at = new int[2];
            parent.getLocationInWindow(at);
            at[1] += index > 0 ? parent.getChildAt(index - 1).getBottom() : 0;
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(14 * view.getResources().getDisplayMetrics().density);
            int margin = (int) (8 * view.getResources().getDisplayMetrics().density);
            String text = page(shadowOf((WebView) view).getLastLoadedUrl());
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width - 2 * margin).build();
            canvas.save();
            canvas.clipRect(at[0], at[1], at[0] + width, at[1] + height);
            canvas.translate(at[0] + margin, at[1] + margin);
            layout.draw(canvas);
            canvas.restore();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawPages(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The services the app runs, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Creates and starts the services the app started, destroys the ones it stopped. */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /** The system's screen-capture consent, as MediaProjectionManager asks for it. */
    private static boolean isCaptureConsent(Intent intent) {
        MediaProjectionManager projection = (MediaProjectionManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return projection.createScreenCaptureIntent().filterEquals(intent);
    }

    /** The phone's media player plays any source (Robolectric's knows none): each lasts a minute. */
    public void playAnyMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * The user's finger taps the middle of a view (down and up) the given times in quick succession,
     * for views that read touches rather than clicks.
     */
    public void tap(View view, int times) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int i = 0; i < times; i++) {
            long now = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        run(300);
    }

    private MediaStoreStandIn mediaStore;

    /** A 640x480 JPEG in the phone's Pictures folder, listed in the media store's images. */
    public File addPhoto(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 110, 190));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, Environment.DIRECTORY_PICTURES);
        return addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, name, jpeg.toByteArray(), row);
    }

    /**
     * A short MP4 in Movies, listed in the media store's videos. Its bytes are boxes without real
     * frames: the phone's media framework (Robolectric's retriever shadow) answers its type, size,
     * length, bitrate (1 Mbps) and a frame for the gallery's thumbnail.
     */
    public File addVideo(String name, int seconds) throws IOException {
        byte[] mp4 = new byte[seconds * 125000];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2',
                (byte) ((mp4.length - 24) >>> 24), (byte) ((mp4.length - 24) >>> 16), (byte) ((mp4.length - 24) >>> 8), (byte) (mp4.length - 24), 'm', 'd', 'a', 't'};
        System.arraycopy(head, 0, mp4, 0, head.length);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        File file = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, name, mp4, row);
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1000000");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(200, 80, 40));
        ShadowMediaMetadataRetriever.addFrame(path, seconds * 1000L * 1000 / 2, frame);
        return file;
    }

    /** A short MP3 (frame headers and silence, no cover art) in Music, listed in the media store's audio. */
    public File addAudio(String name, String title) throws IOException {
        byte[] mp3 = new byte[417 * 100];
        for (int i = 0; i < mp3.length; i += 417) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = (byte) 0x90;
            mp3[i + 3] = (byte) 0x64;
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Audio.Media.ARTIST, "Phone owner");
        row.put(MediaStore.Audio.Media.DURATION, 2600);
        File file = addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MUSIC, name, mp3, row);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/mpeg");
        return file;
    }

    /** Writes the file in the phone's shared storage and inserts its row (path as _data) into the media store. */
    private File addMedia(Uri table, String folder, String name, byte[] bytes, ContentValues row) throws IOException {
        if (mediaStore == null) {
            mediaStore = Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY).get();
        }
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        return file;
    }

    /** The phone's media store: each table (a content URI's path) answers every query with all its rows. */
    public static class MediaStoreStandIn extends ContentProvider {
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<ContentValues> rows = tables.containsKey(uri.getPath()) ? tables.get(uri.getPath()) : new ArrayList<ContentValues>();
            String[] columns = projection != null ? projection
                    : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!tables.containsKey(uri.getPath())) {
                tables.put(uri.getPath(), new ArrayList<ContentValues>());
            }
            List<ContentValues> rows = tables.get(uri.getPath());
            values.put(BaseColumns._ID, rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
