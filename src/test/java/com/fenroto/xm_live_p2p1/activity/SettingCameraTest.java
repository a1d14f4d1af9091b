/*
 * Drives the camera settings hub through CameraScene: each test builds a camera with starting
 * settings written as JSON, opens its settings and taps by view id name. Changes are checked on
 * both sides: what the camera was sent (awaitInt, camera.settings()) and, once its answer is back,
 * what the app's device digest or the cloud state holds. Some tests wait by polling loops with
 * CameraScene.idle, because the answers arrive on other threads. tearDown stops whichever scene a
 * test built, so hosts from one test never reach the next.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import com.fenroto.android.DeviceManager2;
import com.fenroto.android.EventBus;
import com.fenroto.android.activity.OrderListActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_share.InviteMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/** The camera settings hub: the camera switch, the status LED, rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class SettingCameraTest {
    /**
     * Null until a test builds a scene; tearDown checks for that.
     */
    private CameraScene scene;

    /** The scene of most tests here: a camera. */
    private CameraScene camera() throws Exception {
        // Keys are unquoted in the JSON, as the scene's parser accepts; light_status 1 starts the
        // LED on and camera_on 1 starts the camera on.
        return scene = new CameraScene("CAM0001", "LSC02",
                "{camera_on:1, light_status:1, PIR:{pir_state:1, pir_sen:90}, detection_type:1}");
    }

    @After
    public void tearDown() {
        // A test that fails before building its scene leaves this null.
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void cameraSwitchTurnsTheCameraOffAfterConfirming() throws Exception {
        // The hub's camera switch has the view id sb_auto_night.
        SettingCameraActivity settings = camera().openSettings();
        // The switch shows its confirmation at once; it is taken before the app runs on (and may
        // show another dialog).
        Start.find(settings, "sb_auto_night").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is taken as the view whose id directly follows tv_id1.
        confirm.findViewById(com.fenroto.xm_live_p2p1.R.id.tv_id1 + 1).performClick();
        // First the camera is sent camera_on 0, then its stored setting reads 0 too.
        assertEquals(0, scene.awaitInt("camera_on"));
        assertEquals(0, scene.camera.settings().get("camera_on").getAsInt());
        // The app takes the new state from the camera's answer, which may come later.
        assertTrue(LiveScene.waitFor(5000, () -> settings.ensureDeviceDigest().getDevice_info().getCamera_on() == 0));
        // The switch follows the digest and reads off only once the answer has arrived.
        assertFalse(((Checkable) Start.find(settings, "sb_auto_night")).isChecked());
    }

    @Test
    public void motionSensitivityIsNamedOnTheFiveLevelScale() throws Exception {
        // Its own scene, with sensitivity 85 and no LED key.
        scene = new CameraScene("CAM0012", "LSC02", "{camera_on:1, PIR:{pir_state:1, pir_sen:85}}");
        SettingCameraActivity settings = scene.openSettings();
        String low = settings.getString(com.fenroto.xm_live_p2p1.R.string.text_low);
        // 85 reads as the low level both on the hub and on the motion screen.
        assertEquals(low, settings.motionSwitchText.getText().toString());
        // scene.click returns the screen that the tap opens.
        Activity motion = scene.click(settings, "layout_motion_detection");
        assertEquals(low, ((android.widget.TextView) Start.find(motion, "tv_detection_sensitivity")).getText().toString());
    }

    @Test
    public void statusLedGoesOff() throws Exception {
        SettingCameraActivity settings = camera().openSettings();
        // The LED switch starts on (light_status 1), so one tap turns it off.
        scene.click(settings, "sb_led_status");
        assertEquals(0, scene.awaitInt("light_status"));
        assertTrue(LiveScene.waitFor(5000, () -> settings.ensureDeviceDigest().getDevice_info().getLight_status() == 0));
    }

    @Test
    public void renameGoesToTheCloud() throws Exception {
        SettingCameraActivity settings = camera().openSettings();
        // The pencil opens a name dialog; its field and confirm are found on the settings screen.
        scene.click(settings, "iv_edit_name");
        ((EditText) Start.find(settings, "et_text")).setText("Garden");
        scene.click(settings, "tv_confirm");
        assertTrue(LiveScene.waitFor(5000, () -> Start.shownTexts(settings).contains("Garden")));
        // The name is stored in the cloud stub's device record, not only shown.
        assertEquals("Garden", scene.hosts.cloud.state().devices.get(scene.sn).name);
    }

    @Test
    public void hubOpensShareAndInstallGuide() throws Exception {
        SettingCameraActivity settings = camera().openSettings();
        Activity share = scene.click(settings, "layout_share_device");
        assertTrue(share instanceof InviteMainActivity);
        Activity guide = scene.click(settings, "layout_install");
        assertTrue(guide instanceof WebActivity);
        // The guide's URL is built from the local cloud's base URL plus the install path.
        assertEquals(scene.hosts.cloud.url() + "/app/install/camera", guide.getIntent().getStringExtra("url"));
    }

    @Test
    public void trialOfferShowsItsEndAndOpensTheOrders() throws Exception {
        camera();
        CloudState state = scene.hosts.cloud.state();
        // A trial that ends three days from now, kept exactly to compare with the app's copy and
        // the shown date.
        long end = System.currentTimeMillis() + 3 * 86400000L;
        String userId;
        synchronized (state) {
            CloudState.Account account = state.accountByEmail(CameraScene.EMAIL);
            userId = account.userId;
            state.addOrder(account, scene.sn, 1, System.currentTimeMillis(), end);
        }
        // Makes the app reload its device list, so the digest takes the new order.
        EventBus.getInstance().post("bus_device_list_load");
        // Polls up to 100 × 50 ms = 5 s until the digest reports this exact end time.
        for (int i = 0; i < 100 && DeviceManager2.getInstance().findDigestBySn(scene.sn).getDevice_user()
                .getCloud_info().getExperience_time() != end; i++) {
            CameraScene.idle(50);
        }
        SettingCameraActivity settings = scene.openSettings();
        // Before the notify the offer row stays hidden, even with the trial in place.
        assertEquals(View.GONE, settings.specialOffersLayout.getVisibility());
        // The cloud tells the app the user is trying out the settings offer.
        scene.hosts.broker.publish("app/" + userId + "/subscribe",
                "{\"method\":\"DeviceNotify\",\"notifyId\":\"UserConfig\",\"result\":true,"
                        + "\"payload\":{\"experience_setting\":true,\"experience_event\":false}}");
        for (int i = 0; i < 100 && settings.specialOffersLayout.getVisibility() != View.VISIBLE; i++) {
            CameraScene.idle(50);
        }
        assertEquals(View.VISIBLE, settings.specialOffersLayout.getVisibility());
        // The row shows the end date in the default locale's long date format.
        String date = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(new Date(end));
        assertTrue(settings.specialOffersText.getText().toString().contains(date));
        assertTrue(scene.click(settings, "layout_special_offers") instanceof OrderListActivity);
    }

    @Test
    public void doorbellAutoRespondEntryOpensItsScreen() throws Exception {
        // A doorbell model (LVD01), which shows the auto-respond row that the camera model does
        // not.
        scene = new CameraScene("BELL0010", "LVD01", "{camera_on:1, light_status:1, PIR:{pir_state:1, pir_sen:90}}");
        SettingCameraActivity settings = scene.openSettings();
        assertEquals(View.VISIBLE, settings.autoRespondLayout.getVisibility());
        assertTrue(scene.click(settings, "layout_auto_respond") instanceof AutoRespondActivity);
    }

    @Test
    public void deleteRemovesTheCameraAndClosesTheScreen() throws Exception {
        SettingCameraActivity settings = camera().openSettings();
        scene.click(settings, "tv_delete_device");
        // The delete dialog's confirm is tv_confirm.
        ShadowDialog.getLatestDialog().findViewById(com.fenroto.xm_live_p2p1.R.id.tv_confirm).performClick();
        assertTrue(LiveScene.waitFor(5000, settings::isFinishing));
        // The device record is gone from the cloud stub.
        assertFalse(scene.hosts.cloud.state().devices.containsKey(scene.sn));
    }
}
