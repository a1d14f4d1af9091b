package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenroto.stubs.Start;
import com.fenroto.xm_live_p2p1.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device info and its firmware update, and the notification settings, from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private CameraScene scene;

    @After
    public void tearDown() {
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void firmwareVersionIsShownAndUpdated() throws Exception {
        scene = new CameraScene("BELL0030", "LVD01", "{camera_on:1, mac_addr:\"AA:BB\", ip_addr:\"10.0.0.5\", cur_ssid:\"home\","
                + " wifi_signal:-50, battery:90, PIR:{pir_state:1, pir_sen:90}}");
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().devices.get(scene.sn).nextVersion = "1.1.0";
        }
        Activity info = scene.click(scene.openSettings(), "layout_device_info");
        CameraScene.idle(1500);
        assertTrue(Start.shownTexts(info).contains("1.0.0"));
        assertTrue(Start.shownTexts(info).contains("BELL0030"));
        Activity ota = scene.click(info, "layout_doorbell_version");
        assertTrue(ota instanceof FirmwareOTAUpdateActivity);
        CameraScene.idle(1500);
        assertTrue(Start.shownTexts(ota).contains("1.1.0"));
        scene.click(ota, "bt_update");
        assertNotNull(scene.awaitCommand("CheckOTA"));
        CameraScene.idle(4000);
        assertEquals("1.1.0", scene.hosts.cloud.state().devices.get(scene.sn).version);
        assertEquals(View.VISIBLE, Start.find(ota, "layout_succeed").getVisibility());
    }

    @Test
    public void notificationSettingsLoadAndSave() throws Exception {
        scene = new CameraScene("BELL0031", "LVD01", "{camera_on:1, PIR:{pir_state:1, pir_sen:90}}");
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().devices.get(scene.sn).motionStatus = 0;
        }
        Activity notify = scene.click(scene.openSettings(), "layout_notification");
        assertTrue(notify instanceof NotificationSetupActivity);
        CameraScene.idle(1500);
        assertTrue(((android.widget.Checkable) Start.find(notify, "sb_doorbell_ring")).isChecked());
        assertEquals(false, ((android.widget.Checkable) Start.find(notify, "sb_motion_detection")).isChecked());
        scene.toggle(notify, "sb_doorbell_ring");
        CameraScene.idle(1000);
        assertEquals(0, scene.hosts.cloud.state().devices.get(scene.sn).ringStatus);
        scene.click(notify, "layout_motion_alerts");
        android.app.Dialog tones = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        CameraScene.idle(300);
        android.view.ViewGroup list = tones.findViewById(R.id.recycler_view);
        CameraScene.layOut(list);
        list.getChildAt(2).findViewById(R.id.tv_tones).performClick();
        tones.findViewById(R.id.tv_confirm).performClick();
        CameraScene.idle(1000);
        assertEquals("Bright", scene.hosts.cloud.state().devices.get(scene.sn).motionSound);
        assertTrue(Start.shownTexts(notify).contains("Bright"));
    }

    @Test
    public void notificationModeTextOnly() throws Exception {
        scene = new CameraScene("BELL0032", "LVD01", "{camera_on:1, NotificationMode:1, PIR:{pir_state:1, pir_sen:90}}");
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().devices.get(scene.sn).notificationMode = 1;
        }
        Activity notify = scene.click(scene.openSettings(), "layout_notification");
        CameraScene.idle(500);
        Activity mode = scene.click(notify, "layout_notification_mode");
        assertTrue(mode instanceof NotificationModeActivity);
        scene.click(mode, "layout_mode_only");
        assertEquals(0, scene.awaitCommand("NotificationMode").getAsJsonObject("payload").get("NotificationMode").getAsInt());
        assertEquals(0, com.fenroto.android.DeviceManager2.getInstance().findDigestBySn(scene.sn).getDevice_info().getNotificationMode());
    }
}
