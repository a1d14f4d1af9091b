/*
 * Click listener for the spotlight settings screen: action 0 selects spotlight type 0, and any
 * other action selects type 1.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.SpotlightSettingActivity;

public final class SpotlightClickListener implements View.OnClickListener {
    public final int action;
    public final SpotlightSettingActivity activity;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SpotlightSettingActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = SpotlightSettingActivity.defaultValue;
                activity.selectSpotlightType(0);
                return;
            default:
                int j = SpotlightSettingActivity.defaultValue;
                activity.selectSpotlightType(1);
                return;
        }
    }

    /**
     * action is fixed at construction, so each instance always selects the same type; values other
     * than 0 and 1 also select type 1.
     */
    public SpotlightClickListener(SpotlightSettingActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }
}
