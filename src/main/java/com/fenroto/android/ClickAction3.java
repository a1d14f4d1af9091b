/*
 * Dispatches a click by kind: a few kinds act here on the target they carry, and the rest forward
 * the click to the target, which must then be an OnClickListener. The target's type is fixed by
 * the kind chosen when the listener is made.
 */
package com.fenroto.android;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenroto.android.activity.basics.EmailTemplateActivity;
import com.fenroto.linaction.widget.ErrorTips;
import com.fenroto.xm_share.InviteDeviceSelectActivity;
import com.fenroto.xm_share.InviteGuideActivity;
import com.fenroto.xm_share.fragment.InviteEmailFragment;

/**
 * Click listener keyed by kind. Most kinds hand the click to the target's own onClick; the others
 * act here: 1 closes the update log, 15 is the chime help icon, which has nothing to open, 19
 * joins the e-mail offer with the typed address, 20 closes the error tips, 23 cancels a guide,
 * 25 opens or closes the invite e-mail history, 28 takes the invitee's address and sends the
 * invite.
 */
public final class ClickAction3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
            case 23:
                ((Activity) this.target).finish();
                return;
            case 15:
                return;
            case 19: {
                EmailTemplateActivity activity = (EmailTemplateActivity) this.target;
                String email = activity.tv_content.getText().toString().trim();
                // An empty or blank address does nothing, because trim turns spaces into an empty
                // string.
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                DeviceControl control = DeviceControl.getInstance();
                // The screen's data listener is registered before the request is sent.
                control.addListener(activity.data);
                // Sends the typed address along with the ad id from AdManager.
                control.sendActivityPoint(5, AdManager.getInstance().getAdId(), email);
                return;
            }
            case 20:
                ((ErrorTips) this.target).setVisibility(View.GONE);
                return;
            case 25: {
                InviteDeviceSelectActivity activity = (InviteDeviceSelectActivity) this.target;
                // Passes true when the list is GONE or INVISIBLE and false when it is visible, so
                // each tap flips it.
                activity.toggleEmailList(activity.layoutEmails.getVisibility() != View.VISIBLE);
                return;
            }
            case 28: {
                InviteEmailFragment fragment = (InviteEmailFragment) this.target;
                String email = fragment.emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                // The address is stored on the fragment and on its guide helper before
                // submitInvite, which runs on the hosting InviteGuideActivity.
                fragment.email = email;
                fragment.guideHelper.data = email;
                ((InviteGuideActivity) fragment.getActivity()).submitInvite();
                return;
            }
            default:
                ((View.OnClickListener) this.target).onClick(view);
        }
    }
}
