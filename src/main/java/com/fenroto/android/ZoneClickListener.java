/*
 * Handles clicks on the time-zone list and closes it. For kind 0, onClick moves the selection flag
 * to the tapped row's TimeZoneBean, stores it in the activity and refreshes the adapter. Every
 * click then calls run. run posts to the UI thread, where kind 0 with a picked zone returns the
 * zone's id and offset as RESULT_OK. The activity always finishes.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenroto.linaction.bean.TimeZoneBean;
import com.fenroto.xm_live_p2p1.activity.TimeZoneActivity;

/**
 * Actions of the time-zone list, keyed by kind: 0 picks a zone (a row tap, the row's tag) and
 * hands it back to the screen that opened the list; 1 leaves the list without a pick. Run as a
 * task, kind 0 hands back the zone picked last.
 */
public final class ZoneClickListener implements View.OnClickListener, Runnable {
    public final TimeZoneActivity activity;
    public final int kind;

    public ZoneClickListener(TimeZoneActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A view whose tag is not a TimeZoneBean skips the pick but still closes the list through
        // run.
        if (this.kind == 0 && view.getTag() instanceof TimeZoneBean) {
            TimeZoneBean zone = (TimeZoneBean) view.getTag();
            // The previous pick is cleared first so only one row carries the selection flag.
            if (this.activity.timeZoneBean != null) {
                this.activity.timeZoneBean.setSelect(false);
            }
            zone.setSelect(true);
            this.activity.timeZoneBean = zone;
            this.activity.adapter.notifyDataSetChanged();
        }
        run();
    }

    @Override
    public final void run() {
        final TimeZoneActivity activity = this.activity;
        // The zone is read before posting, so the result carries the pick as it stood when run was
        // called.
        final TimeZoneBean zone = activity.timeZoneBean;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (kind == 0 && zone != null) {
                    Intent data = new Intent();
                    data.putExtra("time_zone", zone.getId());
                    data.putExtra("offset", zone.getOffset());
                    activity.setResult(Activity.RESULT_OK, data);
                }
                activity.finish();
            }
        });
    }
}
