/*
 * Wraps the given item view without adding anything to BaseViewHolder.
 */
package com.fenroto.android;

import android.view.View;

public final class ViewBinder extends BaseViewHolder {
    public ViewBinder(View view) {
        super(view);
    }
}
