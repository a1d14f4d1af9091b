/*
 * Logs in through SignedIn.start, opens the profile from Main's third tab, then drives its rows
 * and checks the result both on screen and in the seeded cloud account. Each test gets its own
 * scene from openProfile, and stop tears it down, skipping a scene that never started.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.fenroto.android.PushManager;
import com.fenroto.android.R;
import com.fenroto.stubs.Start;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** The profile, opened from Main's Me tab: avatar, nickname sheet, rows, e-mail news, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private SignedIn scene;
    private UserInfoActivity profile;

    @Before
    public void openProfile() throws Exception {
        scene = SignedIn.start();
        scene.click(scene.main, "tab_3");
        // tab_3 switches Main to the Me tab; the profile row is then clicked on that same Main
        // screen.
        profile = (UserInfoActivity) scene.click(scene.main, "setting_personal_info");
    }

    @After
    public void stop() {
        // Null when SignedIn.start threw, and start has then already stopped its own hosts.
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void showsProfileAndSavesNickname() throws Exception {
        // The nickname, address and "United States" all come from the seeded account, whose region
        // is US.
        assertEquals("owner", SignedIn.text(profile, "tv_user_nickname"));
        assertEquals(SignedIn.EMAIL, SignedIn.text(profile, "tv_user_id"));
        assertEquals("United States", SignedIn.text(profile, "tv_region"));

        scene.click(profile, "layout_nickname");
        EditText input = (EditText) Start.find(profile, "et_text");
        assertTrue(input.isShown());
        // A lone space counts as empty: the empty-nickname toast shows and nothing is saved.
        input.setText(" ");
        scene.click(profile, "tv_confirm");
        assertEquals(profile.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());

        // Real time passes between clicks here; SignedIn.later would only move the looper's clock.
        Thread.sleep(600);
        input.setText("Garden");
        scene.click(profile, "tv_confirm");
        // The save reaches the cloud stub first; later(600) then runs what the app posted for the
        // next 600 ms so the label catches up.
        SignedIn.waitFor(() -> "Garden".equals(scene.account.nickName));
        SignedIn.later(600);
        assertEquals("Garden", scene.account.nickName);
        assertEquals("Garden", SignedIn.text(profile, "tv_user_nickname"));

        Thread.sleep(600);
        Activity id = scene.click(profile, "layout_destroy_account");
        assertEquals(EditTextActivity.class, id.getClass());
        // The account-deletion row opens the text screen holding the e-mail, with its delete
        // button showing.
        assertEquals(SignedIn.EMAIL, SignedIn.text(id, "et_input"));
        assertEquals(View.VISIBLE, Start.find(id, "bt_delete").getVisibility());
        id.finish();

        Thread.sleep(600);
        assertEquals(ChangePasswordActivity.class, scene.click(profile, "layout_password").getClass());
    }

    @Test
    public void changesAvatarAndNewsChoice() throws Exception {
        SwitchButton news = (SwitchButton) Start.find(profile, "sb_subscribe");
        // E-mail news starts off for the seeded account, and one click sets subscribe to 1 in the
        // stub.
        assertFalse(news.isChecked());
        news.performClick();
        SignedIn.waitFor(() -> scene.account.subscribe == 1);
        assertEquals(1, scene.account.subscribe);

        // Granted up front, so tapping the photo row shows the source sheet instead of a
        // permission request.
        shadowOf(scene.app).grantPermissions(Manifest.permission.CAMERA);
        Start.find(profile, "layout_photo").performClick();
        Intent camera = SignedIn.pickSource(profile, "bt_camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written where the camera was told to save it, and reads of cameraUri are
        // answered from that file.
        SignedIn.writeJpeg(profile.cameraOutputFile);
        SignedIn.serve(profile.cameraUri, profile.cameraOutputFile);
        // The camera result carries no data; the app reads the picture through cameraUri and then
        // starts a crop.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        SignedIn.waitFor(() -> scene.account.avatarPath != null);
        assertNotNull(scene.account.avatarPath);
        // The uploaded bytes must equal the cropped file's bytes, not the camera file's.
        assertArrayEquals(Files.readAllBytes(profile.cropOutputFile.toPath()), scene.hosts.cloud.state().files.get(scene.account.avatarPath));
    }

    @Test
    public void logsOutAndResetsPush() throws Exception {
        scene.click(profile, "bt_logout_user");
        // Item 0 keeps the session and push stays enabled; item 1 logs out and turns push off.
        scene.choose(profile, 0);
        assertTrue(PushManager.getInstance().enabled);

        scene.click(profile, "bt_logout_user");
        scene.choose(profile, 1);
        assertFalse(PushManager.getInstance().enabled);
        // Runs what the app posts in the 200 ms after logging out, then until follows to the login
        // screen.
        SignedIn.later(200);
        scene.until(profile, LoginActivity.class);
    }
}
