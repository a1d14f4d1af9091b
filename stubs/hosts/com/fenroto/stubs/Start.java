/*
 * The start command: starts the local hosts (MQTT broker, cloud replacement), launches the app in
 * Robolectric, its host here, through the manifest's launcher (APP, then the splash screen), follows
 * the screens the app opens until it settles, and prints that screen: its activity and visible texts.
 * Robolectric runs the app inside a JUnit runner, so main() hands the launch to one.
 */
package com.fenroto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroto.android.activity.basics.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class Start {
    /** Whether the app's main-thread clock runs with real time, as on a device (the start command). */
    static boolean realClock;

    /** Runs the launch; with "email password" the account is first made on the cloud replacement. */
    public static void main(String[] args) {
        if (args.length > 1) {
            System.setProperty("start.email", args[0]);
            System.setProperty("start.password", args[1]);
        }
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The app's launch inside Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static final class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            realClock = true;
            LocalHosts hosts = LocalHosts.start();
            try {
                hosts.pointApp(app);
                System.out.println("[start] cloud " + hosts.cloud.url() + ", broker tcp://127.0.0.1:" + hosts.broker.port());
                Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                Activity screen = settle(app, launcher);
                String email = System.getProperty("start.email");
                if (email != null) {
                    hosts.cloud.seedAccount(email, System.getProperty("start.password"));
                    screen = logIn(app, screen, email, System.getProperty("start.password"));
                }
                print(screen);
            } finally {
                hosts.stop();
            }
        }
    }

    /**
     * Starts the screen of the intent and follows the screens it opens, until none opens for 3 s.
     * The splash moves on once its background check answers, which a busy machine may take longer
     * than that to do, so it is followed for up to 30 s more.
     */
    public static Activity settle(Application app, Intent intent) throws InterruptedException {
        Activity screen = follow(app, open(intent), 3000);
        for (int i = 0; i < 10 && screen instanceof SplashActivity; i++) {
            screen = follow(app, screen, 3000);
        }
        return screen;
    }

    /** Follows the screens that the app opens from current, until none opens for quietMillis. */
    public static Activity follow(Application app, Activity current, long quietMillis) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            if (realClock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = open(next);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the account into the login screen's e-mail and password fields and presses its button. */
    public static Activity logIn(Application app, Activity login, String email, String password) throws InterruptedException {
        ((EditText) find(login, "login_name_et")).setText(email);
        ((EditText) find(login, "login_password_et")).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        View button = find(login, "login_user_bt");
        button.performClick();
        return follow(app, login, 3000);
    }

    public static View find(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Prints the activity and the texts of its shown views, in layout order. */
    public static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : shownTexts(screen)) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the screen's shown views in layout order; an empty field gives its hint in []. */
    public static List<String> shownTexts(Activity screen) {
        List<TextView> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            CharSequence shown = view.getText();
            if (shown.length() == 0 && view.getHint() != null) {
                shown = "[" + view.getHint() + "]";
            }
            if (shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        return texts;
    }

    private static void collect(View view, List<TextView> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
