/*
 * Carries only the EasyPhotosActivity reference, set once in the constructor, so a later task can
 * reach that picker screen.
 */
package com.fenroto.android;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * The picker screen a photo was picked on, for the runnable that adds the photo to the picked
 * ones and returns them (DispatchRunnable opcodes 12 and 13).
 */
public final class PhotoSelectHost {
    public final EasyPhotosActivity activity;

    public PhotoSelectHost(EasyPhotosActivity activity) {
        this.activity = activity;
    }
}
