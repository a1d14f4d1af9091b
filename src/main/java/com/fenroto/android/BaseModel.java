package com.fenroto.android;

/**
 * Base of the MVP models: keeps a presenter's running requests by name (see KeyedCallbackMap), so
 * that they can be replaced or cancelled; add, put and addRequest are the names the screens use
 * for register.
 */
public abstract class BaseModel extends KeyedCallbackMap {

    public BaseModel(int ignored) {
        super(ignored);
    }

    public final void addRequest(String key, Cancelable request) {
        register(key, request);
    }

    public final void add(String key, Cancelable request) {
        register(key, request);
    }

    public final void put(String key, Cancelable request) {
        register(key, request);
    }
}
