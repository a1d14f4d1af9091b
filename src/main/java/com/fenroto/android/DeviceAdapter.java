/*
 * Row actions don't answer locally. Each one stores the digest or its info on callback (the
 * DeviceListFragment) and on its DeviceListPresenter, shows the loading indicator and sends the
 * command, so the fragment's result handlers know which device replied. Mode 0 plus an online
 * device gates every per-row control. When items is empty and an empty view is set, the empty view
 * fills one row. callback must be set before any row action other than the camera switch is used.
 */
package com.fenroto.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.bean.DeviceInfo;
import com.fenroto.xmapi.bean.DeviceUser;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the home device list: icon, name, online state and the camera switch. A tap on a row
 * goes to itemListener; the switch sends the camera on/off command through the list's presenter,
 * whose answer comes back in onCameraSwitchResult. Under an online device: turning its motion
 * detection (PIR) on when it is off (onPirSwitchResult), snoozing its alerts for 45 minutes or
 * resuming them (onSnoozeTimeResult), and starting a firmware update the cloud offers (its
 * progress reaches onOtaMessage). With no devices the empty view is the only row.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of a device row; TYPE_EMPTY is the single row that hosts emptyView.
     */
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_EMPTY = 1;
    /**
     * Layout inflated for each device row; it must contain every id DeviceHolder looks up, since
     * binding uses those views without null checks.
     */
    public final int layoutId;
    /** 0: the home list, whose rows carry the camera switch. */
    public int mode;
    /**
     * Fragment that receives the pending device state and whose presenter sends row commands; when
     * null, only the camera switch checks for it.
     */
    public DeviceListFragment callback;
    /**
     * Receives row taps; its position field is set to the tapped row just before onItemClick.
     */
    public ItemListener itemListener;
    /**
     * Never null, because setNewData replaces a null list with an empty one.
     */
    public List<DeviceDigest> items = new ArrayList<>();
    /**
     * Shown as the only row when items is empty; when null, an empty list shows no rows at all.
     */
    public View emptyView;
    /** A first-use guide is showing, so no second one is started. */
    public boolean guideShown;

    public DeviceAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Shows list; the adapter keeps the instance, so later changes to it show on refresh. */
    public final void setNewData(List<DeviceDigest> list) {
        this.items = list == null ? new ArrayList<>() : list;
        // The whole list is redrawn, since the new list may differ in any row.
        notifyDataSetChanged();
    }

    public final void setEmptyView(View view) {
        this.emptyView = view;
        // Redraws so an empty list switches between zero rows and the empty row.
        notifyDataSetChanged();
    }

    /** Redraws the row of device sn; false when it is not in the list. */
    public final boolean refreshItem(String sn) {
        // Scans for the first row whose serial equals sn; each digest's serial must be non-null,
        // as equals is called on it.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDevice_sn().equals(sn)) {
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    public final void removeDevice(String sn) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDevice_sn().equals(sn)) {
                // Only the first match is removed. The list given to setNewData is changed in
                // place, so its owner sees the removal too. Then every row is redrawn because the
                // positions after it shift.
                items.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Marks the first-use guide for device sn as shown; only one guide shows at a time. The
     * guide's dismiss action clears the mark and calls this again to show it once more.
     */
    public final void showGuide(View anchorView, View targetView, String sn, String tag, boolean clearOnDismiss) {
        if (guideShown) {
            return;
        }
        guideShown = true;
    }

    @Override
    public final int getItemViewType(int position) {
        // When items is empty and emptyView is set, every position is the empty row. With no
        // emptyView, getItemCount is 0, so no device row is ever bound on an empty list.
        return items.isEmpty() && emptyView != null ? TYPE_EMPTY : TYPE_DEVICE;
    }

    @Override
    public final int getItemCount() {
        if (items.isEmpty()) {
            return emptyView != null ? 1 : 0;
        }
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // A fresh FrameLayout holds the empty view, so the same emptyView can move between
            // holders on rebind.
            FrameLayout frame = new FrameLayout(parent.getContext());
            // Full width so the empty view spans the list; the height follows its content.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Anonymous subclass, because ViewHolder is abstract and the empty row needs no
            // fields.
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        // Inflated without attaching, since RecyclerView adds the row view itself.
        return new DeviceHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof DeviceHolder)) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A view may have only one parent, and addView throws otherwise, so emptyView is
            // detached from any earlier frame first.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // Clears the frame in case it still holds a view from an earlier bind.
            frame.removeAllViews();
            frame.addView(emptyView);
            return;
        }
        DeviceHolder row = (DeviceHolder) holder;
        DeviceDigest digest = items.get(position);
        row.name.setText(digest.getDevice_name());
        row.icon.setImageResource(ResourceMapper.deviceIcon(digest.getDevice_model()));
        // Online only when the status is exactly 1; any other value shows the offline text.
        boolean online = digest.getOnline_status() == 1;
        row.status.setText(online ? R.string.device_online_screens : R.string.device_offline_screens);
        DeviceInfo info = digest.getDevice_info();
        if (info != null) {
            // The info is given its row position at every bind, because positions shift when rows
            // are removed.
            info.setItemPosition(position);
        }
        row.cameraSwitch.setVisibility(mode == 0 && info != null && online ? View.VISIBLE : View.GONE);
        // The listener is cleared before setChecked. Otherwise a listener left on a reused holder
        // would take the bound state for a toggle.
        row.cameraSwitch.setOnCheckedChangeListener(null);
        row.cameraSwitch.setChecked(info != null && info.getCamera_on() == 1);
        // The command is sent on click, not on checked change, so only a user tap sends it; the
        // value sent is the state the tap produced.
        row.cameraSwitch.setOnClickListener(v -> switchCamera(digest, (SwitchButton) v));
        // pirOff needs a PIR block whose state is anything but 1; a missing info or PIR block
        // counts as not off and hides the shortcut.
        boolean pirOff = info != null && info.getPIR() != null && info.getPIR().getPir_state() != 1;
        // Shown only when detection is off while the camera is on. info is non-null here because
        // pirOff requires it.
        row.pirSwitch.setVisibility(mode == 0 && online && pirOff && info.getCamera_on() == 1 ? View.VISIBLE : View.GONE);
        row.pirSwitch.setOnClickListener(v -> switchPir(digest));
        DeviceUser user = digest.getDevice_user();
        DeviceUser.SnoozeDTO snooze = user == null ? null : user.getSnooze();
        // Snoozed means state 1 and an end time still ahead of currentTimeMillis, both in
        // milliseconds; an expired snooze with state 1 shows as not snoozed.
        boolean snoozed = snooze != null && snooze.getSnooze_state() == 1 && snooze.getSnooze_end() > System.currentTimeMillis();
        // The snooze button shows whenever a snooze block exists, whether snoozed or not.
        row.snooze.setVisibility(mode == 0 && online && snooze != null ? View.VISIBLE : View.GONE);
        row.snooze.setText(snoozed ? row.itemView.getContext().getString(R.string.device_row_snoozed,
                TimeFormatter.formatTime(snooze.getSnooze_end(), "HH:mm")) : row.itemView.getContext().getString(R.string.text_snooze_45m));
        // A tap uses the state computed at this bind, so the row must be rebound to pick up a
        // change.
        row.snooze.setOnClickListener(v -> snooze(digest, snoozed));
        row.update.setVisibility(mode == 0 && online && user != null && user.getUpdate_status() == 1 ? View.VISIBLE : View.GONE);
        // The label reads updating once update() has recorded the serial in SessionManager.
        row.update.setText(SessionManager.getInstance().isUpdating(digest.getDevice_sn()) ? R.string.text_firmware_updating : R.string.text_firmware_update);
        row.update.setOnClickListener(v -> update(digest));
        row.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                // The holder's position is read at tap time, because the position bound earlier
                // may be stale after removals.
                itemListener.position = holder.getAdapterPosition();
                itemListener.onItemClick();
            }
        });
    }

    /** Sends camera on/off for the row; the switch snaps back if the command fails. */
    public final void switchCamera(DeviceDigest digest, SwitchButton view) {
        if (callback == null) {
            return;
        }
        // The pending info and the presenter's device are set before the command, so
        // onCameraSwitchResult is matched to this row.
        callback.pendingDeviceInfo = digest.getDevice_info();
        DeviceListPresenter presenter = (DeviceListPresenter) callback.presenter;
        presenter.device = digest;
        AppManager.showLoading(callback.getActivity());
        // Sends the switch's checked state, which the tap has already flipped.
        presenter.setCameraOn(view.isChecked());
    }

    /** Turns the motion detection (PIR) of the row's camera on, at the sensitivity it keeps. */
    public final void switchPir(DeviceDigest digest) {
        // The info and its PIR block are non-null here, since the shortcut shows only when both
        // exist.
        callback.pendingDeviceInfo = digest.getDevice_info();
        DeviceListPresenter presenter = (DeviceListPresenter) callback.presenter;
        presenter.device = digest;
        AppManager.showLoading(callback.getActivity());
        presenter.setPir(digest.getDevice_info().getPIR().getPir_sen(), true);
    }

    /** Snoozes the alerts of the row's device for 45 minutes, or resumes them when snoozed. */
    public final void snooze(DeviceDigest digest, boolean snoozed) {
        // One clock reading serves as the start and as the base of the end, so the window is
        // exactly 45 minutes.
        long now = System.currentTimeMillis();
        callback.pendingDigest = digest;
        // Resuming sends state 0 with zero start and end; snoozing sends state 1 starting now.
        callback.snoozeState = snoozed ? 0 : 1;
        callback.snoozeStartTime = snoozed ? 0 : now;
        // 45 * 60 * 1000 = 2,700,000 ms, so a start of 10:00:00 ends at 10:45:00.
        callback.snoozeEndTime = snoozed ? 0 : now + 45 * 60 * 1000L;
        DeviceListPresenter presenter = (DeviceListPresenter) callback.presenter;
        AppManager.showLoading(callback.getActivity());
        // Registered in the model under toSetSnoozeTime. The second argument is true when
        // snoozing. The reply reaches DeviceListCallback kind 1, which passes it to
        // onSnoozeTimeResult.
        presenter.model.register("toSetSnoozeTime", FileUtils.disableNotification2(digest.getDevice_sn(), !snoozed,
                callback.snoozeStartTime, callback.snoozeEndTime, new DeviceListCallback(presenter, 1)));
    }

    /** Asks the row's camera to fetch and install the firmware the cloud offers it. */
    public final void update(DeviceDigest digest) {
        // The serial is recorded first, so the notifyDataSetChanged below redraws the button as
        // updating.
        SessionManager.getInstance().putUpdatingSn(digest.getDevice_sn());
        DeviceListPresenter presenter = (DeviceListPresenter) callback.presenter;
        presenter.device = digest;
        // Sent with the product id, serial and the presenter's wake key.
        DeviceControl.getInstance().sendCheckOta(digest.getProductId(), digest.getDevice_sn(), presenter.getWakeKey());
        notifyDataSetChanged();
    }

    /** One device row. */
    public static final class DeviceHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView status;
        public final SwitchButton cameraSwitch;
        public final TextView pirSwitch;
        public final TextView snooze;
        public final TextView update;

        public DeviceHolder(View itemView) {
            // Each view is looked up once per holder, so binding never searches the row again; an
            // id missing from the layout leaves its field null.
            super(itemView);
            icon = itemView.findViewById(R.id.iv_device_icon);
            name = itemView.findViewById(R.id.tv_device_name);
            status = itemView.findViewById(R.id.tv_status);
            cameraSwitch = itemView.findViewById(R.id.sb_open);
            pirSwitch = itemView.findViewById(R.id.tv_motion_switch);
            snooze = itemView.findViewById(R.id.tv_snooze);
            update = itemView.findViewById(R.id.tv_new_version);
        }
    }
}
