package com.fenroto.android;

/**
 * A call waiting for its turn on the main thread; running it runs target's execute.
 */
public final class PendingCall {
    /**
     * The action this call runs when its turn comes.
     */
    public final DeferredAction target;

    public PendingCall(DeferredAction target) {
        this.target = target;
    }
}
