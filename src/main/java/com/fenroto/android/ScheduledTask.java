/*
 * Runnable that carries its arguments to a later EventSink send. When run, it registers the target
 * with the sink and sends it with the stored attempt, delay and retry values. It then loads the
 * feature flags and, if the host config enables MeasurementFlags.FLAGS, sends a follow-up that
 * carries the callback.
 */
package com.fenroto.android;

public final class ScheduledTask implements Runnable {
    public final long delay;
    public final ConsentSettings callback;
    public final ConsentSettings target;
    public final int attempt;
    public final EventSink owner;
    public final boolean retry;

    public ScheduledTask(EventSink eventSink, ConsentSettings target, int attempt, long delay, boolean retry, ConsentSettings callback) {
        this.owner = eventSink;
        this.target = target;
        this.attempt = attempt;
        this.delay = delay;
        this.retry = retry;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventSink eventSink = this.owner;
        ConsentSettings record = this.target;
        eventSink.register(record);
        // The fifth argument is always false here, and the stored retry flag goes in the last
        // position.
        EventSink.send(this.owner, this.target, this.attempt, this.delay, false, this.retry);
        FeatureFlags.load();
        // The sink's host must be a MeasurementHost or this cast throws. The follow-up is only
        // sent after FeatureFlags.load() and only when the flag check passes.
        if (((MeasurementHost) eventSink.host).config.isEnabled(null, MeasurementFlags.FLAGS)) {
            EventSink.sendFollowUp(eventSink, record, this.callback);
        }
    }
}
