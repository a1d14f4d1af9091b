/*
 * One class implements three listener interfaces. The kind chosen at construction decides which
 * role an instance plays and what type target must hold. The callbacks cast target without
 * checking it, so a wrong pairing of kind and target throws ClassCastException when the callback
 * runs.
 */
package com.fenroto.android;

import android.app.Activity;
import android.view.View;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.linaction.widget.VerificationCodeView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/**
 * Merged listener, told apart by kind: 0 the title bar of a screen (the left text or button closes
 * it), 11 the tab bar of MainActivity (switches to the chosen tab), 18 a task waited on by
 * TaskAwaiter (releases the latch when the task completes), 19 and 20 the code field of the
 * verification-code screens (the typed code becomes the screen's verify token).
 */
public final class SearchListener implements TitleBarListener, OnCompleteListener<Object>, VerificationCodeView.OnTextChangeListener {
    /**
     * Title bar action codes that count as a request to leave the screen.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;

    public final int kind;
    public final Object target;

    public SearchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAction(int action, View view) {
        // Only kind 0 reacts, and only to the left text or the left button; all other actions are
        // ignored.
        if (this.kind == 0 && (action == ACTION_LEFT_TEXT || action == ACTION_LEFT_BUTTON)) {
            ((Activity) this.target).onBackPressed();
        }
    }

    /** Kind 11: a tab of the main screen was chosen. */
    public final void onTabSelected(int index) {
        ((MainActivity) this.target).switchTab(index);
    }

    /**
     * Counts down whether the task succeeded, failed or was cancelled, so the waiting thread is
     * released in every case.
     */
    @Override
    public final void onComplete(Task<Object> task) {
        ((CountDownLatch) this.target).countDown();
    }

    /** Kinds 19 (account module screen) and 20 (older screen): the typed verification code. */
    @Override
    public final void onTextChange(View view, String content) {
        // Kind 19 writes the account module's VerificationCodeActivity. Any other kind writes the
        // VerificationCodeActivity in the basics package.
        if (this.kind == 19) {
            ((com.fenroto.xm_login_adorcam.activity.VerificationCodeActivity) this.target).verifyToken = content;
        } else {
            ((com.fenroto.android.activity.basics.VerificationCodeActivity) this.target).verifyToken = content;
        }
    }
}
