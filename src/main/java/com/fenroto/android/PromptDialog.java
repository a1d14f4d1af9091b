/*
 * Dialog that acts as its own click listener, so any view it is attached to dismisses it.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A prompt whose buttons close it.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Subclasses may override onClick to act on a view and then call super to close.
        dismiss();
    }
}
