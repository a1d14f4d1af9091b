/*
 * Tests the Devices tab of the main screen with a MainScene backed by a stub cloud and an MQTT
 * broker. Tests either start the scene directly, or prepare it, change the cloud state and then
 * launch. They then click rows and header icons and poll with await until the app, the cloud state
 * or a fake camera on the broker shows the change. Rows are looked up by adapter position each
 * time because the list rebinds them. Promotion and plan tests read the banner, ad and tip views
 * straight from the fragment.
 */
package com.fenroto.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenroto.android.DeviceControl;
import com.fenroto.android.MainScene;
import com.fenroto.android.R;
import com.fenroto.android.activity.MessageActivity;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.stubs.mqtt.MqttCamera;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The Devices tab of the main screen: the account's cameras, the header icons, the rows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {
    private MainScene scene;

    @After
    public void tearDown() {
        // The scene is null if the test failed before one was started.
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void showsTheBoundCamerasAndRefreshes() throws Exception {
        scene = MainScene.start("SN0001", "SN0002");
        // 4000 ms lets the app sign in and load the list.
        scene.pass(4000);
        List<String> texts = Start.shownTexts(scene.main);
        assertTrue(texts.toString(), texts.contains("Cam SN0001") && texts.contains("Cam SN0002"));
        // Bound on the cloud after the load, so only the refresh below can show it.
        scene.bind("SN0003", "Porch");
        DeviceListFragment devices = scene.main.deviceListTab;
        devices.refreshLayout.autoRefresh();
        scene.pass(3000);
        assertTrue(Start.shownTexts(scene.main).toString(), Start.shownTexts(scene.main).contains("Porch"));
        // The refresh has finished and the layout is back to its idle state.
        assertEquals(RefreshState.None, devices.refreshLayout.getState());
    }

    @Test
    public void headerIconsOpenTheirScreens() throws Exception {
        scene = MainScene.start("SN0001");
        scene.pass(4000);
        assertEquals(MessageActivity.class, scene.click(scene.main, "iv_message").getClass());
        assertEquals(AddDeviceActivity.class, scene.click(scene.main, "ib_add").getClass());
        Activity feedback = scene.click(scene.main, "iv_feedback");
        assertEquals(FeedbackActivity.class, feedback.getClass());
        // The feedback screen is given the account's user id as its email extra.
        assertEquals(scene.account.userId, feedback.getIntent().getStringExtra("email"));
    }

    @Test
    public void anEmptyListOffersToAddACamera() throws Exception {
        // With no cameras bound, the list shows its add prompt.
        scene = MainScene.start();
        scene.pass(4000);
        assertTrue(Start.shownTexts(scene.main).toString(), Start.shownTexts(scene.main).contains("Add device"));
        assertEquals(AddDeviceActivity.class, scene.click(scene.main, "btn_add_device").getClass());
    }

    /**
     * The controls of a camera's row, each answered by the camera on the broker or by the cloud:
     * motion detection on, alerts snoozed, the firmware update the cloud marks, the camera
     * switched off; and an offline camera woken up by a tap on its row.
     */
    @Test
    public void theRowControlsReachTheCamera() throws Exception {
        scene = MainScene.prepare("SN0001", "SN0002");
        CloudState.Device porch = scene.hosts.cloud.state().devices.get("SN0001");
        // These fields make the cloud mark an update for SN0001, which the row shows as its
        // Firmware update link.
        porch.otaStatus = 1;
        porch.nextVersion = "1.1.0";
        // SN0002 starts offline, so its row reads offline until it is woken.
        scene.hosts.cloud.setOnline("SN0002", false);
        int port = scene.hosts.broker.port();
        MqttCamera camera = new MqttCamera(scene.hosts.cloud, "SN0001",
                JsonParser.parseString("{\"camera_on\":1,\"PIR\":{\"pir_state\":0,\"pir_sen\":2}}").getAsJsonObject()).connect(port);
        // Empty settings, since this camera only has to answer the wake-up.
        MqttCamera asleep = new MqttCamera(scene.hosts.cloud, "SN0002", new JsonObject()).connect(port);
        // The finally block disconnects both fake cameras even when an assertion fails.
        try {
            scene.launch();
            // Waits until the app is connected to the broker and both rows are in the adapter
            // before any control is tapped.
            await(() -> DeviceControl.getInstance().isConnected() && scene.main.deviceListTab.adapter.getItemCount() == 2);
            DeviceListFragment devices = scene.main.deviceListTab;

            scene.click(scene.main, row(devices, 0).findViewById(R.id.tv_motion_switch));
            // Motion detection is on once the camera's pir_state reads 1 and the row hides its
            // motion switch.
            await(() -> camera.settings().getAsJsonObject("PIR").get("pir_state").getAsInt() == 1
                    && row(devices, 0).findViewById(R.id.tv_motion_switch).getVisibility() == View.GONE);

            scene.click(scene.main, row(devices, 0).findViewById(R.id.tv_snooze));
            await(() -> porch.snoozeState == 1 && ((TextView) row(devices, 0).findViewById(R.id.tv_snooze)).getText().toString().startsWith("Alerts snoozed until"));
            // snoozeEnd is an absolute time in ms. What is left must fall in (44 min, 45 min],
            // which is 2,700,000 ms at most, minus the time spent since the tap.
            long left = porch.snoozeEnd - System.currentTimeMillis();
            assertTrue(String.valueOf(left), left > 44 * 60_000L && left <= 45 * 60_000L);

            TextView update = row(devices, 0).findViewById(R.id.tv_new_version);
            assertEquals("Firmware update", update.getText().toString());
            scene.click(scene.main, update);
            await(() -> "1.1.0".equals(porch.version) && row(devices, 0).findViewById(R.id.tv_new_version).getVisibility() == View.GONE);
            // The update also reached the camera as a CheckOTA command.
            assertTrue(camera.last("CheckOTA") != null);
            // Each of the update's notices reloads the list: the reloads still on their way land
            // first, or one of them rebinds the row after its switch was tapped.
            scene.pass(2000);

            // The row is read again after the pause, so the tap lands on the current binding of
            // its switch.
            scene.click(scene.main, row(devices, 0).findViewById(R.id.sb_open));
            await(() -> camera.settings().get("camera_on").getAsInt() == 0
                    && !((SwitchButton) row(devices, 0).findViewById(R.id.sb_open)).isChecked());

            TextView state = row(devices, 1).findViewById(R.id.tv_status);
            // The offline text is the screens' string resource.
            assertEquals(scene.main.getString(R.string.device_offline_screens), state.getText().toString());
            scene.click(scene.main, row(devices, 1));
            // A tap on the offline row sends WatchDevice to the camera, and the row then reads
            // Online.
            await(() -> asleep.last("WatchDevice") != null && "Online".contentEquals(((TextView) row(devices, 1).findViewById(R.id.tv_status)).getText()));
            // The cloud also records SN0002 as online.
            assertEquals(1, scene.hosts.cloud.state().devices.get("SN0002").online);
        } finally {
            camera.stop();
            asleep.stop();
        }
    }

    @Test
    public void aCameraThatDoesNotAnswerKeepsItsSwitch() throws Exception {
        scene = MainScene.start("SN0001");
        scene.pass(4000);
        // No fake camera is connected, so the command to switch off gets no answer.
        scene.click(scene.main, "sb_open");
        // No camera is on the broker: once the command times out the row says so and its switch goes back.
        scene.pass(20000);
        await(() -> scene.main.getString(R.string.device_op_fail).equals(ShadowToast.getTextOfLatestToast())
                && !((SwitchButton) Start.find(scene.main, "sb_open")).isChecked());
    }

    /** The shown row of the list's position. */
    private static View row(DeviceListFragment devices, int position) {
        // The position must be laid out, since a row that is not on screen has no holder.
        return devices.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the app run until the condition holds, for at most about 10 s. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 100 ms step, so one that already holds costs no
        // time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            scene.pass(100);
        }
        // Checked once more, so the result after the last step counts and a condition that never
        // held fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the promotion on the cloud, then launches and logs in; the main screen asks for it 5 s after it opens. */
    private void startWithPromotion(com.fenroto.stubs.cloud.CloudState.Promotion promotion) throws Exception {
        // The promotion is set before launch, so the app's request after 5 s finds it.
        scene = MainScene.prepare("SN0001");
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().promotion = promotion;
        }
        scene.launch();
        // 6000 ms passes the 5 s delay with a second to spare for the answer.
        scene.pass(6000);
    }

    private List<String> points() {
        synchronized (scene.hosts.cloud.state()) {
            // A copy taken under the lock, so callers can search it while the cloud keeps adding
            // points.
            return new java.util.ArrayList<>(scene.hosts.cloud.state().points);
        }
    }

    @Test
    public void theBannerShowsThePromotionsPagesAndTurnsThemOver() throws Exception {
        // The entry carries two page links, which the banner shows as two pages with a dot each.
        startWithPromotion(new com.fenroto.stubs.cloud.CloudState.Promotion("spring").entry(3, "", "Spring", "", "", "http://offer.example/1", "", "http://offer.example/2"));
        com.fenroto.android.widget.BannerView banner = scene.main.deviceListTab.bannerView;
        assertTrue(banner.isShown());
        assertEquals(2, banner.dotsLayout.getChildCount());
        assertTrue(banner.dotsLayout.getChildAt(0).isSelected());
        // Points are stored as "e-mail ActivityPoint name action". Showing the banner records the
        // show point.
        com.fenroto.android.SignedIn.await("the show point", () -> points().contains(MainScene.EMAIL + " ActivityPoint spring show"));
        // 10 s of app time lets the banner turn to its second page.
        scene.pass(10000);
        assertTrue(banner.dotsLayout.getChildAt(1).isSelected());
        org.junit.Assert.assertFalse(banner.dotsLayout.getChildAt(0).isSelected());
    }

    @Test
    public void theAdViewOpensThePromotionsEmailPage() throws Exception {
        // With this single-page entry the ad view shows instead of the banner.
        startWithPromotion(new com.fenroto.stubs.cloud.CloudState.Promotion("spring").entry(1, "", "Spring", ""));
        com.fenroto.android.widget.ADView ad = scene.main.deviceListTab.adView;
        assertTrue(ad.isShown());
        org.junit.Assert.assertFalse(scene.main.deviceListTab.bannerView.isShown());
        long now = android.os.SystemClock.uptimeMillis();
        // A tap near the view's bottom-left corner (x 1, y height - 1): down, then up 50 ms later.
        ad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, ad.getHeight() - 1, 0));
        ad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, ad.getHeight() - 1, 0));
        org.junit.Assert.assertNotNull(scene.started(com.fenroto.android.activity.basics.EmailTemplateActivity.class));
        // The tap is also reported to the cloud as a click point.
        com.fenroto.android.SignedIn.await("the click point", () -> points().contains(MainScene.EMAIL + " ActivityPoint spring click"));
    }

    @Test
    public void theTrialTipCountsTheDaysLeftAndItsCloseButtonHidesIt() throws Exception {
        scene = MainScene.prepare("SN0001");
        long now = System.currentTimeMillis();
        synchronized (scene.hosts.cloud.state()) {
            // A plan that ends 2 days and 1 hour from now: 86400000 ms is a day and 3600000 ms an
            // hour.
            scene.hosts.cloud.state().addOrder(scene.account, "SN0001", 1, now, now + 2 * 86400000L + 3600000L);
        }
        scene.launch();
        scene.pass(4000);
        com.fenroto.android.widget.EventPlanTipsView tip = scene.main.deviceListTab.tipsView;
        assertTrue(tip.isShown());
        // The 2 days and 1 hour left are shown as 2 days.
        assertEquals("Your event recording plan expires in 2 days", tip.tipsText.getText().toString());
        tip.closeIcon.performClick();
        org.junit.Assert.assertFalse(tip.isShown());
        scene.main.deviceListTab.refreshLayout.autoRefresh();
        scene.pass(3000);
        // Once closed, the tip stays hidden after a refresh.
        org.junit.Assert.assertFalse(tip.isShown());
    }

    @Test
    public void onTheTrialsLastDayTheTipCountsTheSecondsAndCannotBeClosed() throws Exception {
        scene = MainScene.prepare("SN0001");
        long now = System.currentTimeMillis();
        synchronized (scene.hosts.cloud.state()) {
            // A plan that ends within the hour, so the tip shows a running count instead of days.
            scene.hosts.cloud.state().addOrder(scene.account, "SN0001", 1, now, now + 3600000L);
        }
        scene.launch();
        scene.pass(4000);
        com.fenroto.android.widget.EventPlanTipsView tip = scene.main.deviceListTab.tipsView;
        assertTrue(tip.isShown());
        String shown = tip.tipsText.getText().toString();
        // Just under an hour is left, so the count reads 00:5x:xx, and the tip cannot be closed.
        assertTrue(shown, shown.matches("Your event recording plan expires in 00:5\\d:\\d\\d"));
        org.junit.Assert.assertFalse(tip.closeIcon.isShown());
        // A real second is slept as well as app time passed, so the count moves whichever clock it
        // follows.
        Thread.sleep(1100);
        scene.pass(1000);
        org.junit.Assert.assertNotEquals(shown, tip.tipsText.getText().toString());
    }
}
