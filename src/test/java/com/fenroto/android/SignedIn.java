/*
 * Scene for the job tests. The constructor starts local hosts, points the app at them and seeds an
 * account. withCamera optionally binds SN before logIn launches the app. The other helpers drive
 * Robolectric's paused main looper: pass advances its clock, click and settle follow the screens a
 * tap opens, dialogButton taps inside the latest dialog, and await polls for a condition. stop
 * shuts the hosts down.
 */
package com.fenroto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** A scene for the job tests: the local hosts, an account with a camera, the app launched and signed in. */
public final class SignedIn {
    public static final String EMAIL = "me@example.com";
    public static final String PASSWORD = "secret123";
    public static final String SN = "SN0001";

    public final Application app = RuntimeEnvironment.getApplication();
    public final LocalHosts hosts;
    public final CloudState.Account account;

    public SignedIn() throws IOException {
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        account = hosts.cloud.seedAccount(EMAIL, PASSWORD);
    }

    /** Gives the account its own camera, as the cloud has it after binding. */
    public SignedIn withCamera() {
        // Host threads share this state, so the token is added under its lock before bindDevice
        // presents it.
        synchronized (hosts.cloud.state()) {
            hosts.cloud.state().bindTokens.put("bind-" + SN, account.userId);
        }
        hosts.cloud.bindDevice("bind-" + SN, SN, "Front door");
        return this;
    }

    /** Launches the app from its launcher and logs in on the login screen; returns the main screen. */
    public Activity logIn() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Start.settle opens the launcher intent, and the screen it reaches is handed to
        // Start.logIn with this scene's credentials.
        return Start.logIn(app, Start.settle(app, launcher), EMAIL, PASSWORD);
    }

    /** Logs in and opens the "Me" tab of the main screen. */
    public Activity meTab() throws InterruptedException {
        Activity main = logIn();
        // Three seconds of looper time let the main screen load before its tab is tapped.
        pass(3000);
        return click(main, "tab_3");
    }

    /** Taps the view of that id name and follows the screens the tap opens. */
    public Activity click(Activity screen, String id) throws InterruptedException {
        // Clears ClickThrottle.lastClickTime before every tap, so each call starts from the same
        // throttle state whatever was tapped earlier.
        ClickThrottle.lastClickTime = 0;
        View view = Start.find(screen, id);
        // Fails with the id and screen name instead of a NullPointerException at performClick.
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + screen.getClass().getSimpleName());
        }
        view.performClick();
        return Start.follow(app, screen, 1000);
    }

    /** Lets the app's clock run on by the given time, with the hosts answering in between. */
    public void pass(long millis) throws InterruptedException {
        // For example, pass(3000) takes 30 steps of 100 ms, with about 600 ms of real sleep in
        // between.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A final idle runs the tasks due at the new clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the screens opened from screen until quiet for a second. */
    public Activity settle(Activity screen) throws InterruptedException {
        return Start.follow(app, screen, 1000);
    }

    /** Taps button index of the dialog shown last (an ActionSheetDialog's tv_id1 + index). */
    public void dialogButton(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        // Index 0 taps tv_id1. Larger indexes are added to that resource id, so the buttons' ids
        // must follow one another.
        dialog.findViewById(R.id.tv_id1 + index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s, idling the main looper, until the condition holds. */
    public static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms is about 5 s. The looper is idled before each check, so even a
        // condition that already holds is seen only after one idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not seen: " + what);
    }

    public void stop() {
        hosts.stop();
    }
}
