/*
 * Builds a full app-and-hosts setup for one test: local cloud and broker hosts, a seeded account,
 * a camera bound to it and connected to the broker as an MqttCamera, and the real app launched and
 * logged in. The constructor blocks until the app is on the broker, holds the camera in
 * DeviceManager2, and has let the main screen's delayed reload land; only then are the helpers
 * usable. The helpers drive screens as a user would and wait on the camera's received commands or
 * the app's copy of its settings. All waiting goes through idle, which runs the paused main looper
 * alongside real time. stop clears the app-wide singletons so the next scene starts empty.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;

import com.fenroto.android.DeviceControl;
import com.fenroto.android.DeviceListPresenter;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.stubs.mqtt.MqttCamera;
import com.fenroto.xmapi.bean.DeviceInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.ToIntFunction;

/**
 * The scene the camera settings jobs start from: the local hosts, an account owning one camera
 * that is on the broker, the app launched and logged in on its main screen.
 */
final class CameraScene {
    static final String EMAIL = "owner@example.com";
    static final String PASSWORD = "secret123";

    final Application app = RuntimeEnvironment.getApplication();
    final LocalHosts hosts;
    final MqttCamera camera;
    final String sn;
    /**
     * The logged-in main screen; reloadDevices casts it to MainActivity to reach the device list
     * tab.
     */
    Activity main;

    /** model: "LSC02" a camera, "LVD01" a doorbell; settings: the camera's device_info as JSON. */
    CameraScene(String sn, String model, String settings) throws Exception {
        this.sn = sn;
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        CloudState.Account account = hosts.cloud.seedAccount(EMAIL, PASSWORD);
        CloudState state = hosts.cloud.state();
        // Writes to the cloud state are made under its lock, as the local hosts may read it while
        // serving the app.
        synchronized (state) {
            // The bind token maps to the account's user id, so binding with it below makes that
            // account the camera's owner.
            state.bindTokens.put("bind-" + sn, account.userId);
        }
        hosts.cloud.bindDevice("bind-" + sn, sn, "Porch");
        synchronized (state) {
            state.devices.get(sn).model = model;
            // productId follows the model, e.g. "LVD01" gives "P-LVD01".
            state.devices.get(sn).productId = "P-" + model;
        }
        // The tests' settings strings use unquoted keys, which Gson's JsonParser accepts.
        camera = new MqttCamera(hosts.cloud, sn, JsonParser.parseString(settings).getAsJsonObject()).connect(hosts.broker.port());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Start.logIn(app, Start.settle(app, launcher), EMAIL, PASSWORD);
        // Taken right after log-in, so the 3 s wait below is measured from when the main screen
        // opened.
        long opened = SystemClock.uptimeMillis();
        MainActivity home = (MainActivity) main;
        idle(1500);
        // If the first list load missed the camera, one reload is requested; the null check skips
        // it when the tab has not been built.
        if (DeviceManager2.getInstance().findDigestBySn(sn) == null && home.deviceListTab != null) {
            // The device list tab's own request, as its pull-to-refresh sends it.
            ((DeviceListPresenter) home.deviceListTab.presenter).requestDeviceList();
        }
        // Up to 15 s: a loaded machine may take that long to log the app on to the broker.
        for (int i = 0; i < 300 && (!DeviceControl.getInstance().isConnected()
                || DeviceManager2.getInstance().findDigestBySn(sn) == null); i++) {
            // 300 rounds of 50 ms give the 15 s bound.
            idle(50);
        }
        assertTrue("the app is on the broker", DeviceControl.getInstance().isConnected());
        assertNotNull("the app has the camera", DeviceManager2.getInstance().findDigestBySn(sn));
        // Main checks the session 3 s after it opens and reloads the device list; let that reload land
        // before a test changes a setting, or it replaces the device the change is kept on.
        while (SystemClock.uptimeMillis() < opened + 3000) {
            idle(50);
        }
        // A further 1.5 s after the 3 s mark, for that reload's answer to arrive.
        idle(1500);
    }

    /** The device list tab reloads the list, as its pull-to-refresh does, until loaded holds. */
    void reloadDevices(java.util.function.BooleanSupplier loaded) throws InterruptedException {
        ((DeviceListPresenter) ((MainActivity) main).deviceListTab.presenter).requestDeviceList();
        // 100 rounds of 50 ms, about 5 s, before the assertion below fails.
        for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue("the device list reloaded", loaded.getAsBoolean());
    }

