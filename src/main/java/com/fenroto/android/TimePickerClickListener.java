/*
 * Handles the two buttons of a time wheel dialog. Kind 0 only closes the dialog. Any other kind
 * closes it, turns the wheel positions into minutes since midnight, stores them on the dialog and,
 * if a callback is set, writes them to the target fragment's start or end time and reloads the
 * fragment's list.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.fragment.DeviceEventListFragment;

public final class TimePickerClickListener
implements View.OnClickListener {
    public final int kind;
    public final TimeWheelDialog dialog;

    public TimePickerClickListener(TimeWheelDialog timeWheelDialog, int kind) {
        this.kind = kind;
        this.dialog = timeWheelDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                TimeWheelDialog dialog = this.dialog;
                // The dialog is closed before the work starts, so it closes even if the code below
                // throws.
                dialog.dismiss();
                try {
                    if (dialog.is24Hour) {
                        // The hour item counts as whole hours; items 13 and 30 give 13*60+30 =
                        // 810.
                        dialog.selectedMinutes = dialog.hourWheel.getCurrentItem() * 60 + dialog.minuteWheel.getCurrentItem();
                    } else {
                        int pmOffset = 12;
                        int hour = dialog.hourWheel.getCurrentItem();
                        int minute = dialog.minuteWheel.getCurrentItem();
                        // An AM/PM item of 1 or more adds 12 hours; hour 3, minute 15, PM gives
                        // (3+12)*60+15 = 915.
                        hour = (hour + (dialog.amPmWheel.getCurrentItem() >= 1 ? pmOffset : 0)) * 60;
                        dialog.selectedMinutes = hour += minute;
                    }
                    TargetWrapper callback = dialog.callback;
                    if (callback != null) {
                        int minutes = dialog.selectedMinutes;
                        int timeType = dialog.timeType;
                        // The callback's target must be a DeviceEventListFragment, or the cast
                        // throws and is caught below.
                        DeviceEventListFragment fragment = (DeviceEventListFragment)callback.target;
                        // A timeType of 1 sets the start; any other value sets the end.
                        if (timeType == 1) {
                            fragment.startMinutes = minutes;
                        } else {
                            fragment.endMinutes = minutes;
                        }
                        fragment.applyTimeFilter();
                        fragment.filterChanged = true;
                        fragment.reload();
                    }
                }
                catch (Exception exception) {
                    // Any exception, including a failed cast, is printed and swallowed, so the
                    // fragment is left as it was.
                    exception.printStackTrace();
                }
                return;
            }
            case 0: 
        }
        this.dialog.dismiss();
    }
}
