/*
 * Dispatches the replies of the device list presenter's requests by kind. Kind 0 stores the parsed
 * list on DeviceManager2 and runs its handler again. Kinds 1 and 2 pass the envelope to the
 * presenter's DeviceListFragment. On failure, kind 0 posts a bus event and kind 1 hides loading
 * and shows the message.
 */
package com.fenroto.android;

import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspDeviceListV2;

/**
 * Replies of the device list presenter: 0 the device list, which becomes DeviceManager2's list,
 * rebuilt into digests and kept for the next start; 1 the snooze time a row set; 2 the count of
 * unread system messages for the list's message icon.
 */
public final class DeviceListCallback extends BaseCallback {
    public final DeviceListPresenter presenter;

    public DeviceListCallback(DeviceListPresenter presenter, int kind) {
        super(kind);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        // Every reply must be an XMRspBase envelope, or the cast throws.
        XMRspBase reply = (XMRspBase) result;
        switch (this.kind) {
            case 0: {
                if (!reply.isResult()) {
                    // A rejected list reply is reported like a failure, with the same bus event.
                    EventBus.getInstance().post("bus_refresh_device_list_err");
                    return;
                }
                DeviceManager2 manager = DeviceManager2.getInstance();
                // The payload replaces the manager's list before the handler runs, so the rebuild
                // reads the new list.
                manager.deviceList = (XMRspDeviceListV2) reply.getPayload(XMRspDeviceListV2.class);
                // The rebuild (DeviceManager2.handler) saves the new list once its digests exist.
                manager.needsRefresh = true;
                // The handler is cancelled before it is applied again, so it is not left pending
                // twice when list replies arrive back to back.
                ConnectionManager.cancel(manager.handler);
                ConnectionManager.apply(manager.handler);
                return;
            }
            case 1:
                ((DeviceListFragment) this.presenter.view).onSnoozeTimeResult(reply);
                return;
            case 2:
                ((DeviceListFragment) this.presenter.view).onMessageNumber(reply);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(String message) {
        // Kind 2 failures are ignored, so the message icon keeps its old count.
        if (this.kind == 0) {
            EventBus.getInstance().post("bus_refresh_device_list_err");
        } else if (this.kind == 1) {
            AppManager.dismissLoading();
            ToastUtil.showMessage(message);
        }
    }
}
