/*
 * Both methods are keyed by SignatureKey, and onUpdate also takes a UserSession as the writer.
 */
package com.fenroto.android;

import java.io.File;

/**
 * An image disk cache: the file cached under a key, and an update of a key's entry.
 */
public interface DiskStore {
    File getCacheFile(SignatureKey key);

    void onUpdate(SignatureKey key, UserSession writer);
}
