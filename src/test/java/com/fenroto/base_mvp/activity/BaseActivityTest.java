/*
 * Robolectric tests of behaviour every BaseActivity screen shares, checked on ServiceActivity,
 * which setUp reaches from the signed-in scene's services_ll row with a camera attached. network()
 * swaps the shadowed active network and broadcasts the change so the banner reacts. The alarm test
 * sets an alarm on the shared DeviceSession, lets time pass, then drives the overlay with
 * synthetic touch events and closes it; tearDown stops the scene after every test.
 */
package com.fenroto.base_mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenroto.android.AlertOverlay;
import com.fenroto.android.DeviceSession;
import com.fenroto.android.SignedIn;
import com.fenroto.android.activity.ServiceActivity;
import com.fenroto.stubs.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What every screen carries: the network banner and the floating alarm overlay. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private SignedIn scene;
    private Activity plans;

    @Before
    public void setUp() throws Exception {
        scene = new SignedIn().withCamera();
        // withCamera() matters here: without a camera this row opens a choice sheet instead of
        // ServiceActivity.
        plans = scene.click(scene.meTab(), "services_ll");
        assertEquals(ServiceActivity.class, plans.getClass());
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    private void network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) scene.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The shadow only changes what getActiveNetworkInfo returns; the broadcast is what tells
        // the screen to look again.
        scene.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to receivers before the visibility
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNetworkBannerFollowsTheConnection() throws Exception {
        View banner = Start.find(plans, "error_tips");
        assertEquals(View.GONE, banner.getVisibility());
        // A null active network counts as no connection, so error_tips turns VISIBLE.
        network(null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void theAlarmOverlayShowsDragsAndCloses() throws Exception {
        // The live screen's siren starts a 30 s alarm of the camera.
        DeviceSession.getInstance().setAlarmDuration(30, SignedIn.SN);
        // 1500 ms of app time lets the alarm reach the screen and attach the overlay to the
        // window.
        scene.pass(1500);
        TextView title = (TextView) Start.find(plans, "tv_alert_title");
        assertEquals("Front door", title.getText().toString());
        View overlay = (View) ((BaseActivity) plans).helper.alertView;
        assertTrue(overlay.isAttachedToWindow());

        // alertX and alertY are static, so they hold the overlay's position both before and after
        // the drag.
        int x = AlertOverlay.alertX, y = AlertOverlay.alertY;
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x + 10, y + 10));
        // The drag runs from (x+10, y+10) to (x-90, y-190), a move of -100 and -200, so the stored
        // position must end at (x-100, y-200); the up event at the same point adds no further
        // movement.
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 90, y - 190));
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 90, y - 190));
        assertEquals(x - 100, AlertOverlay.alertX);
        assertEquals(y - 200, AlertOverlay.alertY);
        // The new x is also saved in the APP_MODE preferences under AlertViewX, and the view
        // itself is placed there to within half a pixel.
        assertEquals(x - 100, plans.getSharedPreferences("APP_MODE", 0).getInt("AlertViewX", 0));
        assertEquals((float) (x - 100), overlay.getX(), 0.5f);

        Start.find(plans, "iv_close").performClick();
        scene.pass(1500);
        // After the close and 1500 ms, the overlay has been removed from its parent.
        assertNull(overlay.getParent());
        // assertNotEquals(true, ...) passes whenever the session's flag is anything but true.
        assertNotEquals(true, DeviceSession.getInstance().alertInfo.isShowAlert);
    }
}
