/*
 * Callback with one method per found device and one for the end of the search.
 */
package com.xm.sdk.interfaces;

import com.xm.sdk.bean.DevSearchInfo;

/** Results of a LAN device search by DID. */
public interface SearchDIDListener {
    void onSearchNewDevice(DevSearchInfo info);

    void onSearchTimeOut();
}
