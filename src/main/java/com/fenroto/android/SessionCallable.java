/*
 * Builds a TargetWrapper on each call: kind 0 wraps the factory's primary target through the
 * byte-argument constructor, and any other kind wraps the secondary target.
 */
package com.fenroto.android;

import java.util.concurrent.Callable;

public final class SessionCallable implements Callable {
    public final int kind;
    public final SessionFactory owner;

    public SessionCallable(SessionFactory factory, int i) {
        this.kind = i;
        this.owner = factory;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return new TargetWrapper(owner.primaryTarget, (byte) 0);
            default:
                return new TargetWrapper(owner.secondaryTarget);
        }
    }
}
