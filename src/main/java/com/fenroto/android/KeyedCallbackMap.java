package com.fenroto.android;

import java.util.HashMap;

/**
 * Registry of cancelable callbacks by key. Registering a key that is already present
 * cancels and removes the existing entry instead of adding the new one.
 */
public class KeyedCallbackMap {
    /**
     * Raw map from key to Cancelable; every access goes through the monitor of this object.
     */
    public final HashMap entries;

    public KeyedCallbackMap(int ignored) {
        this.entries = new HashMap();
    }

    /**
     * Null keys or callbacks are ignored. A duplicate key cancels and drops the old entry and does
     * not store the new one, so a second register call leaves the key empty.
     */
    public void register(String key, Cancelable callback) {
        synchronized (this) {
            if (key == null || callback == null) {
                return;
            }
            synchronized (this) {
                if (!this.entries.containsKey(key)) {
                    this.entries.put(key, callback);
                } else {
                    unregister(key);
                }
            }
        }
    }

    public void unregister(String key) {
        synchronized (this) {
            if (this.entries.containsKey(key)) {
                if (this.entries.get(key) != null) {
                    // A failing cancel is only printed, so the entry is still removed below.
                    try {
                        ((Cancelable) this.entries.get(key)).cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.entries.remove(key);
            }
        }
    }
}
