/*
 * Maps InstallationEntry fields to keys of the PersistedInstallation preferences file and back.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the installation entry in the app's preferences. An installation never saved gets a new
 * id, not yet registered.
 */
public final class InstallationStore {
    public final SharedPreferences preferences;

    public InstallationStore(Context context) {
        this.preferences = context.getSharedPreferences("PersistedInstallation", Context.MODE_PRIVATE);
    }

    public InstallationEntry read() {
        String id = this.preferences.getString("Fid", null);
        if (id == null) {
            // Nothing is written here, so until write is called each read returns a different
            // random id, with status 3 and no token.
            return new InstallationEntry(UUID.randomUUID().toString(), 3, null, 0L);
        }
        // A saved id whose other keys are missing falls back to status 3, no token and expiry 0.
        return new InstallationEntry(id, this.preferences.getInt("Status", 3), this.preferences.getString("AuthToken", null), this.preferences.getLong("ExpiresAt", 0L));
    }

    public void write(InstallationEntry entry) {
        this.preferences.edit()
                .putString("Fid", entry.id)
                .putInt("Status", entry.status)
                .putString("AuthToken", entry.authToken)
                .putLong("ExpiresAt", entry.expiresAt)
                .apply();
    }
}
