package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a time of day on hour and minute wheels (and an AM/PM wheel in 12-hour mode) for the
 * event list's time filter: timeType 1 picks the filter start, any other the end. Confirm stores
 * the pick in selectedMinutes (minutes since midnight) and hands it to the callback's fragment.
 */
public final class TimeWheelDialog extends Dialog {
    public final int timeType;
    public final boolean is24Hour;
    public int selectedMinutes;
    public final TargetWrapper callback;
    public final WheelView hourWheel;
    public final WheelView minuteWheel;
    public final WheelView amPmWheel;

    public TimeWheelDialog(Context context, int timeType, int selectedMinutes, boolean is24Hour, TargetWrapper callback) {
        super(context);
        this.timeType = timeType;
        this.selectedMinutes = selectedMinutes;
        this.is24Hour = is24Hour;
        this.callback = callback;
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < (is24Hour ? 24 : 12); i++) {
            // In 12-hour mode the first row is 12 (noon or midnight), the rest 01..11.
            hours.add(String.format("%02d", !is24Hour && i == 0 ? 12 : i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        this.hourWheel = wheel(context, hours, is24Hour ? selectedMinutes / 60 : selectedMinutes / 60 % 12);
        this.minuteWheel = wheel(context, minutes, selectedMinutes % 60);
        this.amPmWheel = wheel(context, Arrays.asList(DateFormatSymbols.getInstance().getAmPmStrings()), selectedMinutes / 60 >= 12 ? 1 : 0);
        this.amPmWheel.setVisibility(is24Hour ? View.GONE : View.VISIBLE);

        LinearLayout wheels = new LinearLayout(context);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(0, DensityUtils.dip2px(150.0F), 1f);
        wheels.addView(this.hourWheel, wheelParams);
        wheels.addView(this.minuteWheel, wheelParams);
        wheels.addView(this.amPmWheel, wheelParams);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, R.string.btn_cancel, 0), new LinearLayout.LayoutParams(0, DensityUtils.dip2px(48.0F), 1f));
        buttons.addView(button(context, R.string.btn_confirm, 1), new LinearLayout.LayoutParams(0, DensityUtils.dip2px(48.0F), 1f));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(buttons);
        setContentView(content);
    }

    private static WheelView wheel(Context context, List<String> items, int current) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(new WheelTextAdapter(items));
        wheel.setCyclic(false);
        wheel.setCurrentItem(current);
        return wheel;
    }

    /** Kind 0 only closes the dialog, kind 1 also commits the pick. */
    private TextView button(Context context, int text, int kind) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(android.view.Gravity.CENTER);
        button.setOnClickListener(new TimePickerClickListener(this, kind));
        return button;
    }
}
