/*
 * The app's main screen. It hosts up to five tab fragments in one frame layout, keeps a full-width
 * side drawer for account actions, and sets up and tears down shared singletons for the session.
 * createPresenter builds the presenter first. initData then registers requests and queues timed
 * actions on the title bar. restoreState either recovers fragments by tag or opens tab 0, then
 * wires the drawer and the TabController. The flags needsDeviceRefresh, pendingEventTab and
 * versionCheckPending are read in onResume and switchTab, so they control what happens when the
 * screen comes back. Push data arrives through PreferenceStore keys, which onResume reads and then
 * resets.
 */
package com.fenroto.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.fenroto.android.R;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.android.activity.basics.AppSettingActivity;
import com.fenroto.android.UserSession;
import com.fenroto.android.NullCallback;
import com.fenroto.android.ActivityRefHolder;
import com.fenroto.android.ConnectivityListener;
import com.fenroto.android.ContextSource;
import com.fenroto.android.EventRefreshCallback;
import com.fenroto.android.entity.SystemNotifyBean;
import com.fenroto.android.DeviceEventItemListener;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.android.fragment.UserInfoFragment;
import com.fenroto.android.ClickAction2;
import com.fenroto.android.AdManager;
import com.fenroto.android.DeviceManager;
import com.fenroto.android.ActiveDeviceHolder;
import com.fenroto.android.CalendarChangeListener;
import com.fenroto.android.Logger;
import com.fenroto.android.ActivityStack;
import com.fenroto.android.Preconditions;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.PushNavigationTask;
import com.fenroto.android.DeviceCommandSender;
import com.fenroto.android.TabChangeListener;
import com.fenroto.android.DelayedAction3;
import com.fenroto.android.TabController;
import com.fenroto.android.SessionManager;
import com.fenroto.android.DialogCallback;
import com.fenroto.android.AccountEventListener;
import com.fenroto.android.MinuteTickReceiver;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.MainModel;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.CallbackRunner;
import com.fenroto.android.widget.BannerView;
import com.fenroto.android.SearchListener;
import com.fenroto.android.EventBus;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.ApiResultCallback;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.StringUtils2;
import com.fenroto.android.NoticeDialog;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.fenroto.xmapi.entity.CheckAppVersion;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XmRspUserInfo;
import com.xm.xm_log_lib.LogFileManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * onTabSelected, from TabChangeListener, forwards to switchTab, and onClick handles the drawer
 * entries and the avatar.
 */
public class MainActivity extends MVPActivity<ActivityRefHolder> implements ContextSource, TabChangeListener, View.OnClickListener {
    /**
     * Tab 0 is the device list, the tab restoreState opens when there is no saved state.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Created on the thread that builds the activity. It runs the double-back exit timeout and the
     * delayed push navigation.
     */
    public final Handler handler = new Handler();
    public boolean isPaused;
    /**
     * Stays -1 until the first switchTab. onSaveInstanceState saves it under "index" and
     * restoreState reads it back.
     */
    public int currentTab = -1;
    /**
     * Posted 3 seconds after a first back press. onBackPressed removes it before posting it again,
     * so at most one copy waits in the handler.
     */
    public final DelayedAction3 exitRunnable = new DelayedAction3(this, 4);
    /**
     * Set on the first back press. While it is true, the next back press reaches
     * super.onBackPressed.
     */
    public boolean exitPending;
    public TabController tabController;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public DeviceListFragment deviceListTab;
    public DeviceEventListFragment eventListTab;
    public Fragment userInfoTab;
    public Fragment tab4Fragment;
    public Fragment tab5Fragment;
    /**
     * switchTab begins a new transaction each time and commits it at its end, so this only holds
     * the most recent one.
     */
    public FragmentTransaction fragmentTransaction;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView accountText;
    /**
     * The same view is handed to the event list fragment. A back press hides it through the
     * fragment when it is visible, and onResume always hides it.
     */
    public View eventPanel;
    public View statusBarPlaceholder;
    /**
     * Used once in onResume: it posts bus_refresh_device_list and is then cleared.
     */
    public boolean needsDeviceRefresh;
    /**
     * When set, onResume opens tab 1, and switchTab limits the events to
     * AnimationFactory.currentDeviceSn. switchTab clears it in case 1.
     */
    public boolean pendingEventTab;
    /**
     * Stays true until showVersionUpdate runs, so every onResume asks the presenter for a version
     * check until a reply arrives.
     */
    public boolean versionCheckPending = true;
    public final AccountEventListener accountEventListener = new AccountEventListener(this);
    public final ConnectivityListener connectivityListener = new ConnectivityListener(this, 1);
    /**
     * The update prompt. While it is non-null, showConfirmDialog returns at once, so only one
     * prompt is ever built here.
     */
    public ActionSheetDialog loadingDialog;
    /**
     * Shared by the version update and the system notice. showSystemNotify skips its own dialog
     * while this one is showing.
     */
    public NoticeDialog systemNotifyDialog;
    public String extraInfo;
    /**
     * Unregistered in onDestroy.
     */
    public final MinuteTickReceiver timeTickReceiver = new MinuteTickReceiver(this);
    /** Today as yyyyMMdd, so the minute tick can tell when the day changes. */
    public String currentDate;

