/*
 * Handles the once-a-minute TIME_TICK broadcast for MainActivity. Each tick posts a bus event,
 * counts toward a periodic writer close, reloads the event list when the day has changed, and logs
 * the top activity's class name. The date check and the activity logging each sit in their own
 * try, so a failure in one does not skip the other.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.xm.xm_log_lib.LogFileManager;

public final class MinuteTickReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public int minuteCount = 0;

    public MinuteTickReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity mainActivity = this.activity;
        // Any other broadcast action is ignored.
        if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
            EventBus.getInstance().post("bus_system_minute");
            int i = this.minuteCount + 1;
            this.minuteCount = i;
            // At one tick per minute, 120 ticks close the other-log writer about every two hours,
            // and the counter starts again.
            if (i == 120) {
                LogFileManager.get().closeOtherWriter();
                this.minuteCount = 0;
            }
            try {
                int i2 = MainActivity.DEFAULT_TAB;
                // The date is compared only while the activity is resumed; currentDate is left
                // unchanged otherwise, so a day change during a pause is caught at the first tick
                // after resuming.
                if (mainActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    String b = TimeFormatter.formatTime(System.currentTimeMillis(), "yyyyMMdd");
                    if (!b.equals(mainActivity.currentDate)) {
                        mainActivity.currentDate = b;
                        DeviceEventListFragment deviceEventListFragment = mainActivity.eventListTab;
                        // A null binding means the fragment's view does not exist, so the reload
                        // waits for a later tick.
                        if (deviceEventListFragment != null && deviceEventListFragment.binding != null) {
                            deviceEventListFragment.needReload = true;
                            deviceEventListFragment.dateChanged = true;
                            deviceEventListFragment.resetToToday();
                            CalendarHelper calendarHelper = deviceEventListFragment.calendarHelper;
                            if (calendarHelper != null) {
                                try {
                                    // A calendar refresh failure is caught here so the list still
                                    // reloads.
                                    calendarHelper.refresh();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            deviceEventListFragment.loadData();
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                Activity f = ActivityStack.getInstance().getTopActivity();
                if (f != null && !f.isDestroyed()) {
                    String name = f.getClass().getName();
                    LogFileManager.get().putOtherLog(FileUtils.formatActivityLog(name));
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
