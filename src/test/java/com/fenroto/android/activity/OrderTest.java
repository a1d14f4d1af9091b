/*
 * Drives the cloud-plan screens reached from the Me tab against a local cloud stub seeded with two
 * orders, and checks what the app shows, which pay address it opens and what it changes in the
 * stub. setUp seeds the orders under the cloud state's lock. plans(), orders() and detail() each
 * build on the one before, walking Me tab, plans, order list and order detail, and assert each
 * screen's class on the way. The order field is the stub's live record, so tests read its
 * subStatus and status to see what the app sent.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AnimationFactory;
import com.fenroto.android.R;
import com.fenroto.android.SignedIn;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cloud plans, the order list and an order's detail, from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * DAY is a long, so 200 * DAY (17,280,000,000) is computed in long arithmetic and does not
     * wrap as an int product would.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private SignedIn scene;
    /**
     * The stub's own record of the current order; the app's requests change it in place, so tests
     * read its fields after awaiting.
     */
    private CloudState.Order order;

    @Before
    public void setUp() throws Exception {
        // payUrl is static, so it is cleared before each scene starts and no value set by an
        // earlier test carries over.
        AnimationFactory.payUrl = null;
        scene = new SignedIn().withCamera();
        long now = System.currentTimeMillis();
        // Seeds both orders while holding the cloud state's lock, the same lock the refusal test
        // takes before editing the account's orders.
        synchronized (scene.hosts.cloud.state()) {
            // Ran from 200 to 170 days ago and was created 200 days ago, so it lies wholly before
            // the last 90 days and the list test expects it left out.
            CloudState.Order old = scene.hosts.cloud.state().addOrder(scene.account, SignedIn.SN, 2, now - 200 * DAY, now - 170 * DAY);
            old.title = "Old plan";
            old.createTime = now - 200 * DAY;
            // Started a day ago and ends in 29 days, a current 30-day span; its title is the text
            // the list and detail tests look for.
            order = scene.hosts.cloud.state().addOrder(scene.account, SignedIn.SN, 2, now - DAY, now + 29 * DAY);
            order.title = "Monthly plan";
            order.label = "In service";
            order.service = 1;
        }
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    /** The main screen on its "Me" tab, once logged in. */
    private Activity me;

    /**
     * Reuses the Me tab opened first, so a second call clicks services_ll on the same Main screen
     * instead of opening the Me tab again.
     */
    private Activity plans() throws Exception {
        if (me == null) {
            me = scene.meTab();
        }
        Activity plans = scene.click(me, "services_ll");
        assertEquals(ServiceActivity.class, plans.getClass());
        return plans;
    }

    private OrderListActivity orders() throws Exception {
        ServiceActivity plans = (ServiceActivity) plans();
        // The plans screen's right view leads to the order list; settle then follows the screens
        // opened while the list's request is answered.
        plans.rightView.performClick();
        Activity list = scene.settle(plans);
        assertEquals(OrderListActivity.class, list.getClass());
        return (OrderListActivity) list;
    }

    @Test
    public void pickAPlanAndPayOpensTheUnpaidPayPage() throws Exception {
        Activity plans = plans();
        assertTrue(Start.shownTexts(plans).contains("Buy now"));
        // Picking the second price makes the title at index 1 take the first colour and the title
        // at index 0 the second.
        scene.click(plans, "layout_price_2");
        ServiceActivity service = (ServiceActivity) plans;
        assertEquals(service.getColor(2131099731), service.tabTitles[1].getCurrentTextColor());
        assertEquals(service.getColor(2131099700), service.tabTitles[0].getCurrentTextColor());
        Activity page = scene.click(plans, "bt_submit");
        assertEquals(WebActivity.class, page.getClass());
        assertEquals(scene.hosts.cloud.url() + "/pay?member=2", shadowOf(((WebActivity) page).webView).getLastLoadedUrl());
        // Opening the pay page adds no order: the account still holds only the two seeded ones.
        assertEquals(2, scene.account.orders.size());
        // Another plan picked afterwards pays that plan, not the one whose page was opened first.
        scene.click(plans, "layout_price_1");
        page = scene.click(plans, "bt_submit");
        assertEquals(scene.hosts.cloud.url() + "/pay?member=1", shadowOf(((WebActivity) page).webView).getLastLoadedUrl());
        // Left after a pay on a later tab, the plans screen opens again on its first tab and pays that plan.
        scene.click(plans, "layout_price_3");
        scene.click(plans, "bt_submit").finish();
        // With both screens finished, plans() opens a fresh plans screen from the cached Me tab,
        // and its submit pays member=1 without any tab being picked.
        plans.finish();
        page = scene.click(plans(), "bt_submit");
        assertEquals(scene.hosts.cloud.url() + "/pay?member=1", shadowOf(((WebActivity) page).webView).getLastLoadedUrl());
    }

    @Test
    public void listsTheOrdersOfTheLast90DaysAndBuys() throws Exception {
        OrderListActivity list = orders();
        // The rows come from a cloud request, so the test waits for the current order's title
        // before checking the 200-day-old one is absent.
        SignedIn.await("the order row", () -> Start.shownTexts(list).contains("Monthly plan"));
        assertFalse(Start.shownTexts(list).contains("Old plan"));
        Activity page = scene.click(list, "btnPay");
        assertEquals(WebActivity.class, page.getClass());
        // Checked through the started intent's url extra rather than the web view's last loaded
        // address.
        assertEquals(scene.hosts.cloud.url() + "/pay?member=1", page.getIntent().getStringExtra("url"));
    }

    private OrderInfoActivity detail() throws Exception {
        OrderListActivity list = orders();
        RecyclerView rows = (RecyclerView) Start.find(list, "recyclerView");
        // Position 1 is the row clicked to open the order; its view holder exists only once the
        // list has been filled and laid out, hence the wait.
        SignedIn.await("the order row", () -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = scene.settle(list);
        assertEquals(OrderInfoActivity.class, detail.getClass());
        return (OrderInfoActivity) detail;
    }

    @Test
    public void orderDetailCopiesTheSnAndTurnsAutoRenewOff() throws Exception {
        OrderInfoActivity detail = detail();
        assertTrue(Start.shownTexts(detail).contains("Monthly plan"));
        assertTrue(Start.shownTexts(detail).contains("SN:" + SignedIn.SN));
        scene.click(detail, "copySN");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // copySN copies the bare SN, without the "SN:" prefix shown on screen.
        assertEquals(SignedIn.SN, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Auto-renew starts on for the seeded order; unchecking asks for confirmation, and dialog
        // button 1 confirms it.
        assertTrue(detail.subscribeSwitch.isChecked());
        detail.subscribeSwitch.setChecked(false);
        scene.dialogButton(1);
        // subStatus reaching 0 in the stub shows the app sent the change; the switch is then
        // expected to stay off.
        SignedIn.await("auto-renew off in the cloud", () -> order.subStatus == 0);
        assertFalse(detail.subscribeSwitch.isChecked());
    }

    @Test
    public void refusedAutoRenewChangeRestoresTheSwitch() throws Exception {
        OrderInfoActivity detail = detail();
        synchronized (scene.hosts.cloud.state()) {
            // With the order gone from the account, the stub refuses the change, so the app must
            // put the switch back on.
            scene.account.orders.remove(order);
        }
        detail.subscribeSwitch.setChecked(false);
        scene.dialogButton(1);
        SignedIn.await("the switch restored", () -> detail.subscribeSwitch.isChecked());
        // The refused request changes nothing in the stub's record, so subStatus stays 1.
        assertEquals(1, order.subStatus);
    }

    @Test
    public void cancelsTheFreeServiceAndCloses() throws Exception {
        OrderInfoActivity detail = detail();
        View cancel = Start.find(detail, "helpCenterLayout");
        // Checked visible first so a hidden row fails here rather than as a click that does
        // nothing.
        assertTrue(cancel.isShown());
        scene.click(detail, "helpCenterLayout");
        scene.dialogButton(1);
        // status 0 in the stub shows the cancel went through; the detail is expected to be
        // finishing only after scene.pass(1000).
        SignedIn.await("the service cancelled in the cloud", () -> order.status == 0);
        scene.pass(1000);
        assertTrue(detail.isFinishing());
    }
}
