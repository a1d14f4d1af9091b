/*
 * Runnable that runs one countdown step for a ResponseSucceedActivity, and kind chooses the step.
 * Kind 1 refreshes the resend label with the seconds left. Any other kind ends the countdown.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xm_login_adorcam.activity.ResponseSucceedActivity;

/**
 * Main-thread step of a ResponseSucceedActivity countdown (PollTask mode 0), by kind: 1 shows the
 * seconds left on the resend button, 0 ends the countdown and makes the button usable again.
 */
public final class PollTaskAction implements Runnable {
    public final PollTask task;
    public final int kind;

    public PollTaskAction(PollTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Assumes the task's target is a ResponseSucceedActivity; any other target throws
        // ClassCastException here.
        ResponseSucceedActivity activity = (ResponseSucceedActivity) this.task.target;
        if (this.kind == 1) {
            // The label is the countdown plus "S", so 42 shows as "42S". The button's enabled
            // state is not touched in this branch.
            activity.resendButton.setText(activity.countdown + "S");
            return;
        }
        activity.resendButton.setEnabled(true);
        activity.resendButton.setText(R.string.resend_button);
    }
}
