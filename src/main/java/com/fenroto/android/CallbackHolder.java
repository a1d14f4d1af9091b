package com.fenroto.android;

import android.view.View;

/**
 * Holds one Callback in a mutable field. It stays null until assigned. While its view slides,
 * animating is set; MultiActionRunnable kind 2 clears it and shows the view again.
 */
public final class CallbackHolder {

    public Callback callback;
    public boolean animating;
    public View view;
}
