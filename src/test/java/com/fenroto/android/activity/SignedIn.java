package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.robolectric.RuntimeEnvironment;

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
    }

    /** Launches the app, logs in through the login screen and returns with Main shown. */
    public static SignedIn start() throws Exception {
        SignedIn scene = new SignedIn();
        Intent launcher = scene.app.getPackageManager().getLaunchIntentForPackage(scene.app.getPackageName());
        long t0 = System.currentTimeMillis();
        Activity login = Start.follow(scene.app, Start.open(launcher), 1000);
        System.out.println("T settle " + (System.currentTimeMillis() - t0));
        scene.main = Start.logIn(scene.app, login, EMAIL, PASSWORD);
        System.out.println("T login " + (System.currentTimeMillis() - t0));
        assertEquals(MainActivity.class, scene.main.getClass());
        return scene;
    }

    /** Clicks the view of the given id on screen and returns the screen the app settles on. */
    public Activity click(Activity screen, String id) throws InterruptedException {
        View view = Start.find(screen, id);
        long t0 = System.currentTimeMillis();
        view.performClick();
        Activity a = Start.follow(app, screen, 1000);
        System.out.println("T click " + id + " " + (System.currentTimeMillis() - t0));
        return a;
    }

    public static String text(Activity screen, String id) {
        return ((TextView) Start.find(screen, id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        hosts.stop();
    }
}
