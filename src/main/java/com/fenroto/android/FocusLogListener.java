/*
 * Logs each focus change of the view it is attached to at debug level, with the new focus state.
 */
package com.fenroto.android;

import android.view.View;

public final class FocusLogListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean z) {
        Logger.debug("onFocusChange:" + z);
    }
}
