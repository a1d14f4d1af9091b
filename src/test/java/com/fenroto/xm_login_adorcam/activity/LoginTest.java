/*
 * Robolectric tests of the login screen, using the screen, app, hosts and view helpers that the
 * AccountScreens base class provides. Tests seed accounts in the stub cloud, type into fields and
 * click views by their id names, and then check the button state, the saved preferences,
 * AccountManager's saved accounts, toasts and dialogs. The last two tests end a logged-in session
 * in two ways, by dropping the account's tokens in the cloud and by publishing an MQTT logout
 * event to the broker, and expect the login screen to come back with the same dialog.
 */
package com.fenroto.xm_login_adorcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.R;

import com.fenroto.android.DeviceControl;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: log in, its input rules, the saved accounts and the visible password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountScreens {

    @Test
    public void logsInAndOpensMain() throws Exception {
        // The base class has already opened the screen under test, and it must be the login
        // activity.
        assertTrue(screen instanceof LoginActivity);
        hosts.cloud.seedAccount("ann@example.com", "secret123");
        Activity main = Start.logIn(app, screen, "ann@example.com", "secret123");
        assertTrue(main instanceof MainActivity);
        // The stored token must be one the cloud issued to ann, the user id preference holds the
        // e-mail, and AccountManager keeps the password.
        String token = PreferenceStore.getInstance().getString("key_login_token", "");
        assertEquals("ann@example.com", hosts.cloud.state().accountByToken(token).email);
        assertEquals("ann@example.com", PreferenceStore.getInstance().getString("key_login_user_id", ""));
        AccountManager.AccountData saved = AccountManager.get().getAccount("ann@example.com");
        assertEquals("secret123", saved.password);
    }

    @Test
    public void aPhoneLanguageWithoutACountryOpensTheScreenAtCodeZero() {
        Locale before = Locale.getDefault();
        // A locale of language only, with no country, should show region code +0; the finally
        // block restores the default so later tests keep their locale.
        Locale.setDefault(new Locale("en"));
        try {
            screen = Start.open(new Intent(app, LoginActivity.class));
            assertEquals("+0", ((TextView) view("tv_region_code")).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        hosts.cloud.seedAccount("ann@example.com", "secret123");
        Activity after = Start.logIn(app, screen, "ann@example.com", "wrongpass1");
        // The toast shows up after the request returns, so the test waits for it before asserting
        // that the screen stayed, the button is enabled again and no token was saved.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(after instanceof LoginActivity);
        assertEquals("wrong e-mail or password", toast());
        assertTrue(view("login_user_bt").isEnabled());
        assertEquals("", PreferenceStore.getInstance().getString("key_login_token", ""));
    }

    @Test
    public void buttonWaitsForValidEmailAndPassword() {
        // "ann@example" has no dot in its domain, so the button stays off even with a valid
        // password; "secret123" (9 characters) is accepted, while "short" (5) turns the button off
        // again.
        type("login_name_et", "ann@example");
        type("login_password_et", "secret123");
        assertFalse(view("login_user_bt").isEnabled());
        type("login_name_et", "ann@example.com");
        assertTrue(view("login_user_bt").isEnabled());
        type("login_password_et", "short");
        assertFalse(view("login_user_bt").isEnabled());
    }

    @Test
    public void picksTheRegion() throws Exception {
        Activity login = screen;
        tapTo("layout_region", UserCountryActivity.class);
        type("et_search", "Fran");
        wait(1000);
        RecyclerView list = (RecyclerView) view("rv_city");
        View first = row(list, 0);
        assertEquals("France", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        click(first);
        back(login);
        // Picking France from the filtered list sets both the region name and its code +33 on the
        // login screen.
        assertEquals("France", text("tv_region"));
        assertEquals("+33", text("tv_region_code"));
        hosts.cloud.seedAccount("ann@example.com", "secret123");
        assertTrue(Start.logIn(app, login, "ann@example.com", "secret123") instanceof MainActivity);
        // After logging in, the region is kept as the number 33 in preferences and as "FR" on the
        // saved account.
        assertEquals(33, PreferenceStore.getInstance().getInt(0, "key_login_region_code"));
        assertEquals("FR", AccountManager.get().getAccount("ann@example.com").region);
    }

    @Test
    public void picksAndDeletesSavedAccounts() throws Exception {
        AccountManager.get().add(new AccountManager.AccountData(1, "US", "United States", "bob@example.com", "bobsecret1"));
        AccountManager.get().add(new AccountManager.AccountData(1, "US", "United States", "ann@example.com", "annsecret1"));
        screen = Start.open(new Intent(app, LoginActivity.class));
        // ann, added second, fills both fields and is row 0 of the list, while bob is row 1.
        assertEquals("ann@example.com", text("login_name_et"));
        assertEquals("annsecret1", text("login_password_et"));
        click("login_email_list");
        assertEquals(View.VISIBLE, view("layout_account_list").getVisibility());
        RecyclerView list = (RecyclerView) view("recycler_view");
        View bob = row(list, 1);
        assertEquals("bob@example.com", ((TextView) bob.findViewById(R.id.a_email)).getText().toString());
        click(bob);
        assertEquals("bob@example.com", text("login_name_et"));
        // Deleting row 0, which holds ann, leaves bob as the only saved account.
        click(row(list, 0).findViewById(R.id.a_email_delete));
        assertEquals(1, AccountManager.get().getSize());
        assertEquals("bob@example.com", AccountManager.get().getAccountList().get(0).account);
    }

    @Test
    public void showsHidesAndClearsFields() {
        type("login_name_et", "ann@example.com");
        type("login_password_et", "secret123");
        EditText password = (EditText) view("login_password_et");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click("login_password_show_iv");
        // Each tap on the eye icon toggles the password mask, and two taps restore it.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click("login_password_show_iv");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click("login_password_delete_iv");
        assertEquals("", text("login_password_et"));
        // Clearing the password also hides its delete icon.
        assertEquals(View.GONE, view("login_password_delete_iv").getVisibility());
        click("login_delete_email_iv");
        assertEquals("", text("login_name_et"));
        // Clearing the e-mail disables the button even though the password was valid before it was
        // cleared.
        assertFalse(view("login_user_bt").isEnabled());
    }

    @Test
    public void endedSessionOpensLoginWithItsDialog() throws Exception {
        CloudState.Account ann = hosts.cloud.seedAccount("ann@example.com", "secret123");
        screen = Start.logIn(app, screen, "ann@example.com", "secret123");
        assertTrue(screen instanceof MainActivity);
        // The cloud ends the session (it expired, or the password was reset on another phone).
        hosts.cloud.state().dropTokens(ann);
        wait(3100);
        reach(LoginActivity.class);
        wait(400);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, "Your sign-in has expired or your account signed in on another phone. Please sign in again."));
        click(withText(root, "Confirm"));
        assertFalse(dialog.isShowing());
        // Confirming the dialog leaves no login token saved.
        assertEquals("", PreferenceStore.getInstance().getString("key_login_token", ""));
    }

    @Test
    public void signInElsewhereOpensLoginWithItsDialog() throws Exception {
        CloudState.Account ann = hosts.cloud.seedAccount("ann@example.com", "secret123");
        screen = Start.logIn(app, screen, "ann@example.com", "secret123");
        // The event is published without retain, so the app's session has to be connected first or
        // the message would not reach it.
        await(() -> DeviceControl.getInstance().isConnected());
        // The cloud tells the phone's session, over the broker, that the account signed in elsewhere.
        MqttClient cloud = new MqttClient("tcp://127.0.0.1:" + hosts.broker.port(), "cloud", new MemoryPersistence());
        cloud.connect();
        // The logout event goes on the topic app/<userId>/subscribe as an AccountEvent with the
        // eventId Logout.
        cloud.publish("app/" + ann.userId + "/subscribe",
                new MqttMessage("{\"method\":\"AccountEvent\",\"eventId\":\"Logout\"}".getBytes(StandardCharsets.UTF_8)));
        cloud.disconnect();
        reach(LoginActivity.class);
        wait(400);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(root, "Your sign-in has expired or your account signed in on another phone. Please sign in again."));
    }
}
