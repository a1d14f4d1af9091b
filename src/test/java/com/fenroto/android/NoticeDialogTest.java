/*
 * Robolectric tests of the system-notice dialog. setUp starts a SignedIn scene and adds a message
 * with title and content to the account's cloud state. mainWithNotice logs in, then launches the
 * app again with a push payload naming that message, and checks that the main screen shows the
 * dialog with the message's text. Each test presses one dialog button and checks which screen, if
 * any, the app opens next. tearDown stops the hosts after every test, so each test gets a new
 * scene.
 */
package com.fenroto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.activity.ServiceActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A system notice from a tapped push: shown on the main screen, closed, or confirmed to the plans. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    private SignedIn scene;
    private CloudState.Message notice;

    @Before
    public void setUp() throws Exception {
        scene = new SignedIn();
        // Host threads serve this state, so it is changed under its lock.
        synchronized (scene.hosts.cloud.state()) {
            // The 99 here matches the "push" value of the payload built in mainWithNotice.
            notice = scene.hosts.cloud.state().addMessage(scene.account, 99, "Cloud plans on sale", "", null);
            // Set inside the same lock, before any login, so the app only ever sees the notice
            // with its content.
            notice.content = "Half price this week.";
        }
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    /** Logs in, then opens the app again from the notice's push, as a tap on the notification does. */
    private MainActivity mainWithNotice() throws Exception {
        // The first login completes, and its screen is not used; the second launch then carries
        // the push.
        Activity first = scene.logIn();
        Intent launcher = scene.app.getPackageManager().getLaunchIntentForPackage(scene.app.getPackageName());
        // For a systemId of 7, the extra is {"push":99,"system_id":"7"}.
        launcher.putExtra("payload", "{\"push\":99,\"system_id\":\"" + notice.systemId + "\"}");
        Activity main = Start.follow(scene.app, Start.open(launcher), 1500);
        assertEquals(MainActivity.class, main.getClass());
        MainActivity shown = (MainActivity) main;
        // Polls for up to 5 s, running the main looper between checks.
        SignedIn.await("the notice", () -> shown.systemNotifyDialog != null && shown.systemNotifyDialog.isShowing());
        assertEquals("Cloud plans on sale", shown.systemNotifyDialog.title.getText().toString());
        assertEquals("Half price this week.", shown.systemNotifyDialog.content.getText().toString());
        // Once the dialog is up, the message's status in the cloud state reads 1.
        assertEquals(1, notice.status);
        return shown;
    }

    @Test
    public void confirmingOpensThePlans() throws Exception {
        MainActivity main = mainWithNotice();
        main.systemNotifyDialog.confirmButton.performClick();
        assertFalse(main.systemNotifyDialog.isShowing());
        // A notice with the default style sends confirm to ServiceActivity.
        assertEquals(ServiceActivity.class, scene.settle(main).getClass());
    }

    @Test
    public void aWebPageNoticeOpensItsPage() throws Exception {
        // Style 2 and a page URL on the local cloud are set before login, so the app reads them
        // with the notice.
        notice.style = 2;
        notice.url = scene.hosts.cloud.url() + "/notice/" + notice.systemId;
        MainActivity main = mainWithNotice();
        main.systemNotifyDialog.confirmButton.performClick();
        Activity page = scene.settle(main);
        assertEquals(WebActivity.class, page.getClass());
        // The web screen loaded exactly the notice's URL.
        assertEquals(notice.url, shadowOf(((WebActivity) page).webView).getLastLoadedUrl());
    }

    @Test
    public void cancellingOpensNothing() throws Exception {
        MainActivity main = mainWithNotice();
        // The button's label is checked before it is clicked.
        assertEquals("Cancel", main.systemNotifyDialog.cancelButton.getText().toString());
        main.systemNotifyDialog.cancelButton.performClick();
        assertFalse(main.systemNotifyDialog.isShowing());
        assertEquals(MainActivity.class, scene.settle(main).getClass());
    }

    @Test
    public void anUpdateClosesAndOpensTheStore() throws Exception {
        // A higher version number in the cloud makes a plain login show the update notice, with no
        // push involved.
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().appVerNum = 99;
            scene.hosts.cloud.state().appVersion = "9.9";
        }
        MainActivity main = (MainActivity) scene.logIn();
        SignedIn.await("the update notice", () -> main.systemNotifyDialog != null && main.systemNotifyDialog.isShowing());
        assertEquals("Version 9.9", main.systemNotifyDialog.title.getText().toString());
        assertEquals("Update", main.systemNotifyDialog.confirmButton.getText().toString());
        main.systemNotifyDialog.confirmButton.performClick();
        assertFalse(main.systemNotifyDialog.isShowing());
        // Confirming an update leaves the store request as the next started activity: a VIEW
        // intent for this package's store page.
        Intent store = shadowOf(scene.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + scene.app.getPackageName(), store.getDataString());
    }

    @Test
    public void closingOpensNothing() throws Exception {
        MainActivity main = mainWithNotice();
        // The close button leads to the same outcome as cancel: the dialog closes and Main stays.
        main.systemNotifyDialog.closeButton.performClick();
        assertFalse(main.systemNotifyDialog.isShowing());
        assertEquals(MainActivity.class, scene.settle(main).getClass());
    }
}
