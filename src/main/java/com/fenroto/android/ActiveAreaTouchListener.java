/*
 * Turns touch gestures on an ActiveAreaView into edits of its areas. Each area is an AreaBean
 * holding two four-corner MyRect values: mRect, which the move code reads for limits, and
 * mRectEdit, which receives the offset. A down event picks the area under the finger, move events
 * either shift all four corners or move a single corner, and up or cancel calls sync on the area
 * if it was edited. The listener reads and writes the view's public gesture fields directly
 * (lastX, lastY, currentArea, editMode and both limit states), so the view and the listener share
 * one gesture state. A quick tap that moved nothing toggles the title bar of the
 * ZoneSetupActivity.
 */
package com.fenroto.android;

import android.view.MotionEvent;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.ZoneSetupActivity;
import com.fenroto.xm_live_p2p1.entity.AreaBean;
import com.fenroto.xm_live_p2p1.view.ActiveAreaView;

import java.util.ArrayList;

public final class ActiveAreaTouchListener implements View.OnTouchListener {
    /**
     * The view whose areas and gesture fields this listener edits; it is set once in the
     * constructor.
     */
    public final ActiveAreaView activeAreaView;
    /**
     * Wall-clock time of the last ACTION_DOWN, compared on release to tell a quick tap from a
     * hold.
     */
    public long downTime;
    /**
     * Set by a move event only when an area is under the finger; a move over empty space leaves it
     * false, so a quick swipe there still counts as a tap.
     */
    public boolean moved;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false while touch is disabled lets the event go to other handlers and leaves
        // all gesture state untouched.
        if (!this.activeAreaView.touchEnabled) {
            return false;
        }

        float deltaY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // restore is called on every area, not only on the one about to be picked, before
                // the new gesture starts.
                for (AreaBean areaItem : (ArrayList<AreaBean>) this.activeAreaView.areas) {
                    areaItem.restore();
                }