    @Override
    public final void initData() {
        ((ActivityRefHolder) this.presenter).loadData();
        // The model keeps the avatar request under "toGetUserAvatarInfo", and its result goes to
        // an ApiResultCallback bound to the presenter.
        ApiResultCallback callback = new ApiResultCallback((ActivityRefHolder) this.presenter, 0);
        MainModel m = (MainModel) ((ActivityRefHolder) this.presenter).model;
        m.register("toGetUserAvatarInfo", Preconditions.toCallback(callback));

        // Three timed actions are queued on the title bar: code 1 at 3 s, code 2 at 5 s and code 3
        // at 10 s. Code 0 is queued separately in restoreState.
        this.titleBar.postDelayed(new DelayedAction3(this, 1), 3000L);
        LogFileManager.get().setLogHttp(true);
        AnimationFactory.userId = UserSession.getInstance().getUserId();
        Logger.flush();
        DeviceControl.getInstance().addListener(accountEventListener);

        String region;
        // If userInfo is null or is not an XmRspUserInfo, the exception is caught and region
        // becomes "". The log line is still written, e.g. "user_id: 42\nregion: ".
        try {
            XmRspUserInfo user = (XmRspUserInfo) UserSession.getInstance().userInfo;
            region = user.getRegion();
        } catch (Exception e) {
            e.printStackTrace();
            region = "";
        }
        String extra = "user_id: " + AnimationFactory.userId + "\n" + "region: " + region;
        LogFileManager.get().putOtherLog(extra);

        this.titleBar.postDelayed(new DelayedAction3(this, 2), 5000L);
        this.titleBar.postDelayed(new DelayedAction3(this, 3), 10000L);
        AnimationFactory.guideType = PreferenceStore.getInstance().getInt(0, "key_guide_type");
        PreferenceStore store = PreferenceStore.getInstance();
        boolean b;
        try {
            // The live-voice flag comes straight from the "APP_MODE" SharedPreferences (mode 0 is
            // MODE_PRIVATE). Any failure, such as a null context, leaves it off.
            SharedPreferences sp = store.context.getSharedPreferences("APP_MODE", 0);
            b = sp.getBoolean("key_live_voice", false);
        } catch (Exception e) {
            b = false;
            e.printStackTrace();
        }
        AnimationFactory.liveVoiceEnabled = b;
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        this.titleBar.setBackgroundColor(0);
        this.titleBar.setStatusBarColor(0);
    }

