/*
 * Checks two settings screens reached from the camera settings hub. Each change made on a switch
 * or bar must reach the broker camera as a command with the expected value, and must then come
 * back into the app's own DeviceInfo copy. Each test builds its own CameraScene with a different
 * serial and starting device_info. tearDown stops the scene only if the test got far enough to
 * create one.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fenroto.stubs.Start;
import com.fenroto.xmapi.bean.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio settings and the spotlight settings, from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class AudioAndLightTest {
    private CameraScene scene;

    @After
    public void tearDown() {
        // A constructor that threw leaves scene null, so there is nothing to stop.
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void recordAudioAndVolumesReachTheCamera() throws Exception {
        scene = new CameraScene("CAM0010", "LSC02", "{camera_on:1, record_audio_swi:0, mic_status:1, speaker_vol:40,"
                + " ring_vol:50, PIR:{pir_state:1, pir_sen:90}}");
        Activity audio = scene.click(scene.openSettings(), "layout_audio_settings");
        assertTrue(audio instanceof CameraAudioSettingsActivity);
        // Each label shows its own bar's volume once placed: the voice 40 of 86, the siren 50 of 100.
        LiveScene.waitFor(2000, () -> Start.find(audio, "tv_value_2").isShown());
        assertEquals("46%", ((TextView) Start.find(audio, "tv_value_2")).getText().toString());
        assertEquals("50%", ((TextView) Start.find(audio, "tv_value_1")).getText().toString());
        // record_audio_swi starts at 0 in the device_info, so one toggle must send 1.
        scene.toggle(audio, "sb_audio_mic");
        assertEquals(1, scene.awaitInt("record_audio_swi"));
        scene.awaitInfo(1, DeviceInfo::getRecord_audio_swi);
        // Each value is checked twice: first as sent in the camera's command, then as read back
        // into the app's device list.
        scene.slide(audio, "sb_mic_volume", 70);
        assertEquals(70, scene.awaitInt("speaker_vol"));
        scene.awaitInfo(70, DeviceInfo::getSpeaker_vol);
        scene.slide(audio, "sb_ringtone_volume", 90);
        assertEquals(90, scene.awaitInt("ring_vol"));
        scene.awaitInfo(90, DeviceInfo::getRing_vol);
        // camera.settings() is the camera's own kept state, so this shows the command was applied
        // and not only received.
        assertEquals(90, scene.camera.settings().get("ring_vol").getAsInt());
    }

    @Test
    public void spotlightBrightnessAndWarmLight() throws Exception {
        scene = new CameraScene("CAM0011", "LSC11", "{camera_on:1, SpotlightBrightness:50, SpotlightType:0,"
                + " PIR:{pir_state:1, pir_sen:90}}");
        Activity spotlight = scene.click(scene.openSettings(), "layout_camera_led_set");
        assertTrue(spotlight instanceof SpotlightSettingActivity);
        // A bar set to 40 is expected to reach the camera as 60, so here the bar's position and
        // the sent brightness add up to 100.
        scene.slide(spotlight, "sb_brightness", 40);
        assertEquals(60, scene.awaitInt("SpotlightBrightness"));
        scene.awaitInfo(60, DeviceInfo::getSpotlightBrightness);
        // SpotlightType starts at 0; tapping the warm option must send 1.
        scene.click(spotlight, "iv_4k_spotlight_warm");
        assertEquals(1, scene.awaitInt("SpotlightType"));
        scene.awaitInfo(1, DeviceInfo::getSpotlightType);
    }
}
