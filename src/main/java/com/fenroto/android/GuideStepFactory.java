/*
 * Adds nothing to KeyedCallbackMap; the int is only passed on to it.
 */
package com.fenroto.android;

/**
 * Model of the invite guide: keeps its running requests by key.
 */
public final class GuideStepFactory extends KeyedCallbackMap {
    public GuideStepFactory(int ignored) {
        super(ignored);
    }
}
