package com.fenroto.xm_login_adorcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenroto.android.PreferenceStore;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.stubs.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: the mailed code, then a new password that logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AccountScreens {

    /** From the login screen to the code screen of the mailed reset code. */
    private void requestCode(String email) throws Exception {
        type("login_name_et", email);
        assertTrue(tap("tv_forget_password", 500) instanceof ForgotPasswordActivity);
        assertEquals(email, text("et_email"));
        assertTrue(tap("bt_send", 1000) instanceof ResponseSucceedActivity);
        assertEquals(email, text("tv_send_tips"));
        click(viewWithText("Close"));
        screen = Start.follow(app, screen, 500);
        assertTrue(screen instanceof VerificationCodeActivity);
    }

    @Test
    public void resetsThePasswordWithTheMailedCode() throws Exception {
        hosts.cloud.seedAccount("ann@example.com", "oldsecret1");
        requestCode("ann@example.com");
        type("et_verification_code", mailedCode("ann@example.com"));
        assertTrue(tap("bt_verification_code", 1000) instanceof ResetPasswordActivity);
        type("et_password", "newsecret1");
        type("et_password_affirm", "newsecret2");
        assertFalse(view("bt_commit").isEnabled());
        assertEquals("The two passwords are different", text("tv_input_state"));
        type("et_password_affirm", "newsecret1");
        assertEquals("", text("tv_input_state"));
        assertTrue(view("bt_commit").isEnabled());
        assertTrue(tap("bt_commit", 2000) instanceof MainActivity);

        assertEquals("newsecret1", hosts.cloud.state().accountByEmail("ann@example.com").password);
        String token = PreferenceStore.getInstance().getString("key_login_token", "");
        assertEquals("ann@example.com", hosts.cloud.state().accountByToken(token).email);
        assertEquals(1, PreferenceStore.getInstance().getInt(0, "key_login_region_code"));
        assertEquals("newsecret1", AccountManager.get().getAccount("ann@example.com").password);
    }
}
