package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenroto.android.PlaybackIoManager;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xmapi.entity.XMRspEventInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The playback screen's jobs, from the events list of the main screen to the camera's recorded clip. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {
    private LiveScene scene;
    private CloudState.Event event;

    @Before
    public void setUp() throws Exception {
        scene = new LiveScene("LSC02");
        long now = System.currentTimeMillis();
        String id = scene.hosts.cloud.addEvent(LiveScene.SN, now - 60_000, now - 50_000, 1, "");
        for (CloudState.Event e : scene.hosts.cloud.state().events) {
            if (e.eventId.equals(id)) {
                event = e;
            }
        }
        event.folder = "20261214";
        event.name = "143005";
        scene.logIn();
    }

    @After
    public void tearDown() throws Exception {
        scene.stop();
    }

    /** The events tab, its list loaded; a tap on the first row opens its clip. */
    private PlayBackActivity openClip() throws Exception {
        MainActivity main = (MainActivity) scene.main;
        main.onTabSelected(1);
        LiveScene.run(1500);
        DeviceEventListFragment list = main.eventListTab;
        assertEquals(1, list.eventItems.size());
        DeviceEventListFragment.showEventDetail(list, (XMRspEventInfo.XMRspEventItem) list.eventItems.get(0));
        Activity screen = Start.follow(scene.app, main, 1000);
        return (PlayBackActivity) screen;
    }

    /**
     * A tap on the event opens its page; once the render views are there the page connects and asks
     * the camera for the clip by its folder and name; the clip's frames are kept in its cache files.
     */
    @Test
    public void playEventClip() throws Exception {
        PlayBackActivity playback = openClip();
        playback.onWindowFocusChanged(true);
        LiveScene.run(600);
        LiveScene.showSurfaces(playback.getCurrentHolder().mainRenderView, playback.getCurrentHolder().viceRenderView);
        assertTrue(LiveScene.waitFor(6000, () -> !scene.camera.commands(200).isEmpty()));
        assertEquals("20261214", scene.camera.commands(200).get(0).body.optString("sn"));
        assertEquals("143005", scene.camera.commands(200).get(0).body.optString("authid"));
        File cached = new File(PlaybackIoManager.getInstance().mainVideoPath);
        assertTrue(LiveScene.waitFor(3000, () -> cached.length() > 0));
        assertTrue(Start.shownTexts(playback).containsAll(Arrays.asList("Garden", "00:00", "00:10")));
    }

    /** The heart on the event's page marks it as a favourite at the cloud and lights up. */
    @Test
    public void markFavourite() throws Exception {
        PlayBackActivity playback = openClip();
        playback.getCurrentHolder().likeView.performClick();
        assertTrue(LiveScene.waitFor(3000, () -> playback.getCurrentHolder().likeView.isSelected()));
        assertTrue(event.favorite);
    }
}
