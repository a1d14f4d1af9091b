package com.fenroto.android;

/**
 * The keyed requests of an event list (page, dates, delete).
 */
public final class LikeModel extends KeyedCallbackMap {

    public LikeModel(int size) {
        super(size);
    }
}
