/*
 * Steps through the fetchers of one load: call startNext until it returns false; cancel stops the
 * current fetcher.
 */
package com.fenroto.android;

/**
 * Finds and starts the fetchers for one load step: startNext() starts the next one (false when
 * none is left), cancel() stops the running one.
 */
public interface FetcherGenerator {
    boolean startNext();

    void cancel();
}
