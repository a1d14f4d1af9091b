/*
 * Adapts request callbacks to the share screens: a normal reply and a transport error both end in
 * deliver, which picks the view method by mode. The view is cast on each call, so it must be of
 * the type that the mode expects.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Hands the reply of a share request to the screen: mode 0 the share list (InviteMainView),
 * 1 a save and 2 a delete (InviteeInformationView or InviteEditView). A transport error reaches
 * the screen as a failed reply unless it was a common error (401).
 */
public final class ShareCallback extends ComponentBase {
    public final int mode;
    public final Object view;

    public ShareCallback(int mode, Object view) {
        super(mode);
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        deliver((XMRspBase) result);
    }

    @Override
    public void onError(String message) {
        // When handleCommonError returns true, the error was handled there and the screen hears
        // nothing; otherwise the screen gets a failed reply built from the message.
        if (!BasePresenter.handleCommonError(message)) {
            deliver(XMRspBase.getErrorRspBase(message));
        }
    }

    public final void deliver(XMRspBase response) {
        switch (mode) {
            case 0:
                ((InviteMainView) view).handleShareResult(response);
                break;
            case 1:
                if (view instanceof InviteeInformationView) {
                    ((InviteeInformationView) view).onSaveResult(response);
                } else {
                    ((InviteEditView) view).onSaveResult(response);
                }
                break;
            // Every mode other than 0 and 1 is treated as a delete.
            default:
                if (view instanceof InviteeInformationView) {
                    ((InviteeInformationView) view).onDeleteResult(response);
                } else {
                    ((InviteEditView) view).onDeleteResult(response);
                }
                break;
        }
    }
}
