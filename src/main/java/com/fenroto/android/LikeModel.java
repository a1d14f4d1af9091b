/*
 * Only forwards the size to BaseModel; LikePresenter builds it with 0.
 */
package com.fenroto.android;

/**
 * The keyed requests of an event list (page, dates, delete).
 */
public final class LikeModel extends BaseModel {

    public LikeModel(int size) {
        super(size);
    }
}
