/*
 * Drives the app into a crash from the About screen and checks the crash screen it lands on. Setup
 * installs NoExit so that System.exit becomes a counted SecurityException. It then taps the
 * version three times until an ArithmeticException escapes, passes that exception to the default
 * uncaught handler as the main thread would, and follows the activity that opens. Each test starts
 * from that crash screen. Teardown removes the security manager before stopping the scene.
 */
package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenroto.android.ActivityStack;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.activity.SignedIn;
import com.fenroto.stubs.Start;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** The crash screen, reached by About's hidden three taps on the version while logged in. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    /** Turns the app's System.exit into an exception the test sees, and counts the calls. */
    static final class NoExit extends SecurityManager {
        /**
         * Number of exit attempts so far: setup expects one from the crash handler, and the exit
         * button makes it two.
         */
        int exits;

        @Override
        public void checkExit(int status) {
            exits++;
            // Throwing keeps the test's JVM alive and hands the exit back to the caller as a
            // SecurityException.
            throw new SecurityException("exit " + status);
        }

        /**
         * Every other permission is allowed, so only exits are stopped.
         */
        @Override
        public void checkPermission(Permission permission) {
        }
    }

    private SignedIn scene;
    private NoExit noExit;
    private Activity crash;

    @Before
    public void crashFromAbout() throws Exception {
        scene = SignedIn.start();
        Activity about = scene.click(scene.main, "about");
        noExit = new NoExit();
        // Installed before the taps, so the handler's exit is caught and counted instead of ending
        // the run.
        System.setSecurityManager(noExit);
        try {
            for (int i = 0; i < 3; i++) {
                Start.find(about, "about_version").performClick();
            }
            // Reached only when the three taps return without throwing.
            fail("three taps on the version did not crash");
        } catch (ArithmeticException e) {
            // The main thread's uncaught exception goes to the app's default handler.
            try {
                // The click runs on the test's own thread, so the exception lands here; passing it
                // on by hand lets the handler do its work and then try to exit.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            } catch (SecurityException exit) {
                // The handler's exit must be the first one counted. If the handler returns without
                // exiting, this check is skipped.
                assertEquals(1, noExit.exits);
            }
        }
        // Follows what was started from About, with 1000 as the wait given to Start.follow, and
        // checks that the crash screen was reached.
        crash = Start.follow(scene.app, about, 1000);
        assertEquals(CrashActivity.class, crash.getClass());
    }

    @After
    public void stop() {
        // Cleared first so that stopping the scene, and any later test, can exit without NoExit
        // catching it.
        System.setSecurityManager(null);
        scene.stop();
    }

    @Test
    public void showsTraceAndSendsIt() throws Exception {
        String trace = SignedIn.text(crash, "tv_info_trace");
        // The trace must name the screen that threw and the exception's type.
        assertTrue(trace, trace.contains(AboutActivity.class.getName()));
        assertTrue(trace, trace.contains("java.lang.ArithmeticException"));

        Start.find(crash, "tv_to_email").performClick();
        Intent chooser = shadowOf(crash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the fixed start of the mailto data is checked, because the body goes on past its
        // first field.
        assertTrue(mail.getDataString().startsWith("mailto:support@vendor.example?subject=APP Crash&body=Android:"));

        Activity feedback = scene.click(crash, "tv_to_feedback");
        assertEquals(FeedbackActivity.class, feedback.getClass());
        Intent sent = feedback.getIntent();
        assertEquals(SignedIn.EMAIL, sent.getStringExtra("email"));
        assertEquals("APP", sent.getStringExtra("key_clip"));
        // The feedback screen receives the same trace text the crash screen showed.
        assertEquals(trace, sent.getStringExtra("key_flag"));
    }

    @Test
    public void restartsOrQuits() throws Exception {
        // Restart goes through the splash screen, which opens Main again with the saved login.
        scene.until(scene.click(crash, "tv_restart"), MainActivity.class);
        // Restart finishes the crash screen once Main is open.
        assertTrue(crash.isFinishing());

        Start.find(crash, "tv_exit").performClick();
        // The exit button makes a second exit attempt, after the handler's one in setup.
        assertEquals(2, noExit.exits);
        // Exiting also empties the app's activity stack.
        assertTrue(ActivityStack.getInstance().activities.isEmpty());
    }
}
