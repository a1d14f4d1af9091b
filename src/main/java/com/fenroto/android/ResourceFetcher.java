/*
 * loadData fetches at the given Priority and reports to a FetchCallback; getDataClass names the
 * type of data handed over.
 */
package com.fenroto.android;

import com.bumptech.glide.Priority;

/**
 * Fetches the data of one image model, handing it to the callback.
 */
public interface ResourceFetcher {
    Class getDataClass();

    void cleanup();

    void cancel();

    /** Where the data comes from: 0 local. */
    int getDataSource();

    void loadData(Priority priority, FetchCallback callback);
}
