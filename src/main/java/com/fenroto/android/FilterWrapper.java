/*
 * Forwards every value given to onNext straight to its CityFilter consumer, unchanged, on the
 * caller's thread.
 */
package com.fenroto.android;

/**
 * Observer that hands each value to its consumer.
 */
public final class FilterWrapper {
    public final CityFilter consumer;

    public FilterWrapper(CityFilter consumer) {
        this.consumer = consumer;
    }

    public final void onNext(Object value) {
        consumer.accept(value);
    }
}
