/*
 * Draws and hit-tests four-cornered regions over a camera image, either activity areas or
 * near-opaque privacy masks depending on areaType. addArea converts device coordinates into view
 * pixels using the scale factors from setLayoutParams, picks colours, appends an AreaBean and
 * makes it the top one. onDraw paints every area with the top one last. The static findAreaAt,
 * containsPoint and selectArea provide corner-handle and interior hit tests and a way to raise an
 * area. The areas list and each bean's isTop flag are the shared state, and the setters here leave
 * at most one listed bean flagged.
 */
package com.fenroto.xm_live_p2p1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenroto.android.ActiveAreaTouchListener;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.Logger;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.ZoomListener;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.entity.AreaBean;
import com.fenroto.xmapi.bean.ActivityArea;
import com.fenroto.xmapi.bean.PrivacyArea;

import java.util.ArrayList;
import java.util.List;

public class ActiveAreaView extends View {
    public AreaBean currentArea;
    public int xLimitState;
    public int yLimitState;
    public int offsetX;
    public int offsetY;
    /**
     * Upper bound on the number of areas addArea accepts when isSpecial is false; 0 makes addArea
     * show a no-permission toast instead.
     */
    public int maxCount = 2;
    /**
     * Draw and hit-test order follow insertion order, except that the top area is drawn last and
     * tested first.
     */
    public final ArrayList<AreaBean> areas = new ArrayList();
    /**
     * Reused for every area; drawArea resets it before building each outline.
     */
    public final Path mPath = new Path();
    public final Paint mPaint = new Paint();
    public int areaType = 0;// 0-活动区  1-隐私掩码
    public boolean rectMode = false;
    public int viewWidth;
    public int viewHeight;
    public float cameraWidth;
    public float cameraHeight;
    /**
     * When false, drawArea paints only the fill, without the outline or corner handles.
     */
    public boolean touchEnabled = true;
    /**
     * View pixels per camera pixel; stays 0 until setLayoutParams runs with a width above 10.
     */
    public float scaleWidth;
    public float scaleHeight;
    public ZoomListener zoomListener;
    /**
     * Created with this view and installed by every constructor.
     */
    public final ActiveAreaTouchListener touchListener = new ActiveAreaTouchListener(this);
    public final int paddingH = DensityUtils.dpToPx(10.0F);
    public final int paddingV = DensityUtils.dpToPx(10.0F);
    public float lastX, lastY;
    /**
     * Hit radius for corner handles in isNearPoint is 20dp, while the drawn handles use a fixed
     * 20px radius.
     */
    public final float touchRadius = DensityUtils.dpToPx(20.0F);
    /**
     * Selects which rect drawArea paints: mRectEdit when true, otherwise mRect; the hit tests
     * always use mRect.
     */
    public boolean editMode;

    public ActiveAreaView(Context context) {
        super(context);
        setOnTouchListener(touchListener);
    }

