package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenroto.android.SignedIn;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cloud plans, the order list and an order's detail, from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private SignedIn scene;

    @Before
    public void setUp() throws Exception {
        scene = new SignedIn().withCamera();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    @Test
    public void payForAPlanOpensThePayPage() throws Exception {
        Activity plans = scene.click(scene.meTab(), "services_ll");
        assertEquals(ServiceActivity.class, plans.getClass());
        Start.print(plans);
        Activity page = scene.click(plans, "bt_submit");
        Start.print(page);
        assertEquals(WebActivity.class, page.getClass());
        System.out.println(page.getIntent().getStringExtra("url"));
    }
}
