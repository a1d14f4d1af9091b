/*
 * The final stage of a value stream, which forwards each value it receives to a consumer object.
 */
package com.fenroto.android;

/** The end of a value stream: each value goes to the consumer, when it is one. */
public final class ConsumerObserver extends BaseObserver {
    public final Object consumer;

    public ConsumerObserver(Object consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onNext(Object value) {
        // Any consumer that is not an ItemConsumer, null included, silently drops every value.
        if (consumer instanceof ItemConsumer) {
            ((ItemConsumer) consumer).accept(value);
        }
    }
}
