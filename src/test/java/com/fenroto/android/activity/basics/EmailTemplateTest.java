/*
 * Checks the promotion e-mail page reached from the Me tab of a signed-in scene, against the stub
 * cloud's promotion state. A test may first put a running promotion into the cloud state, holding
 * the state's own lock as every read and write of it here does. emailPage then opens the page, and
 * send types an address, submits it and waits for a new toast. The outcome is read from the toast
 * text, from whether the page finishes, and from the promotion's joined list.
 */
package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Activity;
import android.widget.EditText;

import com.fenroto.android.SignedIn;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The promotion e-mail page from the "Me" tab: the e-mail to send, and the send. */
@RunWith(RobolectricTestRunner.class)
public class EmailTemplateTest {
    private SignedIn scene;

    @Before
    public void setUp() throws Exception {
        // A fresh signed-in scene for each test; tearDown stops it.
        scene = new SignedIn();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    /** Opens the page from the "Me" tab once the main screen has the cloud's answer to ActivityReady. */
    private Activity emailPage() throws Exception {
        Activity me = scene.meTab();
        // The 3000 ms pass lets the main screen get the cloud's answer before the page opens.
        scene.pass(3000);
        return scene.click(me, "email_template_ll");
    }

    /** Types the address, sends it and waits for the cloud's answer. */
    private void send(Activity page, String address) throws Exception {
        ((EditText) Start.find(page, "et_email")).setText(address);
        // The count before the click lets the wait below tell a new toast from any older one.
        int shown = ShadowToast.shownToastCount();
        scene.click(page, "view_submit_card");
        SignedIn.await("the answer", () -> ShadowToast.shownToastCount() > shown);
    }

    private CloudState.Promotion runPromotion() {
        // A promotion named spring with one entry; it becomes the running one below.
        CloudState.Promotion promotion = new CloudState.Promotion("spring").entry(4, "", "Spring offer", "");
        // The stub cloud shares this state, so the write happens under its lock.
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().promotion = promotion;
        }
        return promotion;
    }

    @Test
    public void joinsTheRunningPromotionWithTheEmail() throws Exception {
        CloudState.Promotion promotion = runPromotion();
        Activity page = emailPage();
        send(page, "Friend@example.com");
        // A joined promotion gives the success toast and closes the page.
        assertEquals("Operation succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        synchronized (scene.hosts.cloud.state()) {
            assertEquals(List.of("friend@example.com"), promotion.joined);
        }
    }

    @Test
    public void theCloudRefusesAnAddressThatIsNoEmail() throws Exception {
        CloudState.Promotion promotion = runPromotion();
        Activity page = emailPage();
        send(page, "friend");
        assertEquals("Setting failed", ShadowToast.getTextOfLatestToast());
        // A refused address leaves the page open for another try.
        assertFalse(page.isFinishing());
        synchronized (scene.hosts.cloud.state()) {
            assertTrue(promotion.joined.isEmpty());
        }
    }

    @Test
    public void sendsTheEmailAndTellsWhenNoPromotionRuns() throws Exception {
        Activity page = emailPage();
        assertEquals(EmailTemplateActivity.class, page.getClass());
        EditText email = (EditText) Start.find(page, "et_email");
        // The field starts filled with the signed-in account's e-mail.
        assertEquals(SignedIn.EMAIL, email.getText().toString());

        email.setText("");
        // Submit stays disabled while the field is empty and turns on once it holds text.
        assertFalse(Start.find(page, "view_submit_card").isEnabled());
        email.setText("friend@example.com");
        assertTrue(Start.find(page, "view_submit_card").isEnabled());

        // No promotion is running, so the join is answered at once that it failed.
        scene.click(page, "view_submit_card");
        // No send helper is used here, so a fixed 1000 ms is passed before the toast is read.
        scene.pass(1000);
        assertEquals("Setting failed", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
