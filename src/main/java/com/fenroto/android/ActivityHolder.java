/*
 * run casts target to DeviceManager without checking, so any other target throws
 * ClassCastException. It releases the manager first and then removes the manager's ping task from
 * the shared DeviceControl listeners.
 */
package com.fenroto.android;

/**
 * Runnable of DeviceManager, kind 3: posted 200 ms after a screen pauses and removed when the next
 * one resumes, so it runs only when the app has gone to the background; it then stops the device
 * keep-alive and its MQTT listener.
 */
public final class ActivityHolder implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        DeviceManager manager = (DeviceManager) this.target;
        manager.release();
        DeviceControl.getInstance().removeListener(manager.pingTask);
    }
}