    @Override
    public final void restoreState(Bundle savedState) {
        if (savedState != null) {
            Logger.flush();

            currentTab = savedState.getInt("index");
            try {
                deviceListTab = (DeviceListFragment) getSupportFragmentManager().findFragmentByTag("tab_1");
                eventListTab = (DeviceEventListFragment) getSupportFragmentManager().findFragmentByTag("tab_2");
                userInfoTab = getSupportFragmentManager().findFragmentByTag("tab_3");
                tab4Fragment = getSupportFragmentManager().findFragmentByTag("tab_4");
                tab5Fragment = getSupportFragmentManager().findFragmentByTag("tab_5");
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.switchTab(currentTab);
        } else {
            this.switchTab(0);
        }

        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED, so a swipe cannot open the drawer. Only the
        // avatar branch of onClick opens it.
        drawerLayout.setDrawerLockMode(1);
        avatarImage = findViewById(R.id.user_avatar);
        nameText = findViewById(R.id.user_name);
        accountText = findViewById(R.id.user_account);
        eventPanel = findViewById(R.id.panelParent);
        statusBarPlaceholder = findViewById(R.id.statusBarPlaceholder);
        findViewById(R.id.account_setting).setOnClickListener(new NavClickListener(2, this));
        findViewById(R.id.device_list).setOnClickListener(new NavClickListener(2, this));
        findViewById(R.id.logout).setOnClickListener(new NavClickListener(2, this));
        findViewById(R.id.app_setting).setOnClickListener(new NavClickListener(2, this));
        findViewById(R.id.about).setOnClickListener(new NavClickListener(2, this));
        findViewById(R.id.avatar).setOnClickListener(new NavClickListener(2, this));
        // The drawer is made as wide as the screen, so when open it covers everything.
        ViewGroup.LayoutParams lp = navigationView.getLayoutParams();
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        navigationView.setLayoutParams(lp);
        SearchListener listener = new SearchListener(11, this);
        TabController controller = new TabController();
        // There are five icon pairs but only three titles. Every view array and both loops are
        // sized by titles, so only three tabs get views, clicks and labels.
        controller.icons = new int[]{R.drawable.close_bt, R.drawable.clear_bt, R.drawable.email_bt, R.drawable.close_bt, R.drawable.close_bt};
        controller.selectedIcons = new int[]{R.drawable.close_bt1, R.drawable.clear_bt1, R.drawable.email_bt1, R.drawable.close_bt1, R.drawable.close_bt1};
        controller.titles = new String[]{getString(R.string.tab_device), getString(R.string.tab_event), getString(R.string.tab_user)};
        controller.tabLayouts = new LinearLayout[controller.titles.length];
        controller.tabButtons = new LinearLayout[controller.titles.length];
        controller.labelViews = new TextView[controller.titles.length];
        controller.iconViews = new ImageView[controller.titles.length];

        // Tab views use consecutive ids, one per tab
        for (int i = 0; i < controller.titles.length; ++i) {
            controller.iconViews[i] = findViewById(R.id.tab_1_image + i);
            controller.labelViews[i] = findViewById(R.id.tab_1_text + i);
            controller.tabLayouts[i] = findViewById(R.id.tab_1_layout + i);
            controller.tabButtons[i] = findViewById(R.id.tab_1 + i);
            controller.tabButtons[i].setOnClickListener(controller);
            // 0 is View.VISIBLE.
            controller.tabButtons[i].setVisibility(0);
        }

        controller.listener = listener;
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // switchTab has already set currentTab (0 or the restored index), so this highlights the
        // tab that is actually showing.
        controller.select(this.currentTab);

        for (int i = 0; i < controller.titles.length; ++i) {
            controller.labelViews[i].setText(controller.titles[i]);
        }

        this.tabController = controller;
        if (this.titleBar.getLeftImageButton() != null) {
            // 8 is View.GONE: the root screen shows no back button.
            this.titleBar.getLeftImageButton().setVisibility(8);
        }

        this.setTransparentTitleBar();
        LogFileManager.get().reset();
        DeviceManager2 dm = DeviceManager2.getInstance();
        if (this.connectivityListener != null) {
            // The contains check keeps this listener from being added twice to the shared list.
            // onDestroy removes it.
            if (!dm.listeners.contains(this.connectivityListener)) {
                dm.listeners.add(this.connectivityListener);
            }
        }

        DialogBuilder db = DialogBuilder.getInstance();
        // The same static watching flag controls starting the observers here and stopping them in
        // onDestroy, so the two stay paired.
        if (DialogBuilder.watching) {
            for (FileObserver fo : (ArrayList<FileObserver>) db.items) {
                if (fo != null) {
                    fo.startWatching();
                }
            }
        }

        this.titleBar.postDelayed(new DelayedAction3(this, 0), 10000L);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public final BasePresenter createPresenter() {
        ActivityRefHolder p = new ActivityRefHolder(this, new MainModel(0));
        p.handler = new Handler();
        p.nullCallback = new NullCallback();
        p.pendingTask = new CallbackRunner(p, 1);
        p.autoLoad = true;
        return p;
    }

    public final void showVersionUpdate(XMRspBase rsp) {
        // The flag is cleared before the result is checked, so even a failed reply stops the
        // checks in onResume.
        this.versionCheckPending = false;
        if (rsp.isResult()) {
            CheckAppVersion payload = (CheckAppVersion) rsp.getPayload(CheckAppVersion.class);
            // A dialog appears only when the server asks for one and sends a window. It cannot be
            // cancelled, and its required value is copied from the payload.
            if (payload.isShow() && payload.getWindow() != null) {
                SystemNotifyBean bean = new SystemNotifyBean();
                CheckAppVersion.WindowDTO window = payload.getWindow();
                bean.isCanCancel = false;
                bean.icon = window.getIcon();
                bean.title = window.getTitle();
                bean.content = window.getContent();
                bean.dialog = new SystemNotifyBean.DialogBean();
                bean.dialog.confirm = window.getConfirm();
                bean.flag = 1;
                bean.required = payload.getRequired();
                // It is kept in systemNotifyDialog so that showSystemNotify does not stack another
                // notice on top of it.
                this.systemNotifyDialog = new NoticeDialog(this);
                this.systemNotifyDialog.bind(bean);
                this.systemNotifyDialog.show();
            }
        }
    }

    public final void showSystemNotify(XMRspBase rsp) {
        // Three checks come before showing: a null payload, a destroyed activity (showing a dialog
        // on one would fail), and a notice already on screen. Together they allow at most one
        // notice at a time.
        if (rsp.isResult()) {
            SystemNotifyBean bean = (SystemNotifyBean) rsp.getPayload(SystemNotifyBean.class);
            if (bean == null) {
                return;
            }

            if (this.isDestroyed()) {
                return;
            }

            if (this.systemNotifyDialog != null && this.systemNotifyDialog.isShowing()) {
                return;
            }

            NoticeDialog dialog = new NoticeDialog(this);
            dialog.bind(bean);
            this.systemNotifyDialog = dialog;
            dialog.show();
        }
    }

    public final void syncLiveVoice() {
        // Command 0 is sent with true when liveVoicePending is set and with false otherwise. The
        // flag is then cleared, so a second call sends false. If send fails, the error is only
        // logged and the flag is still cleared.
        if (AnimationFactory.liveVoicePending) {
            DeviceCommandSender ds = new DeviceCommandSender();

            try {
                ds.send(0, true, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DeviceCommandSender ds = new DeviceCommandSender();

            try {
                ds.send(0, false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AnimationFactory.liveVoicePending = false;
    }

    public final void showConfirmDialog(long sn, String name) {
        // The dialog is built on ActivityStack's top activity, not necessarily on this one, so it
        // appears over whatever screen is current. The method does nothing when there is no top
        // activity.
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }

        if (this.loadingDialog != null) {
            return;
        }

        String[] items = {this.getString(R.string.update_later), this.getString(R.string.update_now)};
        String title = this.getString(R.string.update_title);
        // The colours match the items by index: grey_70 for "later" and info for "now".
        int[] cs = {this.getResources().getColor(R.color.grey_70), this.getResources().getColor(R.color.info)};
        // update_content is formatted with name, so the device name appears inside the message.
        String message = String.format(this.getString(R.string.update_content), name);
        DialogBuilder builder = new DialogBuilder();
        builder.message = message;
        builder.title = title;
        builder.items = items;
        builder.colors = cs;
        this.loadingDialog = builder.build(ActivityStack.getInstance().getTopActivity());
        // DialogCallback gets the serial number sn, which ties the user's choice to that device.
        this.loadingDialog.listener = new DialogCallback(this, sn);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    @Override
    public final void parseIntent(Intent arg) {
    }

    public final void switchTab(int index) {
        // Every known fragment is hidden first, then only the target is created if needed and
        // shown, all in one transaction. Index 3 has no case, so every tab stays hidden and
        // currentTab still becomes 3.
        this.fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        if (this.eventListTab != null) {
            this.fragmentTransaction.hide(this.eventListTab);
        }

        if (this.userInfoTab != null) {
            this.fragmentTransaction.hide(this.userInfoTab);
        }

        if (this.deviceListTab != null) {
            this.fragmentTransaction.hide(this.deviceListTab);
        }

        if (this.tab4Fragment != null) {
            this.fragmentTransaction.hide(this.tab4Fragment);
        }

        if (this.tab5Fragment != null) {
            this.fragmentTransaction.hide(this.tab5Fragment);
        }

        // The banner's auto-scroll callback is removed before any switch. Only case 0 starts it
        // again.
        if (this.deviceListTab != null) {
            BannerView bv = this.deviceListTab.bannerView;
            if (bv != null) {
                Logger.flush();
                if (bv.handler != null) {
                    bv.handler.removeCallbacks(bv.autoScrollTask);
                }
            }
        }

        switch (index) {
            case 0:
                // Created only once. The tag "tab_1" is how restoreState finds it after
                // recreation.
                if (this.deviceListTab == null) {
                    this.deviceListTab = new DeviceListFragment();
                    this.fragmentTransaction.add(R.id.frameLayout, this.deviceListTab, "tab_1");
                }

                BannerView banner = this.deviceListTab.bannerView;
                if (banner != null) {
                    banner.restartAutoScroll();
                }

                this.fragmentTransaction.show(this.deviceListTab);
                break;
            case 1:
                // A camera's events icon (bus_switch_main_tab_event) shows that camera's events;
                // the tab chosen on its own shows every camera's.
                String eventSn = this.pendingEventTab ? AnimationFactory.currentDeviceSn : null;
                // Cleared here so that the next tap on the tab itself shows every camera's events
                // again.
                this.pendingEventTab = false;
                if (this.eventListTab == null) {
                    // A new fragment's lists, callbacks and host are filled in here before it is
                    // added.
                    DeviceEventListFragment fragment = new DeviceEventListFragment(0);
                    fragment.eventItems = new ArrayList<>();
                    fragment.displayItems = new ArrayList<>();
                    fragment.selectedDate = "20220501";
                    fragment.dateItems = new ArrayList<>();
                    fragment.typeItems = new ArrayList<>();
                    fragment.selectedIds = new ArrayList<>();
                    fragment.calendarChangeListener = new CalendarChangeListener(9, fragment);
                    fragment.refreshCallback = new EventRefreshCallback(fragment);
                    fragment.itemListener = new DeviceEventItemListener(fragment);
                    // Time filter covers the whole day, in minutes
                    fragment.startMinutes = 0;
                    fragment.endMinutes = 1439;
                    new Handler(Looper.getMainLooper());
                    fragment.host = this;
                    this.eventListTab = fragment;
                    View panel = this.eventPanel;
                    if (panel != null) {
                        fragment.panelView = panel;
                        // -1 is 0xFFFFFFFF, opaque white. The panel starts GONE (8), and
                        // onBackPressed checks it for VISIBLE.
                        panel.setBackgroundColor(-1);
                        fragment.panelView.setOnClickListener(new ClickAction2(4));
                        fragment.panelView.setVisibility(8);
                        fragment.panelIcon = (ImageView) panel.findViewById(2131296759);
                        fragment.panelTitle = (TextView) panel.findViewById(2131297609);
                        panel.findViewById(2131297000).setOnClickListener(fragment);
                        fragment.panelButton = (TextView) panel.findViewById(2131297462);
                        fragment.panelButton.setOnClickListener(fragment);
                        panel.findViewById(2131297401).setOnClickListener(fragment);
                    }

                    this.fragmentTransaction.add(R.id.frameLayout, this.eventListTab, "tab_2");
                    this.fragmentTransaction.hide(this.eventListTab);
                }

                // TextUtils.equals treats two nulls as equal. Going from null to "A1" sets
                // filterChanged, while "A1" to "A1" does not. refresh runs either way.
                if (!TextUtils.equals(eventSn, this.eventListTab.deviceSn)) {
                    this.eventListTab.deviceSn = eventSn;
                    this.eventListTab.filterChanged = true;
                }
                this.eventListTab.refresh();
                this.fragmentTransaction.show(this.eventListTab);
                break;
            case 2:
                if (this.userInfoTab == null) {
                    this.userInfoTab = new UserInfoFragment();
                    this.fragmentTransaction.add(R.id.frameLayout, this.userInfoTab, "tab_3");
                    this.fragmentTransaction.hide(this.userInfoTab);
                }

                // The fragment's onResume is called directly, outside the lifecycle, each time
                // this tab is shown.
                this.userInfoTab.onResume();
                this.fragmentTransaction.show(this.userInfoTab);
                break;
            case 4:
                // Index 4 gets a second DeviceListFragment tagged "tab_5". Only three tab buttons
                // are wired, so it is reached only by passing 4 directly.
                if (this.tab5Fragment == null) {
                    this.tab5Fragment = new DeviceListFragment();
                    this.fragmentTransaction.add(R.id.frameLayout, this.tab5Fragment, "tab_5");
                    this.fragmentTransaction.hide(this.tab5Fragment);
                }

                this.fragmentTransaction.show(this.tab5Fragment);
        }

        this.currentTab = index;
        // commit() throws IllegalStateException after onSaveInstanceState, so switchTab must run
        // before the state is saved.
        this.fragmentTransaction.commit();
    }

    @Override
    public final void onTabSelected(int index) {
        this.switchTab(index);
    }

    @Override
    public final void onBackPressed() {
        // Back presses are handled in order: a visible event panel closes first, then an open
        // drawer, and only then the double-press exit.
        if (this.eventPanel != null && this.eventPanel.getVisibility() == 0) {
            this.eventListTab.hidePanel();
        } else if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(this.navigationView)) {
            this.drawerLayout.closeDrawer(this.navigationView);
        } else {
            // A second back press within the delay exits
            if (this.exitPending) {
                super.onBackPressed();
                this.handler.removeCallbacks(this.exitRunnable);
            } else {
                this.exitPending = true;
                // Removing before posting means repeated first presses restart the 3-second window
                // instead of queuing more runnables.
                this.handler.removeCallbacks(this.exitRunnable);
                this.handler.postDelayed(this.exitRunnable, 3000L);
                ToastUtil.show(R.string.user_exit_message);
                Locale.getDefault().getLanguage();
                Logger.flush();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four settings entries each open an activity through navigateTo.
        switch (id) {
            case R.id.account_setting:
                this.navigateTo(AccountSettingActivity.class);
                break;
            case R.id.about:
                this.navigateTo(AboutActivity.class);
                break;
            case R.id.device_list:
                this.navigateTo(MyDevicesActivity.class);
                break;
            case R.id.app_setting:
                this.navigateTo(AppSettingActivity.class);
                break;
            case R.id.logout:
                // Ends the session on the cloud, as the account settings' logout does; its answer
                // (AvatarCallback 0) goes back to the login screen.
                HttpRequestBuilder exit = HttpRequestBuilder.createDefault();
                exit.requestType = 1003;
                exit.url = StringUtils2.append(new StringBuilder(), "/user/exit");
                exit.addHeaders(Preconditions.defaultHeaders());
                // The model keeps the call under "onLoginOut".
                this.presenter.model.register("onLoginOut", exit.executeJson(new AvatarCallback(0, this.presenter)));
                break;
            case R.id.avatar:
                // The drawer is locked closed, so this toggle is the only way to open it.
                if (this.drawerLayout.isDrawerOpen(this.navigationView)) {
                    this.drawerLayout.closeDrawer(this.navigationView);
                } else {
                    this.drawerLayout.openDrawer(this.navigationView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Clean-up order: the active device, the log writers, the file observers, the minute
        // receiver, DeviceManager, then the shared singletons.
        ActiveDeviceHolder.setActiveDevice(null);
        LogFileManager.get().closeAllLogWriter();
        LogFileManager.get().setLogHttp(false);
        DialogBuilder db = DialogBuilder.getInstance();
        if (DialogBuilder.watching) {
            for (FileObserver fo : (ArrayList<FileObserver>) db.items) {
                if (fo != null) {
                    fo.stopWatching();
                }
            }
        }

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so that case is swallowed.
            this.unregisterReceiver(this.timeTickReceiver);
        } catch (Exception ignored) {
        }

        DeviceManager dm = DeviceManager.getInstance();
        dm.release();
        // The ping task is removed from DeviceControl before the keep-alive states are cleared.
        DeviceControl.getInstance().removeListener(dm.pingTask);
        dm.keepAliveStates.clear();
        // The static instance fields are set to null after their objects are cleared. An exception
        // here skips the rest of this block, but super.onDestroy still runs.
        try {
            DeviceManager2.getInstance().removeListener(this.connectivityListener);
            DeviceControl.getInstance().removeListener(this.accountEventListener);
            DeviceManager2.getInstance().clearAll();
            DeviceManager2.instance = null;
            UserSession.getInstance();
            UserSession.instance = null;
            AccountManager.get().gc();
            P2PManager.getInstance().release();
            SessionManager.getInstance().release();
            AdManager.getInstance();
            AdManager.instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The banner's auto-scroll stops while the screen is paused, and onResume restarts it.
        if (this.deviceListTab != null) {
            BannerView bv = this.deviceListTab.bannerView;
            if (bv != null) {
                Logger.flush();
                if (bv.handler != null) {
                    bv.handler.removeCallbacks(bv.autoScrollTask);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Every step is inside one try, so a failure in an early step skips the later ones,
        // including the preference reset.
        try {
            if (this.versionCheckPending) {
                ((ActivityRefHolder) this.presenter).checkVersion();
            }

            if (this.pendingEventTab) {
                // The tab bar highlight is moved to match, since switchTab only changes the
                // fragments.
                this.switchTab(1);
                if (this.tabController != null) {
                    this.tabController.select(1);
                }
            }

            if (this.deviceListTab != null) {
                BannerView bv = this.deviceListTab.bannerView;
                if (bv != null) {
                    bv.restartAutoScroll();
                }
            }

            if (this.eventPanel != null) {
                this.eventPanel.setVisibility(8);
            }

            // The refresh is posted once per request and then cleared.
            if (this.needsDeviceRefresh) {
                EventBus.getInstance().post("bus_refresh_device_list");
                this.needsDeviceRefresh = false;
            }

            // Push data is left in PreferenceStore: the camera serial number, the push type and
            // the push activity.
            String tempSerialNumber = PreferenceStore.getInstance().getString("key_camera_sn", "");
            int push = PreferenceStore.getInstance().getInt(0, "key_push");
            int pushActivity = PreferenceStore.getInstance().getInt(0, "key_push_activity");
            Logger.flush();
            // Push type 99 carries a system notification instead of a device
            if (push == 99) {
                String systemId = PreferenceStore.getInstance().getString("key_system_id", "");
                ((ActivityRefHolder) this.presenter).handlePush(systemId);
            } else if (!TextUtils.isEmpty(tempSerialNumber)) {
                DeviceManager2.getInstance();
                this.handler.postDelayed(new PushNavigationTask(this, tempSerialNumber, pushActivity, push), 300L);
            }

            // All four keys are reset after reading, so the same push is acted on only once.
            PreferenceStore.getInstance().put("", "key_camera_sn");
            PreferenceStore.getInstance().put(0, "key_push");
            PreferenceStore.getInstance().put(1, "key_push_activity");
            PreferenceStore.getInstance().put("", "key_system_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // restoreState reads "index" back, and the fragment keys use the same names as the
        // fragment tags.
        outState.putInt("index", this.currentTab);
        if (this.deviceListTab != null) {
            this.getSupportFragmentManager().putFragment(outState, "tab_1", this.deviceListTab);
        }

        if (this.eventListTab != null) {
            this.getSupportFragmentManager().putFragment(outState, "tab_2", this.eventListTab);
        }

        if (this.userInfoTab != null) {
            this.getSupportFragmentManager().putFragment(outState, "tab_3", this.userInfoTab);
        }

        if (this.tab4Fragment != null) {
            this.getSupportFragmentManager().putFragment(outState, "tab_4", this.tab4Fragment);
        }

        if (this.tab5Fragment != null) {
            this.getSupportFragmentManager().putFragment(outState, "tab_5", this.tab5Fragment);
        }

        // Fragment state is stored first, then super saves the rest of the state.
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        try {
            if (this.statusBarPlaceholder == null) {
                return;
            }

            // The cast requires the placeholder's parent to be a LinearLayout. A
            // ClassCastException is caught and logged.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.statusBarPlaceholder.getLayoutParams();
            int statusBarHeight = DensityUtils.getStatusBarHeight(this);
            int barHeight = DensityUtils.dpToPx(45.0F);
            lp.height = barHeight + statusBarHeight;
            this.statusBarPlaceholder.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
