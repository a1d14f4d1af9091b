package com.fenroto.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The scene the main-screen jobs start from: the local hosts, an account with the cameras the
 * cloud bound to it, the app launched from its launcher and logged in through the login screen.
 */
public final class MainScene {
    public static final String EMAIL = "home@example.com";
    public static final String PASSWORD = "Passw0rd1";

    public final Application app = RuntimeEnvironment.getApplication();
    public final LocalHosts hosts;
    public final CloudState.Account account;
    public MainActivity main;

    private MainScene() throws Exception {
        // The app's start-up tasks hand this run's context to the preference store on their own
        // thread; the store would otherwise still read the previous run's saved login.
        for (int i = 0; i < 100 && PreferenceStore.getInstance().context != app; i++) {
            Thread.sleep(50);
        }
        hosts = LocalHosts.start();
        hosts.pointApp(app);
        account = hosts.cloud.seedAccount(EMAIL, PASSWORD);
    }

    /** Makes the account, binds the named cameras to it, then launches and logs in; Main is shown. */
    public static MainScene start(String... cameras) throws Exception {
        MainScene scene = prepare(cameras);
        scene.launch();
        return scene;
    }

    /** The hosts and the account with its cameras, before the app starts. */
    public static MainScene prepare(String... cameras) throws Exception {
        MainScene scene = new MainScene();
        for (String sn : cameras) {
            // For sn "A1", the camera is registered under the name "Cam A1".
            scene.bind(sn, "Cam " + sn);
        }
        return scene;
    }

    /** Launches the app from its launcher and logs in; Main is shown. */
    public void launch() throws Exception {
        // The splash screen decides on its own thread, which may take a while on a busy machine.
        Activity login = Start.open(launcher());
        // Calls Start.follow up to 20 times with 500, and stops as soon as the current screen is a
        // LoginActivity.
        for (int i = 0; i < 20 && !(login instanceof LoginActivity); i++) {
            login = Start.follow(app, login, 500);
        }
        main = (MainActivity) Start.logIn(app, login, EMAIL, PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
    }

    public Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A camera registering with a bind token the account asked for, as after adding it. */
    public void bind(String sn, String name) {
        // The cloud state is shared with host threads, so the token is added under its lock.
        synchronized (hosts.cloud.state()) {
            // Registers the token "bind-" + sn for this account; the bindDevice call then presents
            // that token, so the camera lands on the account.
            hosts.cloud.state().bindTokens.put("bind-" + sn, account.userId);
        }
        hosts.cloud.bindDevice("bind-" + sn, sn, name);
    }

    /** Lets the app's clock run on by the given time, with the hosts answering in between. */
    public void pass(long millis) throws InterruptedException {
        // Steps of 100 ms that round up: pass(250) advances the looper 300 ms, in three steps, and
        // sleeps about 60 ms of real time.
        for (long t = 0; t < millis; t += 100) {
            // idleFor moves the looper clock on and runs the main-thread tasks that fall due
            // within that step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw();
            Thread.sleep(20);
        }
        settle();
    }

    /** Draws the main screen once, as a frame would: its sliding views (the drawer) move on. */
    private void draw() {
        View decor = main == null ? null : main.getWindow().getDecorView();
        // Draws only after layout has given the window a size; before launch, or with a zero size,
        // nothing is drawn.
        if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Runs the main thread until the hosts' answers and the tasks they start have come in. */
    public static void settle() throws InterruptedException {
        // Fifteen rounds of running the tasks that are due now, with 40 ms of real time between
        // them, about 600 ms in all. The looper clock does not move on.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /** The next screen the app asked to open of that class, passing the clock on meanwhile; null if none. */
    public Intent started(Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            // Drains the queue of started intents; intents for other screens are taken off and
            // lost.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
            // Up to 40 rounds of pass(100), so about 4 s of looper time, before giving up with
            // null.
            pass(100);
        }
        return null;
    }

    /** Clicks the view of that id on the screen and returns the screen the app settles on. */
    public Activity click(Activity screen, String id) throws InterruptedException {
        return click(screen, Start.find(screen, id));
    }

    /** Clicks the view and returns the screen the app settles on. */
    public Activity click(Activity screen, View view) throws InterruptedException {
        view.performClick();
        // 400 ms of looper time lets the click's work run before Start.follow is given 1000.
        pass(400);
        return Start.follow(app, screen, 1000);
    }

    public void stop() {
        DeviceControl.getInstance().stop(1);
        hosts.stop();
    }
}
