package com.fenroto.android;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers.
 */
public final class ViewUtils {

    /** Sets the visibility of view. */
    public static void setVisibility(int visibility, View view) {
        view.setVisibility(visibility);
    }

    /** Makes a long text readable in place: it scrolls inside the view and can be selected. */
    public static void setup(TextView view) {
        view.setMovementMethod(ScrollingMovementMethod.getInstance());
        view.setTextIsSelectable(true);
    }
}
