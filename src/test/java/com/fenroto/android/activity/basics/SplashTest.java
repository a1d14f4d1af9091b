/*
 * Checks the app's start-up against local stub hosts. startHosts takes the Robolectric
 * application, starts the hosts and points the app at them, and stopHosts stops them after each
 * test. One test checks that the application object has reached the preference store, config,
 * crash handler and device-control singletons. The other seeds a saved login, launches through the
 * launcher intent with a push payload, records the push keys the splash writes, and expects the
 * main screen.
 */
package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenroto.android.ConfigType;
import com.fenroto.android.CrashHandler;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android._app.APP;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_login_adorcam.activity.AccountScreens;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: APP wires its parts, the splash routes on and keeps a push for the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private APP app;
    private LocalHosts hosts;

    @Before
    public void startHosts() throws Exception {
        // Robolectric has already created the app, so its start-up wiring has run before any test
        // body.
        app = (APP) RuntimeEnvironment.getApplication();
        hosts = LocalHosts.start();
        // Done before each test so that every request the app makes reaches the stub hosts.
        hosts.pointApp(app);
    }

    @After
    public void stopHosts() {
        hosts.stop();
    }

    @Test
    public void startWiresTheApp() {
        assertSame(app, PreferenceStore.getInstance().context);
        assertSame(app.lifecycleCallbacks, ConfigType.getInstance().callbacks);
        // The app installs its crash handler as the default for every thread.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertSame(app, DeviceControl.getInstance().application);
    }

    @Test
    public void pushWithSavedLoginOpensMain() throws Exception {
        // What an earlier log in left: the token the cloud gave, its host, the user and the country code.
        CloudState.Account ann = hosts.cloud.seedAccount("ann@example.com", "secret123");
        PreferenceStore store = PreferenceStore.getInstance();
        // A real token issued by the stub cloud, so the saved login holds when the main screen
        // uses it.
        store.putString(hosts.cloud.state().issueToken(ann), "key_login_token");
        store.putString(hosts.cloud.url(), "key_service_host");
        store.putString("ann@example.com", "key_login_user_id");
        store.putInt(1, "key_login_region_code");

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The payload's push, activity and sn fields are expected back as key_push,
        // key_push_activity and key_camera_sn.
        launcher.putExtra("payload", "{\"push\":1,\"activity\":2,\"sn\":\"SN1\"}");
        // The push keys as the splash screen writes them (they are reset once the push is handled).
        Map<String, Object> written = new HashMap<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener =
                (prefs, key) -> written.putIfAbsent(key, prefs.getAll().get(key));
        app.getSharedPreferences("APP_MODE", 0).registerOnSharedPreferenceChangeListener(listener);
        // The splash is opened from the launcher intent and followed to what it starts, with 1500
        // as the wait.
        Activity main = Start.follow(app, Start.open(launcher), 1500);
        assertEquals(1, written.get("key_push"));
        assertEquals("SN1", written.get("key_camera_sn"));
        assertEquals(2, written.get("key_push_activity"));
        assertTrue(main instanceof MainActivity);
    }
}
