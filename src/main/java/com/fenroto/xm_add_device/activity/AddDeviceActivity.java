/*
 * Runs a step-by-step device-adding flow inside a non-swipeable ViewPager, where each step number
 * maps to one lazily built page view cached in pageMap. The step number in currentStep picks the
 * page, and refreshCurrentPage hides the old page, moves the pager to the new page's index tag and
 * shows it. goToNextStep and goToPreviousStep move along fixed routes (BLE path 0→1→2→3→5→6, Wi-Fi
 * path 10→11→4, QR result 13). deliverStepResult passes a step's output to the page that follows
 * it, so it must run before the forward move. Teardown in onDestroy stops the BLE manager and
 * hides every cached page.
 */
package com.fenroto.xm_add_device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.AddDevicePageChangeListener;
import com.fenroto.android.AddDevicePresenter;
import com.fenroto.android.AddDeviceView;
import com.fenroto.android.AppConfig;
import com.fenroto.android.BannerAdapter;
import com.fenroto.android.ConfigType;
import com.fenroto.android.DelayedRunnable;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.EditorActionListener;
import com.fenroto.android.ActionCallback;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.ItemHolder;
import com.fenroto.android.Logger;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.PageHost;
import com.fenroto.android.PasswordTransformation;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.AddDeviceClickListener;
import com.fenroto.android.TimeoutTask;
import com.fenroto.android.WifiListener;
import com.fenroto.android.StartConnectingRunnable;
import com.fenroto.android.WifiScanTask;
import com.fenroto.android.PageHandler;
import com.fenroto.android.ConnectingCallback;
import com.fenroto.android.DataCallback;
import com.fenroto.android.ActivityHelper;
import com.fenroto.android.EditPanelController;
import com.fenroto.android.BleConnectCallback;
import com.fenroto.android.DelayedAction;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.ConnectTimeoutTask;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.widget.NoScrollViewPager;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.bean.WiFiBean;
import com.fenroto.xm_add_device.page_view.BasePageView;
import com.fenroto.xm_add_device.page_view.StepCameraView;
import com.fenroto.xm_add_device.page_view.StepView0Route;
import com.fenroto.xm_add_device.page_view.StepView1;
import com.fenroto.xm_add_device.page_view.StepView2;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_add_device.page_view.StepView3WifiSelect;
import com.fenroto.xm_add_device.page_view.StepView4BleConnect;
import com.fenroto.xm_add_device.page_view.StepView4WifiScan;
import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_add_device.page_view.StepView5QRBindResult;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspDevVersionV1;
import com.xm.ble.XMBleManager;
import com.xm.ble.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddDeviceActivity extends MVPActivity<AddDevicePresenter> implements AddDeviceView, PageHost {
    public static final int INITIAL_STEP;

    static {
        INITIAL_STEP = 0;
    }

    /**
     * Main-thread handler used to post the delayed connection start in startConnectingDelayed.
     */
    public final Handler uiHandler = new Handler();
    public EditPanelController editPanel;

    public NoScrollViewPager viewPager;
    public BannerAdapter pagerAdapter;
    public LinearLayout rawLayout;
    public LinearLayout editLayout;
    public View topLayout;
    public LinearLayout rootLayout;
    public TextView cancelText;
    public TextView confirmText;
    public EditText textEdit;
    public TextView tip1Text;
    public TextView tip2Text;

    public TextView wifiText;
    public TextView passwordText;
    public String pendingPassword;
    public String pendingSsid;
    public LinearLayout wifiEditLayout;
    public EditText wifiEditText;
    /**
     * A single watcher instance is attached to both wifiEditText and textEdit in initView, so its
     * callbacks fire for edits in either field.
     */
    public final TextWatcherAdapter textWatcher = new TextWatcherAdapter(0, this);

    public boolean inEditMode;
    /**
     * Keys are step numbers (0–6, 10, 11, 13) and values are the page views for those steps.
     * Entries persist until a step clears or trims the map, so a page keeps its state when
     * revisited.
     */
    public final HashMap pageMap = new HashMap<>();
    /**
     * Step number of the active page; it doubles as the pageMap key and the input to the routing
     * switches below.
     */
    public int currentStep;

    /**
     * Tags the event with the name of the BLE device the manager currently holds, or with an empty
     * name when no device is connected, before handing it to DeviceControl.
     */
    public static void logDeviceEvent(String str, JSONObject jSONObject) {
        BleDevice currentDevice = XMBleManager.getInstance().getCurrentDevice();
        DeviceControl manager = DeviceControl.getInstance();
        String deviceName = currentDevice == null ? "" : currentDevice.getName();
        manager.sendAppOperate(str, deviceName, jSONObject);
    }

    public View titleRightView;

    @Override
    public final void initData() {
        // Starting at step 0 makes refreshCurrentPage clear the page cache, so the flow always
        // begins from a freshly built route page.
        this.currentStep = 0;
        this.refreshCurrentPage();
        JSONObject xmLogBean = XmLogBean.getXmLogBean(0, "进入蓝牙配网界面", XmLogBean.log_step_start_add_device, "");
        logDeviceEvent(null, xmLogBean);
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        // The title bar may not exist for this layout; without this guard the right-side view
        // setup below would fail.
        if (this.titleBar == null) {
            return;
        }
        View inflate = View.inflate(this, R.layout.view_title_right_image, null);
        titleRightView = inflate;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_title_right);
        this.titleBar.setRightView(this.titleRightView);
        imageView.setImageResource(R.mipmap.icon_faq_mail_edit);
        // INVISIBLE rather than GONE keeps the icon's space in the title bar while hiding it until
        // something else reveals it.
        this.titleRightView.setVisibility(View.INVISIBLE);
        this.titleRightView.setOnClickListener(new AddDeviceClickListener(this, 0));
    }

    @Override
    public final void initView() {
        ActivityHelper.init(this);
        this.viewPager = (NoScrollViewPager) this.findViewById(R.id.view_page);
        this.rawLayout = (LinearLayout) this.findViewById(R.id.layout_raw);
        this.editLayout = (LinearLayout) this.findViewById(R.id.layout_edit);
        this.topLayout = this.findViewById(R.id.layout_top);
        this.rootLayout = (LinearLayout) this.findViewById(R.id.layout_root);
        this.cancelText = (TextView) this.findViewById(R.id.tv_cancel);
        this.confirmText = (TextView) this.findViewById(R.id.tv_confirm);
        this.textEdit = (EditText) this.findViewById(R.id.et_text);
        this.tip1Text = (TextView) this.findViewById(R.id.tv_tip1);
        this.tip2Text = (TextView) this.findViewById(R.id.tv_tip2);
        this.wifiEditLayout = (LinearLayout) this.findViewById(R.id.layout_edit_wifi);
        this.wifiEditText = (EditText) this.findViewById(R.id.et_text_wifi);
        this.wifiText = (TextView) this.findViewById(R.id.tv_wifi);
        this.passwordText = (TextView) this.findViewById(R.id.tv_password);
        this.pagerAdapter = new BannerAdapter(this, 0);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        // Swiping is disabled so that pages change only through refreshCurrentPage; a user swipe
        // would desync currentStep from the visible page.
        this.viewPager.setScrollable(false);
        setTransparentTitleBar();
        // The controller receives the raw, edit, top and root layouts so it can switch between the
        // normal view and the text-entry panel. onBackPressed checks its showing flag before any
        // step navigation.
        EditPanelController panel = new EditPanelController(this.rawLayout, this.editLayout, this.topLayout, this.rootLayout);
        this.editPanel = panel;
        panel.callback = new ConfigType(2, this);
        EditText editText = this.textEdit;
        if (editText != null) {
            editText.setTransformationMethod(new PasswordTransformation());
        }
        EditText editText2 = this.textEdit;
        if (editText2 != null) {
            // Puts the cursor after any existing text so typing appends rather than inserts at the
            // start.
            editText2.setSelection(editText2.getText().length());
        }
        // The edit panel starts hidden; the controller shows it on demand.
        this.editLayout.setVisibility(View.INVISIBLE);
        this.cancelText.setOnClickListener(new AddDeviceClickListener(this, 1));
        this.confirmText.setOnClickListener(new AddDeviceClickListener(this, 2));
        this.findViewById(R.id.iv_edit_display).setOnClickListener(new AddDeviceClickListener(this, 3));
        EditorActionListener listener = new EditorActionListener(this, 0);
        this.textEdit.setOnEditorActionListener(listener);
        this.wifiEditText.addTextChangedListener(this.textWatcher);
        this.textEdit.addTextChangedListener(this.textWatcher);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AddDevicePresenter(this, new ItemHolder(0));
    }

    /**
     * Pager position of the page currently on screen. goToPreviousStep treats 0 as the first page
     * and closes the activity, and refreshCurrentPage uses it to find the outgoing page.
     */
    public int currentPage;
    public final AddDevicePageChangeListener pageChangeListener = new AddDevicePageChangeListener(this);

    /**
     * Linear search of the cache for the page whose index tag equals i. The match is stamped with
     * its map key as view type before being returned, and the method returns null when no cached
     * page carries that tag.
     */
    public final BasePageView findPageByTag(int i) {
        Iterator iterator = this.pageMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((BasePageView) entry.getValue()).getIndexTag() == i) {
                ((BasePageView) entry.getValue()).setViewType((Integer) entry.getKey());
                return (BasePageView) entry.getValue();
            }
        }
        return null;
    }


    // Pages are created lazily and cached by their step number.
    public final BasePageView getOrCreatePage(int pageType) {
        // Each new page gets pageMap.size() as its index tag, so tags follow creation order. For
        // example, after step 0 clears the cache, walking 0→1→2→3 gives tags 0, 1, 2, 3. Step
        // numbers with no case here (7, 8, 9, 12 and others) create nothing and yield null.
        if (!this.pageMap.containsKey(pageType)) {
            if (pageType != 13) {
                switch (pageType) {
                    case 0:
                        this.pageMap.put(0, new StepView0Route(this, this, this.pageMap.size()));
                        break;
                    case 1:
                        // The choice of page for step 1 is made only when the page is built. A
                        // later change to AppConfig.deviceType has no effect until the cache entry
                        // is dropped, as switchToStep(1) and goToPreviousStep do by clearing the
                        // map.
                        if (AppConfig.deviceType == 0) {
                            this.pageMap.put(1, new StepView1(this, this, this.pageMap.size()));
                        } else {
                            this.pageMap.put(1, new StepCameraView(this, this, this.pageMap.size()));
                        }
                        break;
                    case 2:
                        StepView2 v = new StepView2(this, this, this.pageMap.size());
                        v.didiSelected = true;
                        this.pageMap.put(2, v);
                        break;
                    case 3:
                        StepView3BleSearch search = new StepView3BleSearch(this, this, this.pageMap.size());
                        search.deviceList = new ArrayList<>();
                        search.scanAttemptCount = 0;
                        // The BLE search page starts with an empty device list, no selection (-1)
                        // and zero scan attempts. Its handler is bound to the main looper so its
                        // messages run on the UI thread.
                        search.pendingTask = new DelayedAction(7, search);
                        search.selectedIndex = -1;
                        search.handler = new PageHandler(search, Looper.getMainLooper(), 2);
                        search.deviceAdapter = new MultiTypeAdapter(R.layout.item_blu_device, 12, search);
                        this.pageMap.put(3, search);
                        break;
                    case 4:
                        StepView4BleConnect connect = new StepView4BleConnect(this, this, this.pageMap.size());
                        connect.connectCallback = new BleConnectCallback(connect, 0);
                        connect.notifyCallback = new BleConnectCallback(connect, 1);
                        connect.handler = new PageHandler(connect, Looper.getMainLooper(), 3);
                        this.pageMap.put(4, connect);
                        break;
                    case 5:
                        StepView5BleConnectWifi wifi = new StepView5BleConnectWifi(this, this, this.pageMap.size());
                        wifi.wifiListener = new WifiListener(wifi, 0);
                        wifi.wifiList = new ArrayList<>();
                        wifi.wifiScanEnabled = true;
                        wifi.currentStep = 0;
                        wifi.wifiTimeoutRunnable = new TimeoutTask(wifi, 0);
                        wifi.wifiScanRunnable = new WifiScanTask(wifi, 0);
                        wifi.timeoutRunnable = new TimeoutTask(wifi, 1);
                        this.pageMap.put(5, wifi);
                        break;
                    case 6:
                        StepView6BleConnecting connecting = new StepView6BleConnecting(this, this, this.pageMap.size());
                        connecting.bindStateIndex = 0;
                        connecting.attempts = 0;
                        connecting.tokenRetry = 0;
                        connecting.bindRetry = 0;
                        connecting.bindSucceeded = false;
                        connecting.connectTimeoutTask = new ConnectTimeoutTask(connecting);
                        // The connecting page starts with all retry counters at zero, no
                        // successful bind, and a 3000 ms value in timeoutDelay.
                        connecting.timeoutDelay = 3000;
                        connecting.stateListener = new ConnectingCallback(connecting, 0);
                        connecting.retryTask = new DispatchRunnable2(21, connecting);
                        connecting.busSubscriber = new DataCallback(5, connecting);
                        this.pageMap.put(6, connecting);
                        break;
                    // Steps 10 and 11 are handled in a nested switch. Any other unmatched step
                    // falls through without inserting a page.
                    default:
                        switch (pageType) {
                            case 10:
                                this.pageMap.put(pageType, new StepView3WifiSelect(this, this, this.pageMap.size()));
                                break;
                            case 11:
                                StepView4WifiScan scan = new StepView4WifiScan(this, this, this.pageMap.size());
                                scan.wifiBean = new WiFiBean();
                                this.pageMap.put(pageType, scan);
                                break;
                        }
                }
            } else {
                // Step 13 is checked before the switch and gets the QR bind result page.
                this.pageMap.put(pageType, new StepView5QRBindResult(this, this, this.pageMap.size()));
            }
        }
        // Runs on every lookup of step 4, including cached hits, so each fetch resets that page's
        // Wi-Fi connect flag to false. refreshCurrentPage fetches the current step several times,
        // so the reset repeats.
        if (pageType == 4) {
            ((StepView4BleConnect) this.pageMap.get(pageType)).setWifiConnect(false);
        }
        return ((BasePageView) this.pageMap.get(pageType));
    }

    /**
     * Hides every cached page but leaves them in the map; callers that want fresh pages clear or
     * trim pageMap afterwards.
     */
    public final void releasePages() {
        Iterator iterator = this.pageMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((BasePageView) entry.getValue()).onHide();
        }
    }

    public boolean otaUpdateAvailable;

    public final void handleOtaVersion(XMRspBase xmRspBase) {
        // Only successful responses are examined; a failed response leaves otaUpdateAvailable
        // unchanged.
        if (xmRspBase.isResult()) {
            XMRspDevVersionV1 versionInfo = (XMRspDevVersionV1) xmRspBase.getPayload(XMRspDevVersionV1.class);
            AddDevicePresenter checkPresenter = (AddDevicePresenter) this.presenter;
            List<XMRspDevVersionV1.OtaListDTO> otaList = versionInfo.getOta_list();
            checkPresenter.getClass();
            boolean isUpToDate = false;
            // The loop stops at the first entry that is not latest and leaves isUpToDate false. It
            // becomes true only when the iterator runs out, which also happens for an empty list,
            // so an empty OTA list counts as up to date.
            Iterator<XMRspDevVersionV1.OtaListDTO> iterator = otaList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    isUpToDate = true;
                    break;
                }
                if (!iterator.next().isLatest()) {
                    break;
                }
            }
            if (isUpToDate) {
                return;
            }
            // Set once any OTA entry reports a newer version and never reset in this class.
            this.otaUpdateAvailable = true;
            AddDevicePresenter versionPresenter = (AddDevicePresenter) this.presenter;
            List<XMRspDevVersionV1.OtaListDTO> otaList2 = versionInfo.getOta_list();
            versionPresenter.getClass();
            // The next loops take the version prefix before the first '-' from the first DSP, WIFI
            // and GATEWAY entries, in that order, and join them with '_'. For example, DSP
            // "1.2-b3" and WIFI "2.0-r1" give "1.2_2.0". An entry that throws is printed and
            // skipped.
            StringBuffer stringBuffer = new StringBuffer();
            Iterator<XMRspDevVersionV1.OtaListDTO> iterator2 = otaList2.iterator();
            while (iterator2.hasNext()) {
                XMRspDevVersionV1.OtaListDTO next = iterator2.next();
                try {
                    if ("DSP".equals(next.getOta_type())) {
                        String[] split = next.getNext_version().split("-");
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append(split[0]);
                        } else {
                            stringBuffer.append("_");
                            stringBuffer.append(split[0]);
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Iterator<XMRspDevVersionV1.OtaListDTO> iterator3 = otaList2.iterator();
            while (iterator3.hasNext()) {
                XMRspDevVersionV1.OtaListDTO next2 = iterator3.next();
                try {
                    if ("WIFI".equals(next2.getOta_type())) {
                        String[] split2 = next2.getNext_version().split("-");
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append(split2[0]);
                        } else {
                            stringBuffer.append("_");
                            stringBuffer.append(split2[0]);
                        }
                        break;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            Iterator<XMRspDevVersionV1.OtaListDTO> iterator4 = otaList2.iterator();
            while (iterator4.hasNext()) {
                XMRspDevVersionV1.OtaListDTO next3 = iterator4.next();
                try {
                    if ("GATEWAY".equals(next3.getOta_type())) {
                        String[] split3 = next3.getNext_version().split("-");
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append(split3[0]);
                            return;
                        } else {
                            stringBuffer.append("_");
                            stringBuffer.append(split3[0]);
                            return;
                        }
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
    }


    /**
     * Forward routing table: 0→1, 1→2, 2→3, 3→5 (skipping 4), 4→5, 5→6, 10→11, 11→4. Steps 6 and
     * 13 are left as they are, so the call only refreshes the same page.
     */
    public final void goToNextStep() {
        Logger.debug("onNext Current:" + this.currentStep + "  mCurrentPage:" + this.currentPage);
        int i = this.currentStep;
        if (i == 0 || i == 1 || i == 2) {
            this.currentStep++;
        } else if (i == 3) {
            this.currentStep = 5;
        } else if (i == 4) {
            this.currentStep++;
        } else if (i == 5) {
            this.currentStep++;
        } else if (i == 10) {
            this.currentStep++;
        } else if (i == 11) {
            this.currentStep = 4;
        }
        this.refreshCurrentPage();
    }

    /**
     * Jumps directly to nextStep after hiding every cached page, then adjusts the cache so the
     * target path starts fresh.
     */
    public final void switchToStep(int nextStep) {
        this.currentStep = nextStep;
        this.releasePages();
        // Clearing the whole cache on a return to step 1 rebuilds every page, including the
        // StepView1/StepCameraView choice driven by AppConfig.deviceType.
        if (this.currentStep == 1) {
            this.pageMap.clear();
            this.currentStep = 1;
        } else if (this.currentStep == 3) {
            try {
                this.pageMap.remove(3);
                this.pageMap.remove(5);
                this.pageMap.remove(6);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.refreshCurrentPage();
    }

    /**
     * Routes the current step's output to the page of the step that comes next, creating that page
     * if needed. Step 0 takes an Integer as the device type, steps 3 and 4 a BleDevice for page 5,
     * step 5 a String[] for page 6, step 10 a String[] for page 11, and step 11 a String token for
     * page 4. Data of any other type is ignored.
     */
    public final void deliverStepResult(Object data) {
        if (data != null) {
            data.toString();
        }
        Logger.trace();
        int i = this.currentStep;
        if (i != 0) {
            if (i != 3 && i != 4) {
                if (i == 5) {
                    StepView6BleConnecting connectingPage = (StepView6BleConnecting) this.getOrCreatePage(6);
                    if (data instanceof String[]) {
                        connectingPage.setWifiInfo((String[]) data);
                    }
                } else if (i == 10) {
                    StepView4WifiScan wifiScanPage = (StepView4WifiScan) this.getOrCreatePage(11);
                    if (data instanceof String[]) {
                        wifiScanPage.setWifiInfo((String[]) data);
                    }
                } else if (i == 11) {
                    StepView4BleConnect bleConnectPage = (StepView4BleConnect) this.getOrCreatePage(4);
                    if (data instanceof String) {
                        bleConnectPage.setBindToken((String) data);
                    }
                }
            } else {
                StepView5BleConnectWifi bleWifiPage = (StepView5BleConnectWifi) this.getOrCreatePage(5);
                if (data instanceof BleDevice) {
                    bleWifiPage.setBleDevice((BleDevice) data);
                }
            }
        } else if (data != null && (data instanceof Integer)) {
            AppConfig.deviceType = (Integer) data;//type
        }
    }

    /**
     * Backward routing. From the first pager position the activity closes. Otherwise 10→2, 11→10,
     * and 13 clears the cache and goes to 1 (device type 0) or 0. Step 1 goes to 0, 2 and 3 go to
     * 1 for device type 1 and to the previous step otherwise, and 4 clears the cache and goes to
     * 1. Steps 5 and 6 ask for confirmation instead of moving.
     */
    public final void goToPreviousStep() {
        Logger.trace();
        if (this.currentPage == 0) {
            finish();
            return;
        }
        int i = this.currentStep;
        if (i != 10) {
            if (i != 11) {
                if (i != 13) {
                    // Both branches land on step 0: decrementing from 1 gives 0, the same as the
                    // else branch.
                    if (i == 1) {
                        if (AppConfig.deviceType == 0) {
                            this.currentStep--;
                        } else {
                            this.currentStep = 0;
                        }
                    } else if (i == 2 || i == 3) {
                        if (AppConfig.deviceType == 1) {
                            this.currentStep = 1;
                        } else {
                            this.currentStep--;
                        }
                    } else if (i == 4) {
                        this.releasePages();
                        this.pageMap.clear();
                        this.currentStep = 1;
                    } else if (i == 5) {
                        this.showExitDialog();
                        return;
                    } else if (i == 6) {
                        BasePageView page = this.getOrCreatePage(6);
                        if (page instanceof StepView6BleConnecting) {
                            StepView6BleConnecting connectingPage = (StepView6BleConnecting) page;
                            if (connectingPage.paused) {
                                // A paused connecting page closes the activity without asking.
                                // This branch has no return, so the release and refresh below
                                // still run.
                                finish();
                            } else {
                                showExitDialog();
                                return;
                            }
                        }
                    }
                } else {
                    this.releasePages();
                    this.pageMap.clear();
                    if (AppConfig.deviceType == 0) {
                        this.currentStep = 1;
                    } else {
                        this.currentStep = 0;
                    }
                }
            } else {
                this.currentStep = 10;
            }
        } else {
            this.currentStep = 2;
        }
        // Hides every cached page before showing the step chosen above.
        this.releasePages();
        this.refreshCurrentPage();
    }

    /**
     * Moves straight to the connecting step, but only from a step after 4 and while the activity
     * is alive. For example, step 5 proceeds and step 3 is ignored. If the connecting page is
     * paused, currentStep is still set to 6 but the page is neither shown nor started.
     */
    public final void startConnectingDelayed(int i, String component) {
        if (isDestroyed()) {
            return;
        }
        if (this.currentStep <= 4) {
            return;
        }
        this.currentStep = 6;
        StepView6BleConnecting connectingPage = (StepView6BleConnecting) this.getOrCreatePage(6);
        if (connectingPage.paused) {
            return;
        }
        this.refreshCurrentPage();
        // The start runs 100 ms after the refresh, so the connecting page is already shown when it
        // receives i and component.
        this.uiHandler.postDelayed(new StartConnectingRunnable(this, connectingPage, i, component, 0), 100L);
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    public final void showExitDialog() {
        String[] optionLabels = new String[]{this.getString(R.string.text_cancel), this.getString(R.string.text_confirm)};
        // Holds resolved color values from getColor, matched by index to the labels: default color
        // for cancel, error color for confirm.
        int[] textColorResIds = new int[]{this.getResources().getColor(R.color.color_text_default), this.getResources().getColor(R.color.color_text_error)};
        DialogBuilder builder = new DialogBuilder();
        builder.title = this.getString(R.string.text_tips);
        builder.message = this.getString(R.string.text_ble_exit_tips);
        builder.buttonTexts = optionLabels;
        builder.buttonColors = textColorResIds;
        ActionSheetDialog dialog = builder.build(this);
        // ActionCallback handles the button choice with this activity and the dialog it may need
        // to dismiss.
        dialog.listener = new ActionCallback(2, this, dialog);
        dialog.show();
    }

    /**
     * Synchronized so overlapping refreshes cannot interleave hide and show calls on the shared
     * pager and cache.
     */
    public final synchronized void refreshCurrentPage() {
        // Entering step 0 clears the cache each time, so every visit rebuilds the route page and
        // discards later pages.
        if (this.currentStep == 0) {
            this.pageMap.clear();
        }
        // Hides the target page first (creating it if new), then the page at the old pager
        // position, so no page stays visible when the pager moves.
        if (this.getOrCreatePage(this.currentStep) != null) {
            this.getOrCreatePage(this.currentStep).onHide();
        }
        BasePageView page = this.findPageByTag(this.currentPage);
        if (page != null) {
            page.onHide();
        }
        Logger.trace();
        BasePageView target = this.getOrCreatePage(this.currentStep);
        // An unsupported step yields null, and the pager then stays where it is.
        if (target == null) {
            return;
        }
        Logger.trace();
        // The adapter is notified before moving, so pages created in this call exist as pager
        // items when setCurrentItem uses their index tag.
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setCurrentItem(target.getIndexTag());
        target.onShow();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.trace();
        // Result code 1 restarts the flow at step 1 with an emptied cache. Any other result is
        // passed on as its request code to the current step's page through onStepChanged.
        if (resultCode == 1) {
            this.switchToStep(1);
            return;
        }
        ((BasePageView) this.pageMap.get(this.currentStep)).onStepChanged(requestCode);
    }

    @Override
    public final void onBackPressed() {
        // Clearing the shared animation callback first stops a pending callback from acting on
        // this screen during navigation.
        AnimationFactory.currentCallback = null;
        // An open edit panel takes priority, so back only closes it and leaves the step unchanged.
        if (this.editPanel.showing) {
            this.editPanel.hide();
            return;
        }
        // Steps above 0 navigate back within the flow, and only step 0 uses the default back
        // behaviour.
        if (this.currentStep > 0) {
            this.goToPreviousStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AnimationFactory.currentCallback = null;
        JSONObject xmLogBean = XmLogBean.getXmLogBean(0, "离开蓝牙配网界面", XmLogBean.log_step_ble_stop_add_device, "");
        logDeviceEvent(null, xmLogBean);
        try {
            // BLE teardown and page cleanup share one try block, so an exception during the
            // manager shutdown skips the onHide/onBack calls on the pages.
            XMBleManager.getInstance().stopService();
            XMBleManager.getInstance().disconnectAllDevice();
            XMBleManager.getInstance().release();
            XMBleManager.getInstance().setAES(null, 9);

            Iterator iterator = this.pageMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ((BasePageView) entry.getValue()).onHide();
                ((BasePageView) entry.getValue()).onBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted on a new Handler bound to the current thread's looper, so the DelayedRunnable
        // runs 100 ms after destruction.
        new Handler().postDelayed(new DelayedRunnable(0), 100L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // If the current step has no cached page, the null lookup throws. The exception is
            // caught and printed, so resume continues.
            BasePageView pageView = (BasePageView) pageMap.get(this.currentStep);
            pageView.onDetach();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_device_viewpage;
    }
}
