/*
 * Click listener for the account setting activity whose mode picks the action. Mode 0 requests
 * permissions, mode 1 shows an action sheet, and any other mode forwards the click to the
 * activity's own onClick.
 */
package com.fenroto.android;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.fenroto.android.activity.basics.AccountSettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final AccountSettingActivity activity;
    public final int mode;

    public SettingClickListener(AccountSettingActivity theActivity, int flag) {
        mode = flag;
        activity = theActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AccountSettingActivity activity = this.activity;
                int i = AccountSettingActivity.initialValue;
                // Below API 33, the storage read and write permissions are requested together with
                // the camera. From API 33 on, only the camera permission is requested. Both paths
                // report back through a CalendarChangeListener created with code 2.
                if (Build.VERSION.SDK_INT < 33) {
                    AppConfig.requestPermissions(  activity, new CalendarChangeListener(2, activity), new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                    return;
                } else {
                    AppConfig.requestPermissions(  activity, new CalendarChangeListener(2, activity), new String[]{"android.permission.CAMERA"});
                    return;
                }
            case 1:
                final AccountSettingActivity theActivity = this.activity;
                int j = AccountSettingActivity.initialValue;
                String firstOption = theActivity.getString(2131755439);
                String secondOption = theActivity.getString(2131755464);
                // The two option strings and the two colors are built in the same
                // first-then-second order.
                String[] items = new String[]{firstOption, secondOption};
                Resources res = theActivity.getResources();
                int firstColor = res.getColor(2131099729);
                int secondColor = res.getColor(2131099731);
                int[] colors = new int[]{firstColor, secondColor};
                final DialogBuilder builder = new DialogBuilder();
                builder.title = theActivity.getString(2131755917);
                builder.message = theActivity.getString(2131755635);
                builder.items = items;
                builder.colors = colors;
                final ActionSheetDialog dialog = builder.build(theActivity);
                // The callback needs both the activity and the dialog, so it can only be created
                // once the dialog has been built.
                dialog.listener = new ActionCallback(1, theActivity, dialog);
                dialog.show();
                return;
            default:
                // Other modes pass the same view on to the activity's onClick.
                this.activity.onClick(v);
                return;
        }
    }
}
