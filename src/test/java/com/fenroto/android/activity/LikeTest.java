package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.util.Calendar;

/** The favourite clips: by day, of the cameras with a cloud plan. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {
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
        synchronized (scene.hosts.cloud.state()) {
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
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        event(today.getTimeInMillis(), true);
        event(today.getTimeInMillis() + 60000, false);
        event(today.getTimeInMillis() - DAY, true);
        event(today.getTimeInMillis() - DAY + 60000, true);

        LikeActivity likes = favourites();
        SignedIn.await("today's favourite", () -> likes.eventItems.size() == 1);
        assertEquals(View.VISIBLE, likes.contentLayout.getVisibility());

        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        likes.calendarListener.onDateSelected(CalendarDay.from(yesterday));
        SignedIn.await("yesterday's favourites", () -> likes.eventItems.size() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(SignedIn.SN, likes.eventItems.get(i).getSn());
        }
    }

    @Test
    public void withoutACloudPlanOffersThePlans() throws Exception {
        LikeActivity likes = favourites();
        assertEquals(View.VISIBLE, likes.loginLayout.getVisibility());
        Activity plans = scene.click(likes, "btn_login");
        assertEquals(ServiceActivity.class, plans.getClass());
    }
}
