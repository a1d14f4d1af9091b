/*
 * A dialog that sits at the bottom of the screen, spans its full width, and records which of two
 * buttons closed it. Clicks close it and leave choice at 0 (cancel), 1 or 2.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ChoiceDialog
extends Dialog
implements View.OnClickListener {
    /**
     * Stays 0 if the dialog closes through the cancel id or any way other than the two choice
     * buttons.
     */
    public int choice = 0;

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        // A click on any id not listed here does nothing and leaves the dialog open.
        switch (view.getId()) {
            default: {
                return;
            }
            case 2131296394: {
                this.dismiss();
                return;
            }
            case 2131296393: {
                this.choice = 1;
                this.dismiss();
                return;
            }
            // Falls through to the code after the switch, which sets choice to 2 and dismisses.
            case 2131296392: 
        }
        this.choice = 2;
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131493017);
        Window window = this.getWindow();
        // 80 is Gravity.BOTTOM; width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the
        // dialog is full width at the bottom.
        int gravity = 80;
        window.setGravity(gravity);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        int height = -2;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(2131099978);
        // Each of the three buttons gets its own NavClickListener built with kind 11 and this
        // dialog.
        this.findViewById(2131296393).setOnClickListener(new NavClickListener(11, this));
        this.findViewById(2131296392).setOnClickListener(new NavClickListener(11, this));
        this.findViewById(2131296394).setOnClickListener(new NavClickListener(11, this));
    }
}
