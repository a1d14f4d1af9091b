/*
 * Callback that receives a SmartRefresh RefreshLayout together with two RefreshState values.
 */
package com.fenroto.android;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface ResultCallback2 {
    void onResult(RefreshLayout source, RefreshState first, RefreshState second);
}
