package com.fenroto.android;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Finishes loading more in two steps: the first checks the layout state and, while loading,
 * enters LoadFinish and runs the second after `delayed`, which performs the finish. `step`
 * counts the runs and is never reset, so each instance serves one finish request.
 */
public final class FinishLoadMoreRunnable implements Runnable {

    public int step;

    public final int delayed;

    public final boolean noMoreData;

    public final boolean success;

    public final SmartRefreshLayout layout;

    public FinishLoadMoreRunnable(SmartRefreshLayout smartRefreshLayout, int delayed, boolean noMoreData, boolean success) {
        this.layout = smartRefreshLayout;
        this.delayed = delayed;
        this.noMoreData = noMoreData;
        this.success = success;
        this.step = 0;
    }

    @Override
    public final void run() {
        // SmartRefreshLayout 2.0.5 keeps the state both steps read protected; its public
        // finishLoadMore runs the same two steps, with the repost delay in the high 16 bits.
        this.step++;
        this.layout.finishLoadMore(this.delayed << 16, this.success, this.noMoreData);
    }
}
