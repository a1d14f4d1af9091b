/*
 * Checks push handling end to end against the local hosts of an OwnerScene. A push token given
 * before log-in must reach the cloud's owner record. A push message must become a single
 * notification, whose tap and snooze actions then act on the camera. Every test builds a fresh
 * scene in setUp and stops it in tearDown, so no test sees another's state. motionPush is the
 * shared start for the notification tests: it logs in, puts a thumbnail in the cloud's file store,
 * sends a push whose JSON points at that file, and returns the one notification that results.
 */
package com.fenroto.xm_lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.stubs.push.PushSender;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.xm_share.OwnerScene;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Push: the token reaching the cloud, a push shown as a notification, its tap and its snooze. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    OwnerScene scene;
    NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        scene = new OwnerScene();
        // The tests read posted notifications and channels through this manager and its shadow.
        notifications = (NotificationManager) scene.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones too, so the hosts and app singletons of one test
        // never carry into the next.
        scene.stop();
    }

    /** Logged in on the main screen, a motion push about the camera comes in; returns its notification. */
    private Notification motionPush() throws Exception {
        scene.launch();
        scene.logIn();
        // The picture is 32 pixels wide so the notification's big picture can be matched to this
        // file by its width.
        Bitmap picture = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Stored under the path the push's url names, so the app's download of the thumbnail is
        // served from the cloud's file store.
        scene.hosts.cloud.state().files.put("/files/thumb/SN0001-1.png", png.toByteArray());
        // "bright" is the sound name; the notification test expects it to select the channel
        // "channel_bright".
        PushSender.send(scene.app, "Front door", "Motion detected", "bright", "{\"sn\":\"SN0001\",\"push\":0,\"activity\":1,\"url\":\""
                + scene.hosts.cloud.url() + "/files/thumb/SN0001-1.png\",\"time\":" + System.currentTimeMillis() + "}");
        OwnerScene.settle();
        // Exactly one notification is required; a second would mean the push was shown twice.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void newTokenIsUploadedAfterLogIn() throws Exception {
        scene.launch();
        // The token arrives while logged out; the assertions below show it is still uploaded once
        // the log-in completes.
        PushSender.newToken(scene.app, "fcm-token-1");
        scene.logIn();
        scene.pass(5000);
        scene.await(() -> scene.owner.pushToken != null);
        assertEquals(Arrays.asList("fcm-token-1", "FCM"), Arrays.asList(scene.owner.pushToken, scene.owner.pushType));
    }

    @Test
    public void pushShowsNotificationWithChannelSoundPictureAndSnoozes() throws Exception {
        Notification notification = motionPush();
        assertEquals("channel_bright", notification.getChannelId());
        assertEquals("Front door", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Motion detected", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(32, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // The channel's sound is a packaged resource, hence the android.resource scheme.
        assertTrue(notifications.getNotificationChannel("channel_bright").getSound().toString().startsWith("android.resource://"));
        // The action order matters: the snooze test relies on index 2 being the five-hour snooze.
        assertEquals(Arrays.asList("Snooze 45 min", "Snooze 2 h", "Snooze 5 h"), Arrays.asList(notification.actions[0].title.toString(),
                notification.actions[1].title.toString(), notification.actions[2].title.toString()));
    }

    @Test
    public void tapOpensTheCamera() throws Exception {
        Notification notification = motionPush();
        // Sending the content intent stands in for the user's tap; it opens MainActivity first,
        // which then has to start the live screen for the camera.
        notification.contentIntent.send();
        OwnerScene.settle();
        Intent front = shadowOf(scene.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        Activity main = Start.open(front);
        scene.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals("com.fenroto.xm_live_p2p1.activity.LiveActivity", live.getComponent().getClassName());
        assertEquals(OwnerScene.SN, live.getStringExtra("key_camera_sn"));
    }

    @Test
    public void snoozeFiveHoursFromTheNotification() throws Exception {
        Notification notification = motionPush();
        // Index 2 is "Snooze 5 h", as the title order in the notification test shows.
        notification.actions[2].actionIntent.send();
        CloudState.Device camera = scene.hosts.cloud.state().devices.get(OwnerScene.SN);
        scene.await(() -> camera.snoozeState == 1);
        assertEquals(1, camera.snoozeState);
        // 5 * 3600 * 1000 = 18,000,000 ms must separate the cloud's snooze start and end.
        assertEquals(5 * 3600 * 1000L, camera.snoozeEnd - camera.snoozeStart);
        // Snoozing also has to remove the notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
