package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.xm_login_adorcam.activity.ResponseSucceedActivity;
import com.fenroto.xm_login_adorcam.activity.VerificationCodeActivity;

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
        // Kind 0 forwards the click to the activity's own handler; every other kind closes the
        // screen and goes on to the code screen, which takes this screen's extras (the mailbox
        // holds the code).
        switch (this.kind) {
            default: {
                Intent intent = new Intent(this.activity, VerificationCodeActivity.class);
                intent.putExtras(this.activity.getIntent());
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            case 0: 
        }
        this.activity.onClick(view);
    }
}
