/*
 * Image view that catches any exception thrown while drawing the image and logs it instead of
 * crashing. It writes the stack trace and then the class name of the hosting context to Logger.
 * setImageBitmap only passes through to the base class.
 */
package com.fenroto.linaction.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenroto.android.Logger;

public class CrashDeviceImageView extends androidx.appcompat.widget.AppCompatImageView {

    public CrashDeviceImageView(@NonNull Context context) {
        super(context);
    }

    public CrashDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CrashDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        // A failed draw leaves the frame without the image, and the app keeps running.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The host context's class name, usually the activity, identifies which screen hit
                // the failure.
                String errMsg = "CrashImageView:" + getContext().getClass().getName();
                Logger.error(errMsg);
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pass-through override that adds no behavior.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}
