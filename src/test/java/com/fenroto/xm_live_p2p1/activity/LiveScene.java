/*
 * Builds the world the live tests run in: it starts local hosts and points the app at them,
 * creates an account that owns one bound camera, and starts a P2P camera at that device's DID and
 * password. logIn must run before openLive; onBroker adds the camera's MQTT side once the app is
 * logged in. run and waitFor are the only waits. They advance the main looper in 50 ms steps while
 * sleeping the same real time, so looper tasks and the app's own threads both progress. stop shuts
 * the live screen first, then the camera, then the hosts.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import com.fenroto.android.DeviceControl;
import com.fenroto.android.EventBus;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.stubs.mqtt.MqttCamera;
import com.fenroto.stubs.p2p.P2pCamera;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The scene of the live and playback tests: the local hosts, an account owning one camera that is
 * online at its P2P DID, the app started from its launcher and logged in on the login screen.
 */
final class LiveScene {
    static final String EMAIL = "live@example.com", PASSWORD = "secret123", SN = "CAM0001";

    /**
     * The test application, the context every screen and host in the scene shares.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final LocalHosts hosts;
    final CloudState.Device device;
    final P2pCamera camera;
    Activity main;
    /**
     * Set by each openLive call, so it holds the screen opened last; stop destroys that screen.
     */
    ActivityController<LiveActivity> controller;

    LiveScene(String model) throws Exception {
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        CloudState.Account account = hosts.cloud.seedAccount(EMAIL, PASSWORD);
        // The bind token must map to the account before bindDevice, which uses it to attach the
        // camera to that user.
        hosts.cloud.state().bindTokens.put("bind-live", account.userId);
        hosts.cloud.bindDevice("bind-live", SN, "Garden");
        device = hosts.cloud.state().devices.get(SN);
        // The model is written after binding, and the P2P camera is started only once the device
        // record holds its DID and password.
        device.model = model;
        camera = P2pCamera.start(device.did, device.p2pPassword);
    }

    /** Launcher, login screen, main screen; then the device list loads as its pull-to-refresh does. */
    Activity logIn() throws Exception {
        Activity screen = Start.settle(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        main = Start.logIn(app, screen, EMAIL, PASSWORD);
        // The reload is posted after login so that the main screen's device list includes the
        // camera before any screen opens it.
        EventBus.getInstance().post("bus_device_list_load");
        run(1500);
        return main;
    }

    /** The camera on the cloud's broker as well, once the app is on it (stop it after the test). */
    MqttCamera onBroker() throws Exception {
        MqttCamera mqtt = new MqttCamera(hosts.cloud, SN, new JsonObject()).connect(hosts.broker.port());
        // Waits up to 10 s for the app's MQTT client to be connected, so commands the screens send
        // next reach this camera.
        waitFor(10000, () -> DeviceControl.getInstance().isConnected());
        return mqtt;
    }

    /** The live screen, opened with the intent the device list builds for a tap on the camera. */
    LiveActivity openLive() throws Exception {
        return openLive(false);
    }

    /** signTest: opened as a tapped notice opens it, in the signal-test mode (extra type true). */
    LiveActivity openLive(boolean signTest) throws Exception {
        Intent intent = new Intent(app, LiveActivity.class);
        intent.putExtra("key_camera_sn", SN);
        intent.putExtra("position", signTest ? 4 : 0);
        intent.putExtra("type", signTest);
        // setup() runs the activity from create through resume, so the screen is showing when the
        // controller returns.
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = controller.get();
        // Gives the screen's start-up work 600 ms before its surfaces are announced.
        run(600);
        showSurfaces(live);
        return live;
    }

    /** What the render thread does once a texture view is on screen: its surface becomes available. */
    static void showSurfaces(LiveActivity live) {
        for (TextureView view : new TextureView[]{live.textureView1, live.textureView2}) {
            if (view != null && view.getSurfaceTextureListener() != null) {
                // textureView2 or a listener may be missing for a screen's layout, so only views
                // with a listener are told; every surface is reported as 640x360.
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            }
        }
    }

    /** The same for the render views of a playback page, whose surface is checked before it plays. */
    static void showSurfaces(TextureView... views) {
        for (TextureView view : views) {
            // The texture is set on the view before the listener is called, because the page reads
            // the view's surface before it plays; these views must already have a listener.
            view.setSurfaceTexture(new SurfaceTexture(0));
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(view.getSurfaceTexture(), 640, 360);
        }
    }

    /** Lets the app run for ms: the main looper's clock moves on with real time. */
    static void run(long ms) throws InterruptedException {
        // Steps of 50 ms, so ms is rounded up to a whole step: 120 runs 3 steps, 150 ms in all,
        // and 0 runs none.
        for (long t = 0; t < ms; t += 50) {
            // Advancing the looper alone would leave the network and decoder threads behind, and
            // sleeping alone would leave posted tasks queued; both are done each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs until condition holds or ms passed. */
    static boolean waitFor(long ms, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            // Checked before each step, so a condition that already holds returns at once without
            // running the looper.
            if (condition.getAsBoolean()) {
                return true;
            }
            run(50);
        }
        // One last check after the time is up; with ms 0 this is the only check.
        return condition.getAsBoolean();
    }

    /** The user leaves the screens: the live screen closes (its connection with it), then the hosts. */
    void stop() throws InterruptedException {
        // A test may already have destroyed the screen, and destroying it twice would fail.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Lets the screen's teardown close its P2P connection while the camera is still there to
        // answer.
        run(300);
        camera.stop();
        hosts.stop();
    }
}
