/*
 * Checked-change listener whose behaviour depends on type. Type 0 stores the new state under the
 * "key_live_voice" preference and copies it into the static AnimationFactory.liveVoiceEnabled.
 * Type 1 and every other type do nothing with the change.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    public SettingCheckListener(int type) {
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0: {
                saveLiveVoice(buttonView,isChecked);
                break;
            }
            case 1: {
                ignoreCheckedChange(buttonView,isChecked);
                break;
            }
        }
    }

    private void saveLiveVoice(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance().putBoolean(isChecked, "key_live_voice");
        AnimationFactory.liveVoiceEnabled = isChecked;
    }

    private void ignoreCheckedChange(CompoundButton buttonView, boolean isChecked) {

    }
}
