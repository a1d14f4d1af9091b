package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;

import com.fenroto.android.activity.basics.VerificationCodeActivity;

/**
 * Presenter of the older verification-code screen: counts down 60 seconds on the resend text,
 * which can be tapped again only at the end; a newly sent code starts the count again.
 */
public final class VerificationCodeController extends BasePresenter {
    public static final int COUNTDOWN = 60;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int remaining;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            VerificationCodeActivity activity = (VerificationCodeActivity) view;
            if (remaining <= 0) {
                activity.resendText.setEnabled(true);
                activity.resendText.setText(R.string.resend_button);
                return;
            }
            activity.resendText.setText(remaining + "S");
            remaining--;
            handler.postDelayed(this, 1000L);
        }
    };

    public VerificationCodeController(MvpView view, VerificationCodeModel model) {
        super(view, model);
    }

    /** Starts the countdown. */
    public final void start() {
        handler.removeCallbacks(tick);
        remaining = COUNTDOWN;
        ((VerificationCodeActivity) view).resendText.setEnabled(false);
        tick.run();
    }

    /** A new code was sent: the countdown starts again. */
    public final void handleVerified() {
        start();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
