/*
 * Drives the playback screen end to end against the local scene: two cloud events for one camera,
 * a cloud order for its owner, and a logged-in main screen. Each test opens an event's page from
 * the events tab, lets it connect and play, and then checks what the camera was asked for, the
 * decoder counters, the cache file or the cloud state. Decoder counts are static and span tests,
 * so each test snapshots them before playing and compares against that snapshot. The tear-down
 * destroys any page still open before the scene stops, so its connection ends before the hosts go
 * away.
 */
package com.fenroto.xm_live_p2p1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.FileUtils;
import com.fenroto.android.PlaybackIoManager;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.codec.ShadowXmCodec;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.entity.XMRspEventInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The playback screen's jobs, from the events list of the main screen to the camera's recorded clip. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {
    /**
     * Rebuilt in every setUp; tearDown stops it after each test.
     */
    private LiveScene scene;
    /**
     * The newer event shows as row 0 of the list and the older one as row 1; tests check the clip
     * names 143005 and 142000 against those rows.
     */
    private CloudState.Event event, older;
    /**
     * Set only by openClip, so tearDown has nothing to destroy when a test never opened a page.
     */
    private ActivityController<PlayBackActivity> opened;

    @Before
    public void setUp() throws Exception {
        // The scene's camera serial and host endpoints come from LiveScene; the model string is
        // taken as given.
        scene = new LiveScene("LSC02");
        long now = System.currentTimeMillis();
        // One minute ago and ten minutes ago, so both sort as recent and this one is newer.
        event = addEvent(now - 60_000, "143005");
        older = addEvent(now - 600_000, "142000");
        // The owner's cloud plan for the camera, which the device service row needs.
        CloudState state = scene.hosts.cloud.state();
        synchronized (state) {
            // The order window runs from a day before now to a day after, so it is current while
            // the test runs; state is locked because other threads of the scene read it too.
            state.addOrder(state.accountByEmail(LiveScene.EMAIL), LiveScene.SN, 2, now - 86_400_000L, now + 86_400_000L);
        }
        // Logging in comes last, so the events and the order already exist when the app first
        // loads them.
        scene.logIn();
    }

    /** A 10 s clip of the camera, recorded in folder 20261214 under name. */
    private CloudState.Event addEvent(long start, String name) {
        // The cloud stub returns only the new event's id, so the loop looks up the stored record
        // to set its folder and name.
        String id = scene.hosts.cloud.addEvent(LiveScene.SN, start, start + 10_000, 1, "");
        for (CloudState.Event e : scene.hosts.cloud.state().events) {
            if (e.eventId.equals(id)) {
                e.folder = "20261214";
                e.name = name;
                return e;
            }
        }
        // Reached only if the cloud did not keep the event it just added; the message carries the
        // id.
        throw new AssertionError(id);
    }

    @After
    public void tearDown() throws Exception {
        // The user leaves the event's page: it closes its connection and decoders with it.
        if (opened != null && !opened.get().isDestroyed()) {
            // The lifecycle is driven in Android's order; a page that has already been destroyed
            // is skipped, because destroying it twice would fail.
            opened.pause().stop().destroy();
        }
        scene.stop();
    }

    /** The events tab, its list loaded; a tap on the first row opens its clip. */
    private PlayBackActivity openClip() throws Exception {
        return openClip(0);
    }

    /** The events tab, its list loaded; a tap on the row opens its clip. */
    private PlayBackActivity openClip(int row) throws Exception {
        MainActivity main = (MainActivity) scene.main;
        // Index 1 is the events tab; the 1.5 s run gives its list time to load from the cloud.
        main.onTabSelected(1);
        LiveScene.run(1500);
        DeviceEventListFragment list = main.eventListTab;
        // Both seeded events must be listed, or the row index would pick the wrong one.
        assertEquals(2, list.eventItems.size());
        DeviceEventListFragment.showEventDetail(list, (XMRspEventInfo.XMRspEventItem) list.eventItems.get(row));
        // Robolectric records the start instead of launching, so the test reads the intent and
        // builds the page from it itself.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), page.getComponent().getClassName());
        // setup() takes the page through create, start and resume, then the 300 ms run lets its
        // first posted work finish.
        opened = Robolectric.buildActivity(PlayBackActivity.class, page).setup();
        LiveScene.run(300);
        return opened.get();
    }

    /**
     * A tap on the event opens its page; once the render views are there the page connects and asks
     * the camera for the clip by its folder and name; the clip's frames are kept in its cache files.
     */
    @Test
    public void playEventClip() throws Exception {
        PlayBackActivity playback = openClip();
        // Snapshot of the static decode counter, so the later check counts only this test's
        // frames.
        int decoded = ShadowXmCodec.decodedPictures;
        play(playback);
        // Waits up to 6 s for the first request to reach the camera.
        assertTrue(LiveScene.waitFor(6000, () -> !scene.camera.commands(200).isEmpty()));
        // The request carries the event's folder in sn and its clip name in authid, as set by
        // addEvent.
        assertEquals("20261214", scene.camera.commands(200).get(0).body.optString("sn"));
        assertEquals("143005", scene.camera.commands(200).get(0).body.optString("authid"));
        // The path comes from the shared PlaybackIoManager; a non-empty file shows frames were
        // written to the cache.
        File cached = new File(PlaybackIoManager.getInstance().mainVideoPath);
        assertTrue(LiveScene.waitFor(3000, () -> cached.length() > 0));
        // The clip's frames (five) are decoded onto the page's video view up to two behind the last.
        assertTrue(LiveScene.waitFor(3000, () -> ShadowXmCodec.decodedPictures >= decoded + 3));
        // The decoder last saw frames 32 pixels wide, the width of the scene camera's clip.
        assertEquals(32, ShadowXmCodec.lastWidth);
        // The camera's name, the start time and the end of the 10 s event (start + 10 000 ms) must
        // all be shown.
        assertTrue(Start.shownTexts(playback).containsAll(Arrays.asList("Garden", "00:00", "00:10")));
    }

    /** The window gets focus and the page's render views their surfaces: the page connects and plays. */
    private static void play(PlayBackActivity playback) throws InterruptedException {
        // Focus comes first; the render views get their surfaces only afterwards, which is the
        // order in which the page starts playing.
        playback.onWindowFocusChanged(true);
        LiveScene.run(600);
        LiveScene.showSurfaces(playback.getCurrentHolder().mainRenderView, playback.getCurrentHolder().viceRenderView);
    }

    /** A tap on an older event's row opens that event's page and plays its clip. */
    @Test
    public void playOlderEventFromItsRow() throws Exception {
        // Row 1 is the older event, so its clip is the one named 142000.
        PlayBackActivity playback = openClip(1);
        assertFalse(playback.isFinishing());
        int decoded = ShadowXmCodec.decodedPictures;
        play(playback);
        assertTrue(LiveScene.waitFor(6000, () -> !scene.camera.commands(200).isEmpty()));
        assertEquals("142000", scene.camera.commands(200).get(0).body.optString("authid"));
        assertTrue(LiveScene.waitFor(3000, () -> ShadowXmCodec.decodedPictures >= decoded + 3));
    }

    /** A swipe to the next page asks the camera for that event's clip. */
    @Test
    public void swipeToNextEvent() throws Exception {
        PlayBackActivity playback = openClip();
        play(playback);
        assertTrue(LiveScene.waitFor(6000, () -> !scene.camera.commands(200).isEmpty()));
        // Lets the first clip settle before the decode count is snapshotted, so its late frames
        // are not counted for the second page.
        LiveScene.run(1000);
        int decoded = ShadowXmCodec.decodedPictures;
        // Page 1 of the pager holds the next event in the list, which is the older one.
        playback.viewPager.setCurrentItem(1);
        LiveScene.run(600);
        assertEquals(older.eventId, playback.getCurrentHolder().eventItem.getEvent_id());
        // The new page's own render views need surfaces before it will request its clip.
        LiveScene.showSurfaces(playback.getCurrentHolder().mainRenderView, playback.getCurrentHolder().viceRenderView);
        // The camera's command list keeps the first request, so the new one is the second entry.
        assertTrue(LiveScene.waitFor(6000, () -> scene.camera.commands(200).size() == 2));
        assertEquals("142000", scene.camera.commands(200).get(1).body.optString("authid"));
        assertTrue(LiveScene.waitFor(3000, () -> ShadowXmCodec.decodedPictures >= decoded + 3));
    }

    /**
     * Share on a playing clip records it until the event's end (a 2 s event here, the camera's clip
     * as long), keeps it as an MP4 file and hands that file to a sharing app.
     */
    @Test
    public void saveAndShareClip() throws Exception {
        // A 2 s event keeps the recording short; 20 clip frames give the camera enough to cover
        // it.
        event.endTime = event.startTime + 2000;
        scene.camera.clipFrames = 20;
        PlayBackActivity playback = openClip();
        int decoded = ShadowXmCodec.decodedPictures;
        play(playback);
        // Share is tapped only once at least one frame has decoded, so the clip is playing.
        assertTrue(LiveScene.waitFor(6000, () -> ShadowXmCodec.decodedPictures > decoded));
        playback.getCurrentHolder().rootView.findViewById(R.id.iv_playback_share).performClick();
        // The string resource is compared first, so a null latest toast gives false rather than an
        // exception.
        assertTrue(LiveScene.waitFor(6000, () -> playback.getString(R.string.text_save_succeed).equals(ShadowToast.getTextOfLatestToast())));
        // The saved clip is opened in a player, after it was offered to share.
        Intent open = shadowOf(playback).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        Intent chooser = shadowOf(playback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Both intents point at the same saved file.
        assertEquals(open.getData(), shared);
        // The file is looked up in the app's VideoOpen folder by the Uri's last path segment.
        File clip = new File(FileUtils.getDir("/VideoOpen"), shared.getLastPathSegment());
        byte[] head = java.nio.file.Files.readAllBytes(clip.toPath());
        // US-ASCII decoding gives one char per byte, so string indexes match byte offsets.
        String mp4 = new String(head, "US-ASCII");
        // An MP4 file begins with a 4-byte box size followed by the ftyp box type; avc1 marks an
        // H.264 video track.
        assertEquals("ftyp", mp4.substring(4, 8));
        assertTrue(mp4.contains("avc1"));
    }

    /** The bin on the event's page, confirmed, deletes the event at the cloud and closes the page. */
    @Test
    public void deleteEvent() throws Exception {
        PlayBackActivity playback = openClip();
        playback.getCurrentHolder().rootView.findViewById(R.id.iv_playback_delete).performClick();
        // The bin opens an action sheet; item 1 is the entry this test uses to confirm the delete.
        ActionSheetDialog dialog = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        dialog.itemViews[1].performClick();
        assertTrue(LiveScene.waitFor(3000, playback::isFinishing));
        // Only the opened event is removed; the older one stays at the cloud.
        assertFalse(scene.hosts.cloud.state().events.contains(event));
        assertTrue(scene.hosts.cloud.state().events.contains(older));
    }

    /**
     * The device service row of the camera's settings (the owner has a cloud plan) opens the
     * storage use: the cloud counts the camera's favourite events and all its kept events.
     */
    @Test
    public void deviceServiceStorage() throws Exception {
        // One favourite event, set before the storage screen asks, so the favourites figure is not
        // empty.
        event.favorite = true;
        Intent intent = new Intent(scene.app, SettingCameraActivity.class);
        intent.putExtra("key_camera_sn", LiveScene.SN);
        // Settings are opened directly by camera serial rather than from the main screen.
        SettingCameraActivity settings = (SettingCameraActivity) Start.open(intent);
        try {
            LiveScene.run(300);
            Start.find(settings, "layout_device_service").performClick();
            // Follows the screen that the tap starts, waiting up to 1 s.
            FavoritesStoreActivity store = (FavoritesStoreActivity) Start.follow(scene.app, settings, 1000);
            // Both texts are filled from cloud answers, which may arrive at different times.
            assertTrue(LiveScene.waitFor(3000, () -> store.tvOfflineStore.getText().length() > 0
                    && store.tvFavoritesStore.getText().length() > 0));
            // Both seeded events are counted as kept.
            assertEquals("2/100", store.tvOfflineStore.getText().toString());
            assertEquals(2, store.progressOffline.getProgress());
            assertEquals("1B/100B", store.tvFavoritesStore.getText().toString());
            assertEquals(10, store.progressFavorites.getProgress());
        } finally {
            // The settings screen stays open in this process: it no longer hears device list reloads.
            DeviceManager2.getInstance().listeners.remove(settings.deviceListener);
        }
    }

    /** The heart on the event's page marks it as a favourite at the cloud and lights up. */
    @Test
    public void markFavourite() throws Exception {
        PlayBackActivity playback = openClip();
        // likeView sits on the current page's holder, which belongs to the first event.
        playback.getCurrentHolder().likeView.performClick();
        assertTrue(LiveScene.waitFor(3000, () -> playback.getCurrentHolder().likeView.isSelected()));
        // The cloud stub's own event record is changed, not only the view.
        assertTrue(event.favorite);
    }
}
