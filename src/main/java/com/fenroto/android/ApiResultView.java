/*
 * Callback contract for a view that receives API responses: list, info, status and save results,
 * failures, and a dismiss signal.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

public interface ApiResultView extends BaseView {

    void onListLoaded(XMRspBase xMRspBase);

    void onInfoLoaded(XMRspBase xMRspBase);

    void onStatusLoaded(XMRspBase xMRspBase);

    void onSaved(XMRspBase xMRspBase);

    void onDismiss();

    void onFailed(XMRspBase xMRspBase);
}
