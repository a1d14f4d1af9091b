/*
 * Checks screens behind the settings hub of a doorbell or camera, each test against a fresh
 * CameraScene. It covers device info and firmware update, notification settings and mode, feedback
 * with attachments, the chime, auto respond schedules, and privacy and activity zones over a live
 * preview. Each test changes things through the screen as a user does, then checks where the
 * result lands: the camera's received command, the cloud state, or the app's kept DeviceInfo. The
 * zone tests also start a P2pCamera for the device and stop it in finally. showZones, pick and
 * attach are shared steps for the zone editor, the feedback choice dialogs and the feedback file
 * picker.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenroto.android.DeviceManager2;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceInfo;

import com.fenroto.stubs.p2p.P2pCamera;
import com.fenroto.xm_live_p2p1.entity.AreaBean;
import com.fenroto.xm_live_p2p1.view.ActiveAreaView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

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
            // The cloud offers 1.1.0 as the next version, which the update screen must show and
            // install.
            scene.hosts.cloud.state().devices.get(scene.sn).nextVersion = "1.1.0";
        }
        Activity info = scene.click(scene.openSettings(), "layout_device_info");
        // The screen fills in from asynchronous answers, hence the wait on the version text rather
        // than an immediate read.
        assertTrue(LiveScene.waitFor(5000, () -> Start.shownTexts(info).contains("1.0.0")));
        assertTrue(Start.shownTexts(info).contains("BELL0030"));
        Activity ota = scene.click(info, "layout_doorbell_version");
        assertTrue(ota instanceof FirmwareOTAUpdateActivity);
        assertTrue(LiveScene.waitFor(5000, () -> Start.shownTexts(ota).contains("1.1.0")));
        scene.click(ota, "bt_update");
        // Tapping update must send the camera a CheckOTA command.
        assertNotNull(scene.awaitCommand("CheckOTA"));
        assertTrue(LiveScene.waitFor(5000, () -> Start.find(ota, "layout_succeed").getVisibility() == View.VISIBLE));
        // After the success view shows, the cloud's record of the device version must read 1.1.0.
        assertEquals("1.1.0", scene.hosts.cloud.state().devices.get(scene.sn).version);
    }

    @Test
    public void notificationSettingsLoadAndSave() throws Exception {
        scene = new CameraScene("BELL0031", "LVD01", "{camera_on:1, PIR:{pir_state:1, pir_sen:90}}");
        synchronized (scene.hosts.cloud.state()) {
            // Motion notifications start off in the cloud, so the motion switch must load
            // unchecked while the ring switch loads checked.
            scene.hosts.cloud.state().devices.get(scene.sn).motionStatus = 0;
        }
        Activity notify = scene.click(scene.openSettings(), "layout_notification");
        assertTrue(notify instanceof NotificationSetupActivity);
        assertTrue(LiveScene.waitFor(5000, () -> ((android.widget.Checkable) Start.find(notify, "sb_doorbell_ring")).isChecked()));
        assertEquals(false, ((android.widget.Checkable) Start.find(notify, "sb_motion_detection")).isChecked());
        scene.toggle(notify, "sb_doorbell_ring");
        // The screen takes the new state from the cloud's answer.
        assertTrue(LiveScene.waitFor(5000, () -> ((NotificationSetupActivity) notify).ringStatus == 0));
        // The new ring state must also be stored in the cloud record.
        assertEquals(0, scene.hosts.cloud.state().devices.get(scene.sn).ringStatus);
        scene.click(notify, "layout_motion_alerts");
        android.app.Dialog tones = ShadowDialog.getLatestDialog();
        // The dialog's list needs time to fill and then a layout before its rows exist as views.
        CameraScene.idle(300);
        android.view.ViewGroup list = tones.findViewById(R.id.recycler_view);
        CameraScene.layOut(list);
        // Row index 2 is the tone the assertions below expect to show and be saved as "Bright".
        list.getChildAt(2).findViewById(R.id.tv_tones).performClick();
        tones.findViewById(R.id.tv_confirm).performClick();
        assertTrue(LiveScene.waitFor(5000, () -> Start.shownTexts(notify).contains("Bright")));
        assertEquals("Bright", scene.hosts.cloud.state().devices.get(scene.sn).motionSound);
    }

    @Test
    public void notificationModeTextOnly() throws Exception {
        // The mode is set both in the camera's device_info and in the cloud, so both sources start
        // at 1.
        scene = new CameraScene("BELL0032", "LVD01", "{camera_on:1, NotificationMode:1, PIR:{pir_state:1, pir_sen:90}}");
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().devices.get(scene.sn).notificationMode = 1;
        }
        Activity notify = scene.click(scene.openSettings(), "layout_notification");
        // Gives the notification screen 500 ms to load before the mode row is opened.
        CameraScene.idle(500);
        Activity mode = scene.click(notify, "layout_notification_mode");
        assertTrue(mode instanceof NotificationModeActivity);
        scene.click(mode, "layout_mode_only");
        // Choosing the text-only row must send NotificationMode 0 to the camera.
        assertEquals(0, scene.awaitInt("NotificationMode"));
        scene.awaitInfo(0, DeviceInfo::getNotificationMode);
    }

    @Test
    public void feedbackWithPictureAndVideo() throws Exception {
        scene = new CameraScene("BELL0033", "LVD01", "{camera_on:1, PIR:{pir_state:1, pir_sen:90}}");
        FeedbackActivity feedback = (FeedbackActivity) scene.click(scene.openSettings(), "layout_feedback");
        // The first submit, with nothing chosen, must stop at the question-type check.
        scene.click(feedback, "bt_submit");
        assertEquals(feedback.getString(R.string.text_please_select_question_type), ShadowToast.getTextOfLatestToast());
        pick(feedback, "layout_select_device_type", 1);
        pick(feedback, "layout_select_question_type", 0);
        // With both types chosen but no text, the next check must stop the submit.
        scene.click(feedback, "bt_submit");
        assertEquals(feedback.getString(R.string.text_input_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) Start.find(feedback, "tv_edit")).setText("The light stays on");
        ((EditText) Start.find(feedback, "tv_edit_email")).setText(CameraScene.EMAIL);
        attach(feedback, feedback.recyclerViewVideo, "clip.mp4");
        // One attached video must show as "1/3" in the slot count.
        assertTrue(Start.shownTexts(feedback).contains("1/3"));
        scene.click(feedback, "bt_submit");
        CameraScene.idle(1500);
        // The first feedback was sent with the video only, so its picture list must be empty.
        JsonObject videoOnly = scene.hosts.cloud.state().feedbacks.get(0);
        assertEquals(1, videoOnly.getAsJsonArray("videos").size());
        assertEquals(0, videoOnly.getAsJsonArray("pictures").size());
        // The second submit adds a picture; the earlier video stays attached, as the read of
        // videos below shows.
        attach(feedback, feedback.recyclerView, "shot.jpg");
        scene.click(feedback, "bt_submit");
        CameraScene.idle(1500);
        JsonObject sent = scene.hosts.cloud.state().feedbacks.get(1);
        assertEquals(scene.sn, sent.get("product").getAsString());
        assertEquals(feedback.getString(R.string.text_feedback_issue1), sent.get("type").getAsString());
        assertEquals("The light stays on", sent.get("issues").getAsString());
        String picture = sent.getAsJsonArray("pictures").get(0).getAsString();
        String video = sent.getAsJsonArray("videos").get(0).getAsString();
        // attach wrote each file's own name as its content, so a stored upload's content shows
        // which file went where.
        assertEquals("clip.mp4", new String(scene.hosts.cloud.state().files.get("/files/feedback/" + video)));
        assertEquals("shot.jpg", new String(scene.hosts.cloud.state().files.get("/files/feedback/" + picture)));
    }

    @Test
    public void doorbellChimeSettings() throws Exception {
        scene = new CameraScene("BELL0034", "LVD01", "{camera_on:1, led_status:0, chime_alert_state:1, ringtone_volume:50,"
                + " tones_type:1, PIR:{pir_state:1, pir_sen:90}}");
        // A type-2 child device under the doorbell; the chime screen keeps its changes on the
        // app's copy of this child.
        CloudState.Device chime = new CloudState.Device();
        chime.sn = "CHIME0034";
        chime.name = "Chime";
        chime.type = 2;
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().devices.get(scene.sn).children.add(chime);
        }
        // The app's list was loaded before the child existed, so it is reloaded until the
        // doorbell's digest has its child list.
        scene.reloadDevices(() -> DeviceManager2.getInstance().findDigestBySn(scene.sn).getList() != null);
        Activity screen = scene.click(scene.openSettings(), "layout_doorbell_chime");
        assertTrue(screen instanceof DoorbellChimeActivity);
        scene.toggle(screen, "sb_chime_led");
        // led_status starts at 0, so the toggle must send 1.
        assertEquals(1, scene.awaitInt("led_status"));
        // Laid out so the bar has a real width to place the touch on.
        CameraScene.layOut(screen.getWindow().getDecorView());
        View bar = Start.find(screen, "layout_bar");
        float x = bar.getWidth() * 2.5f / 6;
        // An ACTION_UP at 2.5/6 of the bar's width is expected to set ringtone_volume to 65.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        assertEquals(65, scene.awaitInt("ringtone_volume"));
        // Laid out again so the tone rows are bound before one is tapped.
        CameraScene.layOut(screen.getWindow().getDecorView());
        ((ViewGroup) Start.find(screen, "recycler_view")).getChildAt(3).performClick();
        // The fourth row, index 3, is expected to send tones_type 4.
        assertEquals(4, scene.awaitInt("tones_type"));
        scene.toggle(screen, "sb_doorbell_chime_alert");
        assertEquals(0, scene.awaitInt("chime_alert_state"));
        // All four changes must also be kept on the app's copy of the child chime, not only sent
        // to the camera.
        DeviceInfo kept = ((DoorbellChimeActivity) screen).deviceDigest.getList().get(0).getDevice_info();
        assertEquals(1, kept.getLed_status());
        assertEquals(65, kept.getRingtone_volume());
        assertEquals(4, kept.getTones_type());
        assertEquals(0, kept.getChime_alert_state());
    }

    @Test
    public void autoRespondScheduleAndVoice() throws Exception {
        scene = new CameraScene("BELL0035", "LVD01", "{camera_on:1, PIR:{pir_state:1, pir_sen:90}}");
        synchronized (scene.hosts.cloud.state()) {
            // Auto response is turned on in the cloud record before the hub is opened.
            scene.hosts.cloud.state().devices.get(scene.sn).autoResponse = 1;
        }
        Activity respond = scene.click(scene.openSettings(), "layout_auto_respond");
        assertTrue(respond instanceof AutoRespondActivityNew);
        // The start time picked on the time panel: once the panel slides away, Save shows again.
        Start.find(respond, "tv_from").performClick();
        CameraScene.idle(500);
        Start.find(respond, "tv_confirm").performClick();
        CameraScene.idle(500);
        assertEquals(View.VISIBLE, Start.find(respond, "bt_save").getVisibility());
        Start.find(respond, "tv_week1").performClick();
        // The voice row opens the voice list; from there tv_add_voice must open the add-voice
        // screen.
        Activity voices = scene.click(respond, "layout_auto_respond");
        assertTrue(scene.click(voices, "tv_add_voice") instanceof AddRespondVoiceActivity);
        ViewGroup list = (ViewGroup) Start.find(voices, "recycler_view");
        CameraScene.layOut(list);
        // Picking row index 2 and handing the voice list's result back to respond, as the system
        // would, leads to voice 2 being saved below.
        list.getChildAt(2).performClick();
        shadowOf(respond).receiveResult(voices.getIntent(), shadowOf(voices).getResultCode(), null);
        CameraScene.idle(600);
        scene.click(respond, "bt_save");
        // Save must send autoResponse with the switch on, voice 2, week value 0x7e after the
        // tv_week1 tap, and Sunday's window starting at 9 * 3600 = 32400 seconds after midnight,
        // i.e. 09:00.
        JsonObject sent = scene.awaitCommand("autoResponse").getAsJsonObject("payload").getAsJsonObject("autoResponse");
        assertEquals(1, sent.get("auto_response_switch").getAsInt());
        assertEquals(2, sent.get("auto_response_voice").getAsInt());
        assertEquals(0x7e, sent.get("auto_response_week").getAsInt());
        assertEquals(9 * 3600, sent.getAsJsonObject("auto_response_week_data").getAsJsonArray("sun")
                .get(0).getAsJsonObject().get("start").getAsInt());
        // The older screen, as the hub opens it for a camera whose functions lack the new schedule.
        Intent intent = new Intent(scene.app, AutoRespondActivity.class);
        intent.putExtra("key_camera_sn", scene.sn);
        Activity old = Start.open(intent);
        CameraScene.idle(600);
        Start.find(old, "tv_week1").performClick();
        // The older screen sends a separate autoRespond command, whose week value after the same
        // tap must be 0x40.
        scene.click(old, "bt_save");
        JsonObject kept = scene.awaitCommand("autoRespond").getAsJsonObject("payload").getAsJsonObject("autoRespond");
        assertEquals(0x40, kept.get("auto_respond_week").getAsInt());
    }

    @Test
    public void autoRespondOvernightWindowOnOneDayIsReadBack() throws Exception {
        // Monday 22:00 to 06:00, kept as Monday's piece up to midnight and Tuesday's piece after it.
        scene = new CameraScene("BELL0037", "LVD01", "{camera_on:1, PIR:{pir_state:1, pir_sen:90},"
                + " autoResponse:{auto_response_switch:1, auto_response_week:32, auto_response_week_data:"
                + "{mon:[{start:79200, end:86399}], tue:[{start:0, end:21600}]}}}");
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().devices.get(scene.sn).autoResponse = 1;
        }
        Activity respond = scene.click(scene.openSettings(), "layout_auto_respond");
        assertTrue(respond instanceof AutoRespondActivityNew);
        // 79200 s is 22 * 3600 and 21600 s is 6 * 3600, so the two pieces must read back as one
        // 22:00 to 06:00 window.
        assertEquals("22:00|06:00", ((TextView) Start.find(respond, "tv_from")).getText() + "|"
                + ((TextView) Start.find(respond, "tv_to")).getText());
    }

    @Test
    public void privacyZonesOverLivePreview() throws Exception {
        scene = new CameraScene("CAM0036", "LSC02", "{camera_on:1, PIR:{pir_state:1, pir_sen:90}}");
        CloudState.Device device = scene.hosts.cloud.state().devices.get(scene.sn);
        // The P2P camera serves the preview's connection for this device's did and password;
        // finally stops it even when an assertion fails.
        P2pCamera p2p = P2pCamera.start(device.did, device.p2pPassword);
        try {
            ZoneSetupActivity zones = showZones(scene.openSettings(), "layout_privacy_zone");
            assertEquals(1, p2p.commands(2).size());
            ActiveAreaView editor = zones.activeAreaView;
            // The editor opens with one zone.
            assertEquals(1, editor.areas.size());
            scene.click(zones, "iv_add");
            scene.click(zones, "iv_delete");
            // Adding and then deleting leaves the single starting zone.
            assertEquals(1, editor.areas.size());
            scene.click(zones, "iv_add");
            scene.click(zones, "iv_add");
            // Of two adds from one zone, the first makes two and the second hits the limit of 2
            // and shows the max-area toast.
            assertEquals(String.format(zones.getString(R.string.text_max_area), 2), ShadowToast.getTextOfLatestToast());
            AreaBean.MyRect added = editor.areas.get(1).mRect;
            // The centre of the added zone in the editor's view coordinates, so the drag grabs
            // that zone.
            float cx = (added.a_x + added.c_x) / 2f, cy = (added.a_y + added.c_y) / 2f;
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0));
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, cx + 60, cy, 0));
            // Down, a 60-pixel move to the right, and up drag the added zone by 60 view pixels.
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, cx + 60, cy, 0));
            scene.click(zones, "iv_check");
            JsonArray sent = scene.awaitCommand("Privacy_Area").getAsJsonObject("payload").getAsJsonArray("Privacy_Area");
            assertEquals(2, sent.size());
            int moved = sent.get(1).getAsJsonObject().get("x").getAsInt() - sent.get(0).getAsJsonObject().get("x").getAsInt();
            // The difference between the two zones' sent x values is expected to be 60 view pixels
            // divided by getScale_width, give or take 2.
            assertEquals(60 / editor.getScale_width(), moved, 2);
            // Confirming the zones also closes the screen.
            assertTrue(zones.isFinishing());
        } finally {
            p2p.stop();
        }
    }

    @Test
    public void activityZonesFromMotionDetection() throws Exception {
        scene = new CameraScene("CAM0037", "LSC02", "{camera_on:1, detection_type:1, PIR:{pir_state:1, pir_sen:90}}");
        CloudState.Device device = scene.hosts.cloud.state().devices.get(scene.sn);
        P2pCamera p2p = P2pCamera.start(device.did, device.p2pPassword);
        try {
            Activity motion = scene.click(scene.openSettings(), "layout_motion_detection");
            ZoneSetupActivity zones = showZones(motion, "layout_activity_zone");
            assertEquals(1, zones.activeAreaView.areas.size());
            scene.click(zones, "iv_add");
            scene.click(zones, "iv_check");
            scene.awaitCommand("activity_zone_list");
            // Reads the camera's kept settings, so the zone list must have been applied, not only
            // sent.
            JsonArray kept = scene.camera.settings().getAsJsonArray("activity_zone_list");
            assertEquals(2, kept.size());
            JsonArray area = kept.get(1).getAsJsonObject().getAsJsonArray("area");
            assertEquals(4, area.size());
            // The new zone sits in the middle of the camera's 2304x1296 frame.
            int left = area.get(0).getAsJsonObject().get("x").getAsInt(), right = area.get(2).getAsJsonObject().get("x").getAsInt();
            // 2304 / 2 = 1152, so the average of the left and right corners' x must be within 3 of
            // the frame's centre.
            assertEquals(1152, (left + right) / 2, 3);
            assertTrue(zones.isFinishing());
            // The finished screen pauses as the system closes it, and closes its preview's connection.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(zones);
        } finally {
            p2p.stop();
        }
    }

    /** Opens the zone screen from the row and lets its live preview start over the shown window. */
    private ZoneSetupActivity showZones(Activity screen, String row) throws InterruptedException {
        ZoneSetupActivity zones = (ZoneSetupActivity) scene.click(screen, row);
        zones.onWindowFocusChanged(true); // the shown window gains focus
        // Once the surface listener is set the screen has wired its preview, and showSurfaces then
        // makes the surfaces available to it.
        assertTrue(LiveScene.waitFor(3000, () -> zones.textureView.getSurfaceTextureListener() != null));
        LiveScene.showSurfaces(zones.textureView);
        // The placeholder going away shows the live video has started; 6 s allows for the P2P
        // connection.
        assertTrue(LiveScene.waitFor(6000, () -> zones.iv_preview.getVisibility() == View.GONE));
        return zones;
    }

    /** Opens the choice list of the row and taps the option at index. */
    private void pick(Activity feedback, String row, int index) throws InterruptedException {
        scene.click(feedback, row);
        // The choice list lives in the latest dialog, not in the activity.
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        CameraScene.layOut(list);
        // The list is laid out first so its rows exist as views to pick by index.
        list.getChildAt(index).performClick();
    }

    /** Taps the grid's empty slot; the picker opens the system picker, which hands back a file named name. */
    private void attach(Activity feedback, ViewGroup grid, String name) throws Exception {
        CameraScene.layOut(grid);
        // The grid's last child is the empty slot that starts a pick.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The picker screen the app started is opened by hand from its intent.
        Activity picker = Start.open(shadowOf(feedback).getNextStartedActivity());
        File file = new File(feedback.getCacheDir(), "pick-" + name);
        // The file's content is its own name, which the test later reads back from the cloud's
        // uploads.
        Files.write(file.toPath(), name.getBytes());
        // Stands in for the system picker's answer: RESULT_OK with the file's Uri.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // Hands the picker's result back to the feedback screen, as the system does when the
        // picker finishes.
        shadowOf(feedback).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The 300 ms idle lets the feedback screen take the file and refresh its grid.
        CameraScene.idle(300);
    }
}