    /** The settings hub, with the intent the live screen builds for it. */
    SettingCameraActivity openSettings() throws InterruptedException {
        Intent intent = new Intent(app, SettingCameraActivity.class);
        intent.putExtra("key_camera_sn", sn);
        // The 300 ms idle lets the screen's first loads run before callers read it.
        SettingCameraActivity settings = (SettingCameraActivity) Start.open(intent);
        idle(300);
        return settings;
    }

    /** Clicks the view and follows the screen it opens, if any. */
    Activity click(Activity screen, String id) throws InterruptedException {
        View view = Start.find(screen, id);
        // The id is the failure message, so a missing view is named.
        assertNotNull(id, view);
        view.performClick();
        return Start.follow(app, screen, 1000);
    }

    /** Drags the bar's thumb to progress and lets go, as a user does. */
    void slide(Activity screen, String id, int progress) {
        SeekBar bar = (SeekBar) Start.find(screen, id);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Start and stop tracking bracket setProgress, so a listener that acts only on release
        // sees the final progress, as in a real drag.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    /** A switch toggled by the user's finger (pressed while it changes). */
    void toggle(Activity screen, String id) {
        View view = Start.find(screen, id);
        view.setPressed(true);
        view.performClick();
        // Pressed is cleared again so the view is left unpressed for later calls.
        view.setPressed(false);
    }

    /** The camera's settings as the app keeps them, in its device list. */
    DeviceInfo info() {
        // Throws a NullPointerException if the app no longer has the camera in its list.
        return DeviceManager2.getInstance().findDigestBySn(sn).getDevice_info();
    }

    /** Waits until the app's copy of the camera's settings reads expected (it takes it from the camera's answer). */
    void awaitInfo(int expected, ToIntFunction<DeviceInfo> field) throws InterruptedException {
        // Polls for up to 5 s; the assertion after it reports the last value read if the wait ran
        // out.
        LiveScene.waitFor(5000, () -> field.applyAsInt(info()) == expected);
        assertEquals(expected, field.applyAsInt(info()));
    }

    /** Waits until the camera has a command whose payload (or action) names key; returns it. */
    JsonObject awaitCommand(String key) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // last(key) stays null until the camera has received a matching command.
            JsonObject command = camera.last(key);
            if (command != null) {
                // The 700 ms after a hit gives the app time to handle what follows the command
                // before the caller checks the app side.
                idle(700);
                return command;
            }
            idle(50);
        }
        // 200 rounds of 50 ms bound the wait at about 10 s.
        throw new AssertionError("the camera received no " + key);
    }

    /** Waits for the camera's command that sets key and returns the whole number it sets. */
    int awaitInt(String key) throws InterruptedException {
        // Only the payload field named key is read, so a command matched by action alone, with no
        // such field, fails here.
        return awaitCommand(key).getAsJsonObject("payload").get(key).getAsInt();
    }

    /** Runs the main thread for about millis, its clock going on with the real one (delayed tasks run). */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // Each round moves the paused main looper's clock 20 ms, running tasks due by then,
            // and sleeps 20 ms so the hosts' and broker's threads advance in step. Because it is a
            // do-while, at least one round runs even for millis 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Measures and lays out a list on a phone screen, as its window does when shown (binds its rows). */
    static void layOut(View root) {
        // Exactly 1080x1920 pixels gives a list a size, so it creates its row views; the tests
        // then reach rows by child index.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Ends the scene as a logout leaves the app: no broker settings, no connection, no devices. */
    void stop() {
        // The camera leaves the broker first, before the app's connection is torn down.
        camera.stop();
        if (DeviceControl.getInstance().mqttSetting != null) {
            DeviceControl.getInstance().mqttSetting.clearSetting();
        }
        DeviceControl.getInstance().stop(1);
        // The screens of this scene are never closed: their MQTT listeners go with it, as with the process.
        synchronized (DeviceControl.getInstance().listeners) {
            DeviceControl.getInstance().listeners.clear();
        }
        // Emptying the device list and its listeners makes the next scene's findDigestBySn start
        // from nothing.
        DeviceManager2.getInstance().clearAll();
        DeviceManager2.getInstance().listeners.clear();
        // The hosts go last, after everything that could still talk to them has stopped.
        hosts.stop();
    }
}
