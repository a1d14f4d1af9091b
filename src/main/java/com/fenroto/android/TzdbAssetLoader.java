/*
 * When initialized, opens the time-zone rules file at the fixed asset path, builds a
 * TzdbRulesProvider from the stream and registers it. An IOException in that step becomes an
 * IllegalStateException naming the path.
 */
package com.fenroto.android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class TzdbAssetLoader extends InitHolder {
    public final Context context;
    public final String assetPath;

    public TzdbAssetLoader(Context context) {
        this.context = context;
        this.assetPath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void initialize() {
        InputStream in = null;
        final String path = this.assetPath;
        TzdbRulesProvider provider;
        try {
            in = context.getAssets().open(this.assetPath);
            provider = new TzdbRulesProvider(in);
        } catch (IOException ex) {
            throw new IllegalStateException(path + " missing from assets", ex);
        } finally {
            // The stream is closed whether or not the provider was built, and a failure to close
            // is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex2) {
                }
            }
        }
        TzdbRulesProvider.register(provider);
    }
}
