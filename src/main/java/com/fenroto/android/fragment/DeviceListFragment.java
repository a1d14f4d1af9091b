/*
 * Shows the user's devices in a pull-to-refresh list and keeps each row in step with the replies
 * to commands sent from it. loadDeviceList rebuilds deviceDigests from DeviceManager2's devices,
 * drops those with device type 1 and share level 3, and orders the rest by the saved layouts; the
 * adapter is handed this same list object. The result callbacks read a target stored earlier in
 * pendingDeviceInfo, pendingDigest or pendingPosition with pendingDeviceSn. They update that
 * device, save the device list through DeviceManager2, redraw the row and clear the pending field.
 * Each pending field holds only one outstanding request.
 */
package com.fenroto.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.ActionRunnable;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.Callback;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DelayedAction2;
import com.fenroto.android.DelegateListener;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceAdapter;
import com.fenroto.android.DeviceArgs;
import com.fenroto.android.DeviceListPresenter;
import com.fenroto.android.DeviceListView;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.EventBus;
import com.fenroto.android.Globals;
import com.fenroto.android.ItemListener;
import com.fenroto.android.Logger;
import com.fenroto.android.R;
import com.fenroto.android.ScrollListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.UserSession;
import com.fenroto.android.activity.MessageActivity;
import com.fenroto.android.widget.ADView;
import com.fenroto.android.widget.BannerView;
import com.fenroto.android.widget.EventPlanTipsView;
import com.fenroto.android.widget.DeviceListEmptyView;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.entity.MqttOTABean;
import com.fenroto.xm_live_p2p1.fragment.BaseP2PFragment;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.bean.DeviceInfo;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLayout;
import com.fenroto.xmapi.entity.XMRspMessageNumber;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeviceListFragment extends BaseP2PFragment<DeviceListPresenter> implements DeviceListView, View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout headerLayout;
    public ImageView messageIcon;
    public ADView adView;
    public BannerView bannerView;
    public View bannerBackView;
    public EventPlanTipsView tipsView;
    public DeviceListEmptyView emptyView;
    public Dialog progressDialog;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The adapter receives this same instance in initView and loadDeviceList, so clearing or
     * adding here changes what the adapter shows once it is notified.
     */
    public final ArrayList<DeviceDigest> deviceDigests = new ArrayList<>();
    public DeviceAdapter adapter;

    /**
     * Target row of a camera or PIR switch awaiting its reply; the switch callbacks clear it,
     * while onDeviceInfoUpdated leaves it set.
     */
    public DeviceInfo pendingDeviceInfo;
    /**
     * Digest whose snooze change awaits a reply; the three snooze values below are copied into it
     * only when the server accepts.
     */
    public DeviceDigest pendingDigest;
    public int snoozeState;
    public long snoozeStartTime;
    public long snoozeEndTime;
    public String pendingDeviceSn;
    /**
     * The value -1 means no wake-up reply is awaited; onDeviceOnlineResult returns early on -1 and
     * sets it back to -1 once a reply is handled.
     */
    public int pendingPosition = -1;

    @Override
    public final boolean isDeviceEventListFragment() { return true; }

    @Override
    public final DeviceListPresenter createPresenter() {
        DeviceListPresenter devicePresenter = new DeviceListPresenter(this, new DeviceArgs(0));
        // The scroll listener is built around the presenter itself and is added to the
        // RecyclerView in initView, so list scrolling reaches this presenter.
        devicePresenter.deviceApi = new ScrollListener(devicePresenter);
        return devicePresenter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    /**
     * Picks the alarm icon from the system message count: any count above zero shows the news
     * drawable and zero shows the normal one. A failed reply leaves the icon as it is.
     */
    public final void onMessageNumber(XMRspBase base) {
        if (base.isResult()) {
            XMRspMessageNumber messageNumber = (XMRspMessageNumber) base.getPayload(XMRspMessageNumber.class);
            messageIcon.setImageResource(messageNumber.getSystem_num() > 0 ? R.drawable.liveroom_ic_alarm_news : R.drawable.liveroom_ic_alarm_normal);
        }
    }

    /**
     * Reply to a snooze change. On success, the start, end and state held in the snooze fields are
     * written into the pending digest's user snooze record and the list is saved. On failure, the
     * server's message is shown as a toast. Either way the row is redrawn, any progress dialog is
     * closed and the pending digest is dropped.
     */
    public final void onSnoozeTimeResult(XMRspBase base) {
        AppManager.dismissLoading();
        if (base.isResult() && pendingDigest != null && pendingDigest.getDevice_info() != null) {
            pendingDigest.getDevice_user().getSnooze().setSnooze_start(snoozeStartTime);
            pendingDigest.getDevice_user().getSnooze().setSnooze_end(snoozeEndTime);
            pendingDigest.getDevice_user().getSnooze().setSnooze_state(snoozeState);
            Logger.log("startTime:" + snoozeStartTime + "  endTime:" + snoozeEndTime);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.showMessage(base.getMsg());
        }
        // With no pending digest the whole list is redrawn. The
        // adapter is redrawn on both success and failure.
        if (pendingDigest == null || !adapter.refreshItem(pendingDigest.getDevice_sn())) {
            adapter.notifyDataSetChanged();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        pendingDigest = null;
    }

    @Override
    public final void onPirSwitchResult(boolean result) {
        AppManager.dismissLoading();
        if (isResumed() && result) {
            if (pendingDeviceInfo != null) {
                pendingDeviceInfo.getPIR().setPir_state(1);
                adapter.notifyItemChanged(pendingDeviceInfo.getItemPosition());
            }
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.showMessageRes(R.string.device_op_fail);
        }
        pendingDeviceInfo = null;
    }

    @Override
    public final void onCameraSwitchResult(boolean isSuccess) {
        AppManager.dismissLoading();
        if (pendingDeviceInfo == null) return;
        if (isSuccess) {
            pendingDeviceInfo.setCamera_on(pendingDeviceInfo.getCamera_on() == 1 ? 0 : 1);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.showMessageRes(R.string.device_op_fail);
        }
        adapter.notifyItemChanged(pendingDeviceInfo.getItemPosition());
        pendingDeviceInfo = null;
    }

    @Override
    public final void onOtaMessage(int type, boolean isSuccess, JSONObject data) {
        // Null data, an unparsed bean or a missing payload is ignored. Only update_state 1 or 2
        // requests a fresh device list; any other state does nothing.
        if (data == null) return;
        String result = data.toString();
        MqttOTABean bean = (MqttOTABean) Globals.DEFAULT_OPTIONS.fromJson(MqttOTABean.class, result);
        // Refresh OTA state while an update is in progress
        if (bean != null && bean.getPayload() != null
                && (bean.getPayload().getUpdate_state() == 2 || bean.getPayload().getUpdate_state() == 1)) {
            ((DeviceListPresenter) presenter).requestDeviceList();
        }
    }

    /**
     * A camera's answer to a row's command: 10001 the camera switch, 10006 the PIR switch, 9989 the
     * wake-up of an offline device.
     */
    @Override
    public final void onCommandResult(int type, boolean success, JSONObject data) {
        // Any other type is ignored.
        if (type == 10001) {
            onCameraSwitchResult(success);
        } else if (type == 10006) {
            onPirSwitchResult(success);
        } else if (type == 9989) {
            onDeviceOnlineResult(success, data);
        }
    }

    @Override
    public final void onDeviceInfoUpdated() {
        AppManager.dismissLoading();
        if (pendingDeviceInfo == null) return;
        adapter.notifyItemChanged(pendingDeviceInfo.getItemPosition());
    }

    @Override
    public final void initData() {
        // autoRefresh runs the refresh listener set in initView, so initView must have run before
        // this.
        refreshLayout.autoRefresh();
        refreshLayout.postDelayed(new ActionRunnable(14, this), 100L);
    }

    @Override
    public final void onDeviceOnlineResult(boolean isSuccess, JSONObject data) {
        AppManager.dismissLoading();
        MqttOTABean bean = null;
        if (data != null) {
            String result = data.toString();
            bean = (MqttOTABean) Globals.DEFAULT_OPTIONS.fromJson(MqttOTABean.class, result);
        }
        // Null or unparsed data returns here without clearing the pending pair; any parsed reply
        // clears it below.
        if (bean == null) return;
        if (pendingPosition == -1) return;
        if (bean.getPayload().getStatus() == 1 && pendingPosition < deviceDigests.size()) {
            DeviceDigest device = deviceDigests.get(pendingPosition);
            if (device.getDevice_sn().equals(pendingDeviceSn)) {
                device.setOnline_status(1);
                DeviceManager2.getInstance().saveDeviceList(false);
                adapter.notifyItemChanged(pendingPosition);
            }
        }
        pendingPosition = -1;
        pendingDeviceSn = null;
    }

    /**
     * One listener instance, handed to the adapter in initView.
     */
    public final ItemListener adapterListener = new ItemListener(this);

    @Override
    public final void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_device_list);
        headerLayout = rootView.findViewById(R.id.ll_head);
        messageIcon = rootView.findViewById(R.id.iv_message);
        rootView.findViewById(R.id.iv_menu).setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        rootView.findViewById(R.id.iv_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.ll_add).setOnClickListener(this);
        adapter = new DeviceAdapter(R.layout.item_car_list);
        adapter.mode = 0;
        adapter.callback = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adView = rootView.findViewById(R.id.adView);
        tipsView = new EventPlanTipsView(getActivity());
        ((ViewGroup) rootView.findViewById(R.id.ll_add)).addView(tipsView);
        // ib_add gets its own ClickAction3 handler in place of this fragment's onClick.
        rootView.findViewById(R.id.ib_add).setOnClickListener(new ClickAction3(14, this));
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeResources(R.color.colorBase);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new DelegateListener(9, this));
        // Loading more is turned off, although a load-more listener is still set on the next line.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new Callback(7, this));
        // deviceDigests stays empty until loadDeviceList fills it, so the empty view shows until
        // then.
        adapter.setNewData(deviceDigests);
        adapter.setEmptyView(getEmptyView());
        adapter.itemListener = adapterListener;
        recyclerView.addOnScrollListener(((DeviceListPresenter) presenter).deviceApi);
    }

    @Override
    public final void onClick(View view) {
        // When ClickThrottle reports a fast click for the 500 ms window, the tap is dropped before
        // any navigation.
        if (ClickThrottle.isFastClick(500)) return;
        switch (view.getId()) {
            case R.id.ib_add:
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                break;
            case R.id.iv_menu:
                EventBus.getInstance().post("bus_switch_main_menu");
                break;
            case R.id.iv_message:
                // Started with request code 0 so onActivityResult can react when the message
                // screen closes.
                startActivityForResult(new Intent(getActivity(), MessageActivity.class), 0);
                break;
            case R.id.ll_add:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.iv_feedback:
                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                // The feedback screen receives the signed-in user's email as an extra.
                intent.putExtra("email", UserSession.getInstance().getEmail());
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            ((DeviceListPresenter) presenter).requestSystemMessageCount();
        } else if (requestCode >= 0) {
            recyclerView.postDelayed(new DelayedAction2(requestCode, 1, this), 500L);
        }
    }

    /**
     * Created on first use and reused afterwards, so every call returns the same view.
     */
    private DeviceListEmptyView getEmptyView() {
        if (emptyView == null) {
            emptyView = new DeviceListEmptyView(getActivity());
        }
        return emptyView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Padding is reapplied on each resume so the header sits below the status bar.
        headerLayout.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        // The banner is looked up once, on the first resume where rootView exists. Its width is
        // set to the screen width and its height to width × 72 / 375. For example, 1080 px gives
        // 207.36, truncated to 207.
        if (bannerView == null && rootView != null) {
            bannerView = rootView.findViewById(R.id.bv_banner);
            bannerBackView = rootView.findViewById(R.id.view_bak);
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
            layoutParams.width = DensityUtils.getScreenWidth(getContext());
            layoutParams.height = (int) (layoutParams.width * 72.0f / 375.0f);
            bannerView.setLayoutParams(layoutParams);
            bannerView.setView_bak(bannerBackView);
        }
    }

    public final void loadDeviceList() {
        // Rebuilds the visible list from DeviceManager2 and refreshes the message count and the
        // trial tip.
        Logger.trace();
        ((DeviceListPresenter) presenter).requestSystemMessageCount();
        // Open the live view for a camera that was requested before the list was loaded
        if (!TextUtils.isEmpty(AnimationFactory.pendingCameraSn) && AnimationFactory.pendingOpenLive) {
            // The flag is cleared before the screen opens, so one request opens the live view only
            // once; pendingCameraSn is left as it is.
            AnimationFactory.pendingOpenLive = false;
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            intent.putExtra("key_camera_sn", AnimationFactory.pendingCameraSn);
            intent.putExtra("position", 4);
            intent.putExtra("type", true);
            startActivity(intent);
            AppManager.dismissLoading();
        }
        AppManager.dismissLoading();
        // Cleared before the rebuild, so the list only ever holds devices from the current load.
        deviceDigests.clear();

        ArrayList<DeviceDigest> list = new ArrayList<>();
        for (DeviceDigest digest : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
            // Devices with type 1 and share level 3 are skipped; all others go on to ordering.
            if (digest.getDevice_type() == 1 && digest.getDevice_user().getShare_level() == 3) {
            } else {
                list.add(digest);
            }
        }

        // Order devices as in the saved layout
        for (XMRspLayout layout : (ArrayList<XMRspLayout>) DeviceManager2.getInstance().layouts) {
            layout.getSn();
            layout.getIndex();
            Logger.trace();
            // Only devices named in some layout entry reach deviceDigests, in layout order. A
            // device with no layout entry is not shown, and a layout sn that matches no device
            // adds nothing.
            for (DeviceDigest digest : list) {
                if (layout.getSn().equals(digest.getDevice_sn())) {
                    deviceDigests.add(digest);
                    break;
                }
            }
        }

        // Setting the data again makes the adapter redraw from the rebuilt list.
        adapter.setNewData(deviceDigests);
        DeviceManager2.getInstance().clearDeviceFunction();
        // The trial tip counts down again from the devices just loaded, unless the user closed it.
        if (tipsView.shown) {
            tipsView.setVisibility(View.VISIBLE);
            // Removing the task before posting it keeps a single pending dismiss task, not a
            // growing queue of them.
            tipsView.handler.removeCallbacks(tipsView.dismissTask);
            tipsView.handler.post(tipsView.dismissTask);
        }
    }
}
