/*
 * Delivers an owner's outcome to one target on whatever thread runs it. Both modes check that the
 * target is not released, lock the target's lock and then the owner, and call back only if the
 * owner's queue still holds a key for that target with Glide's direct executor. owner.complete()
 * runs whether or not the target was still queued. Exceptions from the target's callback are
 * rethrown wrapped in CallbackException.
 */
package com.fenroto.android;

import java.util.List;

// Mode 0 reports the owner's failure to the target, any other mode delivers the owner's result.
public final class SyncRunnable implements Runnable {
    public final int mode;
    public final SyncOwner owner;
    public final SyncTarget target;

    public SyncRunnable(SyncOwner owner, SyncTarget target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    private void releaseTarget() {
        SyncTarget syncTarget = (SyncTarget) target;
        syncTarget.verifier.assertNotReleased();
        // Both paths take syncTarget.lock before the owner's monitor; keeping that order the same
        // means the two locks are never taken in opposite orders.
        synchronized (syncTarget.lock) {
            synchronized (owner) {
                SyncQueue q = this.owner.queue;
                SyncTarget t = this.target;

                SyncKey key = new SyncKey(t, com.bumptech.glide.util.Executors.directExecutor());
                if (((List) q.entries).contains(key)) {
                    SyncOwner o = this.owner;
                    SyncTarget t2 = this.target;
                    try {
                        SyncFailure failure = o.failure;
                        ((SyncTarget) t2).onFailure(failure, 5);
                    } catch (Throwable e) {
                        throw new CallbackException(e);
                    }
                }
                owner.complete();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                releaseTarget();
                return;
            default: {
                SyncTarget syncTarget = (SyncTarget) target;
                syncTarget.verifier.assertNotReleased();
                synchronized (syncTarget.lock) {
                    synchronized (owner) {
                        SyncQueue q = this.owner.queue;
                        SyncTarget t = this.target;

                        SyncKey key = new SyncKey(t, com.bumptech.glide.util.Executors.directExecutor());
                        if (((List) q.entries).contains(key)) {
                            // The resource is retained before the callback receives it, and
                            // onDelivered runs only if the callback returns normally.
                            owner.resource.retain();
                            SyncOwner o = this.owner;
                            SyncTarget t2 = this.target;
                            try {
                                SyncResource resource = o.resource;
                                int source = o.resultSource;
                                boolean flag = o.resultFlag;
                                ((SyncTarget) t2).onResult(resource, source, flag);
                            } catch (Throwable e) {
                                throw new CallbackException(e);
                            }
                            owner.onDelivered(target);
                        }
                        owner.complete();
                    }
                }
            }
        }
    }
}
