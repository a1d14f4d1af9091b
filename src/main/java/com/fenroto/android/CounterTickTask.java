/*
 * A TimerTask run every second by the Timer held in TimerCounter; each run updates the resend text
 * on the verification code screen.
 */
package com.fenroto.android;

import android.widget.TextView;

import com.fenroto.xm_login_adorcam.activity.VerificationCodeActivity;

import java.util.TimerTask;

/**
 * One-second tick of the verification code screen (kind 0): counts SECONDS down on the resend
 * text, which can be tapped again once the count reaches 0 and the timer stops.
 */
public final class CounterTickTask extends TimerTask {
    public static final int SECONDS = 60;
    public final TimerCounter counter;
    public final int kind;
    /**
     * Starts at SECONDS and is lowered before anything is shown, so the first tick shows 59s.
     */
    public int remaining = SECONDS;

    public CounterTickTask(TimerCounter counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        remaining--;
        final int left = remaining;
        // On the 60th tick left is 0. This task and the shared timer are then cancelled, and
        // counter.timer is set to null.
        if (left <= 0) {
            cancel();
            if (counter.timer != null) {
                counter.timer.cancel();
                counter.timer = null;
            }
        }
        // A Timer runs tasks on its own thread, so the view changes are posted to the UI thread,
        // using the value captured in left.
        VerificationCodeActivity activity = (VerificationCodeActivity) counter.view;
        activity.runOnUiThread(() -> {
            TextView view = activity.retryTimeView;
            if (left > 0) {
                view.setEnabled(false);
                view.setText(left + "s");
            } else {
                view.setEnabled(true);
                view.setText(R.string.text_resend);
            }
        });
    }
}
