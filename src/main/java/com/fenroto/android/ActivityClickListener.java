/*
 * Routes a view click to one of two host activities by id: 0 goes to WorksWithAlexaActivity, and
 * any other id goes to ZoneSetupActivity.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.activity.WorksWithAlexaActivity;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.activity.ZoneSetupActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int id;
    public final BaseActivity hostActivity;

    public ActivityClickListener(BaseActivity activity, int callbackId) {
        this.id = callbackId;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The host must be the activity type matching the id, otherwise the cast throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                ((WorksWithAlexaActivity) this.hostActivity).onClick(view);
                return;
            default:
                ((ZoneSetupActivity) this.hostActivity).onClick(view);
                return;
        }
    }
}
