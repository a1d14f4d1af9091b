/*
 * Thin adapter that forwards show and dismiss to its bar's showView and hideView, passing the
 * dismiss event through unchanged.
 */
package com.fenroto.android;

/**
 * The manager's handle on one top bar: show() puts it on screen, dismiss(event) takes it off.
 * Both run on the main thread.
 */
public final class SnackbarContent {
    public final SnackbarView bar;

    public SnackbarContent(SnackbarView bar) {
        this.bar = bar;
    }

    public void show() {
        bar.showView();
    }

    public void dismiss(int event) {
        bar.hideView(event);
    }
}
