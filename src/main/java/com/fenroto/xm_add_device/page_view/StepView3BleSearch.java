/*
 * Runs the Bluetooth device-search step of adding a device. It checks that a location provider is
 * on, requests the runtime permissions that match the Android version, makes sure Bluetooth is
 * enabled, and then starts a scan whose results arrive through a BleScanCallback. setStep is the
 * entry point, called from onShow, from the retry path and from onDetach when the user returns
 * from system settings; onStepChanged(1) sets the scan rule and calls checkBluetoothAndScan. The
 * flags waitingBluetoothEnable and gpsSettingsPending record that the page sent the user away, and
 * scanAttemptCount limits restarts until it is zeroed. connectSelectedDevice connects the chosen
 * BleDevice, or restarts the search if Bluetooth has been switched off.
 */
package com.fenroto.xm_add_device.page_view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cunoraz.gifview.library.GifView;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.AppConfig;
import com.fenroto.android.BleEnableListener;
import com.fenroto.android.Callback;
import com.fenroto.android.DelayedAction;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.ActionCallback;
import com.fenroto.android.BleConnectCallback;
import com.fenroto.android.BleScanCallback;
import com.fenroto.android.DataTask;
import com.fenroto.android.Logger;
import com.fenroto.android.PageHost;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.PageHandler;
import com.fenroto.android.StepClickListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.XMBleManager;
import com.xm.ble.data.BleDevice;
import com.xm.ble.scan.BleScanRuleConfig;
import com.xm.xm_log_lib.LogFileManager;

import java.util.ArrayList;

/**
 * Every restart path that must run past the attempt limit zeroes scanAttemptCount before calling
 * setStep. Each reset sets selectedIndex back to -1.
 */
