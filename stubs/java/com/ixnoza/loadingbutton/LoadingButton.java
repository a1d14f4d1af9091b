package com.ixnoza.loadingbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stands in for the LoadingButton library (a button that shrinks into a spinning ring while a
 * request runs), which no registry serves. Only the members the app calls, under the names it
 * calls them by: o() prepares, p(width) sets the ring width, q() starts loading, k() restores
 * the button, j(done, ok) ends the loading, r() keeps spinning. While loading the text is hidden,
 * the button is a circle of getShrinkSize() and an arc is drawn.
 */
public class LoadingButton extends AppCompatButton {
    /** Default length of the shrink animation, in ms. */
    public static int O = 500;
    /** End with the completion state (j) when the progress finishes, else keep spinning (r). */
    public boolean E = true;
    /** The last request failed. */
    public boolean N;
    /** Width and height of the button before it shrank. */
    public int[] y = new int[2];
    public boolean loading;
    public int strokeWidth = 4;
    public float sweepStart;
    public CharSequence savedText;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringBounds = new RectF();

    public LoadingButton(Context context) {
        super(context);
        init();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getCurrentTextColor());
    }

    /** Remembers the full size of the button. */
    public final void c() {
        y[0] = getWidth();
        y[1] = getHeight();
    }

    /** Keeps the remembered size in the layout params, so a restore gets it back. */
    public final void d() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && y[0] > 0 && y[1] > 0) {
            params.width = y[0];
            params.height = y[1];
        }
    }

    /** The side of the circle the button shrinks to. */
    public final int getShrinkSize() {
        return Math.min(y[0], y[1]);
    }

    /** Prepares loading: the full size is taken if it was not known yet. */
    public final void o() {
        if (y[0] == 0 || y[1] == 0) {
            c();
        }
    }

    public final void p(int width) {
        strokeWidth = Math.max(1, width);
        ringPaint.setStrokeWidth(strokeWidth);
    }

    /** Starts loading: the text goes, the button shrinks to a circle and stops taking clicks. */
    public final void q() {
        if (loading) {
            return;
        }
        loading = true;
        savedText = getText();
        setText("");
        setEnabled(false);
        ViewGroup.LayoutParams params = getLayoutParams();
        int size = getShrinkSize();
        if (params != null && size > 0) {
            params.width = size;
            params.height = size;
            setLayoutParams(params);
        }
        invalidate();
    }

    /** Ends loading and gives the button back its text and size. */
    public final void k() {
        if (!loading) {
            return;
        }
        loading = false;
        setText(savedText);
        setEnabled(true);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && y[0] > 0 && y[1] > 0) {
            params.width = y[0];
            params.height = y[1];
            setLayoutParams(params);
        }
        invalidate();
    }

    /** Ends loading; ok tells whether the request succeeded. */
    public final void j(boolean done, boolean ok) {
        N = !ok;
        k();
    }

    /** Keeps the ring turning: each call moves it a step on. */
    public final void r() {
        sweepStart = (sweepStart + 30f) % 360f;
        invalidate();
    }

    /** The drawable drawn into a bitmap of its own size (1 px at least). */
    public static Bitmap h(LoadingButton button, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            float inset = strokeWidth * 2f;
            ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(ringBounds, sweepStart, 270f, false, ringPaint);
        }
    }
}
