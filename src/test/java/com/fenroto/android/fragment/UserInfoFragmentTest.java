/*
 * Robolectric tests that drive the main screen's tab_3 tab through MainScene. Each test prepares
 * or starts a scene, lets 4000 ms of app time pass so the main screen settles, taps the tab, then
 * clicks rows and checks the class of the activity each click brings up. The scene is kept in a
 * field so tearDown can stop it even when an assertion fails partway through.
 */
package com.fenroto.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.MainScene;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.activity.ServiceActivity;
import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.WorksWithActivity;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.activity.basics.AppSettingActivity;
import com.fenroto.android.activity.basics.EmailTemplateActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.stubs.Start;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_share.InviteMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab: the profile and the rows that open the account's other screens. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    private MainScene scene;

    @After
    public void tearDown() {
        // The scene is null when the test fails before MainScene hands one back, so stop() is
        // skipped.
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void meTabOpensTheAccountScreens() throws Exception {
        scene = MainScene.prepare("SN0001");
        // The camera's model is set in the cloud state before launch, so the app reads it when it
        // first loads its devices.
        scene.hosts.cloud.state().devices.get("SN0001").model = "LSC02";
        scene.launch();
        // 4000 ms of app time lets the main screen finish loading before any tap.
        scene.pass(4000);
        MainActivity main = scene.main;
        scene.click(main, "tab_3");
        // The message argument prints every text on screen, so a missing "home" shows what was
        // there instead.
        assertTrue(Start.shownTexts(main).toString(), Start.shownTexts(main).contains("home"));
        // scene.click returns the activity that the click started, which is why each row can be
        // checked by its class.
        assertEquals(UserInfoActivity.class, scene.click(main, "setting_personal_info").getClass());
        assertEquals(ServiceActivity.class, scene.click(main, "services_ll").getClass());
        WebActivity help = (WebActivity) scene.click(main, "services_ll_testflight");
        // The help row's page arrives as a url extra on the WebActivity intent, starting with the
        // support address and a lang query.
        assertTrue(help.getIntent().getStringExtra("url").startsWith("https://support.vendor.example:6443/?lang="));
        assertEquals(AboutActivity.class, scene.click(main, "about_ll").getClass());
        assertEquals(InviteMainActivity.class, scene.click(main, "invite_family_ll").getClass());
        assertEquals(EmailTemplateActivity.class, scene.click(main, "email_template_ll").getClass());
        assertEquals(AppSettingActivity.class, scene.click(main, "setting_app").getClass());
        // With a camera bound, rl_device is shown; the second test, with no camera, expects it to
        // be GONE.
        assertEquals(View.VISIBLE, Start.find(main, "rl_device").getVisibility());
        assertEquals(WorksWithActivity.class, scene.click(main, "rl_device").getClass());
    }

    @Test
    public void servicesWithoutACameraOfferToAddOne() throws Exception {
        scene = MainScene.start();
        scene.pass(4000);
        scene.click(scene.main, "tab_3");
        // MainScene.start() binds no camera, so rl_device stays hidden and services_ll shows a
        // choice instead of opening ServiceActivity.
        assertEquals(View.GONE, Start.find(scene.main, "rl_device").getVisibility());
        scene.click(scene.main, "services_ll");
        ActionSheetDialog dialog = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // itemViews[1] is the sheet's second entry; clicking it through the scene returns the
        // AddDeviceActivity it starts.
        assertEquals(AddDeviceActivity.class, scene.click(scene.main, dialog.itemViews[1]).getClass());
    }
}
