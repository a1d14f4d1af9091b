/*
 * Turns installation entries into registered ones with a fresh token and saves them under an
 * in-process lock plus a cross-process lock. It then tells waiting listeners. The listener lists
 * are guarded by this object's monitor, and notifyUpdated or notifyError completes each waiting
 * task once, then empties the list.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.UUID;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Registers this app installation and keeps its auth token fresh (Firebase Installations). No
 * installations server runs here, so registering and refreshing make the token on the device; the
 * entry is saved in the installation store. Waiting tasks get the entry, or the error.
 */
public final class InstallationTask {
    /** Held, in this process, while the store is read. */
    public static final Object LOCK = new Object();
    /** How long a new auth token lasts, in ms. */
    public static final long TOKEN_LIFETIME = 7L * 24 * 3600000L;

    public final AppState app;
    public final InstallationStore store;
    public final TokenChecker tokenChecker = new TokenChecker();
    /** Tasks waiting for the next update or error. */
    public final ArrayList<TaskCompletionSource<Object>> listeners = new ArrayList<>();
    /** Told the new id when the installation id changes. */
    public final ArrayList<ValueConsumer> idListeners = new ArrayList<>();
    public String cachedId;

    public InstallationTask(AppState app) {
        this.app = app;
        this.store = new InstallationStore(app.context);
    }

    public InstallationEntry register(InstallationEntry entry) throws InstallationException {
        // Keeps the id, sets status 4 and issues a random token valid for TOKEN_LIFETIME from now,
        // which is 7 days or 604,800,000 ms; the result is not saved.
        return new InstallationEntry(entry.id, 4, UUID.randomUUID().toString(), System.currentTimeMillis() + TOKEN_LIFETIME);
    }

    public InstallationEntry fetchToken(InstallationEntry entry) throws InstallationException {
        // Only a registered entry (status 4) can get a new token; otherwise the caller gets
        // InstallationException.
        if (entry.status != 4) {
            throw new InstallationException();
        }
        return register(entry);
    }

    public void saveEntry(InstallationEntry entry) {
        synchronized (LOCK) {
            // LOCK serialises threads in this process and ProcessLock serialises other processes;
            // when acquire gives null, the write goes ahead without the cross-process lock.
            ProcessLock lock = ProcessLock.acquire(this.app.context);
            try {
                this.store.write(entry);
            } finally {
                if (lock != null) {
                    lock.release();
                }
            }
        }
    }

    public synchronized void updateListeners(InstallationEntry oldEntry, InstallationEntry newEntry) {
        // Id listeners hear only a real change of id, not a new token for the same id.
        if (!this.idListeners.isEmpty() && !newEntry.id.equals(oldEntry.id)) {
            for (ValueConsumer listener : this.idListeners) {
                listener.accept(newEntry.id);
            }
        }
    }

    public synchronized void cacheId(String id) {
        this.cachedId = id;
    }

    public synchronized void notifyUpdated(InstallationEntry entry) {
        for (TaskCompletionSource<Object> listener : this.listeners) {
            // trySetResult leaves a task that is already completed as it was, so a task finished
            // elsewhere is skipped quietly.
            listener.trySetResult(entry);
        }
        this.listeners.clear();
    }

    public synchronized void notifyError(Exception error) {
        for (TaskCompletionSource<Object> listener : this.listeners) {
            listener.trySetException(error);
        }
        this.listeners.clear();
    }
}
