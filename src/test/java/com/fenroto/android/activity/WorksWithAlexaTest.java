/*
 * Checks the Alexa linking screens against the cloud stub: the status the Alexa screen shows,
 * linking that leaves through a web page and returns through the app-link landing screen, and
 * unlinking. It also checks how the landing screen treats a bad code or an unrelated link. Those
 * two tests only log in and open the landing directly, while the link test walks from the Me tab.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenroto.android.SignedIn;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Works with Alexa: the link status, linking through the app link, unlinking; the app-link landing. */
@RunWith(RobolectricTestRunner.class)
public class WorksWithAlexaTest {
    private SignedIn scene;

    @Before
    public void setUp() throws Exception {
        scene = new SignedIn().withCamera();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    private WorksWithAlexaActivity alexa() throws Exception {
        // rl_device on the Me tab opens the works-with list, and layout_alexa there opens the
        // Alexa screen.
        Activity worksWith = scene.click(scene.meTab(), "rl_device");
        assertEquals(WorksWithActivity.class, worksWith.getClass());
        Activity alexa = scene.click(worksWith, "layout_alexa");
        assertEquals(WorksWithAlexaActivity.class, alexa.getClass());
        return (WorksWithAlexaActivity) alexa;
    }

    /** The system opening the app link with the page's code. */
    private Activity land(Activity from, String link) throws Exception {
        // setClass sends the view intent straight to LinkMiddleAppActivity, so no intent-filter
        // matching takes place.
        from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(from, LinkMiddleAppActivity.class));
        return scene.settle(from);
    }

    @Test
    public void linksThroughTheAppLinkAndUnlinks() throws Exception {
        WorksWithAlexaActivity alexa = alexa();
        // Pending shows only once the link status request has answered unlinked.
        SignedIn.await("the unlinked view", () -> alexa.pendingLayout.getVisibility() == View.VISIBLE);

        Activity page = scene.click(alexa, "tv_sub_link");
        assertEquals(WebActivity.class, page.getClass());
        // Pausing the Alexa screen matches the user leaving for the web page; it is resumed below
        // so the screen checks the status again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(alexa);
        // The code the web page was opened with is sent back in the landing link, as the page's
        // redirect would carry it.
        String code = Uri.parse(page.getIntent().getStringExtra("url")).getQueryParameter("code");
        Activity landing = land(page, scene.hosts.cloud.url() + "/v1/alexa/link?code=" + code);
        assertEquals(LinkMiddleAppActivity.class, landing.getClass());
        // The landing finishes itself once the cloud accepts the code.
        SignedIn.await("the landing done", landing::isFinishing);
        assertTrue(scene.account.alexaLinked);

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(alexa);
        SignedIn.await("the linked view", () -> alexa.connectedLayout.getVisibility() == View.VISIBLE);

        scene.click(alexa, "tv_unlink");
        // Button 1 confirms unlinking.
        scene.dialogButton(1);
        SignedIn.await("the unlinked view", () -> alexa.pendingLayout.getVisibility() == View.VISIBLE);
        assertFalse(scene.account.alexaLinked);
    }

    @Test
    public void aLandingWithAWrongCodeLinksNothing() throws Exception {
        Activity main = scene.logIn();
        Activity landing = land(main, scene.hosts.cloud.url() + "/v1/alexa/link?code=nope");
        SignedIn.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // A refused code leaves the landing open and shows the cloud's message as a toast.
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
        assertFalse(landing.isFinishing());
        assertFalse(scene.account.alexaLinked);
    }

    @Test
    public void anotherLinkOpensInTheWebScreen() throws Exception {
        Activity main = scene.logIn();
        // A link that is not the Alexa path is handed to the web screen with its address
        // unchanged.
        Activity page = land(main, "https://help.example/article?id=7");
        assertEquals(WebActivity.class, page.getClass());
        assertEquals("https://help.example/article?id=7", page.getIntent().getStringExtra("url"));
    }
}
