/*
 * Binds rows for many unrelated lists through one adapter class, where convert switches on the
 * viewType fixed at construction. Each branch expects its own bean type and casts host to a
 * matching screen or helper, whose fields hold the selection state that decides which row is
 * highlighted. Each bind attaches fresh click listeners that carry the adapter, the row's item or
 * holder, and an action code, so taps go back to the host. The constructors pair a layout with a
 * viewType. If the bean, host or layout does not match the viewType, the casts or view lookups
 * fail.
 */
package com.fenroto.android;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_live_p2p1.activity.AutoRespondVoiceActivity;
import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionSettingsActivity;
import com.fenroto.xm_live_p2p1.activity.DoorbellChimeActivity;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.fenroto.xm_live_p2p1.activity.NotificationSetupActivity;
import com.fenroto.xm_share.InviteEditActivity;
import com.fenroto.xm_share.widget.InviteEditView;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.xm.ble.data.BleDevice;

public final class MultiTypeAdapter extends AdapterWrapper {
    /**
     * Branches: 0 auto-respond voices, 1 motion detection types, 2 device ids, 3 chimes, 4 filter
     * entries, 5 feedback options, 6 emails, 7 shared devices, 8 invite edit, 9 notification
     * tones, 10 path files, 11 photos, and any other value Bluetooth devices.
     */
    public final int viewType;
    /**
     * Cast on every bind to the type its viewType branch expects; the one-argument constructor
     * leaves it null, and of the branches only 7 and 10 never read it.
     */
    public Object host;
    /** Told which row of the log file list (viewType 10) was tapped. */
    public HostBinder hostBinder;

    /**
     * layoutRes must contain the view ids that viewType's branch looks up.
     */
    public MultiTypeAdapter(int layoutRes, int viewType, Object host) {
        super(layoutRes);
        this.viewType = viewType;
        this.host = host;
    }

