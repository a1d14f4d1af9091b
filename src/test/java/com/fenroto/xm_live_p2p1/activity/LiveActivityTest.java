package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenroto.stubs.Start;
import com.fenroto.stubs.codec.ShadowXmCodec;
import com.fenroto.xm_live_p2p1.manager.P2PManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The live screen's jobs, from the launcher through the login to the camera's live video. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private LiveScene scene;
    private LiveActivity live;

    @Before
    public void setUp() throws Exception {
        scene = new LiveScene("LSC02");
        scene.device.videoQuality = 1;
        scene.logIn();
    }

    /** Opens the live screen and waits until the camera's pictures are decoded and shown. */
    private void watch() throws Exception {
        live = scene.openLive();
        int before = ShadowXmCodec.decodedPictures;
        assertTrue(LiveScene.waitFor(6000, () -> ShadowXmCodec.decodedPictures > before + 3 && live.presenter.p2pOpen));
        LiveScene.run(300);
    }

    @After
    public void tearDown() throws Exception {
        scene.stop();
    }

    @Test
    public void watchLive() throws Exception {
        watch();
        Start.print(live);
        assertEquals(1, scene.camera.commands(1).size());
        assertEquals(1, scene.camera.commands(2).size());
        assertEquals(32, ShadowXmCodec.lastWidth);
        assertEquals(View.GONE, live.loadingRootLayout.getVisibility());
    }

    @Test
    public void speakerOnAndOff() throws Exception {
        watch();
        assertTrue(scene.camera.audioOn);
        boolean open = live.presenter.speakerOpen;
        Start.find(live, "layout_portrait_sound").performClick();
        LiveScene.run(200);
        assertEquals(!open, P2PManager.getInstance().getMovieViewController().config.speakerOn);
        Start.find(live, "layout_portrait_sound").performClick();
        LiveScene.run(200);
        assertEquals(open, P2PManager.getInstance().getMovieViewController().config.speakerOn);
        assertEquals(1, scene.camera.commands(8).size());
    }

    @Test
    public void talkWhileHeld() throws Exception {
        watch();
        shadowOf(scene.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View speak = Start.find(live, "layout_portrait_speak");
        long t = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        LiveScene.waitFor(2000, () -> scene.camera.talking);
        assertTrue(scene.camera.talking);
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        LiveScene.waitFor(2000, () -> !scene.camera.talking);
        assertEquals(1, scene.camera.commands(10).size());
        assertEquals(1, scene.camera.commands(11).size());
    }

    @Test
    public void videoQualityAutoTo2K() throws Exception {
        watch();
        Start.find(live, "tv_video_quality").performClick();
        LiveScene.waitFor(2000, () -> "2K".contentEquals(live.videoQualityText.getText()));
        assertEquals(3, scene.camera.quality);
        assertEquals("2K", live.videoQualityText.getText().toString());
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() throws Exception {
        live = scene.openLive();
        live.newVersionIcon.performClick();
        LiveScene.run(300);
        Intent started = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(SettingCameraActivity.class.getName(), started.getComponent().getClassName());
        // The hub opens as the system starts it, and closes again as the user goes back to the live screen.
        ActivityController<SettingCameraActivity> hub = Robolectric.buildActivity(SettingCameraActivity.class, started).setup();
        assertEquals(LiveScene.SN, hub.get().ensureDeviceDigest().getDevice_sn());
        hub.pause().stop().destroy();
    }

    @Test
    public void offlineCameraShowsPlayFailDialog() throws Exception {
        scene.camera.stop();
        live = scene.openLive();
        assertTrue(LiveScene.waitFor(8000, () -> live.playFailDialog != null && live.playFailDialog.isShowing()));
        assertEquals(View.GONE, live.loadingRootLayout.getVisibility());
        assertFalse(live.presenter.p2pOpen);
        assertTrue(scene.camera.commands().isEmpty());
    }
}
