/*
 * Text field that draws a clear icon inside its right padding and empties itself when that area is
 * tapped. init reads the mode and icon from XML attributes and records the base right padding.
 * Each onDraw uses the mode, focus and text to decide whether the icon is active, and
 * getClearButtonBounds both places the icon and widens or restores the padding. onTouchEvent
 * relies on that widened padding, so a draw must happen before a tap can clear.
 */
package com.mirelio.edittextfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenroto.android.ClearButtonMode;
import com.fenroto.android.R;

/**
 * EditText widget that can display a clear button.
 *
 * <br><br><strong>Attributes:</strong>
 * <br>optimus:clearButtonMode will accept a ClearButtonMode reference
 * meaning when to paint clear button in text field.
 * <br>optimus:clearButtonDrawable clear button image reference.
 *
 * @see ClearButtonMode
 */
public class EditTextField extends EditText {

    public Context context;

    public ClearButtonMode clearButtonMode;
    public Bitmap clearIcon;

    public int rightPadding;
    /**
     * Field initializers run after the superclass constructor, so getResources is already usable
     * here.
     */
    public int buttonPadding = dpToPx(3);

    public Paint paint;

    private void setPadding(boolean active) {
        int padding = 0;

        if (active) {
            // Reserves the icon plus a gap on each side; a 48 px icon, 6 px gaps and a 10 px base
            // give 48 + 6 + 6 + 10 = 70 px.
            padding = clearIcon.getWidth() + buttonPadding + buttonPadding;
        }

        padding += rightPadding;

        setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
    }

    public EditTextField(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public EditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Converts dp to pixels.
     */
    public final int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 2.625 is
        // 7.875, plus 0.5 is 8.375, cast to 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Get bounding box of clear button image and update the right padding.
     *
     * @param active whether the button is shown.
     */
    public final Rect getClearButtonBounds(boolean active) {
        int right  = 0;
        int left   = 0;
        int top    = 0;
        int bottom = 0;

        // Adding the horizontal scroll keeps the icon at the visible right edge, because the
        // canvas is shifted when long text scrolls.
        if (active) right = getMeasuredWidth() + getScrollX() - buttonPadding - buttonPadding;
        if (active) left = right - clearIcon.getWidth();
        // Centers the icon vertically; an inactive button gets an all-zero rectangle.
        if (active) top = (getMeasuredHeight() - clearIcon.getHeight()) / 2;
        if (active) bottom = top + clearIcon.getHeight();

        setPadding(active);

        return new Rect(left, top, right, bottom);
    }

    /**
     * Internal initialization. Reads custom attributes if present.
     */
    public final void init(Context context, AttributeSet attrs) {

        // Save context reference
        this.context = context;

        // Read custom attributes (if any)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextField);

        {
            // Values 1 to 3 select a mode; any other value, including the default 0 when the
            // attribute is absent, gives NEVER.
            switch (a.getInteger(R.styleable.EditTextField_clearButtonMode, 0)) {
                case 1:
                    clearButtonMode = ClearButtonMode.ALWAYS;
                    break;
                case 2:
                    clearButtonMode = ClearButtonMode.WHILEEDITING;
                    break;
                case 3:
                    clearButtonMode = ClearButtonMode.UNLESSEDITING;
                    break;
                default:
                    clearButtonMode = ClearButtonMode.NEVER;
            }

            int defDrawable = R.drawable.clear_button;
            defDrawable = a.getResourceId(R.styleable.EditTextField_clearButtonDrawable, defDrawable);

            a.recycle();

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // The resource must be a BitmapDrawable or the cast throws; newer API levels use
                // the theme-aware lookup.
                clearIcon = ((BitmapDrawable) getResources().getDrawable(defDrawable, context.getTheme())).getBitmap();
            } else {
                clearIcon = ((BitmapDrawable) getResources().getDrawable(defDrawable)).getBitmap();
            }
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        // Captured once here, so right-padding changes made later from outside are not treated as
        // the base.
        rightPadding = getPaddingRight();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        Rect bounds;

        // Every branch calls getClearButtonBounds, even when inactive, so the padding returns to
        // its base as soon as the icon should vanish; drawing into a zero rectangle shows nothing.
        switch (clearButtonMode) {
            case ALWAYS:
                bounds = getClearButtonBounds(true);
                canvas.drawBitmap(clearIcon, null, bounds, paint);
                break;
            case WHILEEDITING:
                bounds = getClearButtonBounds(hasFocus() && getText().length() > 0);
                canvas.drawBitmap(clearIcon, null, bounds, paint);
                break;
            case UNLESSEDITING:
                bounds = getClearButtonBounds(!hasFocus() && getText().length() > 0);
                canvas.drawBitmap(clearIcon, null, bounds, paint);
                break;
            default:
                bounds = getClearButtonBounds(false);
                canvas.drawBitmap(clearIcon, null, bounds, paint);
                break;
        }

        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // While the icon is shown, any release inside the right padding counts as a clear
            // tap. This includes the icon area.
            int eventToch = getMeasuredWidth() - getPaddingRight();

            // Padding above the base value means the last draw found the icon active.
            if (getPaddingRight() > rightPadding && x - eventToch >= 0) {
                // Clears any error indicator along with the text; the event still goes to the
                // superclass afterwards.
                setError(null);
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * The clear button mode.
     * See {@link ClearButtonMode} for more info.
     *
     * @param clearButtonMode when the clear button is shown
     * @see ClearButtonMode
     */
    public void setClearButtonMode(ClearButtonMode clearButtonMode) {
        // No redraw is requested, so the new mode applies at the next draw.
        this.clearButtonMode = clearButtonMode;
    }

    public void setButtonPadding(int buttonPadding) {
        // Takes dp and stores pixels; this change also appears only at the next draw.
        this.buttonPadding = dpToPx(buttonPadding);
    }
}
