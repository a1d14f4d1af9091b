/*
 * Tests the video settings screens reached from the hub: each test builds a CameraScene with its
 * own starting settings, taps through to a screen and toggles or picks a value. Every change is
 * checked twice, first as the value sent to the camera (awaitInt) and then as the value the app's
 * device info reports once the camera has answered (awaitInfo). The viewport and custom-record
 * changes go through the cloud instead, so those tests poll the cloud stub's device record.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Checkable;

import com.fenroto.stubs.Start;
import com.fenroto.xmapi.bean.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video settings, night vision and the second camera's viewport, from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingsTest {
    private CameraScene scene;

    @After
    public void tearDown() {
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void watermarkAndRotateReachTheCamera() throws Exception {
        // Starting values: osd_logo 1 and MirrorMode 0, the states that the taps below change.
        scene = new CameraScene("CAM0002", "LSC02", "{camera_on:1, osd_logo:1, MirrorMode:0, NightVisionMode:1,"
                + " PIR:{pir_state:1, pir_sen:90}}");
        Activity video = scene.click(scene.openSettings(), "layout_video_settings");
        assertTrue(video instanceof CameraVideoSettingsActivity);
        scene.click(video, "sb_logo_water");
        // One tap on the logo switch sends osd_logo 2.
        assertEquals(2, scene.awaitInt("osd_logo"));
        // Waits until the app's device info reads 2 as well, so the switch below is checked after
        // the answer.
        scene.awaitInfo(2, DeviceInfo::getOsd_logo);
        assertTrue(((Checkable) Start.find(video, "sb_logo_water")).isChecked());
        scene.click(video, "sb_rotate");
        // One tap on rotate sends MirrorMode 3, starting from 0.
        assertEquals(3, scene.awaitInt("MirrorMode"));
        scene.awaitInfo(3, DeviceInfo::getMirrorMode);
        assertEquals(3, scene.camera.settings().get("MirrorMode").getAsInt());
    }

    @Test
    public void nightVisionModeIsPicked() throws Exception {
        scene = new CameraScene("CAM0003", "LSC02", "{camera_on:1, NightVisionMode:1, PIR:{pir_state:1, pir_sen:90}}");
        Activity video = scene.click(scene.openSettings(), "layout_video_settings");
        Activity night = scene.click(video, "layout_night_vision");
        assertTrue(night instanceof NightVisionActivity);
        // Picking the layout_camera_cv option sends NightVisionMode 2, starting from 1.
        scene.click(night, "layout_camera_cv");
        assertEquals(2, scene.awaitInt("NightVisionMode"));
        scene.awaitInfo(2, DeviceInfo::getNightVisionMode);
        // The screen returns RESULT_OK to the video settings screen that opened it.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(night).getResultCode());
    }

    @Test
    public void doorbellHdrAndViewport() throws Exception {
        scene = new CameraScene("BELL0001", "LVD01", "{camera_on:1, high_dyna_range:0, vision_state:1,"
                + " PIR:{pir_state:1, pir_sen:90}}");
        Activity video = scene.click(scene.openSettings(), "layout_video_settings");
        scene.click(video, "sb_hdr");
        // HDR starts at 0, so one tap sends 1.
        assertEquals(1, scene.awaitInt("high_dyna_range"));
        scene.awaitInfo(1, DeviceInfo::getHigh_dyna_range_state);
        Activity viewport = scene.click(video, "layout_viewpoint");
        assertTrue(viewport instanceof ViewportActivity);
        scene.click(viewport, "layout_viewpoint_3");
        // Choosing layout_viewpoint_3 stores deputyPosition 2 at the cloud.
        assertTrue(LiveScene.waitFor(5000, () -> scene.hosts.cloud.state().devices.get(scene.sn).deputyPosition == 2));
    }

    @Test
    public void customRecordClipLengthAndRetriggerAreSaved() throws Exception {
        // work_mode 3 with a clip length of 20 and a retrigger of 10, which the seek bars must
        // show on opening.
        scene = new CameraScene("CAM0004", "LSC02", "{camera_on:1, battery:80, PIR:{pir_state:1, pir_sen:90},"
                + " workMode:{work_mode:3, clip_length:20, re_trigger:10}}");
        Activity battery = scene.click(scene.openSettings(), "layout_battery_setting");
        CustomRecordActivity custom = (CustomRecordActivity) scene.click(battery, "iv_edit");
        assertEquals(20, ((android.widget.SeekBar) Start.find(custom, "sb_clip_length")).getProgress());
        assertEquals(10, ((android.widget.SeekBar) Start.find(custom, "sb_retrigger_interval")).getProgress());
        scene.slide(custom, "sb_clip_length", 30);
        // The first change is given time to go out before the second slide.
        CameraScene.idle(1000);
        scene.slide(custom, "sb_retrigger_interval", 15);
        // The screen's result is set by the cloud's answer.
        assertTrue(LiveScene.waitFor(5000, () -> scene.hosts.cloud.state().devices.get(scene.sn).reTrigger == 15
                && org.robolectric.Shadows.shadowOf(custom).getResultCode() == Activity.RESULT_OK));
        // The clip length is checked only after the retrigger has landed, by which time the
        // earlier change has landed too.
        assertEquals(30, scene.hosts.cloud.state().devices.get(scene.sn).clipLength);
        assertTrue(Start.shownTexts(custom).contains("30"));
        // Back on the battery screen, the camera stays on the account.
        custom.finish();
        // Robolectric does not hand the finished screen's result to its caller, so it is delivered
        // to the battery screen here.
        org.robolectric.Shadows.shadowOf(battery).receiveResult(custom.getIntent(), Activity.RESULT_OK, null);
        CameraScene.idle(2000);
        assertTrue(scene.hosts.cloud.state().devices.containsKey(scene.sn));
    }
}
