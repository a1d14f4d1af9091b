/*
 * Drives the real start-up path under Robolectric. The manifest's launcher intent must resolve to
 * SplashActivity under the APP application, and nextScreen then reports whichever activity the
 * splash screen starts. Routing depends on the "APP_MODE" preferences: with no saved login the
 * splash opens LoginActivity. With a saved token, service host, user id and region code it opens
 * MainActivity. Each test then builds the target from that intent, since Robolectric records
 * started activities rather than launching them.
 */
package com.fenroto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.fenroto.android._app.APP;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.activity.basics.SplashActivity;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started from its manifest launcher: APP, then the splash screen routes on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher activity and returns the intent of the screen it opens. */
    private static Intent nextScreen() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof APP);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launcher);
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the splash through create, start and resume, so whatever it schedules on
        // entry is already queued by now.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Polls up to 100 times with 50 ms real sleeps, about five seconds in all, because the
        // splash may do its work off the main thread. Idling the paused main looper each round
        // runs whatever it posted back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the splash screen opened no screen");
    }

    @Test
    public void opensLoginWithoutSavedLogin() throws Exception {
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
    }

    @Test
    public void opensMainWithSavedLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the saved login is stored before the splash reads it;
        // mode 0 is a private file.
        context.getSharedPreferences("APP_MODE", 0).edit()
                .putString("key_login_token", "token-1")
                .putString("key_service_host", "http://127.0.0.1:8080")
                .putString("key_login_user_id", "user-1")
                .putInt("key_login_region_code", 1)
                .commit();
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
    }
}
