/*
 * Stores custom keys for crash reports in insertion order, together with a user id; setKey is
 * synchronized so concurrent callers see a consistent map and count.
 */
package com.fenroto.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Custom keys and the user id attached to crash reports; at most 64 keys of up to 1024 characters.
 */
public final class CustomKeys {
    public final Map<String, String> keys = new LinkedHashMap<>();
    public String userId;

    /** Records a key with no value; a null key is refused. */
    public synchronized void setKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        String trimmed = key.trim();
        if (trimmed.length() > 1024) {
            trimmed = trimmed.substring(0, 1024);
        }
        // A new key is dropped without notice once 64 keys are held, while an existing key may
        // still be set again; a LinkedHashMap put on an existing key keeps its original position.
        if (this.keys.size() < 64 || this.keys.containsKey(trimmed)) {
            this.keys.put(trimmed, "");
        }
    }
}
