/*
 * Shows two choices with tick icons plus a cancel and a confirm button. Tapping a choice only
 * moves the tick; the dialog stays open until confirm or cancel. permission holds the current
 * choice, and showPermission redraws both ticks from it.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenroto.xm_share.R;

/**
 * Picks the share permission: admin (2) or guest (3). Confirm hands the choice to the listener.
 */
public final class ShareDialog extends Dialog {
    public final PermissionSelectListener listener;
    /** The level shown as chosen; set before show(). */
    public int permission = 2;
    public ImageView guestIcon;
    public ImageView adminIcon;

    public ShareDialog(Context context, PermissionSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_permission);
        guestIcon = findViewById(R.id.iv_state1);
        adminIcon = findViewById(R.id.iv_state2);
        // The same listener object is set on all four clickable views.
        NavClickListener click = new NavClickListener(12, this);
        findViewById(R.id.layout_guest).setOnClickListener(click);
        findViewById(R.id.layout_admin).setOnClickListener(click);
        findViewById(R.id.tv_cancel).setOnClickListener(click);
        findViewById(R.id.tv_confirm).setOnClickListener(click);
        // Draws the initial ticks from the preset permission; for example, a preset value of 3
        // opens with guest ticked.
        showPermission();
    }

    public final void showPermission() {
        // Each icon is ticked only for its own value, so any value other than 2 or 3 leaves both
        // unticked.
        guestIcon.setImageResource(permission == 3 ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        adminIcon.setImageResource(permission == 2 ? R.mipmap.icon_select : R.mipmap.icon_unselect);
    }

    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_guest) {
            permission = 3;
            showPermission();
        } else if (id == R.id.layout_admin) {
            permission = 2;
            showPermission();
        } else if (id == R.id.tv_confirm) {
            // The dialog closes before the listener hears the choice. Any other id, such as
            // cancel, closes it with no callback.
            dismiss();
            listener.onSelected(permission);
        } else {
            dismiss();
        }
    }
}
