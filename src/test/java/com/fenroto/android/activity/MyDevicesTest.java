/*
 * Tests MyDevicesActivity from the drawer and DeviceDisplayOrderActivity from the app settings, on
 * a MainScene started with bound camera serials. The first test binds another camera while the
 * list is open. It expects a pull refresh to show that camera and the refresh to return to idle.
 * The second test reorders rows through ItemTouchCallback and saves. It then checks the main
 * screen's order and the index stored in the cloud state.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.ItemTouchCallback;
import com.fenroto.android.MainScene;
import com.fenroto.android.activity.basics.AppSettingActivity;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My devices (from the drawer) and the device display order (from the app settings). */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {
    private MainScene scene;

    @After
    public void tearDown() {
        if (scene != null) {
            scene.stop();
        }
    }

    @Test
    public void myDevicesListsTheCamerasAndRefreshes() throws Exception {
        scene = MainScene.start("SN0001");
        scene.pass(4000);
        scene.click(scene.main, "iv_menu");
        MyDevicesActivity devices = (MyDevicesActivity) scene.click(scene.main, "device_list");
        scene.pass(1500);
        assertTrue(Start.shownTexts(devices).toString(), Start.shownTexts(devices).contains("Cam SN0001"));
        // Bound after the first load, so Porch can appear only through the refresh.
        scene.bind("SN0002", "Porch");
        devices.refreshLayout.autoRefresh();
        scene.pass(2500);
        assertTrue(Start.shownTexts(devices).toString(), Start.shownTexts(devices).contains("Porch"));
        // RefreshState.None shows that the refresh has finished rather than staying in progress.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, devices.refreshLayout.getState());
    }

    @Test
    public void aDraggedOrderIsSavedAndShown() throws Exception {
        scene = MainScene.start("SN0001", "SN0002", "SN0003");
        scene.pass(4000);
        scene.click(scene.main, "iv_menu");
        AppSettingActivity settings = (AppSettingActivity) scene.click(scene.main, "app_setting");
        DeviceDisplayOrderActivity order = (DeviceDisplayOrderActivity) scene.click(settings, "layout_device_order");
        scene.pass(500);
        RecyclerView list = order.deviceList;
        assertEquals(3, list.getAdapter().getItemCount());
        // A drag of the third row to the top, as ItemTouchHelper reports it.
        new ItemTouchCallback(order).onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        // Moving position 2 to 0 gives SN0003, SN0001, SN0002, the order asserted on the main
        // screen once Save is tapped.
        scene.click(order, textView(order.getWindow().getDecorView(), "Save"));
        scene.pass(1000);
        assertTrue(order.isFinishing());
        java.util.List<String> texts = Start.shownTexts(scene.main);
        assertTrue(texts.toString(), texts.indexOf("Cam SN0003") < texts.indexOf("Cam SN0001"));
        assertTrue(texts.toString(), texts.indexOf("Cam SN0001") < texts.indexOf("Cam SN0002"));
        // The cloud state must store index 0 for the moved camera.
        assertEquals(0, scene.hosts.cloud.state().devices.get("SN0003").index);
    }

    /** The shown view whose text is text. */
    private static View textView(View view, String text) {
        // Only a shown view matches, so a hidden view with the same text is passed over; the
        // search is depth-first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
