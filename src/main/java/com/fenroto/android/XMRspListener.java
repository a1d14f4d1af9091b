/*
 * A callback pair that receives an XMRspBase response on success or on error.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

public interface XMRspListener extends ContextHolder {

    void onSuccess(XMRspBase response);

    void onError(XMRspBase response);
}
