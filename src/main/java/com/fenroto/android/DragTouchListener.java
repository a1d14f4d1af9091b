/*
 * Lets the user drag an alert overlay whose position lives in the static AlertOverlay.alertX and
 * alertY. On down it stores the offset between finger and overlay origin. On move it places the
 * overlay at finger minus offset and calls updatePosition(false). On up or cancel it clamps the
 * position to the screen, keeping the top at least 40 dp down, and calls updatePosition(true).
 */
package com.fenroto.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenroto.base_mvp.activity.BaseActivity;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Holds the horizontal distance from the touch point to the overlay's left edge at
     * ACTION_DOWN, not a screen coordinate; rawY is the vertical counterpart.
     */
    public float rawX;
    public final AlertOverlay owner;
    public float rawY;
    public float x;
    public float moveX;

    public DragTouchListener(AlertOverlay alertOverlay) {
        this.owner = alertOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        motionEvent.getAction();
        Logger.trace();// ACTION_DOWN 0, ACTION_UP 1, ACTION_MOVE 2, ACTION_CANCEL 3,
        int action = motionEvent.getAction();
        if (action == 0) {
            this.x = motionEvent.getRawX();
            float eventY = motionEvent.getRawY();
            // Example: a finger at x 300 with alertX 250 gives rawX 50; a move to 420 then puts
            // alertX at 370.
            this.rawX = this.x - AlertOverlay.alertX;
            this.rawY = eventY - AlertOverlay.alertY;
        } else {
            if (action == 1 || action == 2 || action == MotionEvent.ACTION_CANCEL) {
                if (action == 1 || action == MotionEvent.ACTION_CANCEL) {
                    AlertOverlay alertOverlay = this.owner;
                    // Left and top are clamped first, then right and bottom against the screen
                    // size minus the overlay's layout width or height.
                    if (AlertOverlay.alertX < 0) {
                        AlertOverlay.alertX = 0;
                    }
                    if (AlertOverlay.alertY < DensityUtils.dp2px(40.0f)) {
                        AlertOverlay.alertY = DensityUtils.dp2px(40.0f);
                    }
                    if (AlertOverlay.alertX > DensityUtils.getScreenWidth((BaseActivity) alertOverlay.activity) - ((LinearLayout.LayoutParams) alertOverlay.alertParams).width) {
                        AlertOverlay.alertX = DensityUtils.getScreenWidth((BaseActivity) alertOverlay.activity) - ((LinearLayout.LayoutParams) alertOverlay.alertParams).width;
                    }
                    if (AlertOverlay.alertY > DensityUtils.getScreenHeight((BaseActivity) alertOverlay.activity) - ((LinearLayout.LayoutParams) alertOverlay.alertParams).height) {
                        AlertOverlay.alertY = DensityUtils.getScreenHeight((BaseActivity) alertOverlay.activity) - ((LinearLayout.LayoutParams) alertOverlay.alertParams).height;
                    }
                    alertOverlay.updatePosition(true);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    this.moveX = motionEvent.getRawX();
                    float eventY = motionEvent.getRawY();
                    AlertOverlay.alertX = (int) (this.moveX - this.rawX);
                    AlertOverlay.alertY = (int) (eventY - this.rawY);
                    this.owner.updatePosition(false);
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the move and up events coming to
        // this view.
        return true;
    }
}
