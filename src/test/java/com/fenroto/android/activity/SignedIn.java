package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenroto.android.ActionSheetDialog;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The scene the account and app-setting screens start from: the local hosts, an account, logged in on Main. */
public final class SignedIn {
    public static final String EMAIL = "owner@example.com";
    public static final String PASSWORD = "Passw0rd1";

    public final Application app = RuntimeEnvironment.getApplication();
    public final LocalHosts hosts;
    public final CloudState.Account account;
    public Activity main;

    private SignedIn() throws Exception {
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        account = hosts.cloud.seedAccount(EMAIL, PASSWORD);
        account.region = "US";
    }

    /** Launches the app, logs in through the login screen and returns with Main shown. */
    public static SignedIn start() throws Exception {
        SignedIn scene = new SignedIn();
        Intent launcher = scene.app.getPackageManager().getLaunchIntentForPackage(scene.app.getPackageName());
        Activity login = Start.follow(scene.app, Start.open(launcher), 1000);
        scene.main = Start.logIn(scene.app, login, EMAIL, PASSWORD);
        assertEquals(MainActivity.class, scene.main.getClass());
        return scene;
    }

    /** Clicks the view of the given id on screen and returns the screen the app settles on. */
    public Activity click(Activity screen, String id) throws InterruptedException {
        View view = Start.find(screen, id);
        view.performClick();
        return Start.follow(app, screen, 1000);
    }

    /** Presses item i of the action sheet shown last (0 is the first item) and returns the screen the app settles on. */
    public Activity choose(Activity screen, int i) throws InterruptedException {
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        sheet.itemViews[i].performClick();
        return Start.follow(app, screen, 1000);
    }

    /** Follows the screens the app opens from screen while its requests to the cloud come back. */
    public Activity settle(Activity screen) throws InterruptedException {
        return Start.follow(app, screen, 1000);
    }

    public static String text(Activity screen, String id) {
        return ((TextView) Start.find(screen, id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets millis pass on the app's clock, running what the app posted for that time. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public void stop() {
        hosts.stop();
    }
}
