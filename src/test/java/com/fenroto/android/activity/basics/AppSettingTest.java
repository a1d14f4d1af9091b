/*
 * Logs in, toggles both switches on the app-setting screen, checks each is written to the APP_MODE
 * preferences and shown again on reopening, then opens the display-order screen. There is no
 * @After, so the try/finally stops the scene.
 */
package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fenroto.android.AnimationFactory;
import com.fenroto.android.activity.DeviceDisplayOrderActivity;
import com.fenroto.android.activity.SignedIn;
import com.fenroto.stubs.Start;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App settings, opened from Main's drawer: the two switches and the display-order row. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {

    @Test
    public void switchesAreKeptAndOrderRowOpens() throws Exception {
        SignedIn scene = SignedIn.start();
        try {
            Activity settings = scene.click(scene.main, "app_setting");
            assertEquals(AppSettingActivity.class, settings.getClass());
            // Mode 0 is MODE_PRIVATE; these are the preferences the screen writes.
            SharedPreferences prefs = scene.app.getSharedPreferences("APP_MODE", 0);
            SwitchButton screenshot = (SwitchButton) Start.find(settings, "sb_screenshot");
            assertTrue(screenshot.isChecked());
            screenshot.performClick();
            // A missing key would return the default 1, so 0 proves the switch wrote it.
            assertEquals(0, prefs.getInt("key_screenshot_type", 1));

            SwitchButton voice = (SwitchButton) Start.find(settings, "sb_log_debug");
            assertFalse(voice.isChecked());
            voice.performClick();
            // The sb_log_debug switch both stores key_live_voice and sets the static
            // AnimationFactory.liveVoiceEnabled.
            assertTrue(prefs.getBoolean("key_live_voice", false));
            assertTrue(AnimationFactory.liveVoiceEnabled);

            // Opened again, each switch shows what was kept.
            settings.finish();
            settings = scene.click(scene.main, "app_setting");
            // Reopened, the screen reads back what was stored rather than its defaults.
            assertFalse(((SwitchButton) Start.find(settings, "sb_screenshot")).isChecked());
            assertTrue(((SwitchButton) Start.find(settings, "sb_log_debug")).isChecked());

            Activity order = scene.click(settings, "layout_device_order");
            assertEquals(DeviceDisplayOrderActivity.class, order.getClass());
        } finally {
            // Runs even when an assertion fails, so the hosts are always stopped.
            scene.stop();
        }
    }
}
