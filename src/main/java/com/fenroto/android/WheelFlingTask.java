/*
 * Runs repeatedly on a Timer to animate a fling of a WheelView. Each run moves the scroll by a
 * tenth of the remaining velocity and lowers the velocity by that step. At velocity 1 or less, or
 * at a list end when K is false, it calls a() and sends message 3000 instead.
 */
package com.fenroto.android;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    public final WheelView wheelView;
    public final int initialVelocity;
    public int velocity;
    public int step;

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks a task that has not run yet, so the first run loads the initial
        // velocity.
        if (this.velocity == Integer.MAX_VALUE) {
            this.velocity = this.initialVelocity;
        }

        this.step = (int)((float)this.velocity * 0.1F);
        // A step of 0 would never reduce the velocity, so it is forced to plus or minus 1. For
        // example, velocity 25 steps 2 and leaves 23, while velocity 5 steps 1.
        if (this.step == 0) {
            if (this.velocity < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }

        if (Math.abs(this.velocity) <= 1) {
            this.wheelView.a();
            this.wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() + this.step);
            if (!this.wheelView.K) {
                float itemHeight = this.wheelView.getItemHeight();
                float top = (float)(-this.wheelView.getInitPosition()) * itemHeight;
                float bottom = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                if ((float)this.wheelView.getTotalScrollY() <= top || (float)this.wheelView.getTotalScrollY() >= bottom) {
                    // The step is undone so the scroll stays inside the range from item 0 to the
                    // last item, measured from the initial position.
                    this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - this.step);
                    this.wheelView.a();
                    this.wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
            this.velocity -= this.step;
        }
    }

    public WheelFlingTask(WheelView wheel, int velocityY) {
        this.wheelView = wheel;
        this.initialVelocity = velocityY;
        this.velocity = Integer.MAX_VALUE;
        this.step = 0;
    }
}
