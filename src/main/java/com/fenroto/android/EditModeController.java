/*
 * The showing flag guards both methods, so repeated open or close calls do nothing and the
 * listener hears each change once. open shows the editor and top views and takes the content out
 * of layout with GONE. close reverses all three views.
 */
package com.fenroto.android;

import android.view.View;

/**
 * Switches the camera settings screen between its content and the device name editor: open()
 * shows the editor over the content, close() brings the content back. The listener is told of
 * each switch.
 */
public final class EditModeController {
    public final View contentView;
    public final View editView;
    public final View topView;
    public final View rootView;
    /**
     * May stay null, since both methods check it before telling it.
     */
    public EditModeListener listener;
    public boolean showing;

    public EditModeController(View contentView, View editView, View topView, View rootView) {
        this.contentView = contentView;
        this.editView = editView;
        this.topView = topView;
        this.rootView = rootView;
    }

    public void open() {
        if (showing) {
            return;
        }
        showing = true;
        editView.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE frees the content's space for the editor.
        contentView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onEditModeChanged(true);
        }
    }

    public void close() {
        if (!showing) {
            return;
        }
        showing = false;
        editView.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onEditModeChanged(false);
        }
    }
}
