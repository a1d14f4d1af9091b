/*
 * Dialog button listener that passes the whole item array to its handler on any click; which
 * button was pressed is not passed on.
 */
package com.fenroto.android;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final ChoiceHandler handler;
    public final String[] items;

    public ChoiceClickListener(ChoiceHandler handler, String[] items) {
        this.handler = handler;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.handler.onChoice(items);
    }
}
