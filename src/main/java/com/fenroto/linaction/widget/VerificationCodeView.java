/*
 * Configures the edit text once in the constructor: digits only, centred, capped at CODE_LENGTH
 * characters, and with its background removed so that onDraw can draw its own line. A TextWatcher
 * passes the full text after every edit to the single listener field. This includes edits made by
 * clearCode and other setText calls. lineColor is read on each draw, so a new colour appears at
 * the next invalidate.
 */
package com.fenroto.linaction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field of a six-digit verification code, drawn over an underline in lineColor. Every
 * change of the code is handed to the text-change listener.
 */
public class VerificationCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;
    /** Colour of the underline; an error animation turns it red and back. */
    public int lineColor = 0xFF9E9E9E;
    /** An error animation is running. */
    public boolean animating;
    public OnTextChangeListener listener;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Told the code after each change. */
    public interface OnTextChangeListener {
        void onTextChange(View view, String content);
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // InputFilters also apply to setText, so the text never holds more than CODE_LENGTH
        // characters and the listener never sees more.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        // Removing the background also removes the default edit-text underline, which leaves only
        // the line drawn in onDraw.
        setBackground(null);
        linePaint.setStrokeWidth(4f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If no listener has been set, edits are not reported at all.
                if (listener != null) {
                    listener.onTextChange(VerificationCodeView.this, s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /** Empties the code. */
    public void clearCode() {
        // This goes through the TextWatcher, so the listener receives an empty string.
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(lineColor);
        // Raising the line by the stroke width keeps the 4-pixel stroke inside the view. On a view
        // 100 pixels high the line is drawn at y = 96 and covers 94 to 98.
        float y = getHeight() - linePaint.getStrokeWidth();
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, linePaint);
    }
}
