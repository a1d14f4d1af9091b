/*
 * Runnable for TimeZoneActivity with three actions. Action 0 filters filteredZones into
 * selectedZones by the search text, then posts action 2 to the activity's handler. Action 2, like
 * any value other than 0 and 1, hands selectedZones to the adapter. Action 1 passes the activity's
 * firstClickListener to ConnectionManager.handle.
 */
package com.fenroto.android;

import com.fenroto.linaction.bean.TimeZoneBean;
import com.fenroto.xm_live_p2p1.activity.TimeZoneActivity;

import java.util.ArrayList;

public final class TimeZoneRunnable implements Runnable {
    public final int action;
    public final TimeZoneActivity activity;

    public TimeZoneRunnable(TimeZoneActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                TimeZoneActivity activity = this.activity;
                // A null search leaves selectedZones untouched and posts nothing.
                if (activity.search != null) {
                    // The list is cleared first so that matches from an earlier search do not
                    // remain.
                    activity.selectedZones.clear();
                    for (TimeZoneBean bean : (ArrayList<TimeZoneBean>) activity.filteredZones) {
                        // Each field is upper-cased before the contains check, so search must
                        // already be upper-case to match. For example, "TOK" matches the id
                        // "Asia/Tokyo". The else-if chain adds a zone only once even when several
                        // fields match.
                        if(bean.getRegion().toUpperCase().contains(activity.search)) {
                            activity.selectedZones.add(bean);
                        } else if(bean.getId().toUpperCase().contains(activity.search)) {
                            activity.selectedZones.add(bean);
                        } else if(bean.getLocalName().toUpperCase().contains(activity.search)) {
                            activity.selectedZones.add(bean);
                        } else if(bean.getPinYin().toUpperCase().contains(activity.search)) {
                            activity.selectedZones.add(bean);
                        }
                    }
                    activity.handler.post(new TimeZoneRunnable(activity, 2));
                }
                break;
            }
            case 1: {
                ConnectionManager.handle(activity.firstClickListener);
                break;
            }
            default: {
                TimeZoneActivity activity = this.activity;
                activity.adapter.setData(activity.selectedZones);
                break;
            }
        }
    }
}
