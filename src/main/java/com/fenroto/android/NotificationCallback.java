/*
 * Turns a request's outcome into one call on the presenter's view. A reply and an error message
 * both become an XMRspBase and pass through deliver, which picks the view method by the kind given
 * at construction.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply of a notification settings request, keyed by kind: 0 saving the settings (onSetNotifyResult),
 * 1 the camera's function list (onDeviceFunctionSet). An error reaches the view as an error envelope.
 */
public final class NotificationCallback extends ComponentBase {
    public final NotificationPresenter presenter;

    public NotificationCallback(NotificationPresenter presenter, int kind) {
        super(kind);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast without a check, so a reply of another type throws ClassCastException
        // here.
        deliver((XMRspBase) result);
    }

    @Override
    public void onError(String message) {
        deliver(XMRspBase.getErrorRspBase(message));
    }

    private void deliver(XMRspBase base) {
        NotificationView view = (NotificationView) presenter.view;
        // Kinds other than 0 and 1 are dropped without telling the view.
        switch (kind) {
            case 0:
                view.onSetNotifyResult(base);
                return;
            case 1:
                view.onDeviceFunctionSet(base);
                return;
            default:
                return;
        }
    }
}
