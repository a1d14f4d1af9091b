/*
 * Writes the new state straight to the shared preference store under key_screenshot_type, with no
 * confirmation.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

/**
 * The "keep screenshots" switch of the app settings: stores screenshot type 1 when on, 0 when off.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PreferenceStore.getInstance().putInt(isChecked ? 1 : 0, "key_screenshot_type");
    }
}
