/*
 * Continues a fling on a SmartRefreshLayout. Every 10 ms frame it decays velocity, turns it into a
 * step from the time elapsed since the last frame, adds the step to totalOffset and passes the sum
 * to refreshLayout.p. It runs only while refreshLayout.U0 still refers to it, and stops once a
 * step falls below 1.
 */
package com.fenroto.android;

import android.view.animation.AnimationUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshScroller implements Runnable {
    public final int targetOffset;
    public float totalOffset;
    public float velocity;
    public long lastTimeMillis;
    public int frameCount;
    public final SmartRefreshLayout refreshLayout;

    /**
     * Posts the first frame 10 ms later and sets the pull-down state for positive velocity,
     * pull-up otherwise.
     */
    public RefreshScroller(SmartRefreshLayout smartRefreshLayout, float f, int i) {
        this.refreshLayout = smartRefreshLayout;
        this.frameCount = 0;
        this.totalOffset = 0.0f;
        this.velocity = f;
        this.targetOffset = i;
        this.lastTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        smartRefreshLayout.J0.postDelayed(this, 10);
        ConfigType configType = smartRefreshLayout.K0;
        if (f > 0.0f) {
            configType.setState(RefreshStatus.PullDownToRefresh);
        } else {
            configType.setState(RefreshStatus.PullUpToLoad);
        }
    }

    @Override
    public final void run() {
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        // A newer scroller, or null, in U0 ends this one without reposting.
        if (smartRefreshLayout.U0 != this) {
            return;
        }
        if (!smartRefreshLayout.L0.f) {
            int i = this.targetOffset;
            // the velocity decays every frame, faster once the spinner has reached the target offset
            if (Math.abs(smartRefreshLayout.b) < Math.abs(i)) {
                double d = this.velocity;
                this.frameCount++;
                // The factors compound: frame 1 multiplies by 0.95 squared, about 0.90, and frame
                // 2 by 0.95 to the fourth, about 0.81. Past the target the base is 0.45, and with
                // a zero target it is 0.85.
                this.velocity = (float) (Math.pow(0.949999988079071d, this.frameCount * 2) * d);
            } else if (i != 0) {
                double d2 = this.velocity;
                this.frameCount++;
                this.velocity = (float) (Math.pow(0.44999998807907104d, this.frameCount * 2) * d2);
            } else {
                double d3 = this.velocity;
                this.frameCount++;
                double pow = Math.pow(0.8500000238418579d, this.frameCount * 2);
                this.velocity = (float) (pow * d3);
            }
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // Velocity times elapsed seconds: a velocity of 1000 over 16 ms gives a step of 16.
            float f = this.velocity * (((currentAnimationTimeMillis - this.lastTimeMillis) * 1.0f) / 1000.0f);
            if (Math.abs(f) < 1.0f) {
                RefreshStatus refreshStatus = this.refreshLayout.M0;
                if (refreshStatus.dragging && refreshStatus.header) {
                    this.refreshLayout.K0.setState(RefreshStatus.PullDownCanceled);
                } else if (refreshStatus.dragging && refreshStatus.footer) {
                    this.refreshLayout.K0.setState(RefreshStatus.PullUpCanceled);
                }
                this.refreshLayout.U0 = null;
                if (Math.abs(refreshLayout.b) >= Math.abs(i)) {
                    // |b - targetOffset| divided by ScreenMetrics.density is clamped to 30..100
                    // and then multiplied by 10. A gap of 100 at density 2 gives 50, so 500 is
                    // passed.
                    int min = Math.min(Math.max((int) (Math.abs(refreshLayout.b - i) / ScreenMetrics.density), 30), 100) * 10;
                    SmartRefreshLayout smartRefreshLayout2 = this.refreshLayout;
                    smartRefreshLayout2.g(i, 0, smartRefreshLayout2.L, min);
                    return;
                }
                return;
            }
            this.lastTimeMillis = currentAnimationTimeMillis;
            float f2 = this.totalOffset + f;
            this.totalOffset = f2;
            this.refreshLayout.p(f2);
            this.refreshLayout.J0.postDelayed(this, 10);
        }
    }
}
