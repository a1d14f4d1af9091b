/*
 * Base class for the login-side tests: before each test it starts the local hosts, points the app
 * at them and follows the launcher intent to the screen the app settles on. The field screen holds
 * the screen in use; reach, back and Start.follow move it on as the app opens or closes screens,
 * and the other helpers (view, text, type) always act on it. Taps wait out the app's tap gate, and
 * the main looper is idled after each action, so posted work has run before a test checks
 * anything. await and reach poll with a 10 s limit and leave any failure to the caller's asserts.
 */
package com.fenroto.xm_login_adorcam.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The scene the account jobs share: the local hosts started, the app pointed at them and launched
 * from its launcher to the screen it settles on (the login screen, with no saved login).
 */
public abstract class AccountScreens {
    /**
     * The Robolectric application of this run.
     */
    public Application app;
    public LocalHosts hosts;
    /**
     * Replaced by each follow, reach or back; never null after launch.
     */
    public Activity screen;

    @Before
    public void launch() throws Exception {
        // The saved accounts are read again from this run's preferences (the class outlives a run).
        AccountManager.get().gc();
        app = RuntimeEnvironment.getApplication();
        // Started before the launch, so the app's first requests already reach them.
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        // Follows the launcher's screen for up to 1.5 s to whatever it opens next.
        screen = Start.follow(app, Start.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 1500);
    }

    @After
    public void stopHosts() {
        hosts.stop();
        // Clears saved accounts again, so the next test starts without them.
        AccountManager.get().gc();
    }

    /** Taps the view at a user's pace (the app refuses taps within 500 ms of the last one). */
    public void click(View view) {
        try {
            // Moves both the real clock and the looper's clock past the 500 ms gate.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // Wrapped as unchecked, so click can be called without a throws clause.
            throw new IllegalStateException(e);
        }
        wait(510);
        view.performClick();
        // Runs what the tap posted before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void click(String id) {
        click(view(id));
    }

    /** Taps the view and follows the screens the app opens until it shows a screen of type next. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T tapTo(String id, Class<T> next) throws InterruptedException {
        click(id);
        return (T) reach(next);
    }

    /** Follows the screens the app opens until it shows a screen of type next (10 s at most). */
    public Activity reach(Class<? extends Activity> next) throws InterruptedException {
        // Each pass follows the current screen for up to 200 ms; the loop ends at the target type
        // or after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!next.isInstance(screen) && System.currentTimeMillis() < end) {
            screen = Start.follow(app, screen, 200);
        }
        // The failure message names the screen it stopped on.
        org.junit.Assert.assertTrue(screen.getClass().getName(), next.isInstance(screen));
        return screen;
    }

    /** Lets the app's clock run on by millis, running what falls due on the main thread. */
    public static void wait(int millis) {
        // Advances the looper's clock only; the real clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public void type(String id, String text) {
        ((TextView) Start.find(screen, id)).setText(text);
        // Lets text watchers and the work they post run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public View view(String id) {
        return Start.find(screen, id);
    }

    /** The shown text view that reads text, such as a title bar's action. */
    public View viewWithText(String text) {
        // Searches the whole window from its decor view.
        View found = withText(screen.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull(text, found);
        return found;
    }

    /** The shown text view under view that reads text, else null. */
    public static View withText(View view, String text) {
        // Depth-first, first match in child order; isShown requires the view and all of its
        // ancestors to be visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Runs the main thread until the condition holds (10 s at most), as an answer comes in. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so posted answers are seen; the condition still gets one
            // last check at the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                // Returns on timeout without failing; callers assert after.
                return;
            }
            // A real sleep lets the hosts' threads answer.
            Thread.sleep(50);
        }
    }

    /** The text of the next toast shown after the tap on the view. */
    public String toastOf(String id) throws InterruptedException {
        // The count is taken before the tap, so an older toast is not mistaken for its answer.
        int shown = ShadowToast.shownToastCount();
        click(id);
        await(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** The last toast shown, after the main thread has run what was posted to it. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the cloud mailed to the address, as the user reads it in the mailbox. */
    public String mailedCode(String email) {
        // The latest code the cloud stub kept for that address.
        return hosts.cloud.state().mailedCode(email);
    }

    /** The screen finished: its result goes back to caller, which is shown again. */
    public Activity back(Activity caller) {
        org.junit.Assert.assertTrue(screen.isFinishing());
        // Hands the finished screen's result code and data to caller, since Robolectric does not
        // deliver them.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        screen = caller;
        return caller;
    }

    /** The views of the shown list, after a layout pass. */
    public static View row(android.view.ViewGroup list, int index) {
        // An exact 1080 × 1920 pass makes the list lay out its rows; the index counts only rows
        // laid out, and the result is null past them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }
}
