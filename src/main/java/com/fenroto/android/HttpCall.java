/*
 * Collects what its exchanges report; its fields only accumulate.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * An HTTP call as its exchanges report to it: told when the request or response of an exchange is
 * done, with the failure if there was one.
 */
public class HttpCall {
    public boolean requestDone;
    public boolean responseDone;
    public IOException failure;

    public void onMessageDone(HttpExchange exchange, boolean requestDone, boolean responseDone, IOException e) {
        // OR-ing keeps a flag true once it is set, so a later report with false does not clear it.
        this.requestDone |= requestDone;
        this.responseDone |= responseDone;
        // A null exception leaves an earlier failure in place, while a new one replaces it.
        if (e != null) {
            this.failure = e;
        }
    }
}
