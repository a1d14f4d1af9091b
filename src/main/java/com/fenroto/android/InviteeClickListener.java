/*
 * Handles three controls of InviteeInformationActivity with one listener class, where the kind
 * given at construction chooses the action. It works on the activity's public state. editMode
 * gates the permission picker, dialog holds the one open ShareDialog, and save passes the
 * invitee's user id, the device list and permissionLevel to the presenter.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_share.InviteeInformationActivity;

/**
 * Clicks on the invitee screen: 0 the title-bar edit icon (enter edit mode), 1 the permission row
 * (pick admin or guest, in edit mode), 2 save.
 */
public final class InviteeClickListener implements View.OnClickListener {
    public final InviteeInformationActivity activity;
    public final int kind;

    public InviteeClickListener(InviteeInformationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        InviteeInformationActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.editMode = true;
                activity.refreshViews();
                break;
            case 1:
                // Outside edit mode the permission row ignores taps.
                if (!activity.editMode) {
                    return;
                }
                // A picker still open from an earlier tap is dismissed, so at most one dialog
                // exists at a time.
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                activity.dialog = new ShareDialog(activity, new PermissionSelectListener(activity));
                // The dialog is given the current level before it shows; PermissionSelectListener
                // receives the new choice.
                activity.dialog.permission = activity.permissionLevel;
                activity.dialog.show();
                break;
            // Any kind other than 0 or 1 saves, and the loading indicator is shown before the
            // request goes out.
            default:
                AppManager.showLoading(activity);
                ((InviteeInformationPresenter) activity.presenter).saveShare(activity.shareListDto.getUser_id(), activity.selectedDevices, activity.permissionLevel);
                break;
        }
    }
}
