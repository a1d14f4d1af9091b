/*
 * Fills the storage screen from two capacity requests, chosen by mode: 0 for favorites storage,
 * and any other value for offline storage. Each success writes a used/total label and a progress
 * bar on the activity, and a false result shows the server message as a toast.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.FavoritesStoreActivity;
import com.fenroto.xmapi.entity.XMFavoritesInfo;
import com.fenroto.xmapi.entity.XMOfflineCapacity;
import com.fenroto.xmapi.entity.XMRspBase;

public final class StorageUsageCallback extends BaseCallback {
    public final int mode;
    public final FavoritesStoreActivity activity;

    public StorageUsageCallback(FavoritesStoreActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        int mode = this.mode;
        switch (mode) {
            // Only the favorites request (mode 0) closes the loading indicator when it finishes.
            case 0:
                AppManager.hideLoading();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(String msg) {
        int mode = this.mode;
        // Both modes only toast the error and leave the labels and bars unchanged.
        switch (mode) {
            case 0:
                ToastUtil.showText(msg);
                return;
            default:
                ToastUtil.showText(msg);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                XMRspBase xmResult = (XMRspBase) obj;
                if (xmResult.isResult()) {
                    XMFavoritesInfo oo_infoDataObj = (XMFavoritesInfo) xmResult.getPayload(XMFavoritesInfo.class);
                    FavoritesStoreActivity activity = this.activity;
                    // Both sides of the label are formatted through FileUtils.formatSize.
                    String total = FileUtils.formatSize(oo_infoDataObj.getUsed()) + "/" + FileUtils.formatSize(oo_infoDataObj.getTotal());
                    activity.tvFavoritesStore.setText(total);
                    activity.progressFavorites.setMax(1000);
                    // Progress is in thousandths, computed in long arithmetic: used 300 of total
                    // 1200 gives 300 * 1000 / 1200 = 250 of 1000.
                    activity.progressFavorites.setProgress((int) ((oo_infoDataObj.getUsed() * 1000L) / oo_infoDataObj.getTotal()));
                    Logger.log();
                } else {
                    String msg = xmResult.getMsg();
                    ToastUtil.showText(msg);
                }
                return;
            default:
                XMRspBase xmResult2 = (XMRspBase) obj;
                if (xmResult2.isResult()) {
                    XMOfflineCapacity oo_offscreen_capacity = (XMOfflineCapacity) xmResult2.getPayload(XMOfflineCapacity.class);
                    FavoritesStoreActivity activity2 = this.activity;
                    // Offline capacity is shown as raw numbers, and the bar takes the total as its
                    // maximum directly, so used 5 of 20 fills a quarter.
                    String msg2 = oo_offscreen_capacity.getUsed() + "/" + oo_offscreen_capacity.getTotal();
                    activity2.tvOfflineStore.setText(msg2);
                    activity2.progressOffline.setMax(oo_offscreen_capacity.getTotal());
                    activity2.progressOffline.setProgress(oo_offscreen_capacity.getUsed());
                } else {
                    String msg3 = xmResult2.getMsg();
                    ToastUtil.showText(msg3);
                }
                return;
        }
    }
}
