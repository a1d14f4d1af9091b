/*
 * Presenter for the device list screen that listens for string events on the main thread. A
 * refresh event, whether it reports success or an error, ends the deviceListLoader and refills the
 * screen's list. release also stops that loader.
 */
package com.fenroto.android;

import com.fenroto.android.activity.MyDevicesActivity;

import org.greenrobot.eventbus.ThreadMode;

public final class DeviceListRefreshSubscriber extends BasePresenter {
    /**
     * Runnable for the load in progress; release and both refresh events hand it to
     * ConnectionManager.
     */
    public DelayedRunnable deviceListLoader;

    public DeviceListRefreshSubscriber(BaseView view, KeyedCallbackMap model) {
        super(view, model);
    }

    @Override
    public final boolean isSubscribed() {
        return true;
    }

    @Override
    public final void release() {
        super.release();
        DelayedRunnable delayedRunnable = this.deviceListLoader;
        ConnectionManager.stop(delayedRunnable);
    }

    @Override
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String str) {
        super.onStringEvent(str);
        str.getClass();
        // The success and error events are handled the same way, so an error still redraws the
        // list from whatever DeviceManager2 currently holds.
        if (str.equals("bus_refresh_device_list") || str.equals("bus_refresh_device_list_err")) {
            DelayedRunnable delayedRunnable = this.deviceListLoader;
            ConnectionManager.finish(delayedRunnable);
            ConnectionManager.stop(delayedRunnable);
            // The list shows the devices the load brought, and a pull to refresh ends.
            MyDevicesActivity activity = (MyDevicesActivity) this.view;
            activity.adapter.setData(DeviceManager2.getInstance().devices);
            activity.refreshLayout.finishRefresh();
        }
    }
}
