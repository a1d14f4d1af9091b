/*
 * Lists the states a job's network setting can take, plus UNRECOGNIZED. The static block pairs the
 * codes 0 through 4 with the first five constants in order and -1 with UNRECOGNIZED.
 */
package com.fenroto.android;

import android.util.SparseArray;

public enum JobNetworkType
{
    DEFAULT,

    UNMETERED_ONLY,

    UNMETERED_OR_DAILY,

    FAST_IF_RADIO_AWAKE,

    NEVER,

    UNRECOGNIZED;

    static
    {
        SparseArray valueMap = new SparseArray ();
        valueMap.put(0, JobNetworkType.DEFAULT);
        valueMap.put(1, JobNetworkType.UNMETERED_ONLY);
        valueMap.put(2, JobNetworkType.UNMETERED_OR_DAILY);
        valueMap.put(3, JobNetworkType.FAST_IF_RADIO_AWAKE);
        valueMap.put(4, JobNetworkType.NEVER);
        valueMap.put(-1, JobNetworkType.UNRECOGNIZED);
    }
}
