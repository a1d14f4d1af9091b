/*
 * Runs one intent through an EnhancedIntentService and always completes the source afterwards.
 */
package com.fenroto.android;

import android.content.Intent;

import com.google.firebase.messaging.EnhancedIntentService;

/**
 * Hands an intent to the service and completes the source once the service has handled it,
 * whether or not handling threw.
 */
public final class IntentRunnable implements Runnable {
    public final EnhancedIntentService service;
    public final Intent intent;
    public final TaskSourceHolder source;
    public final int kind;

    public IntentRunnable(EnhancedIntentService service, Intent intent, TaskSourceHolder source, int kind) {
        this.service = service;
        this.intent = intent;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // A true result means the main-thread handler consumed the intent, so handleIntent is
            // skipped.
            if (!this.service.handleIntentOnMainThread(this.intent)) {
                this.service.handleIntent(this.intent);
            }
        } finally {
            // In finally, so waiters are released even when handling throws; the exception still
            // propagates from run.
            this.source.setResult(null);
        }
    }
}
