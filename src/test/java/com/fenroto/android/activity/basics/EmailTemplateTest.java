package com.fenroto.android.activity.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenroto.android.SignedIn;
import com.fenroto.stubs.Start;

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
        scene = new SignedIn();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    @Test
    public void sendsTheEmailAndTellsWhenNoPromotionRuns() throws Exception {
        Activity page = scene.click(scene.meTab(), "email_template_ll");
        assertEquals(EmailTemplateActivity.class, page.getClass());
        EditText email = (EditText) Start.find(page, "et_email");
        assertEquals(SignedIn.EMAIL, email.getText().toString());

        email.setText("");
        assertFalse(Start.find(page, "view_submit_card").isEnabled());
        email.setText("friend@example.com");
        assertTrue(Start.find(page, "view_submit_card").isEnabled());

        // No promotion is running, so the join is answered at once that it failed.
        scene.click(page, "view_submit_card");
        scene.pass(1000);
        assertEquals("Setting failed", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
