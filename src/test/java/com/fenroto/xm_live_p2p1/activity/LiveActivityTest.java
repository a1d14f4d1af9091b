package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenroto.stubs.Start;
import com.fenroto.stubs.codec.ShadowXmCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private LiveScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new LiveScene("LSC02");
        scene.logIn();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    @Test
    public void watchLive() throws Exception {
        LiveActivity live = scene.openLive();
        int before = ShadowXmCodec.decodedPictures;
        assertTrue(LiveScene.waitFor(5000, () -> ShadowXmCodec.decodedPictures > before + 3));
        LiveScene.run(500);
        Start.print(live);
        System.out.println("camera got " + scene.camera.commands() + " sent " + scene.camera.framesSent + " decoded " + ShadowXmCodec.decodedPictures);
        assertEquals(1, scene.camera.commands(1).size());
        assertEquals(1, scene.camera.commands(2).size());
        assertEquals(32, ShadowXmCodec.lastWidth);
        assertEquals(View.GONE, live.loadingRootLayout.getVisibility());
    }
}
