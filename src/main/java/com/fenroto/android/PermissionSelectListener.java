/*
 * Forwards the chosen share level to whichever of two activity types opened the dialog; any other
 * target ignores the choice.
 */
package com.fenroto.android;

import com.fenroto.xm_share.InviteDeviceSelectActivity;
import com.fenroto.xm_share.InviteeInformationActivity;

/**
 * Takes the level picked in a ShareDialog (2 admin, 3 guest) to the screen that opened it.
 */
public final class PermissionSelectListener {
    public final Object target;

    public PermissionSelectListener(Object target) {
        this.target = target;
    }

    public final void onSelected(int permission) {
        if (target instanceof InviteDeviceSelectActivity) {
            // A new wrapper is made for each selection and given the same target, so it holds no
            // state between choices.
            new CallbackAdapter(target).onItemClick(permission);
        } else if (target instanceof InviteeInformationActivity) {
            new RequestCallback(0, target).setInviteeStatus(permission);
        }
    }
}
