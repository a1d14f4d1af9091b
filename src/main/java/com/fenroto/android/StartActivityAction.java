/*
 * Holds an activity and intent until execute runs, which starts the intent for a result with the
 * fixed request code 2. It does nothing when the intent is null.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityAction extends DeferredAction {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public StartActivityAction(Activity activity, Intent intent) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = 2;
    }

    @Override
    public final void execute() {
        if (this.intent != null)
            this.activity.startActivityForResult(this.intent, this.requestCode);
    }
}
