/*
 * Opens account settings from Main after a real login and checks the account it shows, where each
 * row leads, changing the avatar through both picture sources, and logging out. Fake picture files
 * and content uris are served to the app with SignedIn.serve, and results are fed back with
 * receiveResult. Checks are made both on screen and in the cloud stub's account, files and tokens.
 */
package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.fenroto.android.ChoiceHandler;
import com.fenroto.android.activity.ChangePasswordActivity;
import com.fenroto.android.activity.EditTextActivity;
import com.fenroto.android.activity.SignedIn;
import com.fenroto.stubs.Start;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Account settings, opened from Main's drawer: the account shown, the avatar, the rows, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {
    private SignedIn scene;
    private AccountSettingActivity account;

    @Before
    public void openAccount() throws Exception {
        scene = SignedIn.start();
        // account_setting on Main opens this screen directly.
        account = (AccountSettingActivity) scene.click(scene.main, "account_setting");
    }

    @After
    public void stop() {
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void showsAccountAndOpensRows() throws Exception {
        assertEquals(SignedIn.EMAIL, SignedIn.text(account, "tv_email"));
        assertEquals("owner", SignedIn.text(account, "tv_nickname"));
        assertEquals("United States", SignedIn.text(account, "tv_country_name"));

        Activity email = scene.click(account, "layout_edit_user_id");
        assertEquals(EditTextActivity.class, email.getClass());
        assertEquals(SignedIn.EMAIL, SignedIn.text(email, "et_input"));
        // The e-mail opens read-only, while the nickname below opens editable.
        assertFalse(Start.find(email, "et_input").isEnabled());
        email.finish();

        Activity nickname = scene.click(account, "layout_nickname");
        assertEquals("owner", SignedIn.text(nickname, "et_input"));
        assertTrue(Start.find(nickname, "et_input").isEnabled());
        nickname.finish();

        assertEquals(ChangePasswordActivity.class, scene.click(account, "layout_password").getClass());
    }

    @Test
    public void changesAvatarFromCameraOrAlbum() throws Exception {
        // The camera refused: the user is told and nothing opens.
        Start.find(account, "iv_user_avatar").performClick();
        // Without camera permission the tap asks for it; Robolectric records the request as a
        // started activity with ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(account).getNextStartedActivity().getAction());
        Fragment ask = account.getSupportFragmentManager().findFragmentByTag(ChoiceHandler.FRAGMENT_TAG);
        // The request lives in the fragment added under ChoiceHandler.FRAGMENT_TAG, so the denial
        // is delivered to it directly with its REQUEST_CODE.
        ask.onRequestPermissionsResult(ChoiceHandler.REQUEST_CODE, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(account.getString(com.fenroto.android.R.string.text_permission_denied), ShadowToast.getTextOfLatestToast());
        // After the denial no camera or album screen was started.
        assertEquals(null, shadowOf(account).getNextStartedActivity());

        shadowOf(scene.app).grantPermissions(Manifest.permission.CAMERA);
        Start.find(account, "iv_user_avatar").performClick();
        Intent album = SignedIn.pickSource(account, "bt_album");
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = new File(scene.app.getFilesDir(), "picked.jpg");
        SignedIn.writeJpeg(picked);
        // Any content uri works here, since serve maps it to the picked file.
        Uri image = Uri.parse("content://media/external/images/media/7");
        SignedIn.serve(image, picked);
        // The album result carries the picked uri as its data; the app reads it and starts a crop.
        shadowOf(account).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(account).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A cancelled crop uploads nothing.
        shadowOf(account).receiveResult(crop, Activity.RESULT_CANCELED, null);
        scene.settle(account);
        assertEquals(null, scene.account.avatarPath);

        Start.find(account, "iv_user_avatar").performClick();
        Intent camera = SignedIn.pickSource(account, "bt_camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Written before the camera result, so the app finds the picture through cameraUri.
        SignedIn.writeJpeg(account.cameraFile);
        SignedIn.serve(account.cameraUri, account.cameraFile);
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(account).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // An empty result intent is enough; the app uploads its own cropFile.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent());
        SignedIn.waitFor(() -> scene.account.avatarPath != null);

        assertNotNull(scene.account.avatarPath);
        // The stored upload must match cropFile byte for byte.
        assertArrayEquals(Files.readAllBytes(account.cropFile.toPath()), scene.hosts.cloud.state().files.get(scene.account.avatarPath));
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        // One token after login; item 0 keeps it, and item 1 removes it and leads to the login
        // screen.
        assertEquals(1, scene.hosts.cloud.state().tokens.size());
        scene.click(account, "bt_logout");
        scene.choose(account, 0);
        assertEquals(1, scene.hosts.cloud.state().tokens.size());
        scene.click(account, "bt_logout");
        // until starts from whatever screen choose settled on.
        scene.until(scene.choose(account, 1), LoginActivity.class);
        assertTrue(scene.hosts.cloud.state().tokens.isEmpty());
    }
}
