package com.fenroto.android.fragment;

import static org.junit.Assert.assertTrue;

import com.fenroto.android.MainScene;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
    public void showsTheBoundCameras() throws Exception {
        scene = MainScene.start("SN0001", "SN0002");
        scene.pass(4000);
        List<String> texts = Start.shownTexts(scene.main);
        System.out.println(texts);
        DeviceListFragment f = scene.main.deviceListTab;
        System.out.println("items " + f.adapter.getItemCount() + " digests " + f.deviceDigests.size() + " children " + f.recyclerView.getChildCount() + " h " + f.recyclerView.getHeight()+ " mgr " + com.fenroto.android.DeviceManager2.getInstance().devices.size()+ " layouts " + com.fenroto.android.DeviceManager2.getInstance().layouts.size());
        for (android.view.View v = f.recyclerView; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) System.out.println(v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis " + v.getVisibility() + " state " + (v instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout ? ((com.scwang.smart.refresh.layout.SmartRefreshLayout) v).getState() : ""));

        assertTrue(texts.toString(), texts.contains("Cam SN0001"));
        assertTrue(texts.toString(), texts.contains("Cam SN0002"));
    }
}
