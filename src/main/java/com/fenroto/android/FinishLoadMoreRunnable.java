package com.fenroto.android;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Two-step runnable. Step 0 checks the layout state and, while loading, reposts itself after
 * `delayed` and enters LoadFinish. Step 1 performs the finish. `step` is never reset, so each
 * instance serves one finish request.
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
        int currentStep = this.step;
        boolean noMoreData = this.noMoreData;
        SmartRefreshLayout smartRefreshLayout = this.layout;
        boolean followFooter = false;
        if (currentStep != 0) {
            int finishDelay = smartRefreshLayout.G0.f(smartRefreshLayout, this.success);
            // A result of Integer.MAX_VALUE ends step 1 here, with nothing posted.
            if (finishDelay < Integer.MAX_VALUE) {
                if (noMoreData && smartRefreshLayout.T && smartRefreshLayout.b < 0 && smartRefreshLayout.H0.a()) {
                    followFooter = true;
                }
                int spinner = smartRefreshLayout.b;
                // With followFooter, offset is b minus max(b, -w0). For example, b = -300 and w0 =
                // 100 give max = -100, so offset = -200. Without followFooter, offset equals b.
                int offset = spinner - (followFooter ? Math.max(spinner, -smartRefreshLayout.w0) : 0);
                if (smartRefreshLayout.n || smartRefreshLayout.q0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (smartRefreshLayout.n) {
                        float lastY = smartRefreshLayout.i = smartRefreshLayout.k;
                        smartRefreshLayout.d = smartRefreshLayout.b - offset;
                        smartRefreshLayout.n = false;
                        int shift = 0;
                        if (smartRefreshLayout.S) {
                            shift = offset;
                        }
                        long eventTime = currentTimeMillis;
                        // Actions 0, 2 and 1 are MotionEvent ACTION_DOWN, ACTION_MOVE and
                        // ACTION_UP, fed back through the layout.
                        SmartRefreshLayout.d(smartRefreshLayout, MotionEvent.obtain(currentTimeMillis, eventTime, 0, smartRefreshLayout.j, lastY + (float) shift + smartRefreshLayout.a * 2, 0));
                        SmartRefreshLayout.e(smartRefreshLayout, MotionEvent.obtain(currentTimeMillis, eventTime, 2, smartRefreshLayout.j, smartRefreshLayout.k + (float) shift, 0));
                    }
                    if (smartRefreshLayout.q0) {
                        smartRefreshLayout.p0 = 0;
                        SmartRefreshLayout.f(smartRefreshLayout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 1, smartRefreshLayout.j, smartRefreshLayout.k, 0));
                        smartRefreshLayout.q0 = false;
                        smartRefreshLayout.d = 0;
                    }
                }
                DelayedRunnable delayedRunnable = new DelayedRunnable(offset, 3, this);
                // The finish delay applies only while b is negative. Otherwise the follow-up runs
                // at once.
                smartRefreshLayout.J0.postDelayed(delayedRunnable, smartRefreshLayout.b < 0 ? finishDelay : 0L);
                return;
            } else {
                return;
            }
        } else {
            RefreshState refreshState = smartRefreshLayout.L0;
            RefreshState noneState = RefreshState.None;
            // A stale Loading value in M0 is reset to None, and nothing is animated.
            if (refreshState == noneState && smartRefreshLayout.M0 == RefreshState.Loading) {
                smartRefreshLayout.M0 = noneState;
            } else {
                ValueAnimator valueAnimator = smartRefreshLayout.V0;
                if (valueAnimator != null && (refreshState.d || refreshState == RefreshState.LoadReleased) && refreshState.b) {
                    // Setting the duration to zero before cancel makes the animator stop at once.
                    valueAnimator.setDuration(0L);
                    smartRefreshLayout.V0.cancel();
                    smartRefreshLayout.V0 = null;
                    if (smartRefreshLayout.K0.k(0) == null) {
                        smartRefreshLayout.q(noneState);
                    } else {
                        smartRefreshLayout.q(RefreshState.PullUpCanceled);
                    }
                } else if (refreshState == RefreshState.Loading && smartRefreshLayout.G0 != null && smartRefreshLayout.H0 != null) {
                    // Advancing step before reposting makes the next run take the finish branch.
                    this.step = currentStep + 1;
                    smartRefreshLayout.J0.postDelayed(this, this.delayed);
                    smartRefreshLayout.q(RefreshState.LoadFinish);
                    return;
                }
            }
            // Reached only when step 0 did not repost itself.
            if (noMoreData) {
                smartRefreshLayout.t(true);
            }
        }
    }
}
