/*
 * Attaches and detaches a top bar view on a parent group, and reports each change to the shared
 * SnackbarManager through one managerCallback token. showView adds the view when needed, then
 * calls onShown. hideView removes it, then calls onDismissed. isShown and dismiss ask the manager
 * about that same token, so every path names this bar by one instance.
 */
package com.fenroto.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sun.easysnackbar.CustomContentLayout;

/**
 * A bar shown at the top of the screen (the live screen's weak-signal notice). SnackbarManager
 * decides when it shows; dismiss(event) or its close icon (performAction) takes it off.
 * duration is in milliseconds.
 */
public final class SnackbarView implements ActionPopup {
    public final ViewGroup parent;
    public final View view;
    public final CustomContentLayout contentLayout;
    /**
     * The token the manager knows this bar by. isShown, dismiss, showView and hideView all pass
     * this one instance.
     */
    public final SnackbarContent managerCallback = new SnackbarContent(this);
    public int duration;

    public SnackbarView(ViewGroup parent, View view, CustomContentLayout contentLayout) {
        this.parent = parent;
        this.view = view;
        this.contentLayout = contentLayout;
    }

    /**
     * The window's content frame above view, or the nearest frame layout when the view is not
     * inside one; null without either.
     */
    public static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        // Walks up the parents. The content frame wins even when a nearer FrameLayout was seen;
        // that nearer frame only becomes the fallback.
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                if (fallback == null) {
                    fallback = (ViewGroup) current;
                }
            }
            Object next = current.getParent();
            // Stops when the parent is not a View, as at the root of the hierarchy.
            current = next instanceof View ? (View) next : null;
        }
        return fallback;
    }

    public boolean isShown() {
        return SnackbarManager.getInstance().isCurrent(managerCallback);
    }

    public void dismiss(int event) {
        SnackbarManager.getInstance().dismiss(managerCallback, event);
    }

    @Override
    public void performAction(int event) {
        dismiss(event);
    }

    void showView() {
        // Adds the view only when it is detached, because adding a view that already has a parent
        // throws IllegalStateException.
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.addView(view, params);
        }
        SnackbarManager.getInstance().onShown(managerCallback);
    }

    void hideView(int event) {
        // Removes the view from whatever group holds it, which need not be parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        SnackbarManager.getInstance().onDismissed(managerCallback);
    }
}
