/*
 * Walks a new account through registration against the local cloud: the form with its password
 * confirmation and agreement tick, the screen that reports the mailed code and counts down to a
 * resend, and the verification screen, whose code completes the sign-up and lands on the main
 * screen. fillForm is the shared entry point, reached from the login screen that each test starts
 * on. mailedCode reads the code the cloud sent, so the test can type it back. The second test
 * covers the form's refusals and the two agreement links instead.
 */
package com.fenroto.xm_login_adorcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroto.android.AgreementSpan;
import com.fenroto.base_mvp.activity.WebActivity;

import com.fenroto.android.PreferenceStore;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register, the "check your mailbox" screen and the code that finishes the registration. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountScreens {

    /**
     * Starts from the login screen and fills all three fields; each caller chooses a confirmation
     * that matches the password or not.
     */
    private void fillForm(String email, String password, String again) throws Exception {
        tapTo("tv_to_register", RegisterActivity.class);
        type("et_email", email);
        type("et_password", password);
        type("et_password_affirm", again);
    }

    @Test
    public void registersWithTheMailedCode() throws Exception {
        fillForm("new@example.com", "secret123", "secret123");
        // Matching passwords alone leave the button disabled until the agreement is ticked.
        assertFalse(view("bt_register").isEnabled());
        click("iv_agreement");
        click("iv_un_agreement");
        // After both ticks the button is enabled, and the cloud account is later expected to have
        // subscribe set to 1.
        assertTrue(view("bt_register").isEnabled());
        ResponseSucceedActivity mailbox = tapTo("bt_register", ResponseSucceedActivity.class);
        assertEquals("new@example.com", text("tv_send_tips"));
        // The resend button shows the remaining seconds followed by S (this pattern accepts 0 to
        // 69) and stays disabled while it counts down.
        assertTrue(text("bt_resend").matches("[1-6]?[0-9]S"));
        assertFalse(view("bt_resend").isEnabled());
        assertNotNull(mailedCode("new@example.com"));
        // No mail came: once the minute is over (shortened here) the code is sent again.
        mailbox.countdown = 1;
        // Once the countdown ends the button is enabled and its tap asks for a new code, so the
        // code is read again after the resend.
        await(() -> view("bt_resend").isEnabled());
        assertEquals("Done", toastOf("bt_resend"));
        String code = mailedCode("new@example.com");

        click(viewWithText("Close"));
        reach(VerificationCodeActivity.class);
        assertEquals("new@example.com", text("tv_email"));
        type("et_verification_code", code);
        tapTo("bt_verification_code", MainActivity.class);

        // Finishing with the code creates the account with the typed password and the default
        // region US, and logs it in, so the stored token resolves to that same account.
        CloudState.Account account = hosts.cloud.state().accountByEmail("new@example.com");
        assertEquals("secret123", account.password);
        assertEquals(1, account.subscribe);
        assertEquals("US", account.region);
        String token = PreferenceStore.getInstance().getString("key_login_token", "");
        assertEquals(account, hosts.cloud.state().accountByToken(token));
        assertEquals("secret123", AccountManager.get().getAccount("new@example.com").password);
    }

    @Test
    public void formRulesAndAgreementLinks() throws Exception {
        hosts.cloud.seedAccount("ann@example.com", "secret123");
        fillForm("ann@example.com", "secret123", "secret124");
        EditText password = (EditText) view("et_password");
        click("iv_display_password");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click("iv_display_password");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click("iv_agreement");
        // With the confirmation still different from the password, ticking the agreement does not
        // enable the button.
        assertFalse(view("bt_register").isEnabled());
        type("et_password_affirm", "secret123");
        assertTrue(view("bt_register").isEnabled());
        click("iv_agreement");
        assertFalse(view("bt_register").isEnabled());
        // Pressed without the agreement ticked, the agreement row shakes for a second.
        click("bt_register");
        assertNotNull(view("layout_agreement_agreement").getAnimation());
        wait(1000);
        // A second later the shake is over and the row's tag has been cleared.
        assertNull(view("layout_agreement_agreement").getTag());

        click("iv_agreement");
        // Even with a valid form, the cloud refuses an e-mail that already has an account, and the
        // form stays open.
        assertEquals("account exists or e-mail is invalid", toastOf("bt_register"));
        assertTrue(screen instanceof RegisterActivity);

        Spanned agreement = (Spanned) ((TextView) view("tv_agreement_tips")).getText();
        AgreementSpan[] links = agreement.getSpans(0, agreement.length(), AgreementSpan.class);
        // The first clickable span opens the privacy policy in WebActivity and the second opens
        // the terms; each is identified by its title extra.
        links[0].onClick(view("tv_agreement_tips"));
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        links[1].onClick(view("tv_agreement_tips"));
        assertEquals("Terms of Service", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));
    }
}
