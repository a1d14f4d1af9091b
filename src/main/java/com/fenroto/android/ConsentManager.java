/*
 * Wraps one handler object, typed as Object so that any host type fits; it is set once.
 */
package com.fenroto.android;

/**
 * The measurement lifecycle listener's link to its host; handler is the DeepLinkHandler whose
 * screen tracker and router it feeds.
 */
public final class ConsentManager {
    public final Object handler;

    public ConsentManager(Object handler) {
        this.handler = handler;
    }
}
