/*
 * Tests the forgot-password path on AccountScreens, from the login screen to the mailed reset code
 * and a new password that logs in. A seeded cloud account supplies the email; the code is read
 * from the cloud stub's mailbox the way a user would read it. Each step taps through screens with
 * tapTo or reach, and the final asserts check the cloud account, the saved login token and the
 * locally kept account. The other tests cover an empty or unknown email, a wrong code and the
 * mailbox screen's countdown and resend.
 */
package com.fenroto.xm_login_adorcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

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
        // The email typed on the login screen is carried over to the forgot screen.
        type("login_name_et", email);
        tapTo("tv_forget_password", ForgotPasswordActivity.class);
        assertEquals(email, text("et_email"));
        tapTo("bt_send", ResponseSucceedActivity.class);
        assertEquals(email, text("tv_send_tips"));
        // The success screen's Close text is the way on to the code screen.
        click(viewWithText("Close"));
        reach(VerificationCodeActivity.class);
    }

    @Test
    public void resetsThePasswordWithTheMailedCode() throws Exception {
        hosts.cloud.seedAccount("ann@example.com", "oldsecret1");
        requestCode("ann@example.com");
        // Types the code the cloud mailed, so the reset passes.
        type("et_verification_code", mailedCode("ann@example.com"));
        tapTo("bt_verification_code", ResetPasswordActivity.class);
        type("et_password", "newsecret1");
        // The eye toggle drops the password masking on the field.
        click("iv_show_password");
        assertFalse(((EditText) view("et_password")).getTransformationMethod() instanceof PasswordTransformationMethod);
        type("et_password_affirm", "newsecret2");
        // Commit stays disabled while the two fields differ.
        assertFalse(view("bt_commit").isEnabled());
        assertEquals("The two passwords are different", text("tv_input_state"));
        type("et_password_affirm", "newsecret1");
        assertEquals("", text("tv_input_state"));
        assertTrue(view("bt_commit").isEnabled());
        // A correct commit goes on to log in and opens the main screen.
        tapTo("bt_commit", MainActivity.class);

        assertEquals("newsecret1", hosts.cloud.state().accountByEmail("ann@example.com").password);
        // The saved token must belong to ann's account at the cloud.
        String token = PreferenceStore.getInstance().getString("key_login_token", "");
        assertEquals("ann@example.com", hosts.cloud.state().accountByToken(token).email);
        // The region code saved for the login reads 1.
        assertEquals(1, PreferenceStore.getInstance().getInt(0, "key_login_region_code"));
        assertEquals("newsecret1", AccountManager.get().getAccount("ann@example.com").password);
    }

    @Test
    public void emptyOrUnknownEmailIsRefused() throws Exception {
        tapTo("tv_forget_password", ForgotPasswordActivity.class);
        // With no email the send button is disabled, yet performClick still reaches its listener,
        // and the app answers with the prompt toast.
        assertFalse(view("bt_send").isEnabled());
        assertEquals("Please enter your email address", toastOf("bt_send"));
        type("et_email", "nobody@example.com");
        assertTrue(view("bt_send").isEnabled());
        // The cloud refuses the unknown address; the screen stays open.
        assertEquals("account does not exist", toastOf("bt_send"));
        assertTrue(screen instanceof ForgotPasswordActivity);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        hosts.cloud.seedAccount("ann@example.com", "oldsecret1");
        requestCode("ann@example.com");
        // Picks a code that cannot match the mailed one.
        type("et_verification_code", "000000".equals(mailedCode("ann@example.com")) ? "111111" : "000000");
        click("bt_verification_code");
        await(() -> text("tv_hide_tips").length() > 0);
        assertEquals("The verification code is wrong", text("tv_hide_tips"));
        assertTrue(screen instanceof VerificationCodeActivity);
        // The app clears the code field after a wrong code.
        assertEquals("", text("et_verification_code"));
    }

    @Test
    public void mailboxCountsDownResendsAndOpensTheMailApp() throws Exception {
        hosts.cloud.seedAccount("ann@example.com", "oldsecret1");
        type("login_name_et", "ann@example.com");
        tapTo("tv_forget_password", ForgotPasswordActivity.class);
        ResponseSucceedActivity mailbox = tapTo("bt_send", ResponseSucceedActivity.class);
        String first = mailedCode("ann@example.com");
        // The countdown reads as a number followed by S; the first value is kept to compare
        // against.
        int shown = Integer.parseInt(text("bt_resend").replace("S", ""));
        await(() -> text("bt_resend").endsWith("S") && Integer.parseInt(text("bt_resend").replace("S", "")) < shown);
        assertTrue(Integer.parseInt(text("bt_resend").replace("S", "")) < shown);
        // The minute runs out (shortened here): the resend is offered again.
        mailbox.countdown = 1;
        await(() -> view("bt_resend").isEnabled());
        assertTrue(view("bt_resend").isEnabled());
        assertEquals("Resend", text("bt_resend"));
        // A resend toasts Done, disables the button again and mails a new code.
        assertEquals("Done", toastOf("bt_resend"));
        assertFalse(view("bt_resend").isEnabled());
        assertNotEquals(first, mailedCode("ann@example.com"));

        click("tv_open_mailbox");
        Intent mailApp = shadowOf(mailbox).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, mailApp.getAction());
        // The mail app is chosen through a selector intent with the email app category.
        assertTrue(mailApp.getSelector().hasCategory(Intent.CATEGORY_APP_EMAIL));
    }
}
