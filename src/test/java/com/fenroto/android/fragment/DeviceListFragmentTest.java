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
}
