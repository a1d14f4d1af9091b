package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_login_adorcam.activity.ResponseSucceedActivity;

public final class ActivityClickListener3
implements View.OnClickListener {
    public final int kind;
    public final ResponseSucceedActivity activity;

    public ActivityClickListener3(ResponseSucceedActivity responseSucceedActivity, int kind) {
        this.kind = kind;
        this.activity = responseSucceedActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 forwards the click to the activity's own handler; every other kind only finishes
        // the activity.
        switch (this.kind) {
            default: {
                this.activity.finish();
                return;
            }
            case 0: 
        }
        this.activity.onClick(view);
    }
}