    public ActiveAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(touchListener);
    }

    public ActiveAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(touchListener);
    }

    /** 获取矩形框列表 */
    public List<AreaBean> getList() {
        return areas;
    }

    /**
     * Returns the first bean flagged isTop in list order, or null when the list is empty or no
     * bean is flagged.
     */
    private AreaBean getTopAreaBean() {
        if (getList().isEmpty()){
            return null;
        }
        for (int i = 0; i < getList().size(); i++) {
            if (getList().get(i).isTop){
                return getList().get(i);
            }
        }
        return null;

    }

    private void setTopAreaBean(int index) {
        if (getList().isEmpty()){
            return;
        }
        // An out-of-range index leaves every flag unchanged rather than clearing them.
        if (index >= 0 && index< getList().size()){
            for (int i = 0; i < getList().size(); i++) {
                getList().get(i).isTop = i == index;
            }
        }
    }

    /**
     * Clears the flag on every listed bean, then sets it on the argument even if that bean is not
     * in the list; null is ignored.
     */
    private void setTopAreaBean(AreaBean areaBean) {
        if (areaBean == null)return;
        for (int i = 0; i < getList().size(); i++) {
            getList().get(i).isTop = false;
        }
        areaBean.isTop = true;
    }

    public float getScale_width() {
        return scaleWidth;
    }

    public float getScale_height() {
        return scaleHeight;
    }

    /**
     * Set this and setCamera_height before setLayoutParams, because the scale factors are computed
     * only there.
     */
    public void setCamera_width(float camera_width) {
        this.cameraWidth = camera_width;
    }

    public void setCamera_height(float camera_height) {
        this.cameraHeight = camera_height;
    }

    public void setUseTouch(boolean useTouch){
        touchEnabled = useTouch;
    }

    /** 添加一个矩形
     * @param area 传过来的设备区域
     */
    public final boolean addArea(@Nullable ActivityArea area, @Nullable PrivacyArea pri_area, boolean isSpecial) {
        // The count limit is skipped when isSpecial is true, so callers can load more than
        // maxCount areas.
        if (!isSpecial){
            if (maxCount == 0) {
                ToastUtil.showToastRes(R.string.text_no_service_permissions);
                return false;
            }else if (getList().size() >= maxCount) {
                ToastUtil.showToast(String.format(getContext().getString(R.string.text_max_area), maxCount));
                return false;
            }
        }
        AreaBean.MyRect myRect = null;
        // Activity areas supply corner points in the order a, b, c, d, each multiplied by the
        // scale factors; for example, scaleWidth 0.5 turns device x 400 into view x 200. Any
        // exception while reading them drops the partial rect, and the default square is used.
        if (area != null) {
            try {
                myRect = new AreaBean.MyRect();
                for (int i = 0; i < 4; i++) {
                    ActivityArea.AreaDTO areaDTO = area.getArea().get(i);
                    switch (i) {
                        case 0:
                            myRect.a_x = (int) (areaDTO.getX() * scaleWidth);
                            myRect.a_y = (int) (areaDTO.getY() * scaleHeight);
                            break;
                        case 1:
                            myRect.b_x = (int) (areaDTO.getX() * scaleWidth);
                            myRect.b_y = (int) (areaDTO.getY() * scaleHeight);
                            break;
                        case 2:
                            myRect.c_x = (int) (areaDTO.getX() * scaleWidth);
                            myRect.c_y = (int) (areaDTO.getY() * scaleHeight);
                            break;
                        case 3:
                            myRect.d_x = (int) (areaDTO.getX() * scaleWidth);
                            myRect.d_y = (int) (areaDTO.getY() * scaleHeight);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                myRect = null;
            }
        }

        // A privacy area is an axis-aligned x, y, w, h box, expanded to four corners clockwise
        // from the top-left; if both arguments are given, this rect replaces the activity rect.
        if (pri_area != null) {
            try {
                myRect = new AreaBean.MyRect();
                myRect.a_x = (int) (pri_area.getX() * scaleWidth);
                myRect.a_y = (int) (pri_area.getY() * scaleHeight);
                myRect.b_x = (int) ((pri_area.getX() + pri_area.getW()) * scaleWidth);
                myRect.b_y = (int) (pri_area.getY() * scaleHeight);
                myRect.c_x = (int) ((pri_area.getX() + pri_area.getW()) * scaleWidth);
                myRect.c_y = (int) ((pri_area.getY() + pri_area.getH()) * scaleHeight);
                myRect.d_x = (int) (pri_area.getX() * scaleWidth);
                myRect.d_y = (int) ((pri_area.getY() + pri_area.getH()) * scaleHeight);
            } catch (Exception e) {
                e.printStackTrace();
                myRect = null;
            }
        }
        // Fallback is a centred square whose side is half the view height; for a 1000x600 view the
        // side is 300 and the corners are (350,150), (650,150), (650,450) and (350,450).
        if (myRect == null) {
            myRect = new AreaBean.MyRect();
            int w_h = viewHeight / 2;
            int w_w = viewWidth;
            int x = (w_w - w_h) / 2;
            int y = w_h / 2;
            myRect.a_x = x;
            myRect.a_y = y;
            myRect.b_x = x + w_h;
            myRect.b_y = y;
            myRect.c_x = x + w_h;
            myRect.c_y = y + w_h;
            myRect.d_x = x;
            myRect.d_y = y + w_h;
        }
        AreaBean areaBean = new AreaBean();
        // Privacy masks get the same dark fill whatever their index; only the stroke becomes fully
        // opaque when the mask is on top.
        if (areaType == 1) {
            areaBean.color_fill = Color.argb(204, 0, 0, 0);
            areaBean.color_stroke = Color.argb(170, 255, 255, 255);
            areaBean.color_fill_top = Color.argb(204, 0, 0, 0);
            areaBean.color_stroke_top = Color.argb(255, 255, 255, 255);
        } else {
            // Activity area colour follows the area's position: green, blue, red and yellow for
            // the first four, and a fifth or later area gets no colour here. The top variants
            // raise fill alpha from 34 to 51 and stroke alpha from 85 to 136.
            switch (getList().size()) {
                case 0:
                    areaBean.color_fill = Color.argb(34, 0, 255, 0);
                    areaBean.color_stroke = Color.argb(85, 0, 255, 0);
                    areaBean.color_fill_top = Color.argb(51, 0, 255, 0);
                    areaBean.color_stroke_top = Color.argb(136, 0, 255, 0);
                    break;
                case 1:
                    areaBean.color_fill = Color.argb(34, 0, 0, 255);
                    areaBean.color_stroke = Color.argb(85, 0, 0, 255);
                    areaBean.color_fill_top = Color.argb(51, 0, 0, 255);
                    areaBean.color_stroke_top = Color.argb(136, 0, 0, 255);
                    break;
                case 2:
                    areaBean.color_fill = Color.argb(34, 255, 0, 0);
                    areaBean.color_stroke = Color.argb(85, 255, 0, 0);
                    areaBean.color_fill_top = Color.argb(51, 255, 0, 0);
                    areaBean.color_stroke_top = Color.argb(136, 255, 0, 0);
                    break;
                case 3:
                    areaBean.color_fill = Color.argb(34, 255, 255, 0);
                    areaBean.color_stroke = Color.argb(85, 255, 255, 0);
                    areaBean.color_fill_top = Color.argb(51, 255, 255, 0);
                    areaBean.color_stroke_top = Color.argb(136, 255, 255, 0);
                    break;
            }
        }
        areaBean.mRect = myRect;
        getList().add(areaBean);
        // The newly added area becomes the top, selected one.
        setTopAreaBean(getList().size() - 1);
        return true;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRect(boolean isRect) {
        rectMode = isRect;
    }

    public void setType(int type) {
        areaType = type;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Widths of 10 or less, including the negative MATCH_PARENT and WRAP_CONTENT constants,
        // skip the update, so earlier sizes and scales are kept.
        if (params != null && params.width > 10) {
            viewWidth = params.width;
            viewHeight = params.height;
            // For example, a view 960 pixels wide over a camera 1920 pixels wide gives scaleWidth
            // 0.5.
            scaleWidth = viewWidth / cameraWidth;
            scaleHeight = viewHeight / cameraHeight;
            Logger.log("scale_width:" + scaleWidth + "  scale_height:" + scaleHeight);
        }
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        if (getList().isEmpty()){
            return;
        }
        AreaBean areaBean;
        // Non-top areas are drawn in the first pass and the top one in the second, so the selected
        // area is painted over any overlap.
        for (int i = 0; i < getList().size(); i++) {
            areaBean = getList().get(i);
            if (areaBean.isTop)continue;
            drawArea(canvas, areaBean, mPath);
        }
        for (int i = 0; i < getList().size(); i++) {
            areaBean = getList().get(i);
            if (!areaBean.isTop)continue;
            drawArea(canvas, areaBean, mPath);
        }
    }

    public final void drawArea(final Canvas canvas, final AreaBean areaBean, final Path mPath) {
        AreaBean.MyRect myRect;
        if (editMode) {
            myRect = areaBean.mRectEdit;
        } else {
            myRect = areaBean.mRect;
        }
        // The outline joins corners a, b, c and d and closes back to a, so the corner order
        // defines the polygon.
        mPath.reset();
        mPath.moveTo(myRect.a_x, myRect.a_y);
        mPath.lineTo(myRect.b_x, myRect.b_y);
        mPath.lineTo(myRect.c_x, myRect.c_y);
        mPath.lineTo(myRect.d_x, myRect.d_y);
        mPath.close();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(areaBean.isTop ? areaBean.color_fill_top : areaBean.color_fill);
        canvas.drawPath(mPath, mPaint);

        // The outline and handles reuse the same Paint, so its style and colour are set again
        // before each draw.
        if (touchEnabled) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(DensityUtils.dpToPx(2.0F));
            mPaint.setColor(areaBean.isTop ? areaBean.color_stroke_top : areaBean.color_stroke);
            canvas.drawPath(mPath, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            // The handle radius is 20 raw pixels, independent of screen density.
            canvas.drawCircle(myRect.a_x, myRect.a_y, 20, mPaint);
            canvas.drawCircle(myRect.b_x, myRect.b_y, 20, mPaint);
            canvas.drawCircle(myRect.c_x, myRect.c_y, 20, mPaint);
            canvas.drawCircle(myRect.d_x, myRect.d_y, 20, mPaint);
        }
    }

    /**
     * True when the touch lies within touchRadius of the point, boundary included.
     */
    public final boolean isNearPoint(float px, float py, float tx, float ty) {
        double distance = Math.hypot(tx - px, ty - py);
        return !(distance > touchRadius);
    }

    /**
     * Returns 1 to 4 for corners a to d, or -1 for none; corners are checked in that order, so the
     * first match wins when corners overlap.
     */
    public final int getHandleAt(AreaBean areaBean, float x, float y) {
        AreaBean.MyRect myRect = areaBean.mRect;
        if (isNearPoint(myRect.a_x, myRect.a_y, x, y)) return 1;
        if (isNearPoint(myRect.b_x, myRect.b_y, x, y)) return 2;
        if (isNearPoint(myRect.c_x, myRect.c_y, x, y)) return 3;
        if (isNearPoint(myRect.d_x, myRect.d_y, x, y)) return 4;
        return -1;
    }

    /**
     * Priority is a handle of the top area, then the interior of the top area, then the handles of
     * any area in list order, then the interior of any area. The returned bean's editType records
     * the handle number, or 0 for a body hit. A null result means nothing was hit, and no editType
     * is changed.
     */
    public static AreaBean findAreaAt(final ActiveAreaView self,final float x, final float y) {
        final AreaBean first = self.getTopAreaBean();
        int ty;
        if (first != null) {
            ty = self.getHandleAt(first, x, y);
            if (ty > 0) {
                first.editType = ty;
                return first;
            }
        }
        // Reached when no handle of the top area is under the touch; if the touch is inside the
        // top area, the else branch keeps it instead of switching to an overlapping area.
        if (first == null || !containsPoint(first, x, y)){
            for (AreaBean r : self.getList()) {
                ty = self.getHandleAt(r, x, y);
                if (ty > 0) {
                    r.editType = ty;
                    return r;
                }
            }
            for (AreaBean r : self.getList()) {
                if (containsPoint(r, x, y)){
                    r.editType = 0;
                    return r;
                }
            }
        }else {
            first.editType = 0;
            return first;
        }
        return null;
    }

    /**
     * Raises the bean through setTopAreaBean(AreaBean), which clears every other listed flag.
     */
    public static void selectArea(final ActiveAreaView self, final AreaBean areaBean) {
        self.setTopAreaBean(areaBean);
    }

    /**
     * Tests a point against a quadrilateral by crossing each edge with the vector from its start
     * to the point. Equal signs on all four edges mean inside, for either winding, when the shape
     * is convex. A zero result, meaning the point lies on an edge line, counts as outside. For
     * example, square (0,0), (10,0), (10,10), (0,10) with point (5,5) gives 50 on every edge, so
     * the point is inside.
     */
    public static boolean containsPoint(AreaBean areaBean, float x, float y) {
        final AreaBean.MyRect r = areaBean.mRect;
        Point a = new Point(r.a_x,r.a_y);
        Point b = new Point(r.b_x,r.b_y);
        Point c = new Point(r.c_x,r.c_y);
        Point d = new Point(r.d_x,r.d_y);
        // The float products are truncated to int, so a cross product between -1 and 1 becomes
        // zero.
        int cross1 = (int) ((b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x));
        int cross2 = (int) ((c.x - b.x) * (y - b.y) - (c.y - b.y) * (x - b.x));
        int cross3 = (int) ((d.x - c.x) * (y - c.y) - (d.y - c.y) * (x - c.x));
        int cross4 = (int) ((a.x - d.x) * (y - d.y) - (a.y - d.y) * (x - d.x));
        // 检查是否所有叉乘的符号一致
        return (cross1 > 0 && cross2 > 0 && cross3 > 0 && cross4 > 0) ||
                (cross1 < 0 && cross2 < 0 && cross3 < 0 && cross4 < 0);
    }
}
