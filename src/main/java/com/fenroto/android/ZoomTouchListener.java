/*
 * Drives ZoomLayout's pan and zoom from raw touches. Each event goes to the ScaleGestureDetector
 * first. The action then updates the layout's startX/startY anchor and translationX/Y. Every event
 * except a double tap ends with clamp and applyTransform. The moved flag and a 300 ms window tell
 * taps from drags, and two taps inside that window reset the transform.
 */
package com.fenroto.android;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.fenroto.xm_live_p2p1.widget.ZoomLayout;

/**
 * Touch handling of a ZoomLayout: pinches go to the scale detector, one finger drags the zoomed
 * child (kept inside the layout), a double tap resets the zoom and a short tap without dragging
 * tells the layout's zoom listener.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
    private static final long TAP_TIMEOUT = 300L;

    public final int kind;
    public final ZoomLayout layout;
    public final ScaleGestureDetector detector;
    private boolean moved;
    private long downTime;
    private long lastTapTime;

    public ZoomTouchListener(int kind, ZoomLayout layout, ScaleGestureDetector detector) {
        this.kind = kind;
        this.layout = layout;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ZoomLayout l = layout;
        detector.onTouchEvent(event);
        l.pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downTime = System.currentTimeMillis();
                // The anchor holds the finger position minus the current offset, so later moves
                // add only the finger's travel.
                l.startX = event.getX() - l.translationX;
                l.startY = event.getY() - l.translationY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger makes the gesture a pinch, which must not count as a tap.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only runs at scale above 1 and outside a pinch; at scale 1 the clamp
                // would pin the translation to 0 anyway.
                if (event.getPointerCount() == 1 && !detector.isInProgress() && l.scale > 1.0f) {
                    float x = event.getX() - l.startX;
                    float y = event.getY() - l.startY;
                    // Moving more than one pixel marks a drag; for example, anchor 100 and a
                    // finger at 102 give x 2 against an offset of 0, which sets moved.
                    if (Math.abs(x - l.translationX) > 1 || Math.abs(y - l.translationY) > 1) {
                        moved = true;
                    }
                    l.translationX = x;
                    l.translationY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                l.startX = event.getX(remaining) - l.translationX;
                l.startY = event.getY(remaining) - l.translationY;
                break;
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis();
                // A tap needs no movement and under 300 ms between down and up. A second such tap
                // within 300 ms of the last one resets the zoom and returns before clamping.
                if (!moved && now - downTime < TAP_TIMEOUT) {
                    if (now - lastTapTime < TAP_TIMEOUT) {
                        // lastTapTime is zeroed so a third tap starts a new pair instead of
                        // resetting again.
                        lastTapTime = 0;
                        l.resetTransform();
                        return true;
                    }
                    lastTapTime = now;
                    l.lastTouchTime = now;
                    if (l.zoomListener != null) {
                        l.zoomListener.toggleControlsVisibility();
                    }
                }
                break;
            default:
                break;
        }
        clamp(l);
        l.applyTransform();
        return true;
    }

    /** Keeps the scaled child covering the layout: translation between (1 - scale) * size and 0. */
    private static void clamp(ZoomLayout l) {
        // At scale 2 and width 500, minX is -500, so translationX stays within -500..0 and the
        // child's right edge never enters the layout.
        float minX = (1.0f - l.scale) * l.getWidth();
        float minY = (1.0f - l.scale) * l.getHeight();
        l.translationX = Math.min(0f, Math.max(minX, l.translationX));
        l.translationY = Math.min(0f, Math.max(minY, l.translationY));
    }
}
