/*
 * Routes calendar picks, permission results and clicks by the kind number given at construction,
 * casting target to the screen that kind belongs to. Each callback checks kind and ignores the
 * kinds it does not handle. The denied-permission toast is the exception: it shows for every kind.
 * A kind paired with the wrong target fails with ClassCastException at the cast.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.fenroto.android.activity.LikeActivity;
import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;
import com.fenroto.xm_login_adorcam.entity.CityVo;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.File;

/**
 * Listener keyed by kind:
 * 9 and 14 a day picked in the calendar of the event list or of the favourites, which shows it;
 * 2 and 22 the camera permission for a new avatar (account settings, user info), which offers the
 * camera or the album; 15 the storage and microphone permissions of the live screen, which
 * start its recording set-up; 23 a tap on the zone editor, which has no controls to toggle;
 * 21 a row of the country picker, which hands the picked country back to the screen that asked.
 * As an upload job's listener it keeps the job's context.
 */
public final class CalendarChangeListener implements ZoomListener, PermissionCallback, View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object context;

    public CalendarChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        // context is the same object as target.
        this.context = target;
    }

    /** A day was picked in the calendar. */
    public final void onDateSelected(Object date) {
        // The date arrives untyped through ZoomListener and must be a CalendarDay.
        CalendarDay day = (CalendarDay) date;
        switch (this.kind) {
            case 9:
                ((DeviceEventListFragment) this.target).loadEvents(day, 1);
                ((DeviceEventListFragment) this.target).reload();
                return;
            case 14: {
                LikeActivity activity = (LikeActivity) this.target;
                // The day is stored before reloadData so that the reload uses it.
                activity.selectedDay = day;
                activity.reloadData();
                return;
            }
            default:
                return;
        }
    }

    /** A country row was tapped (kind 21): its ISO code and name go back as the screen's result. */
    @Override
    public final void onClick(View view) {
        if (this.kind == 21) {
            UserCountryActivity activity = (UserCountryActivity) this.target;
            // The row's tag must hold its CityVo; a row without a tag fails below with
            // NullPointerException.
            CityVo city = (CityVo) view.getTag();
            Intent data = new Intent();
            data.putExtra("country", city.getCityId2());
            data.putExtra("countryName", city.getCityName());
            // setResult comes before finish so that the calling screen receives the data.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public final void onPermissionGranted() {
        switch (this.kind) {
            case 2:
            // Both avatar screens take the same path; MeasurementService gets the kind along with
            // the screen.
            case 22:
                // The camera or album sheet of the avatar (MeasurementService's permission dialog).
                new MeasurementService(this.kind, this.target).showDialog();
                return;
            case 15:
                ((LiveActivity) this.target).setupSignTest();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPermissionDenied() {
        // Shown for every kind, with no further action.
        ToastUtil.showToast(R.string.text_permission_denied);
    }

    /**
     * Nothing to toggle, so a tap has no effect.
     */
    @Override
    public final void toggleControlsVisibility() {
    }
}
