/*
 * Opens About from Main after a real login and checks the version, the cache size and clearing,
 * the update log, the store and permission intents and the privacy page. Each test gets a fresh
 * scene in openAbout, which stop tears down when it started.
 */
package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.fenroto.android.activity.PrivacyPolicyActivity;
import com.fenroto.android.activity.SignedIn;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** About, opened from Main's drawer: version, cache, update log, store page, permissions and privacy. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private SignedIn scene;
    private Activity about;

    @Before
    public void openAbout() throws Exception {
        scene = SignedIn.start();
        about = scene.click(scene.main, "about");
        assertEquals(AboutActivity.class, about.getClass());
    }

    @After
    public void stop() {
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void showsVersionAndClearsCache() throws Exception {
        assertEquals("Version 1.0.0", SignedIn.text(about, "about_version"));
        File cached = new File(scene.app.getExternalCacheDir(), "clip.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 × 1024 = 307,200 bytes written to the external cache.
            out.write(new byte[300 * 1024]);
        }
        // The size is read when About opens, so the screen is reopened after the file is written.
        about.finish();
        about = scene.click(scene.main, "about");
        String before = SignedIn.text(about, "tv_cache_size");
        // 300 KiB shows as a size beginning with "30"; the unit text is left unchecked.
        assertTrue(before, before.startsWith("30"));

        scene.click(about, "layout_clear_cache");
        // Item 0 cancels, so the file must survive; item 1 clears.
        scene.choose(about, 0);
        assertTrue(cached.exists());
        scene.click(about, "layout_clear_cache");
        scene.choose(about, 1);
        // Deletion finishes after the click returns, so this polls up to 40 × 50 ms = 2 s, idling
        // the looper each round so the toast can show.
        for (int i = 0; i < 40 && cached.exists(); i++) {
            Thread.sleep(50);
            SignedIn.idle();
        }
        SignedIn.idle();
        assertFalse(cached.exists());
        // The toast repeats the size read before clearing.
        assertEquals(before + " cache deleted", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, SignedIn.text(about, "tv_cache_size"));
    }

    @Test
    public void opensUpdateLogStoreAndPages() throws Exception {
        Activity log = scene.click(about, "layout_upgrade_log");
        assertEquals(AppUpdateLogActivity.class, log.getClass());
        Start.find(log, "bt_upgrade").performClick();
        // bt_upgrade closes the update log.
        assertTrue(log.isFinishing());

        Start.find(about, "layout_check_update").performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with "id=" followed by the package name.
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + scene.app.getPackageName()));

        Start.find(about, "layout_permissions").performClick();
        Intent permissions = shadowOf(about).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permissions.getAction());
        // Permissions opens the system's details page for this package.
        assertEquals("package:" + scene.app.getPackageName(), permissions.getDataString());

        Activity policy = scene.click(about, "layout_policy");
        assertEquals(PrivacyPolicyActivity.class, policy.getClass());
    }
}
