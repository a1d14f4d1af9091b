/*
 * A mutable holder. notifyResult records an outcome and its status and sets done, getStatus reads
 * the status back, and handler is left for its users to set.
 */
package com.fenroto.android;

/**
 * Stands in for a Play services client connection being set up (an internal of
 * play-services-base): its status, the outcome it is told, and the handler of a failed connection.
 */
public final class ConnectionHost {
    public FailureHandler handler;
    public int status;
    public Object result;
    public boolean done;

    public int getStatus() {
        return status;
    }

    /** Records the outcome of the connection: a result (null on plain success) and its status. */
    public void notifyResult(Object result, int status) {
        this.result = result;
        this.status = status;
        this.done = true;
    }
}
