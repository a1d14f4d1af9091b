/*
 * Abstract callback whose subclasses must implement start and success hooks.
 */
package com.fenroto.android;

public abstract class ResultCallback {

    public abstract void onSuccess(Object response);
    public abstract void onStart();

}
