/*
 * Gives DetachListener implementations a fixed no-op onDetach that subclasses cannot override.
 */
package com.fenroto.android;

public abstract class AbstractIdleListener implements DetachListener {
    @Override
    public final void onDetach() {
    }
}
