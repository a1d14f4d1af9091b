/*
 * Holds a shape as two sets of four corner points (a to d): mRect is the committed copy and
 * mRectEdit a working copy for edits. restore copies mRect into mRectEdit, and sync copies
 * mRectEdit into mRect. mRect starts null, so it must be assigned before either call or a
 * NullPointerException is thrown. The type, flag and colour fields are plain data.
 */
package com.fenroto.xm_live_p2p1.entity;

import com.fenroto.android.StringUtils2;

public class AreaBean {

    public MyRect mRect;
    /**
     * Created here and only ever overwritten field by field, so it stays a separate object from
     * mRect.
     */
    public MyRect mRectEdit = new MyRect();

    public int editType;
    public boolean isTop;
    public int color_stroke;
    public int color_stroke_top;
    public int color_fill;
    public int color_fill_top;

    public static class MyRect {
        public int a_x;
        public int a_y;
        public int b_x;
        public int b_y;
        public int c_x;
        public int c_y;
        public int d_x;
        public int d_y;

        @Override
        public String toString() {
            return StringUtils2.appendToString(new StringBuilder("MyRect{" +
                    "a_x=").append(a_x)
                    .append(", a_y=").append(a_y)
                    .append(", b_x=").append(b_x)
                    .append(", b_y=").append(b_y)
                    .append(", c_x=").append(c_x)
                    .append(", c_y=").append(c_y)
                    .append(", d_x=").append(d_x)
                    .append(", d_y="), d_y,
                    '}');
        }
    }

    /**
     * Discards edits by copying all eight coordinates from mRect.
     */
    public void restore() {

        mRectEdit.a_x = mRect.a_x;
        mRectEdit.a_y = mRect.a_y;

        mRectEdit.b_x = mRect.b_x;
        mRectEdit.b_y = mRect.b_y;

        mRectEdit.c_x = mRect.c_x;
        mRectEdit.c_y = mRect.c_y;

        mRectEdit.d_x = mRect.d_x;
        mRectEdit.d_y = mRect.d_y;
    }

    /**
     * Commits edits by copying all eight coordinates into mRect.
     */
    public void sync() {
        mRect.a_x = mRectEdit.a_x;
        mRect.a_y = mRectEdit.a_y;

        mRect.b_x = mRectEdit.b_x;
        mRect.b_y = mRectEdit.b_y;

        mRect.c_x = mRectEdit.c_x;
        mRect.c_y = mRectEdit.c_y;

        mRect.d_x = mRectEdit.d_x;
        mRect.d_y = mRectEdit.d_y;
    }
}
