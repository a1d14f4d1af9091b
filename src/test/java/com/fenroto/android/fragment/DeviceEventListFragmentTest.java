/*
 * Exercises the Events tab of the main screen against a stub cloud holding events at fixed hours
 * of the local day. openEvents, or a test itself, starts a MainScene with cameras, adds events on
 * the cloud, lets the app load them and switches to tab_2. The fragment's eventItems, selectedIds
 * and panel views are then read directly. press fakes a held finger with a down event, an idle
 * main looper for the hold, and an up event. dayView finds a shown text view by its text, so
 * calendar days and dialog buttons can be clicked. Results are checked both in the list and in the
 * cloud's stored events.
 */
package com.fenroto.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.MainScene;
import com.fenroto.android.R;
import com.fenroto.android.TimeWheelDialog;
import com.fenroto.android.widget.EventEmptyView;
import com.fenroto.stubs.cloud.CloudServer;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xmapi.entity.XMRspEventInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Events tab: the events of the cameras by day, and deleting picked ones. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventListFragmentTest {
    private MainScene scene;
    /**
     * Ids of the two events openEvents puts today, in the order added: 9:00, then 15:00.
     */
    private final List<String> today = new ArrayList<>();
    /**
     * Id of the event openEvents puts on another day of this month.
     */
    private String otherDay;

    @After
    public void tearDown() {
        // A test can fail before any scene exists.
        if (scene != null) {
            scene.stop();
        }
    }

    /** Today's start, in this machine's time zone. */
    private static long midnight() {
        // Calendar.getInstance uses the default time zone, so the hours added below are hours of
        // the local day.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Two events today, one on another day of this month; Main is on the Events tab. */
    private DeviceEventListFragment openEvents() throws Exception {
        scene = MainScene.start("SN0001");
        CloudServer cloud = scene.hosts.cloud;
        long midnight = midnight();
        // 3600_000L is one hour in ms, so 9 * 3600_000L puts the event 32,400,000 ms after
        // midnight, at 9:00. Each event lasts 20,000 ms.
        today.add(cloud.addEvent("SN0001", midnight + 9 * 3600_000L, midnight + 9 * 3600_000L + 20_000, 1, ""));
        today.add(cloud.addEvent("SN0001", midnight + 15 * 3600_000L, midnight + 15 * 3600_000L + 20_000, 1, ""));
        // On any day but the 1st, the event goes at noon yesterday (midnight minus 12 h). On the
        // 1st it goes at noon tomorrow (midnight plus 36 h), so it always stays in this month's
        // calendar.
        long other = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1 ? midnight - 12 * 3600_000L : midnight + 36 * 3600_000L;
        otherDay = cloud.addEvent("SN0001", other, other + 20_000, 1, "");
        // 4000 ms lets the main screen sign in and load before the tab is switched.
        scene.pass(4000);
        scene.click(scene.main, "tab_2");
        scene.pass(1000);
        return scene.main.eventListTab;
    }

    private static List<String> ids(DeviceEventListFragment events) {
        List<String> ids = new ArrayList<>();
        // eventItems holds plain objects, so each is cast to the event item type to read its id.
        for (Object item : events.eventItems) {
            ids.add(((XMRspEventInfo.XMRspEventItem) item).getEvent_id());
        }
        return ids;
    }

    @Test
    public void eventsAreShownByTheDayPicked() throws Exception {
        DeviceEventListFragment events = openEvents();
        // Newest first: the 15:00 event comes before the 9:00 one.
        assertEquals(List.of(today.get(1), today.get(0)), ids(events));
        // Tapping the title opens the calendar for picking a day.
        scene.click(scene.main, "tv_title");
        Calendar other = Calendar.getInstance();
        // The same rule as openEvents: yesterday, unless today is the 1st, then tomorrow.
        other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        // The first shown text view whose text is that day's number is clicked.
        scene.click(scene.main, dayView(events.calendarView, String.valueOf(other.get(Calendar.DAY_OF_MONTH))));
        scene.pass(1000);
        assertEquals(List.of(otherDay), ids(events));
    }

    /**
     * A long press picks its row and shows every row's tick; a finger on the other row's tick picks
     * that one too, and Delete removes the two, leaving the day's empty view.
     */
    @Test
    public void pickedEventsAreDeleted() throws Exception {
        DeviceEventListFragment events = openEvents();
        RecyclerView list = events.recyclerView;
        View row = list.getChildAt(0);
        // Held 800 ms at the row's centre so that it counts as a long press.
        press(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f, 800);
        scene.pass(100);
        assertEquals(View.VISIBLE, events.panelView.getVisibility());
        // Rows are read again after the press, since the list may have rebound them.
        ImageView pressedTick = list.getChildAt(0).findViewById(R.id.iv_select);
        ImageView otherTick = list.getChildAt(1).findViewById(R.id.iv_select);
        assertTrue(pressedTick.isShown() && otherTick.isShown());
        // getCreatedFromResId shows which drawable the tick was loaded from: selected for the
        // pressed row, unselected for the other.
        assertEquals(R.mipmap.icon_select, shadowOf(pressedTick.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_unselect, shadowOf(otherTick.getDrawable()).getCreatedFromResId());
        int[] tick = new int[2];
        int[] origin = new int[2];
        otherTick.getLocationInWindow(tick);
        list.getLocationInWindow(origin);
        // The tick's window position minus the list's gives the tick's place in list coordinates,
        // which dispatchTouchEvent expects. For example, a tick at (900, 620) in a list at (0,
        // 400) is pressed at (900 + w/2, 220 + h/2). The 50 ms hold makes it a tap.
        press(list, tick[0] - origin[0] + otherTick.getWidth() / 2f, tick[1] - origin[1] + otherTick.getHeight() / 2f, 50);
        scene.pass(100);
        // The panel title gives the count of 2 through the screens' format string.
        assertEquals(scene.main.getString(R.string.event_selected_count_screens, 2), events.panelTitle.getText().toString());
        // With every row picked, the panel's select-all icon shows as selected.
        assertEquals(R.mipmap.icon_select, shadowOf(events.panelIcon.getDrawable()).getCreatedFromResId());
        scene.click(scene.main, "tv_delete");
        ActionSheetDialog dialog = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        // The sheet's second item confirms the delete here.
        scene.click(scene.main, dialog.itemViews[1]);
        scene.pass(1000);
        assertTrue(ids(events).isEmpty());
        assertEquals(View.GONE, events.panelView.getVisibility());
        // Only the other day's event is left on the cloud.
        assertEquals(1, scene.hosts.cloud.state().events.size());
        assertEquals(otherDay, scene.hosts.cloud.state().events.get(0).eventId);
        // A day with no events shows EventEmptyView as the list's first child.
        assertTrue(list.getChildAt(0) instanceof EventEmptyView);
    }

    /**
     * Events of a camera the account holds as a view-only share (level 3) are not picked by a long
     * press, a tap on the row or Select all, so Delete removes the own camera's alone.
     */
    @Test
    public void eventsOfAViewOnlyShareAreNotPicked() throws Exception {
        // prepare builds the scene without launching it, so the share can be added to the cloud
        // first.
        scene = MainScene.prepare("SN0001");
        CloudServer cloud = scene.hosts.cloud;
        CloudState.Account friend = cloud.seedAccount("friend@example.com", "Passw0rd2");
        synchronized (cloud.state()) {
            // The bind token is tied to the friend, so the bind below makes the friend the owner
            // of SN0002.
            cloud.state().bindTokens.put("bind-SN0002", friend.userId);
        }
        cloud.bindDevice("bind-SN0002", "SN0002", "Friend's");
        synchronized (cloud.state()) {
            CloudState.Share share = new CloudState.Share();
            share.ownerId = friend.userId;
            share.userId = scene.account.userId;
            share.sn = "SN0002";
            share.level = 3;
            cloud.state().shares.add(share);
        }
        // Launching after the share exists lets the first device load include SN0002.
        scene.launch();
        long midnight = midnight();
        String own = cloud.addEvent("SN0001", midnight + 9 * 3600_000L, midnight + 9 * 3600_000L + 20_000, 1, "");
        String shared = cloud.addEvent("SN0002", midnight + 15 * 3600_000L, midnight + 15 * 3600_000L + 20_000, 1, "");
        scene.pass(4000);
        scene.click(scene.main, "tab_2");
        scene.pass(1000);
        DeviceEventListFragment events = scene.main.eventListTab;
        // The shared camera's 15:00 event is listed before the own 9:00 one.
        assertEquals(List.of(shared, own), ids(events));
        RecyclerView list = events.recyclerView;
        View row = list.getChildAt(0);
        press(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f, 800);
        scene.pass(100);
        assertEquals(View.VISIBLE, events.panelView.getVisibility());
        // The long press opens the panel, but the pressed row belongs to the shared camera, so
        // nothing is picked.
        assertTrue(events.selectedIds.isEmpty());
        // The same position is reused for a short tap, which also picks nothing.
        press(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f, 50);
        scene.pass(100);
        assertTrue(events.selectedIds.isEmpty());
        scene.click(scene.main, "layout_selected_all");
        // Select all skips the shared camera and picks only the own event.
        assertEquals(List.of(own), events.selectedIds);
        assertEquals(R.mipmap.icon_select, shadowOf(events.panelIcon.getDrawable()).getCreatedFromResId());
        // A second tap clears the pick, and the third below picks the own event again before
        // Delete.
        scene.click(scene.main, "layout_selected_all");
        assertTrue(events.selectedIds.isEmpty());
        scene.click(scene.main, "layout_selected_all");
        scene.click(scene.main, "tv_delete");
        ActionSheetDialog dialog = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        scene.click(scene.main, dialog.itemViews[1]);
        scene.pass(1000);
        // The shared event stays both in the list and on the cloud.
        assertEquals(List.of(shared), ids(events));
        assertEquals(1, cloud.state().events.size());
        assertEquals(shared, cloud.state().events.get(0).eventId);
    }

    /**
     * A camera's events icon on its live screen leads to the Events tab showing that camera's
     * events alone; a start time picked on the time wheel then keeps the afternoon's, of every
     * camera once the tab is chosen on its own.
     */
    @Test
    public void eventsAreShownByCameraAndTime() throws Exception {
        scene = MainScene.start("SN0001", "SN0002");
        CloudServer cloud = scene.hosts.cloud;
        long midnight = midnight();
        // SN0002 gets the 9:00 and 15:00 events. SN0001 gets one at 16:00, which the camera filter
        // must leave out.
        String morning = cloud.addEvent("SN0002", midnight + 9 * 3600_000L, midnight + 9 * 3600_000L + 20_000, 1, "");
        String afternoon = cloud.addEvent("SN0002", midnight + 15 * 3600_000L, midnight + 15 * 3600_000L + 20_000, 1, "");
        String front = cloud.addEvent("SN0001", midnight + 16 * 3600_000L, midnight + 16 * 3600_000L + 20_000, 1, "");
        scene.pass(4000);
        RecyclerView devices = scene.main.deviceListTab.recyclerView;
        // findViewHolderForAdapterPosition returns only a laid-out row, so position 1 must be on
        // screen. The extra checked below shows it is SN0002.
        Activity live = scene.click(scene.main, devices.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(LiveActivity.class, live.getClass());
        assertEquals("SN0002", live.getIntent().getStringExtra("key_camera_sn"));
        scene.click(live, "iv_camera_events");
        // The events icon finishes the live screen and hands over to the main screen's Events tab.
        assertTrue(live.isFinishing());
        // The main screen comes back to the front.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The main activity is not resumed on its own here, so pause and resume are called as a
        // return to it would.
        instrumentation.callActivityOnPause(scene.main);
        instrumentation.callActivityOnResume(scene.main);
        scene.pass(1000);
        DeviceEventListFragment events = scene.main.eventListTab;
        assertTrue(events.isVisible());
        // Only SN0002's events are shown, newest first.
        assertEquals(List.of(afternoon, morning), ids(events));

        scene.click(scene.main, "tv_time_start");
        TimeWheelDialog wheel = (TimeWheelDialog) ShadowDialog.getLatestDialog();
        // Either branch aims at 12:00: item 12 on a 24-hour wheel, or item 0 with the second am/pm
        // item on a 12-hour wheel, as the assert on the start text confirms.
        if (wheel.is24Hour) {
            wheel.hourWheel.setCurrentItem(12);
        } else {
            wheel.hourWheel.setCurrentItem(0);
            wheel.amPmWheel.setCurrentItem(1);
        }
        // dayView is reused to find the confirm button by its text in the dialog's window.
        scene.click(scene.main, dayView(wheel.getWindow().getDecorView(), scene.main.getString(R.string.btn_confirm)));
        scene.pass(1000);
        assertEquals("12:00", events.startText.getText().toString());
        // A 12:00 start drops the 9:00 event and keeps 15:00.
        assertEquals(List.of(afternoon), ids(events));
        // The tab chosen on its own shows every camera's events again.
        scene.click(scene.main, "tab_1");
        scene.click(scene.main, "tab_2");
        scene.pass(1000);
        // Both cameras again, newest first: SN0001 at 16:00, then SN0002 at 15:00. The 9:00 event
        // stays out, so the start time still applies.
        assertEquals(List.of(front, afternoon), ids(events));
    }

    /** A finger held on the list at x, y for millis (past the long-press time, or a tap). */
    private static void press(View list, float x, float y, long millis) {
        // Down and up share this down time, as one gesture must.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the looper for the hold runs any delayed work the down event posted, such as a
        // long-press check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the up event posted, such as a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under view with that text (a day cell of the calendar, a button). */
    private static View dayView(View view, String number) {
        // Hidden views are skipped so an off-screen match is never returned. contentEquals
        // compares the view's CharSequence text directly.
        if (view instanceof TextView && view.isShown() && number.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched depth-first in order, so the first match in layout order wins. The
        // result is null when nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), number);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
