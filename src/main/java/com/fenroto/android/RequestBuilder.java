/*
 * Holds the dispatcher that runs this request; the dispatcher's finish is called with this request
 * once it has finished.
 */
package com.fenroto.android;

/** A request handed to a dispatcher, which is told when the request has finished. */
public final class RequestBuilder {
    /** Runs requests and frees their slot once each has finished. */
    public interface Dispatcher {
        void finish(RequestBuilder request);
    }

    public final Dispatcher dispatcher;

    public RequestBuilder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
