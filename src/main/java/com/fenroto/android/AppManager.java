/*
 * Keeps at most one loading dialog for the whole app in static fields. Every show method ends in
 * showLoadingMessage, which dismisses any open dialog before it builds a new one. Every hide
 * method ends in dismissLoading, which clears both fields. Dialogs are UI objects, so these calls
 * belong on the main thread; isMainThread checks this by comparing the current looper with the
 * main looper.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * The app's single loading dialog: shown over a screen while a request runs, with an optional
 * message, and dismissed when it ends. The callers use several names for showing it (showLoading,
 * showProgress, showLoadingMessage, get, checkAlive) and for dismissing it (dismissLoading,
 * hideLoading, dismissProgress, dismissDialog, finish, clear).
 */
public final class AppManager {
    public static AppManager instance;
    /** The open loading dialog, or null; loadingDialog is the same dialog. */
    public static Dialog dialog;
    public static Dialog loadingDialog;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static ActivityStack getActivityStack() {
        return ActivityStack.getInstance();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Shows the loading dialog over the context's screen, replacing any open one. */
    public static void showLoadingMessage(Context context, String message) {
        // With no context, or with an activity that is already finishing, the method returns at
        // once and leaves any open dialog as it is.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Closing the old dialog first keeps the single-dialog rule, so both fields only point at
        // the newest dialog.
        dismissLoading();
        Dialog d = new Dialog(context);
        d.setContentView(R.layout.dialog_app_loading);
        d.setCancelable(false);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView text = d.findViewById(R.id.tv_loading);
        // With a null or empty message the text view keeps the visibility its layout gives it.
        if (!TextUtils.isEmpty(message)) {
            text.setText(message);
            text.setVisibility(View.VISIBLE);
        }
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        dialog = d;
        loadingDialog = d;
    }

    public static void showLoading(Context context) {
        showLoadingMessage(context, null);
    }

    public static void showProgress(Context context) {
        showLoading(context);
    }

    public static void get(Context context) {
        showLoading(context);
    }

    public static void checkAlive(Context context) {
        showLoading(context);
    }

    public static void dismissLoading() {
        // The fields are cleared before the dismiss, so a dismiss that throws still leaves no
        // stale reference. A dialog that is no longer showing is simply dropped.
        Dialog d = dialog;
        dialog = null;
        loadingDialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideLoading() {
        dismissLoading();
    }

    public static void dismissProgress() {
        dismissLoading();
    }

    public static void dismissDialog() {
        dismissLoading();
    }

    public static void finish() {
        dismissLoading();
    }

    public static void clear() {
        dismissLoading();
    }
}
