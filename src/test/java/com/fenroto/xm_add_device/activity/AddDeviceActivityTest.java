/*
 * Robolectric tests of AddDeviceActivity's step flow, driven through AddDeviceScene: a local cloud
 * host and a BLE camera stub that records every JSON command it receives. The current step is read
 * from add.currentStep, and pages come from pageMap through page(), which also asserts the step.
 * run and until advance time so looper tasks and HTTP replies finish. The tests cover the full
 * Bluetooth bind with naming, a refused name, a wrong Wi-Fi password with the Wi-Fi test, a 5 GHz
 * phone and a typed network, leaving midway, the doorbell beep page, the solar panel link, and the
 * Bluetooth, permission and location prerequisites.
 */
package com.fenroto.xm_add_device.activity;

import static com.fenroto.xm_add_device.activity.AddDeviceScene.page;
import static com.fenroto.xm_add_device.activity.AddDeviceScene.run;
import static com.fenroto.xm_add_device.activity.AddDeviceScene.until;
import static com.fenroto.xm_add_device.activity.AddDeviceScene.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.stubs.Start;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.page_view.BasePageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** Adding a camera: from the device list through the BLE camera and the cloud replacement. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {
    private AddDeviceScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new AddDeviceScene();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    /**
     * Turns the camera's received commands into their "cmd" numbers in arrival order; optInt gives
     * 0 for a command without one.
     */
    private List<Integer> commands() {
        List<Integer> cmds = new ArrayList<>();
        for (JSONObject command : scene.camera.received) {
            cmds.add(command.optInt("cmd"));
        }
        return cmds;
    }

    /**
     * Finds button index by adding it to R.id.tv_id1, so index 0 is tv_id1, and any other index
     * only works if the dialog's ids follow it consecutively.
     */
    private static void pressDialogButton(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_id1 + index).performClick();
    }

    @Test
    public void addsCameraOverBluetoothAndNamesIt() throws Exception {
        AddDeviceActivity add = scene.openAddDevice();
        BasePageView wifi = scene.toWifiPage(add);
        BasePageView bind = scene.bind(add, wifi, 0, "wifipass1");
        // The bind runs through the stub camera and the cloud, so up to 15000 ms is allowed before
        // "Device added" must appear.
        until(() -> Start.shownTexts(add).contains("Device added"), 15000);

        assertTrue(Start.shownTexts(add).contains("Device added"));
        // Exactly four commands in this order; the one at index 3 carries the Wi-Fi settings read
        // below.
        assertEquals(List.of(6, 9, 3, 1), commands());
        JSONObject config = scene.camera.received.get(3).getJSONObject("payload");
        assertEquals("HomeNet", config.getString("ssid"));
        assertEquals("wifipass1", config.getString("pwd"));
        // The camera is given the local cloud's URL, and the token it received is the one under
        // which the cloud recorded SN0001 as bound.
        assertEquals(scene.hosts.cloud.url(), config.getString("host"));
        assertEquals("SN0001", scene.hosts.cloud.state().boundSn.get(config.getString("token")));

        // The copy icon puts the serial on the clipboard.
        view(bind, "iv_device_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) scene.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((EditText) view(bind, "et_device_name")).setText("Front yard");
        // A valid name finishes the activity and renames the device on the cloud.
        view(bind, "bt_confirm").performClick();
        until(add::isFinishing, 5000);
        assertTrue(add.isFinishing());
        assertEquals("Front yard", scene.hosts.cloud.state().devices.get("SN0001").name);
    }

    @Test
    public void nameWithOtherSymbolsIsRefused() throws Exception {
        AddDeviceActivity add = scene.openAddDevice();
        // Row 1 with an empty password still reaches "Device added", so the naming step can be
        // tested on its own.
        BasePageView bind = scene.bind(add, scene.toWifiPage(add), 1, "");
        until(() -> Start.shownTexts(add).contains("Device added"), 15000);
        ((EditText) view(bind, "et_device_name")).setText("Cam<1>");
        view(bind, "bt_confirm").performClick();
        // "Cam<1>" is refused: the activity stays open, the tips turn color_error, and the cloud
        // keeps the advertised name.
        run(1000);
        assertFalse(add.isFinishing());
        assertEquals(add.getResources().getColor(R.color.color_error), ((TextView) view(bind, "tv_input_tips")).getCurrentTextColor());
        assertEquals("XM_CAM_1234", scene.hosts.cloud.state().devices.get("SN0001").name);
    }

    @Test
    public void wrongWifiPasswordShowsTheReasonOffersTheWifiTestAndRetryGoesBackToTheList() throws Exception {
        AddDeviceActivity add = scene.openAddDevice();
        BasePageView bind = scene.bind(add, scene.toWifiPage(add), 0, "not-it");
        // A password the camera does not accept ends in the retry state; the error tips end with
        // the bracketed code [-2].
        until(() -> view(bind, "bt_retry_aes").isShown(), 5000);
        assertTrue(((TextView) view(bind, "tv_bind_error_tips")).getText().toString().endsWith("[-2]"));
        assertFalse(scene.camera.bound);
        view(bind, "bt_wifi_test").performClick();
        // The first dialog button starts WifiTestActivity for a result, which is replayed to add
        // further down.
        pressDialogButton(0);
        Intent test = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(WifiTestActivity.class.getName(), test.getComponent().getClassName());

        view(bind, "bt_retry_aes").performClick();
        // Retry returns to the Wi-Fi step, and the last command sent to the camera is 8.
        until(() -> add.currentStep == 5, 3000);
        assertEquals(8, (int) commands().get(commands().size() - 1));
        assertNotNull(page(add, 5));

        // The Wi-Fi test: the phone's Wi-Fi passes, the host lookup through the root host answers and
        // the cloud answers the server check (SystemPoint check) over MQTT.
        WifiTestActivity wifiTest = (WifiTestActivity) Start.open(test);
        // Up to 10000 ms for all three checks of the Wi-Fi test to finish and show doneView.
        until(() -> wifiTest.doneView.isShown(), 10000);
        // Success means the third step row and the result icon are shown, the icon uses the
        // success drawable, and errorView stays hidden.
        assertTrue(wifiTest.stepLayouts[2].isShown() && wifiTest.resultIcon.isShown());
        assertEquals(R.mipmap.ic_account_send_succeed, shadowOf(wifiTest.resultIcon.getDrawable()).getCreatedFromResId());
        assertFalse(wifiTest.errorView.isShown());
        // The cloud's recorded points are read while holding the state's lock, since the host
        // updates that state from its own threads.
        synchronized (scene.hosts.cloud.state()) {
            assertTrue(scene.hosts.cloud.state().points.contains("me@example.com SystemPoint wifi_test check"));
        }
        wifiTest.doneView.performClick();
        // Done returns result code 1; replaying that result to add puts the flow back at step 1.
        assertEquals(1, shadowOf(wifiTest).getResultCode());
        shadowOf(add).receiveResult(test, 1, null);
        assertEquals(1, add.currentStep);
    }

    @Test
    public void phoneOn5GHzIsRefusedAndATypedNetworkNeedsAName() throws Exception {
        WifiInfo phone = ShadowWifiInfo.newInstance();
        shadowOf(phone).setSSID("HomeNet");
        // 5180 MHz is in the 5 GHz band, so choosing the phone's own network is refused with a
        // toast.
        shadowOf(phone).setFrequency(5180);
        shadowOf((WifiManager) scene.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(phone);
        AddDeviceActivity add = scene.openAddDevice();
        BasePageView wifi = scene.toWifiPage(add);
        view(wifi, "layout_phone_wifi").performClick();
        assertEquals(add.getString(R.string.text_unuse_5gwifi), ShadowToast.getTextOfLatestToast());

        // tv_not_find opens a help dialog, which bt_ok closes.
        view(wifi, "tv_not_find").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();

        view(wifi, "bt_manually_enter").performClick();
        Start.find(add, "tv_confirm").performClick();
        // Confirming an empty typed name shows a toast and stays on step 5.
        assertEquals(add.getString(R.string.text_input_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(5, add.currentStep);
        ((EditText) Start.find(add, "et_text_wifi")).setText("Cafe");
        Start.find(add, "tv_confirm").performClick();
        // A typed "Cafe" reaches the camera: the loop waits for command 1, and the latest
        // command's payload carries that ssid.
        until(() -> commands().contains(1), 5000);
        assertEquals("Cafe", scene.camera.received.get(scene.camera.received.size() - 1).getJSONObject("payload").getString("ssid"));
    }

    @Test
    public void leavingTheWifiStepEndsTheBinding() throws Exception {
        AddDeviceActivity add = scene.openAddDevice();
        scene.toWifiPage(add);
        // Back on the Wi-Fi step asks first; the second button ends the binding, so the camera
        // stub sees the end and the activity finishes.
        add.onBackPressed();
        pressDialogButton(1);
        run(1000);
        assertTrue(scene.camera.ended);
        assertTrue(add.isFinishing());
    }

    @Test
    public void doorbellTipsThenNextWaitsForTheBeepTick() throws Exception {
        Activity main = scene.main();
        // The empty device list shows its add button as the list's only row.
        AddDeviceScene.clickRow((RecyclerView) Start.find(main, "rv_device_list"), -1);
        // The list was only laid out, with no row tapped, so btn_add_device exists as a view;
        // Start.follow waits up to 1000 ms for the started activity.
        Start.find(main, "btn_add_device").performClick();
        AddDeviceActivity add = (AddDeviceActivity) Start.follow(scene.app, main, 1000);
        Start.find(add, "iv_doorbell_rote").performClick();
        run(300);
        view(page(add, 1), "bt_next").performClick();
        run(300);
        BasePageView beep = page(add, 2);
        // The first layout_didi tap plus Next leaves the flow on step 2; only a second tap plus
        // Next reaches step 3.
        view(beep, "layout_didi").performClick();
        view(beep, "bt_next").performClick();
        run(300);
        assertEquals(2, add.currentStep);
        view(beep, "layout_didi").performClick();
        view(beep, "bt_next").performClick();
        run(300);
        assertEquals(3, add.currentStep);
    }

    @Test
    public void solarPanelOpensItsWebPage() throws Exception {
        AddDeviceActivity add = scene.openAddDevice();
        // The solar panel entry starts a WebActivity and leaves the flow at step 0.
        Start.find(add, "iv_solar_panel").performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, add.currentStep);
    }

    @Test
    public void bluetoothOffAsksAndSwitchesItOn() throws Exception {
        // Bluetooth is switched off before the screen opens; once permissions are granted, a
        // dialog shows and the adapter ends up enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AddDeviceActivity add = scene.openAddDevice();
        Start.find(add, "iv_camera_rote").performClick();
        run(300);
        view(page(add, 1), "bt_next").performClick();
        scene.answerPermissions(add, true);
        run(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void deniedPermissionLeavesTheRetryButton() throws Exception {
        AddDeviceActivity add = scene.openAddDevice();
        Start.find(add, "iv_camera_rote").performClick();
        run(300);
        view(page(add, 1), "bt_next").performClick();
        scene.answerPermissions(add, false);
        run(300);
        // The system would explain the permissions: the user declines again.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        run(300);
        assertEquals(View.VISIBLE, view(page(add, 3), "bt_retry").getVisibility());
        assertTrue(scene.camera.received.isEmpty());
    }

    @Test
    public void locationOffOpensItsSettings() throws Exception {
        LocationManager location = (LocationManager) scene.app.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and the network provider off, the step opens the system location
        // settings and shows a toast.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AddDeviceActivity add = scene.openAddDevice();
        Start.find(add, "iv_camera_rote").performClick();
        run(300);
        view(page(add, 1), "bt_next").performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(add).getNextStartedActivity().getAction());
        assertEquals(add.getString(R.string.text_open_location_first), ShadowToast.getTextOfLatestToast());
    }
}
