/*
 * Holds three small stream roles in one class, chosen by the constructor used. The kind field
 * records which role it is, and the fields of the other roles stay null.
 */
package com.fenroto.android;

import android.content.Context;

/**
 * Merged small stream pieces, told apart by kind. Kind 0 emits one value (the list held by its
 * source) to a subscriber; kind 21 passes each value through its mapper to its observer; kind 3
 * keeps the context of a connectivity check.
 */
public final class ConnectivityObserver {
    public final int kind;
    public final Object source;
    public final FilterWrapper observer;
    public final DelegateListener mapper;
    public final Context context;

    /** Kind 0: emits the payload of source. */
    public ConnectivityObserver(ConfigType source) {
        this.kind = 0;
        // Must be a ConfigType, because subscribe casts it.
        this.source = source;
        this.observer = null;
        this.mapper = null;
        this.context = null;
    }

    /** Kind 21: maps each value, then hands it on. */
    public ConnectivityObserver(int kind, FilterWrapper observer, DelegateListener mapper) {
        this.kind = kind;
        this.source = null;
        this.observer = observer;
        this.mapper = mapper;
        this.context = null;
    }

    public ConnectivityObserver(Context context, int kind) {
        this.kind = kind;
        this.source = null;
        this.observer = null;
        this.mapper = null;
        this.context = context;
    }

    /** Kind 0: the source's value goes to the subscriber, on the calling thread. */
    public final void subscribe(ConnectivityObserver subscriber) {
        // Calls the subscriber's own onNext, so the subscriber must be a kind-21 instance with
        // observer and mapper set. For example, a kind-0 source holding a list hands that list,
        // once per call, through the subscriber's mapper to its observer.
        subscriber.onNext(((ConfigType) source).payload);
    }

    /** Kind 21: the mapped value goes to the observer. */
    public final void onNext(Object value) {
        // On a kind-0 or kind-3 instance, observer and mapper are null, so only kind 21 may
        // receive values here.
        observer.onNext(mapper.apply(value));
    }
}
