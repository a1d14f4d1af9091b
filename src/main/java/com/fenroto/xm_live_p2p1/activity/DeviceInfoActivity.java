/*
 * Shows the doorbell and its first linked base side by side, filling the text views from
 * deviceDigest in initData and starting one firmware-version request for each device through
 * fetchDeviceInfo. ctTasks keeps one pending request per device, so a reload cancels the earlier
 * request before sending a new one. Tapping a name row runs toggleExpand, which animates the
 * section open or shut. Tapping a version row opens FirmwareOTAUpdateActivity for result; on
 * return, onActivityResult runs initData again, which refreshes every view and re-requests both
 * versions. firmwareUpdating acts as a busy flag: toggleExpand sets it and returns at once while
 * it is set.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.Cancelable;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.CopyClickListener;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceInfoCallback;
import com.fenroto.android.ExpandUpdateListener;
import com.fenroto.android.FileUtils;
import com.fenroto.android.Logger;
import com.fenroto.android.AppManager;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspDevVersionV1;

import java.util.Iterator;
import java.util.List;

/**
 * Device info screen: shows doorbell and base station details, Wi-Fi signal level
 * and entries to the firmware update screen.
 */
public class DeviceInfoActivity extends BaseLiveActivity implements View.OnClickListener {

    public TextView deviceRssiText;
    public LinearLayout doorbellInfoLayout, doorbellNameLayout;
    public LinearLayout baseInfoLayout, baseNameLayout;
    public TextView baseRssiText, deviceWifiText, baseWifiText, deviceIpText, baseIpText, deviceMacText, baseMacText, deviceNameText, baseNameText;
    public TextView deviceSnText, baseSnText;
    public ImageView doorbellIcon, baseIcon;
    public View doorbellDot, baseDot;
    public ImageView deviceIcon;
    public ImageView updateDoorbellIcon;
    public ImageView updateDingdongIcon;
    public List baseOtaList, doorbellOtaList;
    public TextView ivVersionDoorbell;
    public TextView ivVersionDingdong;
    public RelativeLayout autoOtaLayout;
    /**
     * Busy flag read and set by toggleExpand; while true, taps on the name rows do nothing.
     */
    public boolean firmwareUpdating;
    /**
     * Makes sure the delayed ActionRunnable post in initData happens on the first load only, not
     * on reloads after the firmware screen returns.
     */
    public boolean firstLoad = true;

