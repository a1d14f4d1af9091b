/*
 * Logs the sample id and status whenever a SoundPool finishes loading; status 0 means success.
 */
package com.fenroto.android;

import android.media.SoundPool;

public final class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Logger.debug("onLoadComplete:" + sampleId + " " + status);
    }
}
