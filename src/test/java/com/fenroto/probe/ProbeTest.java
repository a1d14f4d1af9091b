package com.fenroto.probe;

import com.fenroto.android.MainScene;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    private MainScene scene;

    @After
    public void tearDown() {
        if (scene != null) scene.stop();
    }

    @Test
    public void probe() throws Exception {
        scene = MainScene.start();
        MainActivity main = scene.main;
        System.out.println("PROBE registered " + com.fenroto.android.EventBus.getDefault().isRegistered(main.presenter));
        Start.find(main, "iv_menu").performClick();
        System.out.println("PROBE after click visible " + main.drawerLayout.isDrawerVisible(main.navigationView) + " open " + main.drawerLayout.isDrawerOpen(main.navigationView));
        android.view.View decor = main.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); decor.draw(canvas); }
        System.out.println("PROBE after pass visible " + main.drawerLayout.isDrawerVisible(main.navigationView) + " open " + main.drawerLayout.isDrawerOpen(main.navigationView));
        main.drawerLayout.openDrawer(main.navigationView);
        scene.pass(1000);
        System.out.println("PROBE direct visible " + main.drawerLayout.isDrawerVisible(main.navigationView) + " open " + main.drawerLayout.isDrawerOpen(main.navigationView));
    }
}
