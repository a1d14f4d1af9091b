/*
 * Tests the change-password screen, reached from the signed-in main screen through account
 * settings, against the cloud state held by the SignedIn scene. The @Before step makes the real
 * taps main, then account settings, then the password row, and keeps the confirm button. Each test
 * fills the three fields through type. One test follows the button's enabled state and the tip
 * text field by field. The others submit, then check the account's password, the session token in
 * AppConfig and preferences, and the MQTT password.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroto.android.AppConfig;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.R;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change password, opened from account settings: the live rules, a refused and an accepted change. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private SignedIn scene;
    private Activity change;
    private View submit;

    @Before
    public void openChangePassword() throws Exception {
        scene = SignedIn.start();
        Activity account = scene.click(scene.main, "account_setting");
        change = scene.click(account, "layout_password");
        assertEquals(ChangePasswordActivity.class, change.getClass());
        submit = Start.find(change, "bt_confirm");
    }

    @After
    public void stop() {
        // The null check covers a setup that failed before the scene existed.
        if (scene != null) {
            scene.stop();
        }
    }

    /**
     * Sets old, new and confirm in that order, then calls SignedIn.idle so the screen's reaction
     * to the edits is done before any assert.
     */
    private void type(String oldPassword, String newPassword, String confirm) {
        ((EditText) Start.find(change, "et_change_old")).setText(oldPassword);
        ((EditText) Start.find(change, "et_change_new")).setText(newPassword);
        ((EditText) Start.find(change, "et_change_new_affirm")).setText(confirm);
        SignedIn.idle();
    }

    @Test
    public void checksFieldsAsTheyAreTyped() {
        TextView tip = (TextView) Start.find(change, "tv_error_tip");
        assertFalse(submit.isEnabled());
        assertEquals(change.getString(R.string.password_rule_tips), tip.getText().toString());

        type("short", "", "");
        assertFalse(submit.isEnabled());
        // An empty confirm field still leaves the button enabled; only a confirm that differs
        // turns it off and shows the mismatch tip.
        type("Passw0rd1", "NewPassw0rd2", "");
        assertTrue(submit.isEnabled());
        type("Passw0rd1", "NewPassw0rd2", "NewPassw0rd3");
        assertFalse(submit.isEnabled());
        assertEquals(change.getString(R.string.password_not_same), tip.getText().toString());
        // Matching fields are not enough: the test expects the hyphenated new password to keep the
        // button disabled.
        type("Passw0rd1", "New-Passw0rd2", "New-Passw0rd2");
        assertFalse(submit.isEnabled());
        type("Passw0rd1", "NewPassw0rd2", "NewPassw0rd2");
        assertTrue(submit.isEnabled());
        assertEquals(change.getString(R.string.password_rule_tips), tip.getText().toString());
    }

    @Test
    public void refusesWrongOldPassword() throws Exception {
        type("WrongPass1", "NewPassw0rd2", "NewPassw0rd2");
        submit.performClick();
        // Waits for any toast at all, then checks that it is the failure text and that the account
        // kept its password.
        SignedIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(change.getString(R.string.change_password_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(SignedIn.PASSWORD, scene.account.password);
        assertFalse(change.isFinishing());
    }

    @Test
    public void changesPasswordAndKeepsNewSession() throws Exception {
        String oldToken = AppConfig.getToken();
        type(SignedIn.PASSWORD, "NewPassw0rd2", "NewPassw0rd2");
        submit.performClick();
        // The wait ends when AppConfig holds a token other than the one read before submitting.
        SignedIn.waitFor(() -> !oldToken.equals(AppConfig.getToken()));
        assertEquals("NewPassw0rd2", scene.account.password);
        String token = AppConfig.getToken();
        assertNotEquals(oldToken, token);
        // The new token must map to the same user in the cloud state and be saved under
        // key_login_token.
        assertEquals(scene.account.userId, scene.hosts.cloud.state().tokens.get(token));
        assertEquals(token, scene.app.getSharedPreferences("APP_MODE", 0).getString("key_login_token", null));
        // Lets 1000 ms of scene time pass so the screen has finished by the next assert.
        SignedIn.later(1000);
        assertTrue(change.isFinishing());
        // MQTT signs in again with the new session.
        for (int i = 0; i < 30 && !token.equals(DeviceControl.getInstance().mqttSetting.getPassword()); i++) {
            // Up to 30 rounds, each giving the scene 500 ms and sleeping 100 ms of real time,
            // allow the reconnect about 15 s of scene time.
            SignedIn.later(500);
            Thread.sleep(100);
        }
        assertEquals(token, DeviceControl.getInstance().mqttSetting.getPassword());
    }
}