    @Override
    public final void convert(ViewHolder holder, Object bean) {
        switch (viewType) {
            default: {
                BleDevice bleDevice = (BleDevice) bean;
                // A null device binds nothing, so the recycled row keeps whatever it showed
                // before.
                if (bleDevice != null) {
                    holder.setText(com.fenroto.xm_add_device.R.id.tv_device_name, bleDevice.getName());
                    // The first row hides its divider so the list does not begin with a line.
                    if (holder.getPosition() == 0) {
                        holder.getView(com.fenroto.xm_add_device.R.id.view_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(com.fenroto.xm_add_device.R.id.view_line).setVisibility(View.VISIBLE);
                    }
                    ImageView imageView = (ImageView) holder.getView(com.fenroto.xm_add_device.R.id.iv_select);
                    StepView3BleSearch host = (StepView3BleSearch) this.host;
                    if (holder.getPosition() == host.selectedIndex) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(com.fenroto.xm_add_device.R.mipmap.icon_check);
                    } else {
                        imageView.setVisibility(View.GONE);
                        imageView.clearAnimation();
                    }
                    TextView nameView = (TextView) holder.getView(com.fenroto.xm_add_device.R.id.tv_device_name);
                    // A selectedIndex of -1 means nothing is chosen yet, so every name is c_111.
                    // With selectedIndex 2, row 2 turns the theme colour and rows 0, 1 and 3 dim
                    // to c_666.
                    if (host.selectedIndex == -1) {
                        nameView.setTextColor(host.getResources().getColor(com.fenroto.xm_add_device.R.color.c_111));
                    } else {
                        nameView.setTextColor(host.getResources().getColor(holder.getPosition() == host.selectedIndex ? com.fenroto.xm_add_device.R.color.color_theme : com.fenroto.xm_add_device.R.color.c_666));
                    }
                    holder.itemView.setOnClickListener(new DeviceItemClickListener(this, holder, bleDevice, imageView, 0));
                }
                return;
            }
            case 11: {
                Photo photo = (Photo) bean;
                ImageView iv = (ImageView) holder.getView(com.fenroto.xm_live_p2p1.R.id.iv_picture);
                ImageView deleteView = (ImageView) holder.getView(com.fenroto.xm_live_p2p1.R.id.iv_delete);
                // A null photo is the "add picture" slot: it shows the add icon and no delete
                // button, but its row still gets a click listener, with a null photo.
                if (photo == null) {
                    iv.setImageResource(com.fenroto.xm_live_p2p1.R.mipmap.icon_add_picture);
                    deleteView.setVisibility(View.GONE);
                } else {
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(ImageLoader.fallbackIcon).error(ImageLoader.errorIcon);
                    // Glide loads through the application context with ImageLoader's placeholder
                    // and error icons, so the request is not tied to this row's view.
                    com.bumptech.glide.Glide.with(ImageLoader.appContext).as(Drawable.class).load(photo.c).apply(options).into(iv);
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.setOnClickListener(new PhotoClickListener(this, photo, 0));
                }
                // Action code 1 is a tap on the whole row, and 0 is a tap on the delete icon.
                holder.itemView.setOnClickListener(new PhotoClickListener(this, photo, 1));
                return;
            }
            case 10: {
                PathFileEntry entry = (PathFileEntry) bean;
                holder.setText(com.fenroto.base_mvp.R.id.tv_name, entry.name);
                TextView sizeView = (TextView) holder.getView(com.fenroto.base_mvp.R.id.tv_size);
                // Directories show no size, and files show their preformatted sizeText.
                if (entry.directory) {
                    sizeView.setVisibility(View.GONE);
                } else {
                    sizeView.setVisibility(View.VISIBLE);
                    sizeView.setText(entry.sizeText);
                }
                holder.getView(com.fenroto.base_mvp.R.id.iv_share).setVisibility(entry.shareable ? View.VISIBLE : View.GONE);
                // The share listener is attached even when the icon is GONE; the codes are 0 for
                // share, 1 for delete and 2 for a tap on the row.
                holder.getView(com.fenroto.base_mvp.R.id.iv_share).setOnClickListener(new PathFileClickListener(this, entry, 0));
                holder.getView(com.fenroto.base_mvp.R.id.iv_delete).setOnClickListener(new PathFileClickListener(this, entry, 1));
                holder.itemView.setOnClickListener(new PathFileClickListener(this, entry, 2));
                return;
            }
            case 9: {
                String title = (String) bean;
                TextView tvTones = (TextView) holder.getView(com.fenroto.xm_live_p2p1.R.id.tv_tones);
                tvTones.setText(title);
                int position = holder.getPosition();
                NotificationSetupActivity activity = (NotificationSetupActivity) this.host;
                // The row whose position equals the host's pendingToneIndex is drawn as the chosen
                // tone.
                if (position == activity.pendingToneIndex) {
                    // White on the theme-coloured chip, so the chosen tone's name stays readable.
                    tvTones.setTextColor(activity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_white));
                    tvTones.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_theme);
                } else {
                    tvTones.setTextColor(activity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_333));
                    tvTones.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_f7);
                }
                // The listener captures the position at bind time, so a later insert or removal
                // needs a rebind before taps report the right index.
                tvTones.setOnClickListener(new ToneClickListener(this, title, position));
                return;
            }
            case 8: {
                DeviceDigest digest = (DeviceDigest) bean;
                InviteEditView ieVedit = (InviteEditView) holder.getView(com.fenroto.xm_share.R.id.invite_edit_view);
                // The edit view copies the host's editing flag only when a row is bound, so a
                // change to the flag shows only after the list is rebound.
                ieVedit.setEdit(((InviteEditActivity) this.host).editing);
                return;
            }
            case 7:
                bindDevice(holder, (DeviceDigest) bean);
                return;
            case 6: {
                String email = (String) bean;
                // INVISIBLE on the first row hides its divider but keeps the space, so every row
                // has the same height.
                holder.getView(com.fenroto.xm_share.R.id.view_line).setVisibility(holder.getPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
                holder.setText(com.fenroto.xm_share.R.id.a_email, email);
                // Action code 0 deletes this email, and 1 is a tap on the row.
                holder.getView(com.fenroto.xm_share.R.id.a_email_delete).setOnClickListener(new EmailClickListener(this, email, 0));
                holder.itemView.setOnClickListener(new EmailClickListener(this, email, 1));
                return;
            }
            case 5: {
                FeedbackOption entity = (FeedbackOption) bean;
                TextView name = (TextView) holder.getView(com.fenroto.xm_live_p2p1.R.id.tv_name);
                holder.setText(com.fenroto.xm_live_p2p1.R.id.tv_name, entity.label);
                FeedbackActivity activity = (FeedbackActivity) this.host;
                // A selectType of 0 means the list is a device picker and compares values with
                // deviceSn; any other value compares them with feedbackType.
                if (activity.selectType == 0) {
                    if (entity.value.equals(activity.deviceSn)) {
                        name.setTextColor(this.context.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_white));
                        name.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_theme);
                    } else {
                        name.setTextColor(this.context.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_333));
                        name.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_f7);
                    }
                } else {
                    if (entity.value.equals(activity.feedbackType)) {
                        name.setTextColor(this.context.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_white));
                        name.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_theme);
                    } else {
                        name.setTextColor(this.context.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_333));
                        name.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_f7);
                    }
                }
                // ClickAction codes do not follow viewType: 0 auto-respond, 2 detection, 3 device
                // id, 4 chime, 5 filter, 7 feedback.
                holder.itemView.setOnClickListener(new ClickAction(7, this, entity));
                return;
            }
            case 4: {
                NamedEntry namedEntry = (NamedEntry) bean;
                TextView textView = (TextView) holder.getView(R.id.tv_name);
                textView.setText(namedEntry.name);
                // Here the bean carries its own selected flag, while other branches compare the
                // row position or value with state on the host.
                if (namedEntry.selected) {
                    textView.setTextColor(((FilterHelper) this.host).getContext().getResources().getColor(R.color.c_white));
                    textView.setBackgroundResource(R.drawable.bg_snooze_time_theme);
                } else {
                    textView.setTextColor(((FilterHelper) this.host).getContext().getResources().getColor(R.color.c_theme));
                    textView.setBackgroundResource(R.drawable.bg_snooze_time_page);
                }
                textView.setOnClickListener(new ClickAction(5, this, namedEntry));
                return;
            }
            case 3: {
                String title2 = (String) bean;
                TextView tvName = (TextView) holder.getView(com.fenroto.xm_live_p2p1.R.id.tv_name);
                DoorbellChimeActivity host2 = (DoorbellChimeActivity) this.host;
                // tonesType counts from 1 and positions from 0: a tonesType of 1 checks row 0, and
                // a tonesType of 3 checks row 2.
                if (host2.tonesType - 1 == holder.getPosition()) {
                    tvName.setTextColor(host2.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.color_theme));
                    holder.getView(com.fenroto.xm_live_p2p1.R.id.iv_check).setVisibility(View.VISIBLE);
                } else {
                    tvName.setTextColor(host2.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_111));
                    holder.getView(com.fenroto.xm_live_p2p1.R.id.iv_check).setVisibility(View.GONE);
                }
                tvName.setText(title2);
                // The last row, at data.size() - 1, hides its divider.
                if (holder.getPosition() == this.data.size() - 1) {
                    holder.getView(com.fenroto.xm_live_p2p1.R.id.view_line).setVisibility(View.GONE);
                } else {
                    holder.getView(com.fenroto.xm_live_p2p1.R.id.view_line).setVisibility(View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new ClickAction(4, this, holder));
                return;
            }
            case 2: {
                String devId = (String) bean;
                // The row stores only a serial number, and the device name shown is looked up from
                // DeviceManager2 on each bind.
                holder.setText(R.id.feed_back_dev_name, DeviceManager2.getInstance().findDigestBySn(devId).getDevice_name());
                holder.getView(R.id.check_view).setOnClickListener(new ClickAction(3, this, devId));
                return;
            }
            case 1: {
                String text = (String) bean;
                TextView tv_detection_type = (TextView) holder.getView(com.fenroto.xm_live_p2p1.R.id.tv_detection_type);
                TextView tipsView = (TextView) holder.getView(com.fenroto.xm_live_p2p1.R.id.tv_tips_info);
                CameraMotionDetectionSettingsActivity host3 = (CameraMotionDetectionSettingsActivity) this.host;
                // The row at previousDetectionType is highlighted. Row 0 always gets the
                // all-detection tip, and every other row gets the human-detection tip.
                if (host3.previousDetectionType == holder.getPosition()) {
                    tv_detection_type.setTextColor(host3.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.color_theme));
                    tipsView.setTextColor(host3.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.color_theme));
                    holder.itemView.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_theme1);
                } else {
                    tv_detection_type.setTextColor(host3.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_111));
                    tipsView.setTextColor(host3.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_444));
                    holder.itemView.setBackgroundResource(com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_f71);
                }
                if (holder.getPosition() == 0) {
                    tipsView.setText(com.fenroto.xm_live_p2p1.R.string.text_all_detection_info);
                } else {
                    tipsView.setText(com.fenroto.xm_live_p2p1.R.string.text_human_detection_info);
                }
                holder.itemView.setOnClickListener(new ClickAction(2, this, holder));
                tv_detection_type.setText(text);
                return;
            }
            case 0: {
                String text2 = (String) bean;
                TextView textView = (TextView) holder.getView(com.fenroto.xm_live_p2p1.R.id.tv_text);
                ImageView rightIcon = (ImageView) holder.getView(com.fenroto.xm_live_p2p1.R.id.iv_right);
                // view_bak is hidden only on the last row.
                holder.getView(com.fenroto.xm_live_p2p1.R.id.view_bak).setVisibility(holder.getPosition() == this.data.size() - 1 ? View.GONE : View.VISIBLE);
                AutoRespondVoiceActivity host4 = (AutoRespondVoiceActivity) this.host;
                if (holder.getPosition() == host4.selectedPosition) {
                    rightIcon.setVisibility(View.VISIBLE);
                    textView.setTextColor(host4.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.color_theme));
                } else {
                    rightIcon.setVisibility(View.GONE);
                    textView.setTextColor(host4.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_111));
                }
                textView.setText(text2);
                holder.itemView.setOnClickListener(new ClickAction(0, this, holder));
                return;
            }
        }
    }

    /**
     * Binds one shared-device row: the name, an icon mapped from the model, and a switch that
     * mirrors and edits the digest's select flag.
     */
    public void bindDevice(ViewHolder holder, DeviceDigest deviceDigest) {
        ImageView icon = (ImageView) holder.getView(com.fenroto.xm_share.R.id.iv_dev_icon);
        TextView name = (TextView) holder.getView(com.fenroto.xm_share.R.id.tv_dev_name);
        name.setText(deviceDigest.getDevice_name());
        icon.setImageResource(ResourceMapper.deviceIcon(deviceDigest.getDevice_model()));
        holder.itemView.setBackgroundResource(com.fenroto.xm_share.R.drawable.bg_white_r10);
        name.setTextColor(context.getResources().getColor(com.fenroto.xm_share.R.color.c_111));
        SwitchButton sbOpen = (SwitchButton) holder.getView(com.fenroto.xm_share.R.id.sb_open);
        // The old listener is removed before setChecked, so restoring a recycled switch to this
        // item's state does not fire a change for the previous item's digest.
        sbOpen.setOnCheckedChangeListener(null);
        sbOpen.setChecked(deviceDigest.isSelect());
        sbOpen.setOnCheckedChangeListener(new DeviceSwitchListener(this, deviceDigest, holder, 0));
        // Hides the divider on the last row, using the adapter position and getItemCount.
        holder.getView(com.fenroto.xm_share.R.id.view_line).setVisibility(holder.getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
    
    /**
     * viewType 10 uses the path file layout, and any other value uses the invite device layout.
     */
    public MultiTypeAdapter(int viewType) {
        super(viewType == 10 ? com.fenroto.base_mvp.R.layout.item_path_file : com.fenroto.xm_share.R.layout.item_invite_device_delect);
        this.viewType = viewType;
    }
    /**
     * Device-id rows (viewType 2) with the picture layout, hosted by the fragment.
     */
    public MultiTypeAdapter(DeviceEventListFragment fragment) {
        super(R.layout.item_picture);
        viewType = 2;
        host = fragment;
    }
    /**
     * Filter entries (viewType 4), with the FilterHelper as host for colours and clicks.
     */
    public MultiTypeAdapter(FilterHelper filterHelper) {
        super(R.layout.item_filter_item);
        viewType = 4;
        host = filterHelper;
    }
}