    /**
     * A single listener instance, attached to both the doorbell and the base copy icons in
     * initData.
     */
    public final CopyClickListener copyClickListener = new CopyClickListener(6, this);
    /**
     * Slot 0 holds the base's version request and slot 1 the doorbell's; fetchDeviceInfo cancels
     * whatever is in a slot before filling it again.
     */
    public final Cancelable[] ctTasks = new Cancelable[2];

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_info;
    }
    @Override
    public final void initView() {
        super.initView();
        doorbellNameLayout = (LinearLayout) findViewById(R.id.layout_doorbell_name);
        doorbellDot = findViewById(R.id.view_doorbell_dot);
        doorbellInfoLayout = (LinearLayout) findViewById(R.id.layout_doorbell_info);
        TextView deviceModelText = (TextView) findViewById(R.id.tv_device_model);
        deviceMacText = (TextView) findViewById(R.id.tv_device_mac);
        deviceIpText = (TextView) findViewById(R.id.tv_device_ip_address);
        deviceWifiText = (TextView) findViewById(R.id.tv_device_wifi);
        deviceRssiText = (TextView) findViewById(R.id.tv_device_rssi);
        baseNameLayout = (LinearLayout) findViewById(R.id.layout_base_name);
        baseDot = findViewById(R.id.view_base_dot);
        baseInfoLayout = (LinearLayout) findViewById(R.id.layout_base_info);
        TextView baseModelText = (TextView) findViewById(R.id.tv_base_model);
        baseMacText = (TextView) findViewById(R.id.tv_base_mac);
        baseIpText = (TextView) findViewById(R.id.tv_base_ip_address);
        baseWifiText = (TextView) findViewById(R.id.tv_base_wifi);
        baseRssiText = (TextView) findViewById(R.id.tv_base_rssi);
        doorbellIcon = (ImageView) findViewById(R.id.iv_doorbell_icon);
        baseIcon = (ImageView) findViewById(R.id.iv_base_icon);
        deviceIcon = (ImageView) findViewById(R.id.iv_dev_icon);
        updateDoorbellIcon = (ImageView) findViewById(R.id.iv_update_doorbell);
        updateDingdongIcon = (ImageView) findViewById(R.id.iv_update_dingdong);
        ivVersionDoorbell = (TextView) findViewById(R.id.tv_version_doorbell);
        ivVersionDingdong = (TextView) findViewById(R.id.tv_version_ding_dong);
        deviceSnText = (TextView) findViewById(R.id.tv_device_sn);
        baseSnText = (TextView) findViewById(R.id.tv_base_sn);
        deviceNameText = (TextView) findViewById(R.id.tv_device_name);
        baseNameText = (TextView) findViewById(R.id.tv_base_name);
        autoOtaLayout = (RelativeLayout) findViewById(R.id.layout_auto_ota_set);
        doorbellNameLayout.setOnClickListener(new ClickAction3(12, this));
        baseNameLayout.setOnClickListener(new ClickAction3(12, this));
        findViewById(R.id.layout_doorbell_version).setOnClickListener(new ClickAction3(12, this));
        findViewById(R.id.layout_dingdong_version).setOnClickListener(new ClickAction3(12, this));
        // Both info sections start hidden, so the first tap on a name row takes the expanding
        // branch of toggleExpand.
        doorbellInfoLayout.setVisibility(View.GONE);
        baseInfoLayout.setVisibility(View.GONE);
        setTransparentTitleBar();
        setCenterTitle(R.string.text_device_info);
        autoOtaLayout.setVisibility(View.GONE);
    }

    /** Expands or collapses an info section with an animation; ignored while one is running. */
    public final void toggleExpand(View info, ImageView icon) {
        // A second tap while an animation is running is dropped here, so the same section is never
        // animated twice at once.
        if (firmwareUpdating) return;
        firmwareUpdating = true;
        // 171 dp is converted to pixels for the screen density and passed to the update listener
        // together with the direction.
        int dd = DensityUtils.dpToPx(171);
        // Both GONE and INVISIBLE count as collapsed, so either state expands on tap.
        boolean expanding = info.getVisibility() != View.VISIBLE;
        // An expanding section is made visible before the animation starts so it can be drawn
        // while it grows; a collapsing section stays visible here.
        if (expanding)
            info.setVisibility(View.VISIBLE);
        Logger.log();
        // The animator runs a fraction from 0 to 1 over 300 ms, and ExpandUpdateListener receives
        // every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.addUpdateListener(new ExpandUpdateListener(this, info, expanding, dd, icon));
        valueAnimator.setDuration(300L);
        valueAnimator.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads, whatever the request or result code, so returning from the
        // firmware screen (request 88) refreshes versions and fields.
        initData();
    }

    @Override
    public final void initData() {
        super.initData();
        // Without a digest no view is filled and only a toast is shown; the first-load post below
        // still depends only on hasValidModel and firstLoad.
        if (deviceDigest != null) {
            deviceIcon.setImageResource(ResourceMapper.deviceIcon(deviceDigest.getDevice_model()));
            deviceNameText.setText(deviceDigest.getDevice_model_repair());
            deviceSnText.setText(deviceDigest.getDevice_sn());
            deviceMacText.setText(deviceDigest.getDevice_info().getMac_addr());
            deviceIpText.setText(deviceDigest.getDevice_info().getIp_addr());
            deviceWifiText.setText(deviceDigest.getDevice_info().getCur_ssid());
            // The base's Wi-Fi name and signal text both come from the doorbell's own device_info,
            // not from the base entry.
            baseWifiText.setText(deviceDigest.getDevice_info().getCur_ssid());
            deviceRssiText.setText(getSignalLevelText(deviceDigest.getDevice_info().getWifi_signal()));
            baseRssiText.setText(getSignalLevelText(deviceDigest.getDevice_info().getWifi_signal()));
            // The doorbell request uses slot 1 of ctTasks.
            fetchDeviceInfo(deviceDigest.getDevice_sn(), false);
            // Only the first list entry is treated as the base; with a null or empty list the base
            // fields keep their layout defaults and no base request is sent.
            if (deviceDigest.getList() != null && deviceDigest.getList().size() > 0 && deviceDigest.getList().get(0) != null) {
                    fetchDeviceInfo(((DeviceDigest)deviceDigest.getList().get(0)).getDevice_sn(), true);
                    baseSnText.setText(((DeviceDigest)deviceDigest.getList().get(0)).getDevice_sn());
                    // IP, MAC and model are filled only when the base entry has a device_info; its
                    // serial number is set either way.
                    if (((DeviceDigest)deviceDigest.getList().get(0)).getDevice_info() != null) {
                        baseIpText.setText(((DeviceDigest)deviceDigest.getList().get(0)).getDevice_info().getIp_addr());
                        baseMacText.setText(((DeviceDigest)deviceDigest.getList().get(0)).getDevice_info().getMac());
                        baseNameText.setText(((DeviceDigest)deviceDigest.getList().get(0)).getDevice_model());
                    }
            }
            View ivDeviceCopy = findViewById(R.id.iv_device_copy);
            CopyClickListener act = copyClickListener;
            ivDeviceCopy.setOnClickListener(act);
            findViewById(R.id.iv_base_copy).setOnClickListener(act);
            findViewById(R.id.view_bak).setVisibility(View.GONE);
            // The ding-dong section is shown only when ResourceMapper.isDoorbellModel is true for
            // this model and the digest has a list.
            boolean dingdong = ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model());
            if (!dingdong || deviceDigest.getList() == null)
                findViewById(R.id.layout_dingdong).setVisibility(View.GONE);
        } else
            ToastUtil.show(R.string.text_dev_no_found);

        // The post is delayed 200 ms on titleBar and runs once, because firstLoad is cleared right
        // after.
        if (hasValidModel && firstLoad) {
            titleBar.postDelayed(new ActionRunnable(13, this), 200L);
            firstLoad = false;
        }
    }

    /**
     * Requests firmware version info for the given serial number, cancelling any
     * pending request for the same device (doorbell or base).
     */
    public final void fetchDeviceInfo(String str, boolean isBase) {
        // For example, isBase true gives slot 0 and false gives slot 1, so the two devices never
        // cancel each other's requests.
        int n = isBase ? 0 : 1;
        Cancelable[] arr = ctTasks;
        Cancelable cancelable = arr[n];
        if (cancelable != null) {
            // Cancelling the earlier request in the same slot leaves at most one request
            // outstanding per device when initData runs again.
            cancelable.cancel();
        }
        AppManager.showLoading(this);
        // The returned Cancelable is stored so the next call for the same device can cancel it;
        // the callback receives the isBase flag so it knows which device the reply belongs to.
        arr[n] = FileUtils.requestDeviceVersion(str, new DeviceInfoCallback(this, isBase, 0));
    }

    /**
     * True when the user's share level is 3 or higher, or when every OTA entry
     * is already the latest version.
     */
    @Override
    public final boolean allOtaLatest(List list) {
        // The share-level check comes before the list is read, and it reads deviceDigest, which
        // must be non-null.
        if (deviceDigest.getShare_level() >= 3) return true;
        // Stops at the first entry that is not latest; for example, [latest, not latest] returns
        // false on the second entry, and an empty list returns true.
        Iterator<XMRspDevVersionV1.OtaListDTO> iterator = list.iterator();
        boolean allLatest = true;
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }
            XMRspDevVersionV1.OtaListDTO latest = (XMRspDevVersionV1.OtaListDTO)iterator.next();
            if (!latest.isLatest()) {
                allLatest = false;
                break;
            }
        }
        return allLatest;
    }

    /**
     * Joins the part before the first "-" of the first DSP, first WIFI and first GATEWAY versions,
     * in that fixed order, with "_". For example, DSP "1.2-a" and GATEWAY "3.0" with no WIFI entry
     * give "1.2_3.0", and an empty list gives "".
     */
    public final String buildVersionString(List list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (XMRspDevVersionV1.OtaListDTO dto : (List<XMRspDevVersionV1.OtaListDTO>) list) {
            try {
                // Each loop stops at its first entry of the wanted type; if that entry throws, for
                // example on a null version, the error is printed and the loop moves on to the
                // next entry of that type.
                if (!"DSP".equals(dto.getOta_type())) continue;
                String[] split = dto.getVersion().split("-");
                // The separator is added only after something is already in the buffer, so the
                // result never starts with "_".
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(split[0]);
                } else {
                    stringBuffer.append("_");
                    stringBuffer.append(split[0]);
                }
                break;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (XMRspDevVersionV1.OtaListDTO dto : (List<XMRspDevVersionV1.OtaListDTO>) list) {
            try {
                if (!"WIFI".equals(dto.getOta_type())) continue;
                String[] split = dto.getVersion().split("-");
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(split[0]);
                } else {
                    stringBuffer.append("_");
                    stringBuffer.append(split[0]);
                }
                break;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (XMRspDevVersionV1.OtaListDTO otaListDTO : (List<XMRspDevVersionV1.OtaListDTO>) list) {
            try {
                if (!"GATEWAY".equals(otaListDTO.getOta_type())) continue;
                String[] split = otaListDTO.getVersion().split("-");
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(split[0]);
                } else {
                    stringBuffer.append("_");
                    stringBuffer.append(split[0]);
                }
                break;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }

    public final String getSignalLevelText(int rssi) {
        // -1 is read as unknown and gives level -1, the bad-signal text. Values of -40 or more
        // give 100; others map as (rssi + 90) * 2. For example, -70 gives 40 ("good"), -80 gives
        // 20 ("general"), -85 gives 10 ("bad"), and anything below -90 goes negative and falls
        // into "bad".
        int level = rssi != -1 ? (rssi >= -40 ? 100 : (rssi + 90) * 2) : -1;
        if (level < 20) {
            return this.getResources().getString(R.string.text_bad_signal);
        }
        if (level < 40) {
            return this.getResources().getString(R.string.text_general);
        }
        if (level < 60) {
            return this.getResources().getString(R.string.text_good);
        }
        return this.getResources().getString(R.string.text_great);
    }

    @Override
    public void onClick(View view) {
        // The click is dropped when ClickThrottle.isFastClick(500) reports it as a fast repeat.
        if (ClickThrottle.isFastClick(500))
            return;
        int id = view.getId();
        if (id == R.id.layout_doorbell_name) {
            toggleExpand(doorbellInfoLayout, doorbellIcon);
        } else if (id == R.id.layout_base_name) {
            toggleExpand(baseInfoLayout, baseIcon);
        } else if (id == R.id.layout_doorbell_version) {
            // With no digest, an empty serial number is passed to the firmware screen.
            String str = deviceDigest != null ? deviceDigest.getDevice_sn() : "";
            Intent intent = new Intent(this, FirmwareOTAUpdateActivity.class);
            intent.putExtra("key_sn", str);
            // type 1 opens the firmware screen for the doorbell and type 2 for the base; both use
            // request code 88, and their result triggers the reload in onActivityResult.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 88);
        } else if (id == R.id.layout_dingdong_version) {
            // Takes the serial number of the first list entry; it falls back to an empty string
            // when there is no digest or no list.
            String str = deviceDigest != null && deviceDigest.getList() != null ? ((DeviceDigest)deviceDigest.getList().get(0)).getDevice_sn() : "";
            Intent intent = new Intent(this, FirmwareOTAUpdateActivity.class);
            intent.putExtra("key_sn", str);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 88);
        }
    }
}
