/*
 * Each kind casts target to a different type, sometimes reaching through a wrapper's target or
 * payload, and calls one method on it. A target that does not match the kind throws
 * ClassCastException when the action runs. Kinds 2, 8 and 15 share focus, which moves the cursor
 * to the end of the field and asks for the keyboard. An unknown kind runs the wrapped runnable
 * instead, when one is set.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_add_device.page_view.StepView3WifiSelect;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;
import com.fenroto.xm_live_p2p1.activity.SpotlightSettingActivity;
import com.fenroto.xm_live_p2p1.activity.TimeZoneActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;

/**
 * Runnable keyed by kind, posted a moment after a screen change:
 * 2, 8 and 15 put the cursor in a just-enabled field (device name, Wi-Fi password, nickname) and
 * open the keyboard; 6 shows the spotlight's starting brightness; 7 starts the Bluetooth search;
 * 10 closes add-device after the new camera was named; 12 asks again whether the new camera has
 * registered; 13 shows the loaded time zones; 14 runs the country search for the typed text.
 * As a delayed measurement step it also keeps its owner and the runnable it stands for.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public Object owner;
    public Runnable runnable;

    /**
     * owner starts as the target; runnable stays null until set, so the default branch does
     * nothing until then.
     */
    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.owner = target;
    }

    /**
     * The focus request comes first so that showSoftInput has a focused view to open for.
     * setSelection at the text length puts the cursor after any existing text, e.g. after the 6th
     * character of "Garage".
     */
    private static void focus(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT lets the system refuse when the user did not ask for the keyboard
            // directly.
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // The target is a CallbackAdapter whose own target is the settings screen.
                focus(((SettingCameraActivity) ((CallbackAdapter) this.target).target).nameEditText);
                return;
            case 15:
                // The target is a RequestCallback wrapping the user info screen.
                focus(((UserInfoActivity) ((RequestCallback) this.target).target).userInfoEditText);
                return;
            case 8:
                focus(((StepView3WifiSelect) this.target).passwordEdit);
                return;
            case 6: {
                SpotlightSettingActivity activity = (SpotlightSettingActivity) this.target;
                // The seek bar's current position is applied as the brightness, so the view
                // matches the slider.
                activity.updateBrightness(activity.brightnessSeekBar.getProgress());
                return;
            }
            case 7:
                ((StepView3BleSearch) this.target).checkBluetoothAndScan();
                return;
            case 10: {
                // The view's context must be an Activity, otherwise the cast fails.
                View view = (View) ((ResponseCallback2) this.target).target;
                ((Activity) view.getContext()).finish();
                return;
            }
            case 12: {
                ((StepView6BleConnecting) ((DispatchRunnable2) this.target).payload).queryToken(false);
                return;
            }
            case 14:
                ((UserCountryActivity) this.target).searchCities();
                return;
            case 13: {
                // The time zone screen is the payload of a BackgroundTask3 target; its filtered
                // list becomes the adapter's data.
                TimeZoneActivity activity = (TimeZoneActivity) ((BackgroundTask3) this.target).payload;
                activity.adapter.setData(activity.filteredZones);
                return;
            }
            default:
                // Kinds without a case, measurement steps among them, run their wrapped runnable
                // if one is set.
                if (this.runnable != null) {
                    this.runnable.run();
                }
        }
    }
}
