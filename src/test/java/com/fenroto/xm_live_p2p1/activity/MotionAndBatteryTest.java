/*
 * Robolectric tests that drive the camera settings screens against a stub cloud and camera, each
 * test building one CameraScene from a serial, a model and the camera's starting info as lenient
 * JSON. Each test opens the settings hub, clicks views by their id names and checks two things:
 * the command the camera received through awaitCommand or awaitInt, and the app's own DeviceInfo
 * reading the new value back through awaitInfo. The scene lives in a field so that tearDown can
 * stop it. reloadUntil covers tests that edit the cloud state directly and must wait for the app's
 * device list to pick the change up.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.DeviceManager2;
import com.fenroto.android.EventBus;
import com.fenroto.android.activity.ServiceActivity;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xmapi.bean.DeviceInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Motion detection and the battery work modes, from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class MotionAndBatteryTest {
    /**
     * Set by each test as its first step; tearDown stops whichever scene the last test created.
     */
    private CameraScene scene;

    @After
    public void tearDown() {
        // Stays null if a test throws before its scene is assigned, so there is nothing to stop.
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void motionDetectionAndPetAlertsReachTheCamera() throws Exception {
        // pir_state starts at 0, so the hub should show the off text and the first toggle should
        // send pir_state 1.
        scene = new CameraScene("CAM0020", "LSC02", "{camera_on:1, alert_type:0, detection_type:1,"
                + " PIR:{pir_state:0, pir_sen:90}, Radar:{radar_state:0, radar_sen:900}}");
        SettingCameraActivity settings = scene.openSettings();
        assertEquals(settings.getString(com.fenroto.xm_live_p2p1.R.string.text_off), settings.motionSwitchText.getText().toString());
        Activity motion = scene.click(settings, "layout_motion_detection");
        assertTrue(motion instanceof CameraMotionDetectionSettingsActivity);
        scene.click(motion, "sb_motion_detection");
        JsonObject pir = scene.awaitCommand("PIR").getAsJsonObject("payload");
        assertEquals(1, pir.getAsJsonObject("PIR").get("pir_state").getAsInt());
        // The sensitivity of 90 must travel unchanged in the same PIR object, so toggling the
        // switch keeps the existing pir_sen.
        assertEquals(90, pir.getAsJsonObject("PIR").get("pir_sen").getAsInt());
        // Waits for the app's device info to report 1 as well, so the change has gone to the
        // camera and come back.
        scene.awaitInfo(1, info -> info.getPIR().getPir_state());
        scene.click(motion, "sb_pet_detection");
        // alert_type starts at 0, so turning on the pet switch alone is expected to send 4.
        assertEquals(4, scene.awaitInt("alert_type"));
        scene.awaitInfo(4, DeviceInfo::getAlert_type);
    }

    @Test
    public void batteryWorkModeReachesTheCamera() throws Exception {
        scene = new CameraScene("CAM0021", "LSC02", "{camera_on:1, battery:80, PIR:{pir_state:1, pir_sen:90},"
                + " workMode:{work_mode:1, clip_length:10, re_trigger:5}}");
        Activity battery = scene.click(scene.openSettings(), "layout_battery_setting");
        assertTrue(battery instanceof BatterySettingActivity);
        scene.click(battery, "layout_recording");
        JsonObject mode = scene.awaitCommand("workMode").getAsJsonObject("payload").getAsJsonObject("workMode");
        // Tapping the recording row turns work_mode 1 into 2 and re_trigger 5 into 0, while
        // clip_length is not checked.
        assertEquals(2, mode.get("work_mode").getAsInt());
        assertEquals(0, mode.get("re_trigger").getAsInt());
        scene.awaitInfo(2, info -> info.getWorkMode().getWork_mode());
    }

    @Test
    public void vehicleAlertDetectionTypeAndSensitivityReachTheCamera() throws Exception {
        scene = new CameraScene("CAM0022", "LSC02", "{camera_on:1, alert_type:4, detection_type:1,"
                + " PIR:{pir_state:1, pir_sen:90}, Radar:{radar_state:1, radar_sen:900}}");
        CameraMotionDetectionSettingsActivity motion =
                (CameraMotionDetectionSettingsActivity) scene.click(scene.openSettings(), "layout_motion_detection");
        scene.click(motion, "sb_vehicle_detection");
        // alert_type starts at 4 here, and the vehicle switch is expected to give 12, which is the
        // earlier 4 plus 8.
        assertEquals(12, scene.awaitInt("alert_type"));
        scene.awaitInfo(12, DeviceInfo::getAlert_type);
        scene.click(motion, "layout_detection_type");
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(com.fenroto.xm_live_p2p1.R.id.recycler_view);
        // Under Robolectric the RecyclerView in the dialog has no children until it is measured
        // and laid out, so getChildAt(0) would return null without these two calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 600);
        rows.getChildAt(0).performClick();
        // The first row of the detection type list maps to 0, and the screen then shows the
        // all-detection text.
        assertEquals(0, scene.awaitInt("detection_type"));
        scene.awaitInfo(0, DeviceInfo::getDetection_type);
        assertEquals(motion.getString(com.fenroto.xm_live_p2p1.R.string.text_all_detection), motion.detectionTypeText.getText().toString());
        Activity sensitivity = scene.click(motion, "layout_detection_sensitivity");
        assertTrue(sensitivity instanceof CameraDetectionSensitivity);
        View scale = Start.find(sensitivity, "layout_touch");
        long t = SystemClock.uptimeMillis();
        // The scale's width can be 0 under Robolectric, so at least 1000 is used; subtracting 1
        // keeps the touch inside that width, which gives x = 999 when the width is 0.
        float right = Math.max(scale.getWidth(), 1000) - 1;
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, right, 10, 0));
        JsonObject pir = scene.awaitCommand("PIR").getAsJsonObject("payload").getAsJsonObject("PIR");
        // A DOWN and UP at the far right of the scale is expected to send pir_sen 98.
        assertEquals(98, pir.get("pir_sen").getAsInt());
        scene.awaitInfo(98, info -> info.getPIR().getPir_sen());
        // The sensitivity screen must finish with RESULT_OK once the change is sent.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(sensitivity).getResultCode());
    }

    @Test
    public void doorbellPackageAlertReachesTheCamera() throws Exception {
        scene = new CameraScene("BELL0020", "LVD01", "{camera_on:1, package_detection_switch:0, detection_type:1,"
                + " PIR:{pir_state:1, pir_sen:90}}");
        Activity motion = scene.click(scene.openSettings(), "layout_motion_detection");
        scene.click(motion, "sb_motion_package");
        assertEquals(1, scene.awaitInt("package_detection_switch"));
        scene.awaitInfo(1, DeviceInfo::getPackage_detection_switch);
        // The camera's own stored settings are checked as well, not just the command and the app's
        // info.
        assertEquals(1, scene.camera.settings().get("package_detection_switch").getAsInt());
    }

    @Test
    public void plugCameraMotionAndAiSwitchesReachTheCamera() throws Exception {
        scene = new CameraScene("PLUG0001", "LSC02", "{camera_on:1, motion_detection_switch:0,"
                + " PIR:{pir_state:1, pir_sen:90}}");
        // Changes the device type in the cloud record directly; the app only sees it after a
        // reload, which is why reloadUntil also waits for the digest to report type 6.
        scene.hosts.cloud.state().devices.get(scene.sn).type = 6;
        reloadUntil(() -> scene.info() != null && DeviceManager2.getInstance().findDigestBySn(scene.sn).getDevice_type() == 6);
        Activity plug = scene.click(scene.openSettings(), "layout_motion_detection");
        // With device type 6 the motion row opens the plug variant of the motion screen.
        assertTrue(plug instanceof CameraMotionDetectionPlugSettingsActivity);
        scene.click(plug, "sb_motion_detection_ai");
        assertEquals(1, scene.awaitInt("motion_detection_switch"));
        scene.awaitInfo(1, DeviceInfo::getMotion_detection_switch);
        scene.click(plug, "sb_motion_detection_pir");
        // pir_state starts at 1 here, so the PIR switch should send 0.
        assertEquals(0, scene.awaitCommand("PIR").getAsJsonObject("payload").getAsJsonObject("PIR").get("pir_state").getAsInt());
        scene.awaitInfo(0, info -> info.getPIR().getPir_state());
    }

    @Test
    public void batteryCustomCardOpensServicesOrRemovesASharedCamera() throws Exception {
        scene = new CameraScene("CAM0023", "LSC02", "{camera_on:1, battery:80, PIR:{pir_state:1, pir_sen:90},"
                + " workMode:{work_mode:1, clip_length:10, re_trigger:5}}");
        Activity battery = scene.click(scene.openSettings(), "layout_battery_setting");
        // For a camera the account owns, the custom card leads to the services screen.
        assertTrue(scene.click(battery, "layout_custom") instanceof ServiceActivity);
        // A camera another account shares with this one.
        CloudState state = scene.hosts.cloud.state();
        // A second account owns CAM0024: its user id is registered under a bind token, and
        // bindDevice with that token gives the camera to it.
        CloudState.Account friend = scene.hosts.cloud.seedAccount("friend@example.com", "secret123");
        // The test edits the cloud state's maps and lists only while holding the state's monitor.
        synchronized (state) {
            state.bindTokens.put("bind-shared", friend.userId);
        }
        scene.hosts.cloud.bindDevice("bind-shared", "CAM0024", "Shed");
        synchronized (state) {
            CloudState.Device shed = state.devices.get("CAM0024");
            shed.model = "LSC02";
            shed.info = JsonParser.parseString("{camera_on:1, battery:60, PIR:{pir_state:1, pir_sen:90},"
                    + " workMode:{work_mode:1, clip_length:10, re_trigger:5}}").getAsJsonObject();
            CloudState.Share share = new CloudState.Share();
            share.shareId = 99;
            share.ownerId = friend.userId;
            share.userId = state.accountByEmail(CameraScene.EMAIL).userId;
            share.sn = "CAM0024";
            // The share grants CAM0024 to this test's account, looked up by CameraScene.EMAIL,
            // with share id 99 and level 2.
            share.level = 2;
            state.shares.add(share);
        }
        reloadUntil(() -> DeviceManager2.getInstance().findDigestBySn("CAM0024") != null);
        android.content.Intent intent = new android.content.Intent(scene.app, SettingCameraActivity.class);
        intent.putExtra("key_camera_sn", "CAM0024");
        // Opens the settings hub straight for the shared camera by passing its serial in the
        // key_camera_sn extra.
        Activity shared = scene.click(Start.open(intent), "layout_battery_setting");
        scene.click(shared, "layout_custom");
        // For a shared camera the custom card removes the share instead of opening services: the
        // test waits up to 5000 ms for the share list to empty, and the device record itself must
        // stay in the cloud.
        assertTrue(LiveScene.waitFor(5000, () -> state.shares.isEmpty()));
        assertTrue(state.devices.containsKey("CAM0024"));
    }

    /** The device list reloads, as the main screen's pull-to-refresh does, until the condition holds. */
    private void reloadUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        EventBus.getInstance().post("bus_device_list_load");
        // Polls up to 100 times at 50 ms, about 5 seconds, and then asserts the condition, so a
        // timeout fails the test here rather than later.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            CameraScene.idle(50);
        }
        assertTrue(condition.getAsBoolean());
        // Idles another 500 ms after the condition holds, before the caller continues.
        CameraScene.idle(500);
    }
}
