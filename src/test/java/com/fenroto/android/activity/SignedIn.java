/*
 * Builds the logged-in starting point shared by the account and setting tests: a fresh set of
 * local hosts the app is pointed at, a seeded cloud account, and Main reached through the real
 * login screen. The other methods are the steps tests take from there. click, choose and
 * pickSource act on a screen or dialog and then follow or idle the main looper, so the app's
 * reaction has run before the caller asserts. until, settle and waitFor keep following or idling
 * within a bounded time. stop is the only teardown and must run after each test.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.ChoiceDialog;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The scene the account and app-setting screens start from: the local hosts, an account, logged in on Main. */
public final class SignedIn {
    public static final String EMAIL = "owner@example.com";
    public static final String PASSWORD = "Passw0rd1";

    /**
     * Robolectric's application for the running test; the hosts are pointed at it and every launch
     * intent is resolved against it.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final LocalHosts hosts;
    public final CloudState.Account account;
    /**
     * Set by start once the login lands on Main; null until then.
     */
    public Activity main;

    private SignedIn() throws Exception {
        // FileProvider keeps the folders of the first app it served for the whole JVM; each test's app has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Needed because sCache is a private static field, read with a null instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        account = hosts.cloud.seedAccount(EMAIL, PASSWORD);
        // Set after seeding, so the stored account reports US, which the profile screens show as
        // United States.
        account.region = "US";
    }

    /** Launches the app, logs in through the login screen and returns with Main shown. */
    public static SignedIn start() throws Exception {
        SignedIn scene = new SignedIn();
        // If launch or login fails, the hosts are stopped before the error is rethrown, since no
        // test holds the scene yet to tear it down.
        try {
            Intent launcher = scene.app.getPackageManager().getLaunchIntentForPackage(scene.app.getPackageName());
            Activity login = scene.until(Start.open(launcher), LoginActivity.class);
            scene.main = scene.until(Start.logIn(scene.app, login, EMAIL, PASSWORD), MainActivity.class);
            return scene;
        } catch (Throwable e) {
            scene.stop();
            throw e;
        }
    }

    /** Follows the screens the app opens from screen until one of the given class shows (20 s at most). */
    public Activity until(Activity screen, Class<? extends Activity> expected) throws InterruptedException {
        // At most 20 follows of 1000 ms each; the loop stops early once a screen is an instance of
        // expected.
        for (int i = 0; i < 20 && !expected.isInstance(screen); i++) {
            screen = Start.follow(app, screen, 1000);
        }
        // isInstance also stops the loop for a subclass, but this exact-class check then fails; it
        // fails as well when 20 follows never reach expected.
        assertEquals(expected, screen.getClass());
        return screen;
    }

    /** Clicks the view of the given id on screen and returns the screen the app settles on. */
    public Activity click(Activity screen, String id) throws InterruptedException {
        View view = Start.find(screen, id);
        view.performClick();
        return Start.follow(app, screen, 1000);
    }

    /** Presses item i of the action sheet shown last (0 is the first item) and returns the screen the app settles on. */
    public Activity choose(Activity screen, int i) throws InterruptedException {
        // Throws ClassCastException if the latest dialog is not an ActionSheetDialog, and an index
        // past itemViews throws as well.
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        sheet.itemViews[i].performClick();
        return Start.follow(app, screen, 1000);
    }

    /** Follows the screens the app opens from screen while its requests to the cloud come back. */
    public Activity settle(Activity screen) throws InterruptedException {
        // The same wait that click and choose end with, with no action before it.
        return Start.follow(app, screen, 1000);
    }

    public static String text(Activity screen, String id) {
        // The view found must be a TextView, or the cast fails.
        return ((TextView) Start.find(screen, id)).getText().toString();
    }

    public static void idle() {
        // Runs everything posted to the main looper that is due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's main thread until done holds, while its requests come back (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done before each 100 ms sleep, for up to 100 rounds; on timeout it returns
        // without failing, so callers assert the condition themselves afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Lets millis pass on the app's clock, running what the app posted for that time. */
    public static void later(long millis) {
        // Moves the paused main looper's clock forward and runs the tasks due in that window; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** A small picture in file, as a camera or an album would keep it. */
    public static void writeJpeg(File file) throws Exception {
        // Missing parent folders are created first; the result of mkdirs is not checked, so a
        // failure shows up as the stream's exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap compressed at quality 90, enough for a readable JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Picks the sheet's choice (bt_camera or bt_album) and returns the intent the app started for it. */
    public static Intent pickSource(Activity screen, String choice) {
        ChoiceDialog sheet = (ChoiceDialog) ShadowDialog.getLatestDialog();
        // choice is a view id name resolved in the screen's package; idle then runs what the click
        // posted, so the started intent is recorded before it is read.
        sheet.findViewById(screen.getResources().getIdentifier(choice, "id", screen.getPackageName())).performClick();
        SignedIn.idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * What the system's content resolver hands out for uri: the file's bytes (Robolectric's own
     * provider streams cannot be closed on this JVM without opening java.io).
     */
    public static void serve(Uri uri, File file) {
        // Each read of uri gets a new stream over file; a missing file surfaces as
        // IllegalStateException when the app reads, not when serve is called.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void stop() {
        // Stops only the hosts; activities the test opened are left as they are.
        hosts.stop();
    }
}
