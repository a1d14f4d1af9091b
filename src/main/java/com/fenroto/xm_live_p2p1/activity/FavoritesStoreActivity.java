/*
 * Shows a device's favorite-storage and offline-storage usage. parseIntent supplies the serial and
 * initView binds two text/progress pairs. initData then titles the screen with the device's name
 * and sends two POST requests, one per storage kind. Each request carries the serial and the
 * shared headers and gets its own callback.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenroto.android.FileUtils;
import com.fenroto.android.AppManager;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.StorageUsageCallback;
import com.fenroto.android.StringUtils2;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.util.HashMap;

public class FavoritesStoreActivity extends BaseActivity {

    /**
     * Read from the key_camera_sn extra and sent as the sn parameter of both capacity requests;
     * the title is only set when a digest with this serial is found.
     */
    public String deviceSn;

    public TextView tvOfflineStore;

    public ProgressBar progressOffline;

    public TextView tvFavoritesStore;

    public ProgressBar progressFavorites;

    @Override
    public final void initData() {
        applyActivityTheme();
        DeviceDigest d = DeviceManager2.getInstance().findDigestBySn(deviceSn);
        if (d != null) {
            setCenterTitleText(d.getDevice_name());
        }
        // The loading indicator is raised once, before both requests start.
        AppManager.showLoading(this);

        // The callback gets this activity plus 0 here and 1 for the offline request, so each reply
        // can be told apart.
        StorageUsageCallback favoriteCallback = new StorageUsageCallback(this, 0);
        String favoriteUrl = StringUtils2.buildUrl(new StringBuilder(), "/v1/app/device/favorite/capacity");
        HashMap favoriteParams = StringUtils2.mapOf("sn", deviceSn);
        HttpRequestBuilder favoriteRequest = HttpRequestBuilder.createPost(favoriteUrl);
        favoriteRequest.addParams(favoriteParams);
        favoriteRequest.addHeaders(FileUtils.getHeaders());
        favoriteRequest.execute(favoriteCallback);

        // Same request shape as above with a different path and callback integer; this method
        // starts it without waiting on the favorites reply.
        StorageUsageCallback offlineCallback = new StorageUsageCallback(this, 1);
        String offlineUrl = StringUtils2.buildUrl(new StringBuilder(), "/v1/app/device/offline/capacity");
        HashMap offlineParams = StringUtils2.mapOf("sn", deviceSn);
        HttpRequestBuilder offlineRequest = HttpRequestBuilder.createPost(offlineUrl);
        offlineRequest.addParams(offlineParams);
        offlineRequest.addHeaders(FileUtils.getHeaders());
        offlineRequest.execute(offlineCallback);
    }

    @Override
    public final void parseIntent(Intent intent) {
        deviceSn = intent.getStringExtra("key_camera_sn");
    }

    @Override
    public final void initView() {
        tvOfflineStore = findViewById(R.id.tv_offline_store);
        progressOffline = findViewById(R.id.progress_offline);
        tvFavoritesStore = findViewById(R.id.tv_favorites_store);
        progressFavorites = findViewById(R.id.progress_favorites);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_favorites_store;
    }

}
