/*
 * Banner with a left icon, a message and a right icon, inflated from layout_error_tips into this
 * layout and given a fixed light background. Each of the three constructors calls initView, so the
 * child views exist before any setter is used. The setters skip their work when the matching view
 * is missing.
 */
package com.fenroto.linaction.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.ClickAction3;
import com.fenroto.linaction.R;

public class ErrorTips extends RelativeLayout {

    public ImageView iconLeft;
    public TextView messageView;
    public ImageView iconRight;
    public static final int DEFAULT_TYPE = 0;

    public ErrorTips(Context context) {
        super(context);
        initView();
    }

    public ErrorTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Final so that a subclass cannot change this setup while the constructors are running.
     */
    public final void initView() {
        inflate(getContext(), R.layout.layout_error_tips, this);
        iconLeft = (ImageView) findViewById(R.id.iv_left);
        messageView = (TextView) findViewById(R.id.tv_message);
        iconRight = (ImageView) findViewById(R.id.iv_right);

        // The click listener on the right icon gets the value 20 and this banner.
        iconRight.setOnClickListener(new ClickAction3(20, this));

        int bgColor = Color.parseColor("#FFEED2");
        setBackgroundColor(bgColor);
    }

    /**
     * Takes a drawable resource id for the left icon.
     */
    public void setIconLeft(int iconLeft) {
        if (this.iconLeft != null) {
            this.iconLeft.setImageResource(iconLeft);
        }
    }

    public void setIconRight(int iconRight) {
        if (this.iconRight != null) {
            this.iconRight.setImageResource(iconRight);
        }
    }

    /**
     * Returns without doing anything if the layout had no message view.
     */
    public void setMessage(String message) {
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
    }
}