                // The limit states are cleared here so a corner that a neighbour stopped in the
                // last gesture is free again. lastX and lastY hold the down point and are not
                // updated by move events.
                this.downTime = System.currentTimeMillis();
                this.moved = false;
                this.activeAreaView.editMode = false;
                this.activeAreaView.xLimitState = 0;
                this.activeAreaView.yLimitState = 0;
                this.activeAreaView.lastX = event.getX();
                this.activeAreaView.lastY = event.getY();
                // findAreaAt can give null when no area is under the point, and the move and up
                // branches both check for that.
                this.activeAreaView.currentArea = ActiveAreaView.findAreaAt(this.activeAreaView, this.activeAreaView.lastX, this.activeAreaView.lastY);
                ActiveAreaView.selectArea(this.activeAreaView, this.activeAreaView.currentArea);
                break;
            case MotionEvent.ACTION_MOVE:
                // editMode is set even when no area is selected, so every move event makes onTouch
                // return false.
                this.activeAreaView.editMode = true;
                if (this.activeAreaView.currentArea != null) {
                    // editType 0 drags the whole area, 1 to 4 drag a single corner
                    if (this.activeAreaView.currentArea.editType == 0) {
                        this.moved = true;
                        // Because lastX and lastY are never updated during moves, deltaX and
                        // deltaY are the total offset from the down point. restore runs first on
                        // each move, the limits come from mRect, and the offset is added to
                        // mRectEdit.
                        this.activeAreaView.currentArea.restore();
                        AreaBean area = this.activeAreaView.currentArea;
                        float deltaX = event.getX() - this.activeAreaView.lastX;
                        deltaY = event.getY() - this.activeAreaView.lastY;
                        AreaBean.MyRect rect = area.mRect;
                        Logger.log();
                        // The bounding box takes minX from corners a and d, minY from a and b,
                        // maxX from b and c and maxY from c and d, so the code treats a, b, c and
                        // d as top-left, top-right, bottom-right and bottom-left.
                        int minX;
                        if (rect.a_x < rect.d_x) {
                            minX = rect.a_x;
                        } else {
                            minX = rect.d_x;
                        }

                        int minY;
                        if (rect.a_y < rect.b_y) {
                            minY = rect.a_y;
                        } else {
                            minY = rect.b_y;
                        }

                        int maxX;
                        if (rect.b_x > rect.c_x) {
                            maxX = rect.b_x;
                        } else {
                            maxX = rect.c_x;
                        }

                        int maxY;
                        if (rect.c_y > rect.d_y) {
                            maxY = rect.c_y;
                        } else {
                            maxY = rect.d_y;
                        }

                        // Keep the whole area inside the view
                        if ((float)minX + deltaX < 0.0F) {
                            // Example: minX 10 and deltaX -30 give deltaX -10, so the left edge
                            // lands on 0. With viewWidth 500, maxX 480 and deltaX 40, the right
                            // branch gives 20.
                            deltaX = (float)(-minX);
                        } else if ((float)maxX + deltaX > (float)this.activeAreaView.viewWidth) {
                            deltaX = (float)(this.activeAreaView.viewWidth - maxX);
                        }

                        if ((float)minY + deltaY < 0.0F) {
                            deltaY = (float)(-minY);
                        } else if ((float)maxY + deltaY > (float)this.activeAreaView.viewHeight) {
                            deltaY = (float)(this.activeAreaView.viewHeight - maxY);
                        }

                        // Every corner gets the same delta, so the shape and size are kept. The
                        // int cast truncates toward zero, so a delta of 2.7 moves a corner by 2.
                        AreaBean.MyRect editRect = area.mRectEdit;
                        editRect.a_x = (int)((float)editRect.a_x + deltaX);
                        editRect.a_y = (int)((float)editRect.a_y + deltaY);
                        editRect.c_x = (int)((float)editRect.c_x + deltaX);
                        editRect.c_y = (int)((float)editRect.c_y + deltaY);
                        editRect.b_x = (int)((float)editRect.b_x + deltaX);
                        editRect.b_y = (int)((float)editRect.b_y + deltaY);
                        editRect.d_x = (int)((float)editRect.d_x + deltaX);
                        editRect.d_y = (int)((float)editRect.d_y + deltaY);
                        area.mRect.toString();
                        area.mRectEdit.toString();
                        Logger.log();
                        this.activeAreaView.postInvalidate();
                    } else {
                        this.activeAreaView.currentArea.restore();
                        AreaBean area = this.activeAreaView.currentArea;
                        float deltaX = event.getX() - this.activeAreaView.lastX;
                        deltaY = event.getY() - this.activeAreaView.lastY;
                        AreaBean.MyRect rect = area.mRect;
                        int editType = area.editType;
                        int paddingV = this.activeAreaView.paddingV;
                        int paddingH = this.activeAreaView.paddingH;
                        AreaBean.MyRect editRect;
                        // The limit states remember which neighbouring corner stopped the drag,
                        // so the moved corner keeps a minimum distance from it
                        switch (editType) {
                            // For corner a, paddingV is the minimum gap to the diagonal corner c.
                            // paddingH is the gap to the corner sharing its row or column: b for x
                            // and d for y. The other cases follow the same pattern with their own
                            // diagonal and neighbours.
                            case 1:
                                if ((float)rect.a_x + deltaX < 0.0F) {
                                    deltaX = (float)(-rect.a_x);
                                } else if ((float)rect.a_x + deltaX > (float)(rect.c_x - paddingV) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 1)) {
                                    deltaX = (float)(rect.c_x - rect.a_x - paddingV);
                                    this.activeAreaView.xLimitState = 1;
                                } else if ((float)rect.a_x + deltaX > (float)(rect.b_x - paddingH) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 2)) {
                                    deltaX = (float)(rect.b_x - rect.a_x - paddingH);
                                    this.activeAreaView.xLimitState = 2;
                                } else {
                                    // Only corner a's x state is cleared here when no limit
                                    // applies; the other cases and all y checks keep their state
                                    // until the next ACTION_DOWN.
                                    this.activeAreaView.xLimitState = 0;
                                }

                                if ((float)rect.a_y + deltaY < 0.0F) {
                                    deltaY = (float)(-rect.a_y);
                                } else if ((float)rect.a_y + deltaY > (float)(rect.c_y - paddingV) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 1)) {
                                    deltaY = (float)(rect.c_y - rect.a_y - paddingV);
                                    this.activeAreaView.yLimitState = 1;
                                } else if ((float)rect.a_y + deltaY > (float)(rect.d_y - paddingH) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 2)) {
                                    deltaY = (float)(rect.d_y - rect.a_y - paddingH);
                                    this.activeAreaView.yLimitState = 2;
                                }

                                editRect = area.mRectEdit;
                                editRect.a_x = (int)((float)editRect.a_x + deltaX);
                                editRect.a_y = (int)((float)editRect.a_y + deltaY);
                                // In rectMode the area stays an axis-aligned rectangle: corner d
                                // takes a's x and corner b takes a's y, so both follow a.
                                if (this.activeAreaView.rectMode) {
                                    editRect.d_x = editRect.a_x;
                                    editRect.b_y = editRect.a_y;
                                }
                                break;
                            case 2:
                                // Corner b's x is held at least paddingV right of d and paddingH
                                // right of a, and is otherwise capped at viewWidth. Its y has a
                                // top limit at 0 and the same diagonal and neighbour limits as
                                // corner a.
                                if ((float)rect.b_x + deltaX < (float)(rect.d_x + paddingV) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 1)) {
                                    deltaX = (float)(-(rect.b_x - rect.d_x - paddingV));
                                    this.activeAreaView.xLimitState = 1;
                                } else if ((float)rect.b_x + deltaX < (float)(rect.a_x + paddingH) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 2)) {
                                    deltaX = (float)(-(rect.b_x - rect.a_x - paddingH));
                                    this.activeAreaView.xLimitState = 2;
                                } else if ((float)rect.b_x + deltaX > (float)this.activeAreaView.viewWidth) {
                                    deltaX = (float)(this.activeAreaView.viewWidth - rect.b_x);
                                }

                                if ((float)rect.b_y + deltaY < 0.0F) {
                                    deltaY = (float)(-rect.b_y);
                                } else if ((float)rect.b_y + deltaY > (float)(rect.d_y - paddingV) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 1)) {
                                    deltaY = (float)(rect.d_y - rect.b_y - paddingV);
                                    this.activeAreaView.yLimitState = 1;
                                } else if ((float)rect.b_y + deltaY > (float)(rect.c_y - paddingH) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 2)) {
                                    deltaY = (float)(rect.c_y - rect.b_y - paddingH);
                                    this.activeAreaView.yLimitState = 2;
                                }

                                editRect = area.mRectEdit;
                                editRect.b_x = (int)((float)editRect.b_x + deltaX);
                                editRect.b_y = (int)((float)editRect.b_y + deltaY);
                                if (this.activeAreaView.rectMode) {
                                    editRect.c_x = editRect.b_x;
                                    editRect.a_y = editRect.b_y;
                                }
                                break;
                            case 3:
                                // Corner c mirrors corner a. Its x and y stay at least paddingV
                                // past a and paddingH past the neighbour (d for x, b for y), and
                                // are capped by the view size.
                                if ((float)rect.c_x + deltaX < (float)(rect.a_x + paddingV) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 1)) {
                                    deltaX = (float)(-(rect.c_x - rect.a_x - paddingV));
                                    this.activeAreaView.xLimitState = 1;
                                } else if ((float)rect.c_x + deltaX < (float)(rect.d_x + paddingH) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 2)) {
                                    deltaX = (float)(-(rect.c_x - rect.d_x - paddingH));
                                    this.activeAreaView.xLimitState = 2;
                                } else if ((float)rect.c_x + deltaX > (float)this.activeAreaView.viewWidth) {
                                    deltaX = (float)(this.activeAreaView.viewWidth - rect.c_x);
                                }

                                if ((float)rect.c_y + deltaY < (float)(rect.a_y + paddingV) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 1)) {
                                    deltaY = (float)(-(rect.c_y - rect.a_y - paddingV));
                                    this.activeAreaView.yLimitState = 1;
                                } else if ((float)rect.c_y + deltaY < (float)(rect.b_y + paddingH) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 2)) {
                                    deltaY = (float)(-(rect.c_y - rect.b_y - paddingH));
                                    this.activeAreaView.yLimitState = 2;
                                } else if ((float)rect.c_y + deltaY > (float)this.activeAreaView.viewHeight) {
                                    deltaY = (float)(this.activeAreaView.viewHeight - rect.c_y);
                                }

                                editRect = area.mRectEdit;
                                editRect.c_x = (int)((float)editRect.c_x + deltaX);
                                editRect.c_y = (int)((float)editRect.c_y + deltaY);
                                if (this.activeAreaView.rectMode) {
                                    editRect.b_x = editRect.c_x;
                                    editRect.d_y = editRect.c_y;
                                }
                                break;
                            case 4:
                                // Corner d's x is kept between 0 and the paddings before b and c.
                                // Its y stays at least paddingV below b and paddingH below a, and
                                // at most viewHeight.
                                if ((float)rect.d_x + deltaX < 0.0F) {
                                    deltaX = (float)(-rect.d_x);
                                } else if ((float)rect.d_x + deltaX > (float)(rect.b_x - paddingV) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 1)) {
                                    deltaX = (float)(rect.b_x - rect.d_x - paddingV);
                                    this.activeAreaView.xLimitState = 1;
                                } else if ((float)rect.d_x + deltaX > (float)(rect.c_x - paddingH) && (this.activeAreaView.xLimitState == 0 || this.activeAreaView.xLimitState == 2)) {
                                    deltaX = (float)(rect.c_x - rect.d_x - paddingH);
                                    this.activeAreaView.xLimitState = 2;
                                }

                                if ((float)rect.d_y + deltaY < (float)(rect.b_y + paddingV) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 1)) {
                                    deltaY = (float)(-(rect.d_y - rect.b_y - paddingV));
                                    this.activeAreaView.yLimitState = 1;
                                } else if ((float)rect.d_y + deltaY < (float)(rect.a_y + paddingH) && (this.activeAreaView.yLimitState == 0 || this.activeAreaView.yLimitState == 2)) {
                                    deltaY = (float)(-(rect.d_y - rect.a_y - paddingH));
                                    this.activeAreaView.yLimitState = 2;
                                } else if ((float)rect.d_y + deltaY > (float)this.activeAreaView.viewHeight) {
                                    deltaY = (float)(this.activeAreaView.viewHeight - rect.d_y);
                                }

                                editRect = area.mRectEdit;
                                editRect.d_x = (int)((float)editRect.d_x + deltaX);
                                editRect.d_y = (int)((float)editRect.d_y + deltaY);
                                if (this.activeAreaView.rectMode) {
                                    editRect.a_x = editRect.d_x;
                                    editRect.c_y = editRect.d_y;
                                }
                                break;
                        }

                        // An editType outside 0 to 4 matches no case, yet the view is still
                        // redrawn and moved is set.
                        rect.toString();
                        area.mRectEdit.toString();
                        Logger.log();
                        this.activeAreaView.postInvalidate();
                        this.moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // sync is called only after a move event with an area selected, so a plain tap on
                // an area does not call it.
                if (this.activeAreaView.editMode && this.activeAreaView.currentArea != null) {
                    this.activeAreaView.currentArea.sync();
                }

                this.activeAreaView.editMode = false;
                // Clearing currentArea ends the gesture, and the next down picks the area again.
                this.activeAreaView.currentArea = null;
                this.activeAreaView.postInvalidate();
                // A short tap without dragging toggles the title bar
                if (this.activeAreaView.zoomListener != null && !this.moved && System.currentTimeMillis() - this.downTime < 300L) {
                    // This cast assumes zoomListener is a CalendarChangeListener whose target is a
                    // ZoneSetupActivity. Any other type throws ClassCastException.
                    ZoneSetupActivity activity = (ZoneSetupActivity) ((CalendarChangeListener) this.activeAreaView.zoomListener).target;
                    // Example: a release 250 ms after down with moved false passes the 300 ms test
                    // and flips titleLayout between VISIBLE and GONE. A release at 300 ms or later
                    // leaves it as it is.
                    if (activity.titleLayout.getVisibility() == View.VISIBLE) {
                        activity.titleLayout.setVisibility(View.GONE);
                    } else {
                        activity.titleLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        // Down and up return true, so the view keeps receiving the gesture; move events return
        // false because editMode is true by then.
        return !this.activeAreaView.editMode;
    }

    /**
     * The view must not be null, since onTouch reads its fields on every event.
     */
    public ActiveAreaTouchListener(ActiveAreaView aiv) {
        this.activeAreaView = aiv;
    }
}
