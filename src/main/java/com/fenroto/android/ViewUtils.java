package com.fenroto.android;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * View helpers.
 */
public final class ViewUtils {

    /** Makes a long text readable in place: it scrolls inside the view and can be selected. */
    public static void setup(TextView view) {
        view.setMovementMethod(ScrollingMovementMethod.getInstance());
        view.setTextIsSelectable(true);
    }
}
