/*
 * Drives the live screen through its controls against the local hosts and P2P camera that a
 * LiveScene sets up. Every test is logged in by setUp. Most then call watch to open the screen and
 * wait for decoded pictures before touching a control. Checks read the commands the camera
 * received, the MQTT payloads read through sent, the decoder shadow's counters, toasts and files
 * the app writes. Tests that need MQTT attach the camera to the broker before the screen opens,
 * and tearDown stops it before the scene. All waits go through LiveScene.run and waitFor, which
 * advance the main looper and real time together so the app's background threads can progress.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.stubs.Start;
import com.fenroto.android.EventBus;
import com.fenroto.android.FileUtils;
import com.fenroto.stubs.codec.ShadowXmCodec;
import com.fenroto.stubs.mqtt.MqttCamera;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.fenroto.xm_live_p2p1.widget.ZoomLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.io.File;
import org.robolectric.android.controller.ActivityController;

/** The live screen's jobs, from the launcher through the login to the camera's live video. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * Built fresh for each test by setUp and stopped by tearDown.
     */
    private LiveScene scene;
    /**
     * Set by watch or by a test that calls openLive itself.
     */
    private LiveActivity live;
    /**
     * Null unless the test called scene.onBroker; tearDown stops it only when set.
     */
    private MqttCamera mqtt;

    @Before
    public void setUp() throws Exception {
        scene = new LiveScene("LSC02");
        // Set before logIn so that the device list the app loads already carries this quality.
        scene.device.videoQuality = 1;
        scene.logIn();
    }

    /** Opens the live screen and waits until the camera's pictures are decoded and shown. */
    private void watch() throws Exception {
        live = scene.openLive();
        // Counted from the current total because the decoder's counter is static and keeps
        // counting across screens and tests.
        int before = ShadowXmCodec.decodedPictures;
        // More than 3 new pictures and an open P2P session show the video is actually flowing, not
        // just a first frame; for example, with before at 10 this holds once the counter reaches
        // 14.
        assertTrue(LiveScene.waitFor(6000, () -> ShadowXmCodec.decodedPictures > before + 3 && live.presenter.p2pOpen));
        // Lets the first layout passes and callbacks that follow the first frames run before the
        // test touches a control.
        LiveScene.run(300);
    }

    @After
    public void tearDown() throws Exception {
        // Stopped before the scene, because the scene stops the hosts whose broker this camera is
        // connected to.
        if (mqtt != null) {
            mqtt.stop();
        }
        scene.stop();
    }

    /** The payload of the last MQTT command the camera got that names key, once it has come. */
    private JsonObject sent(String key) throws InterruptedException {
        // Polls for up to 3 s. mqtt.last returns the newest matching command, so calling sent
        // twice for the same key reads the same payload.
        LiveScene.waitFor(3000, () -> mqtt.last(key) != null);
        return mqtt.last(key).getAsJsonObject("payload");
    }

    @Test
    public void watchLive() throws Exception {
        watch();
        Start.print(live);
        // Exactly one command of each of these two types proves that opening the screen and
        // running the video sent each of them only once.
        assertEquals(1, scene.camera.commands(1).size());
        assertEquals(1, scene.camera.commands(2).size());
        // 32 is the width of the pictures the camera streams, as seen by the decoder shadow.
        assertEquals(32, ShadowXmCodec.lastWidth);
        assertEquals(View.GONE, live.loadingRootLayout.getVisibility());
    }

    @Test
    public void speakerOnAndOff() throws Exception {
        watch();
        assertTrue(scene.camera.audioOn);
        // Records the starting state, so the test holds whichever default the presenter starts
        // with.
        boolean open = live.presenter.speakerOpen;
        Start.find(live, "layout_portrait_sound").performClick();
        // The player's config is polled because the toggle takes effect asynchronously; the first
        // click must invert the recorded state.
        assertTrue(LiveScene.waitFor(3000, () -> P2PManager.getInstance().getMovieViewController().config.speakerOn == !open));
        Start.find(live, "layout_portrait_sound").performClick();
        assertTrue(LiveScene.waitFor(3000, () -> P2PManager.getInstance().getMovieViewController().config.speakerOn == open));
        // Two toggles there and back still leave a single command of this type at the camera.
        assertEquals(1, scene.camera.commands(8).size());
    }

    @Test
    public void talkWhileHeld() throws Exception {
        watch();
        // Granted before the press, because the press is what starts recording.
        shadowOf(scene.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new Microphone());
        View speak = Start.find(live, "layout_portrait_speak");
        long t = SystemClock.uptimeMillis();
        // Pointer at (1,1) with no meta state; only the action matters to the button.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        LiveScene.waitFor(2000, () -> scene.camera.talking);
        assertTrue(scene.camera.talking);
        // talkBytes rising shows microphone samples actually reach the camera, not just the start
        // of a talk session.
        assertTrue(LiveScene.waitFor(2000, () -> scene.camera.talkBytes > 0));
        // Same down time as the press, 500 ms later, so the pair forms one gesture.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        LiveScene.waitFor(2000, () -> !scene.camera.talking);
        assertEquals(1, scene.camera.commands(10).size());
        assertEquals(1, scene.camera.commands(11).size());
        LiveScene.run(300);
        // Two samples 300 ms apart must match, which proves no audio keeps flowing after the
        // finger is lifted.
        long sent = scene.camera.talkBytes;
        LiveScene.run(300);
        assertEquals(sent, scene.camera.talkBytes);
        // Puts the default recorder source back so later tests do not hear this tone.
        ShadowAudioRecord.clearSource();
    }

    /** A microphone that hears a tone, delivered at the pace of 8 kHz 16-bit mono as a device's does. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // Amplitude 8000 stays well inside the 16-bit range of ±32767; the tone restarts at
            // phase 0 on every read.
            for (int i = 0; i < size; i++) {
                data[offset + i] = (short) (8000 * Math.sin(i * 0.3));
            }
            try {
                // At 8 kHz mono there are 8 samples per millisecond, so a read of 1600 samples
                // sleeps 200 ms, pacing reads like a real device.
                Thread.sleep(size / 8);
            } catch (InterruptedException e) {
                // An interrupted read reports 0 samples read.
                return 0;
            }
            return size;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // 16-bit samples are 2 bytes each, so 3200 bytes read as 1600 shorts and return 3200.
            // An odd size loses its last byte: 7 returns 6.
            return 2 * readInShortArray(new short[size / 2], 0, size / 2, blocking);
        }
    }

    /**
     * The phone turned to landscape while the video plays: the screen lays itself out again with its
     * connection, not rebuilt; then two fingers spread on the video: it zooms in.
     */
    @Test
    public void turnToLandscapeAndPinchTheVideo() throws Exception {
        watch();
        // Switches the resource qualifiers to landscape; configurationChange then delivers the new
        // configuration to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        scene.controller.configurationChange(new Configuration(scene.app.getResources().getConfiguration()));
        LiveScene.run(300);
        // The same instance proves the activity handled the change itself instead of being
        // recreated.
        assertSame(live, scene.controller.get());
        assertTrue(live.isLandscape);
        ZoomLayout zoom = live.liveZoomLayout1;
        // The pinch is sent to the zoom layout, which scales its first child, the video's texture
        // view.
        assertEquals(live.textureView1, zoom.getChildAt(0));
        long t = SystemClock.uptimeMillis();
        // First finger down at x 200; every pointer is at y 150 (see fingers).
        zoom.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, 200));
        // The pointer index 1 is encoded in the action's upper bits, marking the second finger
        // going down at x 400, 200 px from the first.
        zoom.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 400));
        for (int i = 1; i <= 5; i++) {
            // Each step moves the fingers 20 px apart on each side. After step 5 they sit at 100
            // and 500, 400 px apart, twice the starting gap, so the scale should reach about 2.
            zoom.dispatchTouchEvent(fingers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 200 - 20 * i, 400 + 20 * i));
        }
        // The second finger lifts first and the first finger last, closing the gesture in the
        // order Android reports it.
        zoom.dispatchTouchEvent(fingers(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 500));
        zoom.dispatchTouchEvent(fingers(t, t + 140, MotionEvent.ACTION_UP, 100));
        // Above 1.5 leaves room below the ideal 2 for how the layout computes the scale.
        assertTrue(live.textureView1.getScaleX() > 1.5f);
        int before = ShadowXmCodec.decodedPictures;
        // New pictures after the pinch show the rotation and zoom did not stop the stream.
        assertTrue(LiveScene.waitFor(3000, () -> ShadowXmCodec.decodedPictures > before));
        assertFalse(live.isFinishing());
        assertEquals(View.VISIBLE, live.functionLandLayout.getVisibility());
    }

    /** A touch of one finger per x given, all at the height 150. */
    private static MotionEvent fingers(long down, long at, int action, float... xs) {
        // Pointer ids run 0..n-1 in the order of xs, so index and id match in every event built
        // here.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at150 = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at150[i] = new MotionEvent.PointerCoords();
            at150[i].x = xs[i];
            at150[i].y = 150;
            at150[i].pressure = 1;
            at150[i].size = 1;
        }
        // One pointer per x. The remaining arguments are meta state 0, button state 0, precision 1
        // on both axes, and zero for device, edge flags, source and flags.
        return MotionEvent.obtain(down, at, action, xs.length, ids, at150, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void videoQualityAutoTo2K() throws Exception {
        // The device's videoQuality was set to 1 in setUp, and one click moves the screen to 2K.
        watch();
        Start.find(live, "tv_video_quality").performClick();
        // The wait result is not asserted here; the two asserts after it carry the check.
        LiveScene.waitFor(2000, () -> "2K".contentEquals(live.videoQualityText.getText()));
        assertEquals(3, scene.camera.quality);
        assertEquals("2K", live.videoQualityText.getText().toString());
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() throws Exception {
        // Only the screen is needed, not the video, so watch is not called.
        live = scene.openLive();
        live.newVersionIcon.performClick();
        LiveScene.run(300);
        // The settings screen is started for a result, so the test reads it from the
        // started-for-result queue.
        Intent started = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(SettingCameraActivity.class.getName(), started.getComponent().getClassName());
        // The hub opens as the system starts it, and closes again as the user goes back to the live screen.
        ActivityController<SettingCameraActivity> hub = Robolectric.buildActivity(SettingCameraActivity.class, started).setup();
        // The hub resolving the same serial shows the intent carries the camera's key.
        assertEquals(LiveScene.SN, hub.get().ensureDeviceDigest().getDevice_sn());
        hub.pause().stop().destroy();
    }

    @Test
    public void offlineCameraShowsPlayFailDialog() throws Exception {
        // The camera is stopped before the screen opens, so the P2P connection can never succeed.
        scene.camera.stop();
        live = scene.openLive();
        // 8 s leaves the connect attempts time to give up before the fail dialog appears.
        assertTrue(LiveScene.waitFor(8000, () -> live.playFailDialog != null && live.playFailDialog.isShowing()));
        assertEquals(View.GONE, live.loadingRootLayout.getVisibility());
        assertFalse(live.presenter.p2pOpen);
        // No command at all reached the stopped camera.
        assertTrue(scene.camera.commands().isEmpty());
    }

    @Test
    public void sirenSpotlightBrightnessAndNightVision() throws Exception {
        // Connected before watch so that the switch commands below go out over MQTT, where sent
        // can read them.
        mqtt = scene.onBroker();
        watch();
        Start.find(live, "iv_camera_alert").performClick();
        assertTrue(LiveScene.waitFor(3000, () -> live.alertEnabled));
        assertEquals(1, sent("BuzzerSwitch").get("status").getAsInt());
        // Both fields come from the same BuzzerSwitch payload: the status and its expire value.
        assertEquals(30, sent("BuzzerSwitch").get("expire").getAsInt());

        Start.find(live, "iv_camera_led").performClick();
        // cameraStatus changes only once the screen handles the switch, so it is polled rather
        // than read at once.
        assertTrue(LiveScene.waitFor(3000, () -> live.cameraStatus == 5));
        assertEquals(5, sent("VisualSwitch").get("vision_state").getAsInt());
        assertTrue(live.isSpotlightOn());

        // A long press, unlike the click above, opens the brightness slider instead of toggling
        // the light.
        Start.find(live, "iv_camera_led").performLongClick();
        assertEquals(View.VISIBLE, live.ledBrightnessLayout.getVisibility());
        SeekBar bar = live.brightnessSeekBar;
        // The listener is taken from the shadow and called by hand, because setProgress alone
        // raises neither start nor stop tracking, and the value is sent on stop.
        SeekBar.OnSeekBarChangeListener slider = shadowOf(bar).getOnSeekBarChangeListener();
        slider.onStartTrackingTouch(bar);
        bar.setProgress(50);
        slider.onStopTrackingTouch(bar);
        // The bar is at 50 while the stored and sent brightness is 70, so the screen converts the
        // bar position before sending it.
        assertTrue(LiveScene.waitFor(3000, () -> live.deviceDigest.getDevice_info().getSpotlightBrightness() == 70));
        assertEquals(70, sent("SpotlightBrightness").get("SpotlightBrightness").getAsInt());

        Start.find(live, "layout_portrait_function_2").performClick();
        LiveScene.run(200);
        assertTrue(live.brightnessVisionDialog.isShowing());
        // Choosing an entry sends the mode and closes the dialog, as the last assert checks.
        live.brightnessVisionDialog.findViewById(R.id.tv_all_color).performClick();
        assertTrue(LiveScene.waitFor(3000, () -> live.deviceDigest.getDevice_info().getNightVisionMode() == 1));
        assertEquals(1, sent("NightVisionMode").get("NightVisionMode").getAsInt());
        assertFalse(live.brightnessVisionDialog.isShowing());
    }

    @Test
    public void doorbellQuickReply() throws Exception {
        // The model changes in the cloud after login, so the device list must load again for the
        // app to treat the camera as a doorbell.
        scene.device.model = "LVD01";
        EventBus.getInstance().post("bus_device_list_load");
        LiveScene.run(1500);
        mqtt = scene.onBroker();
        watch();
        Start.find(live, "layout_portrait_function_2").performClick();
        LiveScene.run(300);
        // For this model the same function button opens the quick-reply dialog instead of the
        // brightness dialog.
        assertTrue(live.dialog.isShowing());
        RecyclerView replies = live.dialog.findViewById(R.id.recycler_view);
        // The row at adapter position 1 sends quick_id 1, as asserted below.
        replies.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The screen sets its dialog field to null once a reply is chosen.
        assertTrue(LiveScene.waitFor(3000, () -> live.dialog == null));
        assertEquals(1, sent("PlayQuickReply").get("quick_id").getAsInt());
    }

    @Test
    public void snapshotSavesTheDecodedPicture() throws Exception {
        watch();
        File pictures = scene.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Start.find(live, "layout_portrait_cut").performClick();
        String saved = scene.app.getString(R.string.text_save_succeed);
        // The success toast is the signal that the file has been written.
        assertTrue(LiveScene.waitFor(3000, () -> saved.equals(ShadowToast.getTextOfLatestToast())));
        // Only files named after the camera's serial with a .jpg suffix count, so other files in
        // the folder do not affect the check.
        File[] jpegs = pictures.listFiles((dir, name) -> name.startsWith(LiveScene.SN) && name.endsWith(".jpg"));
        assertEquals(1, jpegs.length);
        Bitmap picture = BitmapFactory.decodeFile(jpegs[0].getPath());
        // 32 by 32 matches the decoder's picture size, so the saved file is the decoded frame
        // itself.
        assertEquals(32, picture.getWidth());
        assertEquals(32, picture.getHeight());
    }

    /** A clip of 5 s or more is kept as an MP4 in the video folder; a shorter one is dropped. */
    @Test
    public void recordKeepsClipsOfFiveSeconds() throws Exception {
        watch();
        // Clips are looked for in the directory FileUtils gives for this folder name.
        File videos = new File(FileUtils.getDir("/VideoOpen"));
        View record = Start.find(live, "layout_portrait_video");
        record.performClick();
        // recordSeconds is the screen's running clip length; 9 s gives the 5 s clip time to start
        // and count.
        assertTrue(LiveScene.waitFor(9000, () -> live.recordSeconds >= 5));
        // A real-time pause, not a looper step, gives the writer time to take in frames past the 5
        // s mark before the stop.
        SystemClock.sleep(600);
        record.performClick();
        // recordState returns to 0 once recording has fully stopped and the file is closed.
        assertTrue(LiveScene.waitFor(5000, () -> live.recordState == 0));
        assertTrue(ShadowToast.showedToast(scene.app.getString(R.string.text_save_succeed)));
        File[] clips = videos.listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, clips.length);
        byte[] head = new byte[8];
        try (java.io.FileInputStream in = new java.io.FileInputStream(clips[0])) {
            in.read(head);
        }
        // An MP4 file begins with a box whose 4-byte size is followed by the type ftyp, so bytes 4
        // to 7 read "ftyp".
        assertEquals("ftyp", new String(head, 4, 4));
        SystemClock.sleep(600);
        record.performClick();
        // The second clip is stopped soon after its counter reaches 1 s, well under 5 s.
        assertTrue(LiveScene.waitFor(3000, () -> live.recordSeconds >= 1));
        SystemClock.sleep(600);
        record.performClick();
        assertTrue(LiveScene.waitFor(5000, () -> live.recordState == 0));
        assertTrue(ShadowToast.showedToast(scene.app.getString(R.string.text_save_lose)));
        // Still one file: the short clip was dropped and the first one kept.
        assertEquals(1, videos.listFiles((dir, name) -> name.endsWith(".mp4")).length);
    }

    @Test
    public void leavingKeepsTheLastPictureAsThumbnail() throws Exception {
        watch();
        File thumbnail = new File(FileUtils.getImagePath(LiveScene.SN));
        // Deleted first, so a file found afterwards must have been written when the screen was
        // left.
        thumbnail.delete();
        Start.find(live, "iv_back").performClick();
        assertTrue(live.isFinishing());
        // The file is there once its writing starts: wait until it reads whole.
        assertTrue(LiveScene.waitFor(3000, () -> BitmapFactory.decodeFile(thumbnail.getPath()) != null));
        // 32 px wide, so the thumbnail is the last decoded picture.
        assertEquals(32, BitmapFactory.decodeFile(thumbnail.getPath()).getWidth());
    }

    @Test
    public void signalTestRotateAndDebugInfo() throws Exception {
        mqtt = scene.onBroker();
        // Opened in signal-test mode, without watch: the checks here do not need decoded pictures.
        live = scene.openLive(true);
        // The test button becomes enabled once the signal reading arrives; until then it cannot be
        // pressed.
        assertTrue(LiveScene.waitFor(6000, () -> live.signTestButton.isEnabled()));
        assertEquals(View.VISIBLE, live.signTestLayout.getVisibility());
        assertEquals(scene.app.getString(R.string.text_wifi_great), live.wifiSignText.getText().toString());

        assertEquals(View.VISIBLE, live.cameraRotateLayout.getVisibility());
        live.mirrorSwitch.performClick();
        // The stored mirror mode and the sent payload must both change to 3 after the switch.
        assertTrue(LiveScene.waitFor(3000, () -> live.deviceDigest.getDevice_info().getMirrorMode() == 3));
        assertEquals(3, sent("MirrorMode").get("MirrorMode").getAsInt());
        assertTrue(live.mirrorSwitch.isChecked());

        for (int i = 0; i < 3; i++) {
            // Three taps on the title text reveal the P2P debug line.
            live.titleBar.getCenterTextView().performClick();
        }
        assertEquals(View.VISIBLE, live.p2pInfoText.getVisibility());
        assertTrue(live.p2pInfoText.getText().toString().startsWith("mode:"));
        File main = new File(scene.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "main");
        Start.find(live, "iv_snap_deputy").performClick();
        // The snapshot button on the debug view writes a single file into the main subfolder of
        // the pictures directory.
        assertTrue(LiveScene.waitFor(3000, () -> main.list() != null && main.list().length == 1));

        live.signTestButton.performClick();
        // Pressing the test button ends the signal test and finishes the screen.
        assertTrue(live.isFinishing());
    }
}
