package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.TitleBarListener;

/**
 * Stand-in for the title bar widget of com.wuhenzhizao:titlebar (not served by any registry):
 * a status-bar filler over a bar with a back button on the left, a centred title, a search field
 * (hidden unless used) and a slot for a view on the right. Taps on the back button and the title
 * reach the listener as actions 2 and 9, the TitleBarListener numbering. The title is dark grey
 * (#333333) over the screen's light page; on a screen of a dark theme (the live and playback
 * screens, whose theme names their background colour) the bar takes that colour and the title is
 * white. Colours a screen sets on the bar or its title afterwards replace these.
 */
public class CommonTitleBar extends LinearLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_CENTER_TEXT = 9;

    private final View statusBar;
    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final EditText searchKey;
    private final FrameLayout rightLayout;
    private TitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyleAttr only reach LinearLayout; none of the title bar's own layout
     * attributes are read, while the library takes its title, colours, buttons and search settings
     * from them.
     */
    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        statusBar = new View(context);
        int statusBarHeight = 0;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }
        addView(statusBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        FrameLayout bar = new FrameLayout(context);
        int barHeight = dp(52);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        leftImageButton = new ImageButton(context);
        leftImageButton.setBackground(null);
        // Uses the platform's ic_media_previous icon; the library shows its own back-arrow
        // drawable.
        leftImageButton.setImageResource(android.R.drawable.ic_media_previous);
        leftImageButton.setOnClickListener(v -> notifyListener(ACTION_LEFT_BUTTON, v));
        bar.addView(leftImageButton, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        int darkBackground = darkThemeBackground(context);
        if (darkBackground != 0) {
            setBackgroundColor(darkBackground);
            setStatusBarColor(darkBackground);
        }

        centerTextView = new TextView(context);
        centerTextView.setTextColor(darkBackground != 0 ? Color.WHITE : Color.parseColor("#333333"));
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setOnClickListener(v -> notifyListener(ACTION_CENTER_TEXT, v));
        FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        bar.addView(centerTextView, centerParams);

        // A plain EditText only; the library's search mode also brings voice and delete buttons
        // that report their own actions.
        searchKey = new EditText(context);
        searchKey.setSingleLine(true);
        searchKey.setVisibility(GONE);
        FrameLayout.LayoutParams searchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        searchParams.leftMargin = barHeight;
        searchParams.rightMargin = barHeight;
        bar.addView(searchKey, searchParams);

        rightLayout = new FrameLayout(context);
        bar.addView(rightLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** The background colour a dark screen theme names (live or playback), else 0. */
    private static int darkThemeBackground(Context context) {
        for (String name : new String[]{"live_background_color", "playback_background_color"}) {
            int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            TypedValue value = new TypedValue();
            if (attr != 0 && context.getTheme().resolveAttribute(attr, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
        }
        return 0;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void notifyListener(int action, View view) {
        if (listener != null) {
            listener.onAction(action, view);
        }
    }

    /**
     * Takes the app's TitleBarListener; the library's setListener takes its nested
     * OnTitleBarListener, called with the same action numbers.
     */
    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public TitleBarListener getListener() {
        return listener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public EditText getSearchKey() {
        return searchKey;
    }

    /** Puts the view in the right slot, in place of any earlier one. */
    public void setRightView(View view) {
        rightLayout.removeAllViews();
        if (view != null) {
            rightLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
    }

    public void setStatusBarColor(int color) {
        statusBar.setBackground(new ColorDrawable(color));
    }
}
