/*
 * Callback pair receiving one record per connect attempt and one per command reply.
 */
package com.xm.sdk.interfaces.av;

import com.xm.sdk.bean.p2p.ConnectInfo;
import com.xm.sdk.bean.p2p.ResponseInfo;

/** Statistics sink of the P2P client: connect attempts and command round trips. */
public interface AVDataFilter {
    void p2pConnectInfo(ConnectInfo info);

    void p2pRequestData(ResponseInfo info);
}
