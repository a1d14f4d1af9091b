/*
 * Callback contract for a pull-to-refresh header view. It covers setup, drag movement, release,
 * animation start and finish, and it also supplies colors, its View and a SpinnerStyle from
 * SmartRefreshLayout.
 */
package com.fenroto.android;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public interface RefreshHeader extends ResultCallback2 {
    void onInitialized(ConfigType verifier, int ifcapActive, int optionName);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(DialogCallback2 refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(DialogCallback2 refreshLayout, int height, int maxDragHeight);

    int onFinish(DialogCallback2 refreshLayout, boolean success);

    void setPrimaryColors(int... colors);

    View getView();

    SpinnerStyle getSpinnerStyle();
}
