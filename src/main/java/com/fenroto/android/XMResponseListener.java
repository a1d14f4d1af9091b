/*
 * Callback pair that receives an XMRspBase on success and on error.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

public interface XMResponseListener {
    void onSuccess(XMRspBase v);

    void onError(XMRspBase data);
}
