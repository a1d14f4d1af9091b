/*
 * Picks the screen by kind and reaches it through owner, a BasePresenter, and that presenter's
 * view. For kinds 0 and 2, extra holds the local avatar path used as a fallback; for every other
 * kind it holds a DeviceItem. On success the downloaded file's path is shown and the bus event is
 * posted. On failure the fallback path is shown and no event is posted.
 */
package com.fenroto.android;

import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;

import java.io.File;

/**
 * Download callback keyed by kind: 0 and 2 the user's new avatar for the account settings and the
 * user info screens (shown, and announced with "bus_update_avatar"; on failure the local picture
 * stays); 1 a device package for the device list, which is logged.
 */
public final class DownloadCallback extends AnimationFactory {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public DownloadCallback(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Only kinds 0 and 2 use this, and their owner must be a BasePresenter whose view is the
     * matching activity.
     */
    private Object view() {
        return ((BasePresenter) this.owner).view;
    }

    @Override
    public final void onSuccess(File file) {
        switch (this.kind) {
            case 0:
                ((AccountSettingActivity) view()).showAvatar(file.getPath());
                EventBus.getInstance().post("bus_update_avatar");
                return;
            case 2:
                ((UserInfoActivity) view()).showAvatar(file.getPath());
                EventBus.getInstance().post("bus_update_avatar");
                return;
            // Every kind other than 0 and 2 is treated as a device download, so extra must then be
            // a DeviceItem.
            default:
                Logger.info("downloaded " + ((DeviceItem) this.extra).sn + ": " + file);
        }
    }

    @Override
    public final void onFailure(String message) {
        switch (this.kind) {
            // No bus event is posted here, since the avatar shown falls back to the local one.
            case 0:
                ((AccountSettingActivity) view()).showAvatar((String) this.extra);
                return;
            case 2:
                ((UserInfoActivity) view()).showAvatar((String) this.extra);
                return;
            default:
                Logger.error("download failed " + ((DeviceItem) this.extra).sn + ": " + message);
        }
    }
}
