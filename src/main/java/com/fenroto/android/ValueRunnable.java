/*
 * Runs one of three deferred actions chosen by kind, each using the stored long value and a target
 * cast to the type that kind expects. Kind 0 sets a date error, kind 1 reports a timeout, and any
 * other kind updates a tracker.
 */
package com.fenroto.android;

public final class ValueRunnable implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;

    public ValueRunnable(int kind, long value, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        long value = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                com.google.android.material.datepicker.g dateRangeCallback = (com.google.android.material.datepicker.g) target;
                // ToastUtil formats the value as a date before it goes into the error text.
                dateRangeCallback.a.setError(String.format(dateRangeCallback.d, ToastUtil.formatDate(value)));
                dateRangeCallback.a();
                return;
            case 1:
                ((TimeoutReceiver) target).onTimeout(value);
                return;
            default:
                // The screen tracker of an activity that paused while screens are not reported.
                ScreenTracker screenTracker = (ScreenTracker) target;
                ((MeasurementHost) screenTracker.handler).getTracker().update(value);
                return;
        }
    }
}
