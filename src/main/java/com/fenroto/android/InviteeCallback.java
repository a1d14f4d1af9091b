/*
 * Turns the reply to a save or delete request into a call on the InviteeInformationActivity behind
 * the presenter. A success is cast to XMRspBase, and a failure message is wrapped by
 * XMRspBase.getErrorRspBase. Both then go through deliver, so the screen handles errors and
 * answers in one place. The presenter's view must be that activity, or the cast in deliver fails.
 */
package com.fenroto.android;

import com.fenroto.xm_share.InviteeInformationActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply to a request about one invitee, by mode: 0 saving the shared devices (onSaveResult),
 * 1 removing the invitee (onDeleteResult). Errors reach the same hook as a failed reply.
 */
public final class InviteeCallback extends BaseCallback {
    public final BasePresenter presenter;
    public final int mode;

    public InviteeCallback(BasePresenter presenter, int mode) {
        super(2);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result) {
        deliver((XMRspBase) result);
    }

    @Override
    public final void onFailure(String message) {
        deliver(XMRspBase.getErrorRspBase(message));
    }

    public final void deliver(XMRspBase response) {
        InviteeInformationActivity activity = (InviteeInformationActivity) this.presenter.view;
        // Only mode 1 counts as a delete; every other mode, not just 0, is reported as a save.
        if (this.mode == 1) {
            activity.onDeleteResult(response);
        } else {
            activity.onSaveResult(response);
        }
    }
}