public class StepView3BleSearch extends BasePageView implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout scanLayout;
    public RecyclerView recyclerView;
    public GifView gifView;
    public DelayedAction pendingTask;
    public TextView retryText;
    public TextView notFoundText;
    public Button retryButton;
    public TextView selectDevicesText;
    public RotateAnimation rotateAnimation;
    /**
     * Set right after bluetoothAdapter.enable() is called. onDetach clears it and reruns setStep
     * with the attempt counter at zero.
     */
    public boolean waitingBluetoothEnable;
    /**
     * Set in bindData to true from API 31 up, where scanning needs the BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT runtime permissions on top of location.
     */
    public boolean isApi31Plus;
    /**
     * Carries message 1, posted by configureScan as a 30-second scan deadline and removed by
     * onHide and connectSelectedDevice. It also carries message 10, posted one second after a
     * connection starts.
     */
    public PageHandler handler;
    public LinearLayout errorLayout;
    public TextView errorTitleText;
    public ArrayList deviceList;
    /**
     * Built once by showEnableBleDialog and reused. checkBluetoothAndScan dismisses it and sets it
     * to null once Bluetooth is on, so the next need builds a fresh one.
     */
    public ActionSheetDialog bluetoothDialog;
    public ArrayList cachedDevices;
    /**
     * Counts the times checkBluetoothAndScan found Bluetooth off. From the third time on, only the
     * dialog is shown and enable() is no longer called.
     */
    public int enableRetryCount;
    /**
     * The device handed to XMBleManager.connect. It is set to null before every scan and when
     * Bluetooth is found off during a connect.
     */
    public BleDevice connectingDevice;
    public int selectedIndex;
    /**
     * Raised by each setStep run that finds location on, and a value above 2 makes setStep return.
     * From zero, the runs go 0→1 and 1→2, which both request permissions, then 2→3, which stops.
     */
    public int scanAttemptCount;

    /**
     * Set when setStep sends the user to the location settings, so that onDetach knows to recheck
     * the providers once and resume.
     */
    public boolean gpsSettingsPending;
    public MultiTypeAdapter deviceAdapter;
    public int retryState;

    /**
     * Takes the page as an explicit argument, and i is only written to the BLE log. If the adapter
     * is off, it undoes the selection and restarts the search instead of connecting.
     */
    public static void connectSelectedDevice(StepView3BleSearch stepView3BleSearch, int i) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // Drops the pending 30-second scan deadline so it cannot fire after this restart.
            stepView3BleSearch.handler.removeMessages(1);
            stepView3BleSearch.connectingDevice = null;
            stepView3BleSearch.scanAttemptCount = 0;
            stepView3BleSearch.selectedIndex = -1;
            // The counter was just zeroed, so this setStep run is not stopped by the attempt
            // limit.
            stepView3BleSearch.setStep(7);
            stepView3BleSearch.deviceList.clear();
            stepView3BleSearch.deviceAdapter.setData(stepView3BleSearch.deviceList);
            stepView3BleSearch.selectDevicesText.setVisibility(8);
            return;
        }
        LogFileManager.get().putBleLog("连接蓝牙 flag：" + i);
        // Message 10 fires one second after the connection begins, while the text switches to the
        // pairing message.
        stepView3BleSearch.handler.sendEmptyMessageDelayed(10, 1000L);
        stepView3BleSearch.retryText.setText(R.string.text_bluetooth_pairing);
        String log_step_ble_deviceStatus = XmLogBean.log_step_ble_deviceStatus;
        StringBuilder sb = new StringBuilder("蓝牙：");
        BleDevice device = stepView3BleSearch.connectingDevice;
        // With no device chosen, the log gets an empty name instead of failing on null.
        sb.append(device == null ? "" : device.getName());
        stepView3BleSearch.submitConfig(XmLogBean.getXmLogBean(0, "开始连接蓝牙", log_step_ble_deviceStatus, sb.toString()));
        // The connection outcome is delivered to a BleConnectCallback that holds this page.
        XMBleManager.getInstance().connect(stepView3BleSearch.connectingDevice, new BleConnectCallback(stepView3BleSearch));
    }
    public StepView3BleSearch(Context context, PageHost nextListener, int nextListenerType) {
        super(context, nextListener, nextListenerType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_view3;
    }

    /**
     * The retry button and the select-devices hint start hidden, and deviceList starts empty;
     * later calls check whether that list is empty to decide whether retry shows.
     */
    @Override
    public final void initViews() {
        retryButton = (Button) findViewById(R.id.bt_retry);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        retryText = (TextView) findViewById(R.id.tv_retry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        gifView = (GifView) findViewById(R.id.gif_view);
        deviceList = new ArrayList();
        // Retry clicks go to StepClickListener with index 0, and the scan area at the end uses
        // index 1.
        retryButton.setOnClickListener(new StepClickListener(this, 0));
        retryButton.setVisibility(View.GONE);
        notFoundText = (TextView) findViewById(R.id.tv_not_device_found);
        selectDevicesText = (TextView) findViewById(R.id.tv_select_devices);
        selectDevicesText.setVisibility(View.GONE);
        scanLayout = (LinearLayout) findViewById(R.id.layout_scan);
        errorLayout = (LinearLayout) findViewById(R.id.layout_device_error);
        errorTitleText = (TextView) findViewById(R.id.tv_error_title);
        scanLayout.setOnClickListener(new StepClickListener(this, 1));
    }

    /**
     * Each time the page appears, it clears AnimationFactory.cache and restarts the flow through
     * setStep. The host must be an AddDeviceActivity, or the cast throws.
     */
    @Override
    public final void onShow() {
        super.onShow();
        AnimationFactory.cache = null;
        setTitleBarText(R.string.text_connect_device_ble);
        setStep(3);
        ((AddDeviceActivity) host).setTransparentTitleBar();
    }

    /**
     * Does nothing while the page is hidden. Location counts as on when either the gps or the
     * network provider is enabled; for example, gps off with network on gives gpsOpen true.
     */
    public final void setStep(int step) {
        if (hidden) {
            return;
        }
        LocationManager locationManager = (LocationManager) getContext().getSystemService("location");
        boolean gpsProvider = locationManager.isProviderEnabled("gps");
        boolean networkProvider = locationManager.isProviderEnabled("network");
        boolean gpsOpen = gpsProvider || networkProvider;

        // With no provider on, the user is sent to the system location settings.
        // gpsSettingsPending lets onDetach resume the step once they come back.
        if (!gpsOpen) {
            LogFileManager.get().putBleLog("未开启GPS，去开启");
            this.gpsSettingsPending = true;
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            intent.addFlags(268435456);
            getContext().startActivity(intent);
            ToastUtil.show(R.string.text_open_location_first);
            submitConfig(XmLogBean.getXmLogBean(0, "未授权", XmLogBean.log_step_ble_permission, "未开启GPS，去开启"));
        } else {
            submitConfig(XmLogBean.getXmLogBean(0, "未授权", XmLogBean.log_step_ble_permission, "已开启GPS：" + scanAttemptCount));

            // The pre-increment means a counter of 0 or 1 proceeds and a counter of 2 becomes 3
            // and returns. Nothing below it runs, not even the UI reset.
            if (++this.scanAttemptCount > 2) {
                return;
            }

            // Clears the selection and shows the scanning layout before the permission request, so
            // the page looks like a fresh search.
            selectedIndex = -1;
            retryButton.setVisibility(View.GONE);
            scanLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            Logger.clear();

            // Drops any earlier BLE connection so the new search starts with no connected device.
            XMBleManager.getInstance().disconnectAllDevice();
            LogFileManager.get().putBleLog("获取蓝牙权限");
            // On API 31 and above, the request adds BLUETOOTH_SCAN and BLUETOOTH_CONNECT to fine
            // location; below that it asks for fine and coarse location. The answer goes to
            // DataTask or to Callback(18, this) respectively.
            if (isApi31Plus) {
                submitConfig(XmLogBean.getXmLogBean(0, "未授权", XmLogBean.log_step_ble_permission, "API31=+ 申请授权"));
                AppConfig.requestPermissions((Activity) getContext(), new DataTask(this), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            } else {
                submitConfig(XmLogBean.getXmLogBean(0, "未授权", XmLogBean.log_step_ble_permission, "API31- 申请授权"));
                AppConfig.requestPermissions((Activity) getContext(), new Callback(18, this), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.bt_next) {
            goNext();
            return;
        }
        if (view.getId() == R.id.bt_retry) {
            // A tag on the retry button swallows exactly one click and clears itself, so the next
            // click is handled normally.
            if (view.getTag() != null) {
                view.setTag(null);
                return;
            }
            // In mode 0, retry only shows a non-cancelable one-button dialog with the step-3 text,
            // whose choice goes to ActionCallback(22). Other modes zero the attempt counter and
            // rerun setStep.
            if (AppConfig.mode == 0) {
                String[] buttons = new String[]{"OK"};
                int[] buttonColors = new int[]{getResources().getColor(R.color.color_theme)};

                DialogBuilder builder = new DialogBuilder();
                builder.message = getContext().getString(R.string.text_step_3);
                builder.buttons = buttons;
                builder.buttonColors = buttonColors;
                builder.gravity = Gravity.CENTER;

                ActionSheetDialog dialog = builder.build(getContext());
                dialog.setCancelable(false);
                dialog.listener = new ActionCallback(22, this, dialog);
                dialog.show();
            } else {
                scanAttemptCount = 0;
                setStep(2);
            }
        }
    }

    /**
     * Builds the enable-Bluetooth prompt on first use only, makes it non-cancelable, and shows the
     * cached instance on every call. Its button goes to BleEnableListener.
     */
    public final void showEnableBleDialog() {
        if (bluetoothDialog == null) {
            String[] buttons = new String[]{
                    getContext().getString(R.string.text_confirm)
            };

            int[] buttonColors = new int[]{
                    getResources().getColor(R.color.color_theme)
            };

            DialogBuilder builder = new DialogBuilder();
            builder.buttons = buttons;
            builder.gravity = Gravity.CENTER;
            builder.message = getContext().getString(R.string.text_ble_open);
            builder.buttonColors = buttonColors;

            ActionSheetDialog dialog = builder.build(getContext());

            bluetoothDialog = dialog;
            dialog.listener = new BleEnableListener(this);
            dialog.setCancelable(false);
        }

        bluetoothDialog.show();
    }

    /**
     * Checks, in order, that an adapter exists, that BLUETOOTH_SCAN is granted on API 31+, that
     * fine location is granted and that Bluetooth is enabled. The first check that fails ends the
     * call, and a scan starts only when all of them pass.
     */
    public final void checkBluetoothAndScan() {
        connectingDevice = null;
        XMBleManager.getInstance().disconnectAllDevice();

        // The select-devices hint stays visible when earlier results are still listed.
        if (deviceList.isEmpty()) {
           selectDevicesText.setVisibility(View.GONE);
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A phone with no Bluetooth adapter is only logged, and the step stops here.
        if (bluetoothAdapter == null) {

            submitConfig(XmLogBean.getXmLogBean(0, "关闭", XmLogBean.log_step_ble_enable, "手机没有蓝牙"));
            return;
        } else if (isApi31Plus) {
            int scanPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN);

            // A missing BLUETOOTH_SCAN grant returns quietly, with no toast or settings screen.
            if (scanPermission != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Without fine location, a toast appears and the user is sent to a permission screen
        // chosen by Build.MANUFACTURER. The brand strings match exactly, including case, and
        // anything else falls to the app-details screen.
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show(R.string.app_needs_permission_location);
            Activity activity = (Activity) this.getContext();

            switch (Build.MANUFACTURER) {
                case "vivo":
                    String model = Build.MODEL;

                    // && binds tighter than ||, so this matches models containing Y85 but not
                    // Y85A, or any model containing vivo Y53L.
                    if (model.contains("Y85") && !model.contains("Y85A") || model.contains("vivo Y53L")) {
                        Intent intent = new Intent();
                        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                        intent.putExtra("packagename", activity.getPackageName());
                        intent.putExtra("tabId", "1");
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                        intent.setAction("secure.intent.action.softPermissionDetail");
                        intent.putExtra("packagename", activity.getPackageName());
                        activity.startActivity(intent);
                    }
                    break;
                case "Xiaomi":
                    // If the vendor screen cannot be started, startActivity throws and the catch
                    // opens DensityUtils.openAppDetails instead; the next four brands follow the
                    // same pattern.
                    try {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.putExtra("extra_pkgname", activity.getPackageName());
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DensityUtils.openAppDetails(activity);
                    }

                    break;
                case "Meizu":
                    try {
                        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("packageName", activity.getPackageName());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DensityUtils.openAppDetails(activity);
                    }

                    break;
                case "HUAWEI":
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("packageName", activity.getApplicationInfo().packageName);
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DensityUtils.openAppDetails(activity);
                    }

                    break;
                case "Sony":
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("packageName", activity.getPackageName());
                        intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DensityUtils.openAppDetails(activity);
                    }

                    break;
                case "OPPO":
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("packageName", activity.getPackageName());
                        intent.setComponent(new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DensityUtils.openAppDetails(activity);
                    }

                    break;
                case "LG":
                    try {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("packageName", activity.getPackageName());
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
                        intent.setComponent(comp);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DensityUtils.openAppDetails(activity);
                    }

                    break;
                default:
                    // Opens the standard app-details settings page for this package by its
                    // package: URI.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    Log.e("goToSetting", "目前暂不支持此系统");
            }

            return;
        }

        // Stops any classic discovery still running before the BLE scan.
        bluetoothAdapter.cancelDiscovery();

        // When Bluetooth is off, the retry button is shown and enabling is tried. With
        // enableRetryCount at 0 and 1, the new counts 1 and 2 call enable(), while the third call
        // reaches 3 and only shows the dialog.
        if (!bluetoothAdapter.isEnabled()) {
            submitConfig(XmLogBean.getXmLogBean(0, "关闭", XmLogBean.log_step_ble_enable, "手机没有打开蓝牙"));
            resetScanUi();
            retryButton.setVisibility(View.VISIBLE);
            try {
                enableRetryCount++;
                showEnableBleDialog();
                if (enableRetryCount >= 3) {
                    return;
                }

                bluetoothAdapter.enable();
                // Lets onDetach restart the step once the user comes back.
                waitingBluetoothEnable = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Skipped when the count limit returns early inside the try, so only the enable() path
            // clears the log.
            Logger.clear();
        } else {
            // Bluetooth is on, so any open enable prompt is closed and forgotten.
            Dialog dialog = bluetoothDialog;
            if (dialog != null) {
                dialog.dismiss();
                bluetoothDialog = null;
            }

            submitConfig(XmLogBean.getXmLogBean(0, "打开", XmLogBean.log_step_ble_enable, "手机已打开蓝牙"));
            retryText.setText(R.string.text_scanning_ble);
            Logger.clear();


            // Attaches the adapter only once, so repeated scans reuse the same list view.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(deviceAdapter);
            }

            LogFileManager.get().putBleLog("请求扫描蓝牙");
            XMBleManager.getInstance().scan(new BleScanCallback(this));
        }
    }

    /**
     * Resumes the flow after the user was sent away, clearing each flag first so every trip
     * resumes at most once. A pending Bluetooth enable restarts setStep with the counter zeroed,
     * and a pending location trip restarts it only if some provider is now on, otherwise it shows
     * a toast.
     */
    @Override
    public final void onDetach() {
        if (waitingBluetoothEnable) {
            waitingBluetoothEnable = false;
            scanAttemptCount = 0;
            setStep(4);
        }

        if (gpsSettingsPending) {
            gpsSettingsPending = false;
            LocationManager service = (LocationManager) getContext().getSystemService("location");
            boolean gpsProvider = service.isProviderEnabled("gps");
            boolean networkProvider = service.isProviderEnabled("network");
            if (!gpsProvider && !networkProvider) {
                ToastUtil.show(R.string.text_unopen_gps);

            } else {
                setStep(5);
            }
        }
    }

    /**
     * Scans with no service-UUID filter and an empty MAC, auto-connect on and a 30 000 ms timeout.
     * Message 1 is posted after the same 30 000 ms, so the deadline and the scan timeout line up.
     */
    public final void configureScan() {
        BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig.Builder().setServiceUuids(null).setDeviceName(true, null).setDeviceMac("").setAutoConnect(true).setScanTimeOut(30000L).build();
        XMBleManager.getInstance().initScanRule(bleScanRuleConfig);
        this.handler.sendEmptyMessageDelayed(1, 30000L);
    }

    /**
     * Runs before the other steps need isApi31Plus; setStep and checkBluetoothAndScan both read it
     * to choose permissions.
     */
    @Override
    public final void bindData() {
        this.rotateAnimation = AnimationFactory.createRotate();
        this.isApi31Plus = Build.VERSION.SDK_INT >= 31;
    }

    /**
     * The retry button is shown only when no devices were found. A non-empty list keeps it hidden
     * so the user can pick from the results.
     */
    public final void resetScanUi() {
        GifView gifView = this.gifView;
        if (gifView != null) {
            gifView.b();
        }

        if (deviceList.isEmpty()) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaving the page zeroes the attempt counter and drops the scan deadline, so the next onShow
     * starts fresh. cancelScan is wrapped so a failure there cannot break hiding.
     */
    @Override
    public final void onHide() {
        super.onHide();
        resetScanUi();
        scanAttemptCount = 0;
        handler.removeMessages(1);

        try {
            XMBleManager.getInstance().cancelScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only step 1 starts the scan, and only when the gps provider itself is on. A network-only
     * location setting passes setStep's check but not this one.
     */
    @Override
    public final void onStepChanged(int step) {
        if (step == 1) {
            LocationManager service = (LocationManager) getContext().getSystemService("location");
            boolean gpsProvider = (service != null && service.isProviderEnabled("gps"));
            if (gpsProvider) {
                configureScan();
                checkBluetoothAndScan();
            }
        }
    }
}
