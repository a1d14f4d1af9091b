package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenroto.android.DeviceManager2;
import com.fenroto.xmapi.bean.DeviceInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Motion detection and the battery work modes, from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class MotionAndBatteryTest {
    private CameraScene scene;

    @After
    public void tearDown() {
        if (scene != null) {
            scene.stop();
        }
    }

    private DeviceInfo info() {
        return DeviceManager2.getInstance().findDigestBySn(scene.sn).getDevice_info();
    }

    @Test
    public void motionDetectionAndPetAlertsReachTheCamera() throws Exception {
        scene = new CameraScene("CAM0020", "LSC02", "{camera_on:1, alert_type:0, detection_type:1,"
                + " PIR:{pir_state:0, pir_sen:90}, Radar:{radar_state:0, radar_sen:900}}");
        Activity motion = scene.click(scene.openSettings(), "layout_motion_detection");
        assertTrue(motion instanceof CameraMotionDetectionSettingsActivity);
        scene.click(motion, "sb_motion_detection");
        JsonObject pir = scene.awaitCommand("PIR").getAsJsonObject("payload");
        assertEquals(1, pir.getAsJsonObject("PIR").get("pir_state").getAsInt());
        assertEquals(90, pir.getAsJsonObject("PIR").get("pir_sen").getAsInt());
        assertEquals(1, info().getPIR().getPir_state());
        scene.click(motion, "sb_pet_detection");
        assertEquals(4, scene.awaitCommand("alert_type").getAsJsonObject("payload").get("alert_type").getAsInt());
        assertEquals(4, info().getAlert_type());
    }

    @Test
    public void batteryWorkModeReachesTheCamera() throws Exception {
        scene = new CameraScene("CAM0021", "LSC02", "{camera_on:1, battery:80, PIR:{pir_state:1, pir_sen:90},"
                + " workMode:{work_mode:1, clip_length:10, re_trigger:5}}");
        Activity battery = scene.click(scene.openSettings(), "layout_battery_setting");
        assertTrue(battery instanceof BatterySettingActivity);
        scene.click(battery, "layout_recording");
        JsonObject mode = scene.awaitCommand("workMode").getAsJsonObject("payload").getAsJsonObject("workMode");
        assertEquals(2, mode.get("work_mode").getAsInt());
        assertEquals(0, mode.get("re_trigger").getAsInt());
        assertEquals(2, info().getWorkMode().getWork_mode());
    }
}
