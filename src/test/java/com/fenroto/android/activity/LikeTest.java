/*
 * Tests the favourites screen LikeActivity against a signed-in scene with one camera. Cloud plans
 * and events are seeded in the cloud state before the screen opens. favourites logs in, lets 3 s
 * pass, starts LikeActivity from the main screen and returns it once settled. The tests check
 * three things: rows follow the chosen calendar day; the filter dialog narrows by camera and
 * label, and clear restores them; and with no plan the screen offers the plans screen instead.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fenroto.android.SignedIn;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The favourite clips: by day, of the cameras with a cloud plan. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {
    /**
     * Equals 86,400,000 ms. Plans run from one day back to 29 days ahead, so now lies inside a
     * 30-day window.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private SignedIn scene;

    @Before
    public void setUp() throws Exception {
        scene = new SignedIn().withCamera();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    private void event(long start, boolean favorite) {
        // Every change to the cloud state holds its monitor, so the edit cannot interleave with
        // other code that locks the same object.
        synchronized (scene.hosts.cloud.state()) {
            // Each event lasts 10 s; only the favourite flag differs between calls.
            scene.hosts.cloud.state().addEvent(SignedIn.SN, start, start + 10000, 1).favorite = favorite;
        }
    }

    private LikeActivity favourites() throws Exception {
        Activity main = scene.logIn();
        scene.pass(3000);
        main.startActivity(new Intent(main, LikeActivity.class));
        return (LikeActivity) scene.settle(main);
    }

    @Test
    public void browsesTheFavouritesOfTheChosenDay() throws Exception {
        long now = System.currentTimeMillis();
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().addOrder(scene.account, SignedIn.SN, 2, now - DAY, now + 29 * DAY);
        }
        // Events sit at 00:01 local time, so adding one minute or stepping back a day keeps each
        // one inside its intended day.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        event(today.getTimeInMillis(), true);
        event(today.getTimeInMillis() + 60000, false);
        // Today holds one favourite and one plain event, and yesterday two favourites, so the
        // expected row counts are 1 and then 2.
        event(today.getTimeInMillis() - DAY, true);
        event(today.getTimeInMillis() - DAY + 60000, true);

        LikeActivity likes = favourites();
        SignedIn.await("today's favourite", () -> likes.eventItems.size() == 1);
        assertEquals(View.VISIBLE, likes.contentLayout.getVisibility());

        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calls the listener directly, as a tap on yesterday would.
        likes.calendarListener.onDateSelected(CalendarDay.from(yesterday));
        SignedIn.await("yesterday's favourites", () -> likes.eventItems.size() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(SignedIn.SN, likes.eventItems.get(i).getSn());
        }
    }

    @Test
    public void filtersTheFavouritesByCameraAndLabel() throws Exception {
        long now = System.currentTimeMillis();
        synchronized (scene.hosts.cloud.state()) {
            // The bind token tied to the user lets bindDevice add SN0002 as a second camera named
            // Back yard.
            scene.hosts.cloud.state().bindTokens.put("bind-SN0002", scene.account.userId);
        }
        scene.hosts.cloud.bindDevice("bind-SN0002", "SN0002", "Back yard");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().addOrder(scene.account, SignedIn.SN, 2, now - DAY, now + 29 * DAY);
            scene.hosts.cloud.state().addOrder(scene.account, "SN0002", 2, now - DAY, now + 29 * DAY);
            scene.hosts.cloud.state().addEvent(SignedIn.SN, today.getTimeInMillis(), today.getTimeInMillis() + 10000, 1).label = new int[]{4};
            scene.hosts.cloud.state().addEvent(SignedIn.SN, today.getTimeInMillis() + 60000, today.getTimeInMillis() + 70000, 1).label = new int[]{15};
            scene.hosts.cloud.state().addEvent("SN0002", today.getTimeInMillis() + 120000, today.getTimeInMillis() + 130000, 1).label = new int[]{4};
            // All three clips become favourites, so only the filter decides which rows show.
            scene.hosts.cloud.state().events.forEach(e -> e.favorite = true);
        }

        LikeActivity likes = favourites();
        SignedIn.await("three rows", () -> likes.eventItems.size() == 3);
        assertTrue(Start.shownTexts(likes).contains("Back yard"));

        scene.click(likes, "btn_filter");
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first tap toggles the Back yard camera; the second hits the entry just past the
        // camera names. After confirming, the test expects a single row that is not from Back
        // yard, showing the person icon and not the animal icon.
        shadowOf(filter).clickOnItem(likes.filterHelper.names.indexOf("Back yard"));
        shadowOf(filter).clickOnItem(likes.filterHelper.names.size());
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await("the person clip of the front door alone", () -> likes.eventItems.size() == 1
                && !Start.shownTexts(likes).contains("Back yard"));
        assertTrue(Start.shownTexts(likes).contains("Front door"));
        assertEquals(View.VISIBLE, Start.find(likes, "iv_event_person").getVisibility());
        assertEquals(View.GONE, Start.find(likes, "iv_event_animal").getVisibility());

        scene.click(likes, "btn_clear");
        SignedIn.await("every camera and label again", () -> likes.eventItems.size() == 3);
    }

    @Test
    public void withoutACloudPlanOffersThePlans() throws Exception {
        LikeActivity likes = favourites();
        // No order was added, so the screen shows its login layout instead of content.
        assertEquals(View.VISIBLE, likes.loginLayout.getVisibility());
        Activity plans = scene.click(likes, "btn_login");
        assertEquals(ServiceActivity.class, plans.getClass());
    }
}
