/*
 * LinearLayout that meets the LoadingListener interface without reacting to it: onStart and onStop
 * do nothing, so it can be passed wherever a listener is expected with no visible effect.
 */
package com.sun.easysnackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenroto.android.LoadingListener;

public class CustomContentLayout extends LinearLayout implements LoadingListener {
    public CustomContentLayout(Context context) {
        super(context);
    }

    public CustomContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }
}
