/*
 * Presenter for a device list screen that reacts to string events on the main thread by requesting
 * data, switching ad views or asking its view to reload. Each network request starts at once, and
 * its returned handle is registered in model under a string key. The callbacks receive this
 * presenter and an integer tag. The ad and refresh cases cast view to DeviceListFragment, so view
 * must be one.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.fragment.DeviceListFragment;

import org.greenrobot.eventbus.ThreadMode;

public final class DeviceListPresenter extends BaseCameraPlayer {
    public ScrollListener deviceApi;
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean hasPlaybackMode() {
        return false;
    }

    @EventSubscribe(
            threadMode = ThreadMode.MAIN
    )
    @Override
    public void onStringEvent(String event) {
        // The base handler runs first, so every event gets the parent's handling before the cases
        // below.
        super.onStringEvent(event);

        switch (event) {
            case "bus_device_list_load":
                this.requestDeviceList();
                break;
            case "bus_xmad_change":
                // Only the first match applies: the banner if bannerEnabled and isAdAvailable(3),
                // else adView if adEnabled and isAdAvailable(1), else adView with setType(1) if
                // isAdAvailable(5). For example, with bannerEnabled false, adEnabled true and
                // isAdAvailable(1) true, adView is shown and bannerView keeps its visibility.
                if (AdManager.getInstance().bannerEnabled && AdManager.getInstance().isAdAvailable(3)) {
                    ((DeviceListFragment) view).bannerView.setVisibility(View.VISIBLE);
                    DeviceControl.getInstance().sendActivityPoint(1,AdManager.getInstance().getAdSource(),null);
                }  else {
                    if (AdManager.getInstance().adEnabled && AdManager.getInstance().isAdAvailable(1)) {
                        ((DeviceListFragment) view).adView.setVisibility(View.VISIBLE);
                        DeviceControl.getInstance().sendActivityPoint(1,AdManager.getInstance().getAdSource(),null);
                    } else {
                        // This last option ignores both enabled flags; if it fails, both views are
                        // hidden.
                        if(AdManager.getInstance().isAdAvailable(5)) {
                            ((DeviceListFragment) view).adView.setType(1);
                            ((DeviceListFragment) view).adView.setVisibility(View.VISIBLE);
                            DeviceControl.getInstance().sendActivityPoint(1,AdManager.getInstance().getAdSource(),null);
                        } else {
                            ((DeviceListFragment) view).adView.setVisibility(View.GONE);
                            ((DeviceListFragment) view).bannerView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case "bus_refresh_device_list":
                ((DeviceListFragment) view).loadDeviceList();
                break;
            default:
                break;
        }
    }

    public final void requestDeviceList() {
        HttpRequestBuilder  request = HttpRequestBuilder.createGet(ActiveDeviceHolder.getBaseUrl()+"/v1/app/device/list");
        request.addHeaders(Preconditions.getCommonHeaders());
        // DeviceListCallback is shared with the message count request, which passes tag 2 instead
        // of 0.
        model.register( "toGetDeviceList",request.execute(new DeviceListCallback(this, 0)));
        // 请求设备列表
    }

    public final void requestSystemMessageCount() {
        HttpRequestBuilder  request = HttpRequestBuilder.createPost(ActiveDeviceHolder.getBaseUrl()+"/v1/app/message");
        request.addHeaders(Preconditions.getCommonHeaders());
        model.register( "toGetSystemMessageNumber",request.execute(new DeviceListCallback(this, 2)));
        // 请求系统信息数量
    }


    public final void startDownload(DeviceItem deviceItem) {
        String downloadPath = Preconditions.getDownloadPath(deviceItem.sn + "_download");
        SessionManager.getInstance().putUpdatingSn(deviceItem.sn);
        model.register("toDownload" + deviceItem.sn, HttpRequestBuilder.createDownload(deviceItem.url, downloadPath).executeDownload(new DownloadCallback(this, deviceItem,  1)));
    }

    public DeviceListPresenter(DeviceListView deviceListView, DeviceArgs deviceArgs) {
        super(deviceListView, deviceArgs);
    }
}
