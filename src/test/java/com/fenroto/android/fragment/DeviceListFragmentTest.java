package com.fenroto.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenroto.android.MainScene;
import com.fenroto.android.R;
import com.fenroto.android.activity.MessageActivity;
import com.fenroto.stubs.Start;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Devices tab of the main screen: the account's cameras, the header icons, the rows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {
    private MainScene scene;

    @After
    public void tearDown() {
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void showsTheBoundCamerasAndRefreshes() throws Exception {
        scene = MainScene.start("SN0001", "SN0002");
        scene.pass(4000);
        List<String> texts = Start.shownTexts(scene.main);
        assertTrue(texts.toString(), texts.contains("Cam SN0001") && texts.contains("Cam SN0002"));
        scene.bind("SN0003", "Porch");
        DeviceListFragment devices = scene.main.deviceListTab;
        devices.refreshLayout.autoRefresh();
        scene.pass(3000);
        assertTrue(Start.shownTexts(scene.main).toString(), Start.shownTexts(scene.main).contains("Porch"));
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
        assertEquals(scene.account.userId, feedback.getIntent().getStringExtra("email"));
    }

    @Test
    public void anEmptyListOffersToAddACamera() throws Exception {
        scene = MainScene.start();
        scene.pass(4000);
        assertTrue(Start.shownTexts(scene.main).toString(), Start.shownTexts(scene.main).contains("Add device"));
        assertEquals(AddDeviceActivity.class, scene.click(scene.main, "btn_add_device").getClass());
    }

    @Test
    public void theCameraSwitchSendsItsCommand() throws Exception {
        scene = MainScene.start("SN0001");
        scene.pass(4000);
        List<String> received = new CopyOnWriteArrayList<>();
        MqttClient camera = new MqttClient("tcp://127.0.0.1:" + scene.hosts.broker.port(), "camera-SN0001", new MemoryPersistence());
        camera.connect();
        camera.subscribe("app/" + scene.account.userId + "/publish", (topic, message) -> received.add(new String(message.getPayload())));
        scene.click(scene.main, "sb_open");
        scene.pass(1000);
        camera.disconnect();
        assertTrue(received.toString(), received.stream().anyMatch(m -> m.contains("\"camera_on\"") && m.contains("SN0001")));
        // No camera answers here: once the command times out the row says so.
        scene.pass(21000);
        assertEquals(scene.main.getString(R.string.device_op_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the promotion on the cloud, then launches and logs in; the main screen asks for it 5 s after it opens. */
    private void startWithPromotion(com.fenroto.stubs.cloud.CloudState.Promotion promotion) throws Exception {
        scene = MainScene.prepare("SN0001");
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().promotion = promotion;
        }
        scene.launch();
        scene.pass(6000);
    }

    private List<String> points() {
        synchronized (scene.hosts.cloud.state()) {
            return new java.util.ArrayList<>(scene.hosts.cloud.state().points);
        }
    }

    @Test
    public void theBannerShowsThePromotionsPagesAndTurnsThemOver() throws Exception {
        startWithPromotion(new com.fenroto.stubs.cloud.CloudState.Promotion("spring").entry(3, "", "Spring", "", "", "http://offer.example/1", "", "http://offer.example/2"));
        com.fenroto.android.widget.BannerView banner = scene.main.deviceListTab.bannerView;
        assertTrue(banner.isShown());
        assertEquals(2, banner.dotsLayout.getChildCount());
        assertTrue(banner.dotsLayout.getChildAt(0).isSelected());
        com.fenroto.android.SignedIn.await("the show point", () -> points().contains(MainScene.EMAIL + " ActivityPoint spring show"));
        scene.pass(10000);
        assertTrue(banner.dotsLayout.getChildAt(1).isSelected());
        org.junit.Assert.assertFalse(banner.dotsLayout.getChildAt(0).isSelected());
    }

    @Test
    public void theAdViewOpensThePromotionsEmailPage() throws Exception {
        startWithPromotion(new com.fenroto.stubs.cloud.CloudState.Promotion("spring").entry(1, "", "Spring", ""));
        com.fenroto.android.widget.ADView ad = scene.main.deviceListTab.adView;
        assertTrue(ad.isShown());
        org.junit.Assert.assertFalse(scene.main.deviceListTab.bannerView.isShown());
        long now = android.os.SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, ad.getHeight() - 1, 0));
        ad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, ad.getHeight() - 1, 0));
        org.junit.Assert.assertNotNull(scene.started(com.fenroto.android.activity.basics.EmailTemplateActivity.class));
        com.fenroto.android.SignedIn.await("the click point", () -> points().contains(MainScene.EMAIL + " ActivityPoint spring click"));
    }

    @Test
    public void theTrialTipCountsTheDaysLeftAndItsCloseButtonHidesIt() throws Exception {
        scene = MainScene.prepare("SN0001");
        long now = System.currentTimeMillis();
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().addOrder(scene.account, "SN0001", 1, now, now + 2 * 86400000L + 3600000L);
        }
        scene.launch();
        scene.pass(4000);
        com.fenroto.android.widget.EventPlanTipsView tip = scene.main.deviceListTab.tipsView;
        assertTrue(tip.isShown());
        assertEquals("Your event recording plan expires in 2 days", tip.tipsText.getText().toString());
        tip.closeIcon.performClick();
        org.junit.Assert.assertFalse(tip.isShown());
        scene.main.deviceListTab.refreshLayout.autoRefresh();
        scene.pass(3000);
        org.junit.Assert.assertFalse(tip.isShown());
    }

    @Test
    public void onTheTrialsLastDayTheTipCountsTheSecondsAndCannotBeClosed() throws Exception {
        scene = MainScene.prepare("SN0001");
        long now = System.currentTimeMillis();
        synchronized (scene.hosts.cloud.state()) {
            scene.hosts.cloud.state().addOrder(scene.account, "SN0001", 1, now, now + 3600000L);
        }
        scene.launch();
        scene.pass(4000);
        com.fenroto.android.widget.EventPlanTipsView tip = scene.main.deviceListTab.tipsView;
        assertTrue(tip.isShown());
        String shown = tip.tipsText.getText().toString();
        assertTrue(shown, shown.matches("Your event recording plan expires in 00:5\\d:\\d\\d"));
        org.junit.Assert.assertFalse(tip.closeIcon.isShown());
        Thread.sleep(1100);
        scene.pass(1000);
        org.junit.Assert.assertNotEquals(shown, tip.tipsText.getText().toString());
    }
}
