/*
 * Robolectric tests of WebActivity and the screens that open it, each on a fresh SignedIn scene
 * that tearDown stops. The help-centre test checks the loaded address, then uses the shadow
 * WebView's canGoBack flag to steer onBackPressed: with history it goes back inside the WebView
 * and stays open, and without history the activity finishes. The privacy test walks from about to
 * the policy page; the article test passes a ServiceBean to ProblemDetailsActivity and checks that
 * a missing one closes the screen.
 */
package com.fenroto.base_mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenroto.android.SignedIn;
import com.fenroto.android.activity.PrivacyPolicyActivity;
import com.fenroto.android.activity.ProblemDetailsActivity;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.entity.ServiceBean;
import com.fenroto.stubs.Start;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web pages: the help centre with its feedback icon, back through the page history, the privacy pages, a help article. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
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
    public void helpCentreGoesBackThroughItsHistoryAndOpensFeedback() throws Exception {
        Activity page = scene.click(scene.meTab(), "services_ll_testflight");
        assertEquals(WebActivity.class, page.getClass());
        WebActivity web = (WebActivity) page;
        // The shadow records the last URL given to the WebView, which is the support address with
        // a lang query.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("https://support.vendor.example:6443/?lang="));

        // With history available, back must call goBack exactly once and leave the activity
        // running.
        shadowOf(web.webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // History is cleared again so that the final back press in this test finishes the
        // activity.
        shadowOf(web.webView).setCanGoBack(false);

        ((android.view.View) Start.find(web, "iv_title_right").getParent()).performClick();
        // The click goes to the icon's parent view; settle lets the start go through and returns
        // the new FeedbackActivity.
        Activity feedback = scene.settle(web);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        // Feedback receives the signed-in account's email as its "email" extra.
        assertEquals(SignedIn.EMAIL, feedback.getIntent().getStringExtra("email"));

        // canGoBack is still false here, so this back press finishes the page rather than
        // navigating.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void privacyPolicyOpensAsATitledPage() throws Exception {
        Activity about = scene.click(scene.meTab(), "about_ll");
        assertEquals(AboutActivity.class, about.getClass());
        Activity privacy = scene.click(about, "layout_policy");
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        Activity page = scene.click(privacy, "toPrivacyPolicy");
        assertEquals(WebActivity.class, page.getClass());
        // The page shows the "Privacy Policy" title, and the url extra it was started with is
        // exactly what the WebView loaded.
        assertTrue(Start.shownTexts(page).contains("Privacy Policy"));
        assertEquals(page.getIntent().getStringExtra("url"), shadowOf(((WebActivity) page).webView).getLastLoadedUrl());
    }

    @Test
    public void helpArticleShowsItsTitleAndTextAndClosesWithoutOne() throws Exception {
        // logIn returns the main activity, so the article can be started directly with an intent
        // instead of through the UI.
        Activity main = scene.logIn();
        main.startActivity(new Intent(main, ProblemDetailsActivity.class)
                .putExtra("value", new ServiceBean("Camera offline", "Check the camera's Wi-Fi.")));
        Activity article = scene.settle(main);
        assertTrue(Start.shownTexts(article).contains("Camera offline"));
        assertTrue(Start.shownTexts(article).contains("Check the camera's Wi-Fi."));

        // Without a "value" extra ProblemDetailsActivity finishes immediately, which settle
        // exposes through isFinishing().
        main.startActivity(new Intent(main, ProblemDetailsActivity.class));
        assertTrue(scene.settle(main).isFinishing());
    }
}
