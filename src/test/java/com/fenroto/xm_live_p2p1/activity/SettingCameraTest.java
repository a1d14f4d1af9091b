package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Checkable;
import android.widget.EditText;

import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The camera settings hub: the camera switch, the status LED, rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class SettingCameraTest {
    private CameraScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new CameraScene("CAM0001", "LSC02",
                "{camera_on:1, light_status:1, PIR:{pir_state:1, pir_sen:90}, detection_type:1}");
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    @Test
    public void cameraSwitchTurnsTheCameraOffAfterConfirming() throws Exception {
        SettingCameraActivity settings = scene.openSettings();
        scene.click(settings, "sb_auto_night");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.fenroto.xm_live_p2p1.R.id.tv_id1 + 1).performClick();
        assertEquals(0, scene.awaitCommand("camera_on").getAsJsonObject("payload").get("camera_on").getAsInt());
        assertEquals(0, scene.camera.settings().get("camera_on").getAsInt());
        assertEquals(0, settings.ensureDeviceDigest().getDevice_info().getCamera_on());
        assertFalse(((Checkable) Start.find(settings, "sb_auto_night")).isChecked());
    }

    @Test
    public void statusLedGoesOff() throws Exception {
        SettingCameraActivity settings = scene.openSettings();
        scene.click(settings, "sb_led_status");
        assertEquals(0, scene.awaitCommand("light_status").getAsJsonObject("payload").get("light_status").getAsInt());
        assertEquals(0, settings.ensureDeviceDigest().getDevice_info().getLight_status());
    }

    @Test
    public void renameGoesToTheCloud() throws Exception {
        SettingCameraActivity settings = scene.openSettings();
        scene.click(settings, "iv_edit_name");
        ((EditText) Start.find(settings, "et_text")).setText("Garden");
        scene.click(settings, "tv_confirm");
        CameraScene.idle(1000);
        assertEquals("Garden", scene.hosts.cloud.state().devices.get(scene.sn).name);
        assertTrue(Start.shownTexts(settings).contains("Garden"));
    }

    @Test
    public void deleteRemovesTheCameraAndClosesTheScreen() throws Exception {
        SettingCameraActivity settings = scene.openSettings();
        scene.click(settings, "tv_delete_device");
        ShadowDialog.getLatestDialog().findViewById(com.fenroto.xm_live_p2p1.R.id.tv_confirm).performClick();
        CameraScene.idle(1500);
        assertFalse(scene.hosts.cloud.state().devices.containsKey(scene.sn));
        assertTrue(settings.isFinishing());
    }
}
