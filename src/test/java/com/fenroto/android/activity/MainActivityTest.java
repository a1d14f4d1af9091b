/*
 * Tests MainActivity through MainScene. start goes straight to the main screen with the given
 * camera serials bound, while prepare then launch lets the cloud state be seeded first. scene.pass
 * lets the given milliseconds go by so that timed prompts appear, and scene.click returns the
 * screen a click opens. The tests cover the tabs, the drawer's entries and logout, and leaving
 * with two backs. They also cover the first-start permission request and the dialogs for a forced
 * update, a tapped notice, a share invitation and low memory, plus a tapped camera push.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.MainScene;
import com.fenroto.android.NoticeDialog;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.android.activity.basics.AppSettingActivity;
import com.fenroto.stubs.Start;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its bottom tabs, its drawer, leaving it, and the prompts it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainScene scene;

    @After
    public void tearDown() {
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void bottomTabsSwitchBetweenDevicesEventsAndMe() throws Exception {
        scene = MainScene.start("SN0001");
        MainActivity main = scene.main;
        // Each tab check asserts both that the new fragment shows and that the previous one is
        // hidden; the Me tab must also show the text home.
        scene.click(main, "tab_2");
        scene.pass(500);
        assertTrue(main.eventListTab.isVisible());
        assertFalse(main.deviceListTab.isVisible());
        scene.click(main, "tab_3");
        scene.pass(500);
        assertTrue(main.userInfoTab.isVisible());
        assertFalse(main.eventListTab.isVisible());
        assertTrue(Start.shownTexts(main).toString(), Start.shownTexts(main).contains("home"));
        scene.click(main, "tab_1");
        assertTrue(main.deviceListTab.isVisible());
        assertFalse(main.userInfoTab.isVisible());
    }

    @Test
    public void theNotificationPermissionIsAskedForOnTheFirstStart() throws Exception {
        scene = MainScene.start();
        // The request is expected only after 11 s; a shorter pass would find no permission asked
        // yet.
        scene.pass(11000);
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(scene.main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void drawerOpensTheAccountScreens() throws Exception {
        scene = MainScene.start();
        MainActivity main = scene.main;
        DrawerLayout drawer = main.drawerLayout;
        scene.click(main, "iv_menu");
        assertTrue(drawer.isDrawerOpen(main.navigationView));
        assertEquals(AccountSettingActivity.class, scene.click(main, "account_setting").getClass());
        assertEquals(MyDevicesActivity.class, scene.click(main, "device_list").getClass());
        assertEquals(AppSettingActivity.class, scene.click(main, "app_setting").getClass());
        assertEquals(AboutActivity.class, scene.click(main, "about").getClass());
        // Tapping the avatar must close the drawer, which is why it is reopened before logout,
        // after which the cloud must hold no tokens.
        scene.click(main, "avatar");
        assertFalse(drawer.isDrawerOpen(main.navigationView));
        scene.click(main, "iv_menu");
        assertEquals(LoginActivity.class, scene.click(main, "logout").getClass());
        assertTrue(scene.hosts.cloud.state().tokens.isEmpty());
    }

    @Test
    public void aForcedUpdateCannotBeClosed() throws Exception {
        scene = MainScene.prepare();
        // Set before launch, so the version check at start sees version number 99 with the
        // required flag.
        scene.hosts.cloud.state().appVerNum = 99;
        scene.hosts.cloud.state().appVersion = "9.9";
        scene.hosts.cloud.state().appRequired = 1;
        scene.launch();
        scene.pass(500);
        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 9.9", dialog.title.getText().toString());
        // A forced update has no close button, and neither back nor confirm dismisses the dialog.
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.confirmButton.performClick();
        assertTrue(dialog.isShowing());
        // Confirm instead starts an ACTION_VIEW intent from the application whose data contains
        // the app's package name.
        Intent store = shadowOf(scene.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains(scene.app.getPackageName()));
    }

    @Test
    public void aTappedSystemNoticeShowsItsDialog() throws Exception {
        scene = MainScene.start();
        CloudState.Message notice = scene.hosts.cloud.state().addMessage(scene.account, 99, "Spring offer", "", "");
        notice.content = "Two months of cloud storage";
        // The payload rides on the launcher intent, so the tap goes through the splash screen
        // first.
        Intent tapped = new Intent(scene.launcher()).putExtra("payload", "{\"push\":99,\"system_id\":\"" + notice.systemId + "\"}");
        Activity screen = Start.open(tapped);
        // Follows up to 20 started screens, 500 ms apart, until the main screen appears.
        for (int i = 0; i < 20 && !(screen instanceof MainActivity); i++) {
            screen = Start.follow(scene.app, screen, 500);
        }
        scene.main = (MainActivity) screen;
        scene.pass(500);
        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Spring offer", dialog.title.getText().toString());
        assertEquals("Two months of cloud storage", dialog.content.getText().toString());
        // Showing the notice must also set its status in the cloud state to 1; confirm then opens
        // ServiceActivity and closes the dialog.
        assertEquals(1, notice.status);
        assertEquals(ServiceActivity.class, scene.click(scene.main, dialog.confirmButton).getClass());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShareInvitationIsAccepted() throws Exception {
        scene = MainScene.prepare();
        // A second account owns SN0900, bound as Garden through its own bind token, and the share
        // record names the signed-in user as recipient.
        CloudState.Account owner = scene.hosts.cloud.seedAccount("owner@example.com", "Passw0rd1");
        CloudState state = scene.hosts.cloud.state();
        state.bindTokens.put("bind-owner", owner.userId);
        scene.hosts.cloud.bindDevice("bind-owner", "SN0900", "Garden");
        CloudState.Share share = new CloudState.Share();
        share.shareId = 77;
        share.ownerId = owner.userId;
        share.userId = scene.account.userId;
        share.sn = "SN0900";
        share.level = 2;
        share.state = 1;
        state.shares.add(share);
        scene.launch();
        // The invitation dialog is expected within 6 s of launch; choosing its second item must
        // set the share's state to 0 and list Garden.
        scene.pass(6000);
        ActionSheetDialog dialog = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        scene.click(scene.main, dialog.itemViews[1]);
        scene.pass(1000);
        assertEquals(0, share.state);
        assertTrue(Start.shownTexts(scene.main).toString(), Start.shownTexts(scene.main).contains("Garden"));
    }

    @Test
    public void lowMemoryIsWarnedOfAfterLogIn() throws Exception {
        scene = MainScene.prepare();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 200 × 1024 × 1024 = 209,715,200 bytes available, set on the shadow before launch so the
        // check after log-in reads it.
        memory.availMem = 200L * 1024 * 1024;
        shadowOf((ActivityManager) scene.app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        scene.launch();
        scene.pass(4000);
        ActionSheetDialog dialog = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(scene.app.getString(com.fenroto.android.R.string.low_memory_tips), dialog.config.message);
    }

    @Test
    public void aTappedCameraPushOpensItsLiveView() throws Exception {
        scene = MainScene.start("SN0001");
        scene.pass(4000);
        Intent tapped = new Intent(scene.launcher()).putExtra("payload", "{\"push\":1,\"activity\":1,\"sn\":\"SN0001\"}");
        // Opening the tapped intent starts the splash path, and the main screen is then built from
        // the intent it led to. That screen must start LiveActivity with the serial under
        // key_camera_sn.
        Start.open(tapped);
        scene.main = (MainActivity) Start.open(scene.started(MainActivity.class));
        Intent live = scene.started(LiveActivity.class);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("SN0001", live.getStringExtra("key_camera_sn"));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        scene = MainScene.start();
        MainActivity main = scene.main;
        main.onBackPressed();
        // The first back only shows the exit toast. The second, with no time passing in between,
        // finishes the screen.
        assertEquals(main.getString(com.fenroto.android.R.string.user_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
