package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenroto.android.MainScene;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.android.activity.basics.AppSettingActivity;
import com.fenroto.stubs.Start;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        scene.click(main, "avatar");
        assertFalse(drawer.isDrawerOpen(main.navigationView));
        scene.click(main, "iv_menu");
        assertEquals(LoginActivity.class, scene.click(main, "logout").getClass());
        assertTrue(scene.hosts.cloud.state().tokens.isEmpty());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        scene = MainScene.start();
        MainActivity main = scene.main;
        main.onBackPressed();
        assertEquals(main.getString(com.fenroto.android.R.string.user_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
