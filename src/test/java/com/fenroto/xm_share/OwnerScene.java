/*
 * Builds the shared starting point for the sharing and push tests and steps the app's main looper
 * while the local hosts answer on their own threads. The constructor starts the hosts, seeds two
 * accounts and binds one camera to the owner, and launch and logIn then bring the app to its main
 * screen with that camera loaded. pass, await and settle advance the Robolectric main looper in
 * small slices with short real sleeps between them, so replies from the hosts can arrive. click
 * and back keep screen pointing at the activity the app is on, and stop must be called after each
 * test to shut the hosts down.
 */
package com.fenroto.xm_share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenroto.android.DeviceManager2;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The scene the sharing and push jobs start from: the local hosts, an owner account with one
 * camera bound to it, a second (family) account, the app launched from its launcher.
 */
public final class OwnerScene {
    public static final String OWNER = "owner@example.com";
    public static final String FAMILY = "family@example.com";
    public static final String PASSWORD = "secret123";
    public static final String SN = "SN0001";

    public final Application app = RuntimeEnvironment.getApplication();
    public final LocalHosts hosts;
    public final CloudState.Account owner;
    public final CloudState.Account family;
    /**
     * The activity the helpers act on; launch, logIn, click and back update it, and tests may also
     * set it directly.
     */
    public Activity screen;

    public OwnerScene() throws Exception {
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        owner = hosts.cloud.seedAccount(OWNER, PASSWORD);
        family = hosts.cloud.seedAccount(FAMILY, PASSWORD);
        // The cloud state is also read by the hosts' threads, so it is changed while holding its
        // lock.
        synchronized (hosts.cloud.state()) {
            hosts.cloud.state().bindTokens.put("bind-" + SN, owner.userId);
        }
        // bindDevice is handed the token that was just mapped to the owner's id, and it names the
        // camera Front door.
        hosts.cloud.bindDevice("bind-" + SN, SN, "Front door");
    }

    /** Launches the app to its login screen. */
    public Activity launch() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screen = Start.open(launcher);
        // Follows the app's start-up screens in 500 ms steps until the login field appears or 20 s
        // of real time pass. On timeout, the last screen is returned unchecked.
        long end = System.currentTimeMillis() + 20000;
        do {
            screen = Start.follow(app, screen, 500);
        } while (Start.find(screen, "login_name_et") == null && System.currentTimeMillis() < end);
        return screen;
    }

    /** Logs the owner in on the login screen; the main screen then loads the device list. */
    public MainActivity logIn() throws InterruptedException {
        screen = Start.logIn(app, screen, OWNER, PASSWORD);
        assertEquals(MainActivity.class, screen.getClass());
        // The device count comes from the cloud, and the app's device list is awaited until it
        // reaches the same size, which for this scene is one camera.
        pass(1500);
        int cameras = hosts.cloud.state().visibleDevices(owner).size();
        await(() -> DeviceManager2.getInstance().devices.size() == cameras);
        return (MainActivity) screen;
    }

    /** Lets the app's clock run on by millis, the hosts answering in between. */
    public void pass(long millis) throws InterruptedException {
        // Advances the clock in 100 ms slices; for example, pass(1500) runs 15 slices with about
        // 300 ms of real sleep, then settles.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        settle();
    }

    /** Lets the app's clock run on until the condition holds (the hosts' answers may be slow), 20 s at most. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Gives up silently after 20 s of real time, so a condition that never held is caught by
        // the caller's next assertion.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pass(100);
        }
    }

    /** Runs the main thread until the hosts' answers and what they start have come in. */
    public static void settle() throws InterruptedException {
        // Fifteen idle rounds with 40 ms sleeps give about 600 ms of real time for replies without
        // moving the app's clock forward.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /** Clicks the view of that id and returns the screen the app settles on. */
    public Activity click(String id) throws InterruptedException {
        Start.find(screen, id).performClick();
        settle();
        // Follows any activity the click started, waiting up to 800 ms for it.
        screen = Start.follow(app, screen, 800);
        return screen;
    }

    /** The finished screen's result goes back to the screen that started it, as the system does. */
    public Activity back(Activity finished, Activity caller) throws InterruptedException {
        assertEquals(true, finished.isFinishing());
        // Hands the finished screen's result code and data to the caller in the form
        // onActivityResult receives them, then runs the clock on 500 ms so the caller can react.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        screen = caller;
        pass(500);
        return caller;
    }

    public void stop() {
        hosts.stop();
    }
}
