/*
 * Receives intents bound into an EnhancedIntentService from the same app and runs each one off the
 * binder thread. On completion it notifies through the IntentWrapper.
 */
package com.fenroto.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.util.Log;

import com.google.firebase.messaging.EnhancedIntentService;

public final class IntentBinder extends Binder {
    public final RequestCallback service;

    public IntentBinder(RequestCallback requestCallback) {
        this.service = requestCallback;
    }

    public final void handleIntent(IntentWrapper intentWrapper) {
        // Calls from any other uid are rejected with SecurityException.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "service received new intent via bind strategy");
        }
        Intent intent = intentWrapper.intent;
        RequestCallback requestCallback = this.service;
        requestCallback.getClass();
        EnhancedIntentService enhancedIntentService = (EnhancedIntentService) requestCallback.target;
        enhancedIntentService.getClass();
        TaskSourceHolder taskSourceHolder = new TaskSourceHolder();
        // The intent is handled on a background serial executor, not the binder thread.
        IntentRunnable jobInfoRunner = new IntentRunnable(enhancedIntentService, intent, taskSourceHolder, 2);
        // SERIAL_EXECUTOR handles intents one at a time, in the order they were submitted.
        AsyncTask.SERIAL_EXECUTOR.execute(jobInfoRunner);
        DirectExecutor2 directExecutor2 = new DirectExecutor2();
        Listener2 listener2 = new Listener2(22, intentWrapper);
        // DirectExecutor2 runs Listener2 (code 22) when the task completes, with the IntentWrapper
        // passed in.
        taskSourceHolder.getTask().addOnCompleteListener(directExecutor2, listener2);
    }
}
