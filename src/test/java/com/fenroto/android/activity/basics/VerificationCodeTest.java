/*
 * Walks the forgotten-password flow through the code and reset screens, using the AccountScreens
 * helpers that find, type, click, wait and read mailed codes. The single test seeds an account on
 * the stub cloud and points the app's host at it. It opens the code screen directly, waits out the
 * resend lock and asks for a code. It then tries a wrong code and the mailed one, resets the
 * password, and checks the value the cloud stored.
 */
package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenroto.android.AppConfig;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.stubs.Start;
import com.fenroto.xm_login_adorcam.activity.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older code and reset screens. Nothing in the app opens the code screen; it is opened here as
 * its caller would, for a forgotten password (type 0), once the account's host is known.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeTest extends AccountScreens {

    @Test
    public void resendsVerifiesAndResetsThePassword() throws Exception {
        hosts.cloud.seedAccount("ann@example.com", "oldsecret1");
        // Set by hand because no earlier login has stored the host.
        AppConfig.setHost(hosts.cloud.url());
        Intent intent = new Intent(app, VerificationCodeActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("email", "ann@example.com");
        intent.putExtra("code", 1);
        intent.putExtra("region", "US");
        intent.putExtra("country", "United States");
        screen = Start.open(intent);
        assertEquals("ann@example.com", text("auth_info_text"));
        // Resend starts disabled when the screen opens.
        assertFalse(view("auth_code_resend_text").isEnabled());
        // The wait is long enough for the resend button to turn enabled, as the next line checks.
        wait(61000);
        assertTrue(view("auth_code_resend_text").isEnabled());
        click("auth_code_resend_text");
        // Waits until a code has been mailed and resend has locked again.
        await(() -> mailedCode("ann@example.com") != null && !view("auth_code_resend_text").isEnabled());
        String code = mailedCode("ann@example.com");
        assertNotNull(code);

        // Picks a code that surely differs from the mailed one: 000000, or 111111 if 000000 is the
        // real code.
        type("auth_code_view", "000000".equals(code) ? "111111" : "000000");
        click("auth_code_next_btn");
        await(() -> text("auth_code_error_text").length() > 0);
        assertEquals("The verification code is wrong", text("auth_code_error_text"));

        type("auth_code_view", code);
        tapTo("auth_code_next_btn", ResetPasswordActivity.class);
        type("reset_pwd_new_pwd_edit", "newsecret1");
        // A confirmation that differs from the new password keeps submit disabled.
        type("reset_pwd_confirm_pwd_edit", "newsecret2");
        assertFalse(view("reset_pwd_submit_btn").isEnabled());
        type("reset_pwd_confirm_pwd_edit", "newsecret1");
        assertTrue(view("reset_pwd_submit_btn").isEnabled());
        tapTo("reset_pwd_submit_btn", MainActivity.class);
        // The cloud holds the new password, so the reset reached the server.
        assertEquals("newsecret1", hosts.cloud.state().accountByEmail("ann@example.com").password);
    }
}
