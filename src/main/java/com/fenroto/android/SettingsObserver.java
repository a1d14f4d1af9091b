/*
 * Content observer whose mode picks the reaction to a change: nonzero increments
 * FlagStore.generation, and zero marks ServicesSettings as invalidated.
 */
package com.fenroto.android;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public final int mode;
    public SettingsObserver(int i, Handler handler) {
        super(handler);
        this.mode=i;
    }
    @Override
    public final void onChange(boolean z) {
        int i=this.mode;
        if(i!=0) {
            FlagStore.generation.incrementAndGet();
            return;
        }
        ServicesSettings.invalidated.set(true);
    }
}
