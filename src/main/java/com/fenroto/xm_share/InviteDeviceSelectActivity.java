/*
 * Lets the user pick devices to share, enter an email address and choose a permission level, then
 * posts one share request covering every selected device. initData builds a local devices list
 * from DeviceManager2 and binds it to a RecyclerView. The device adapter's host, the text watchers
 * and the focus listener are all given this activity. updateInviteButton enables the invite button
 * only for a valid address plus a selection. The email field is prefilled from
 * EmailHistoryManager, whose entries also fill a drop-down that toggleEmailList animates. onClick
 * checks self, then format, then selection before sendInvite, which reads toUser and
 * sharePermission set earlier.
 */
package com.fenroto.xm_share;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AnimationFactory;
import com.fenroto.android.ActiveDeviceHolder;
import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.Cancelable;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.EmailHistoryManager;
import com.fenroto.android.EmailKeyListener;
import com.fenroto.android.ExpandAnimationListener;
import com.fenroto.android.FileUtils;
import com.fenroto.android.FocusChangeListener;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.InviteTextWatcher;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.PermissionSelectListener;
import com.fenroto.android.SearchListener;
import com.fenroto.android.ShareDialog;
import com.fenroto.android.AdapterWrapper;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.ShareParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class InviteDeviceSelectActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvInvite;
    public RecyclerView rvDevices;
    public EditText etEmail;
    public LinearLayout layoutPermissions;
    public TextView tvDevicePermissions;
    public LinearLayout layoutEmails;
    public TextView tvCancel;
    public EditText etText;
    public TextView tvConfirm;
    public TextView tvInputTips;
    /**
     * Null until initData assigns it.
     */
    public MultiTypeAdapter deviceAdapter;
    /**
     * Shareable devices as shown on screen; each entry's select flag is what updateInviteButton,
     * onClick and sendInvite read.
     */
    public final ArrayList<DeviceDigest> devices = new ArrayList<>();
    /**
     * Permission sent with every ShareParams; 2 shows the admin label and any other value the
     * guest label.
     */
    public int sharePermission;
    public ImageView ivEmailList;
    public RecyclerView rvEmails;
    public ImageView ivClear;
    public final MultiTypeAdapter emailAdapter = new MultiTypeAdapter(R.layout.item_history_email, 6, this);
    /**
     * Handle of the in-flight share request; sendInvite cancels and replaces it, so at most one
     * request is held at a time.
     */
    public Cancelable request;
    /**
     * Kept so a new tap and onDestroy can dismiss the previous instance.
     */
    public ShareDialog permissionDialog;
    public TextView tvErrorYourselfTips;
    /**
     * Trimmed address captured in onClick just before sendInvite, which sends it as to_user.
     */
    public String toUser;
    public final SearchListener selectListener = new SearchListener(9, this);

    public static final int DEFAULT_FLAG3;

    static {
        DEFAULT_FLAG3 = 0;
    }

    @Override
    public final void initData() {
        int i;

        DeviceManager2 deviceManager2 = DeviceManager2.getInstance();

        // Devices with share_level 2 or higher are skipped, so levels 0 and 1 are listed and
        // levels 2 and 3 are not.
        Iterator iterator = deviceManager2.devices.iterator();
        while (true) {
            boolean bool = iterator.hasNext();

            if (!bool) {
                break;
            } else {
                DeviceDigest deviceDigest = (DeviceDigest) iterator.next();

                if (deviceDigest.getShare_level() >= 2) {
                    continue;
                } else {
                    // Adds the copy() with select cleared, so every listed device starts
                    // unselected.
                    DeviceDigest deviceDigestNew = deviceDigest.copy();
                    deviceDigestNew.setSelect(false);
                    devices.add(deviceDigestNew);
                }
            }
        }

        setTransparentTitleBar();
        setCenterTitle(R.string.text_share);
        {
            // sharePermission was set by parseIntent, so the label reflects the intent value; 2
            // picks the admin string.
            if (sharePermission == 2) i = R.string.text_admin;
            else i = R.string.text_guest;
            String permissionText = getString(i);
            tvDevicePermissions.setText(permissionText);
        }

        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(7);

        this.deviceAdapter = multiTypeAdapter;
        rvDevices.setAdapter(deviceAdapter);
        deviceAdapter.setData(devices);
        deviceAdapter.host = selectListener;

        View view = rvDevices;

        // With no shareable device the list is removed from layout (GONE), not just made
        // invisible.
        if (devices.isEmpty()) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void parseIntent(Intent intent) {
        // A missing extra falls back to 2, which initData labels as admin.
        sharePermission = intent.getIntExtra("key_share_permission", 2);
    }

    @Override
    public final void initView() {
        rvDevices = (RecyclerView) this.findViewById(R.id.recycler_view);
        tvInvite = (TextView) this.findViewById(R.id.tv_invite);
        tvInvite.setOnClickListener(this);

        LinearLayout layoutRaw = (LinearLayout) findViewById(R.id.layout_raw);
        etEmail = (EditText) this.findViewById(R.id.et_email);
        layoutPermissions = (LinearLayout) this.findViewById(R.id.layout_permissions);
        tvDevicePermissions = (TextView) this.findViewById(R.id.tv_device_permissions);
        layoutPermissions.setOnClickListener(this);

        LinearLayout layoutEdit = (LinearLayout) this.findViewById(R.id.layout_edit);
        this.findViewById(R.id.layout_top);
        {
            LinearLayout layoutRoot = (LinearLayout) this.findViewById(R.id.layout_root);
            tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
            tvConfirm = (TextView) this.findViewById(R.id.tv_confirm);
            TextView tvShareEmailTips = (TextView) this.findViewById(R.id.tv_share_email_tips);

            etText = (EditText) this.findViewById(R.id.et_text);
            tvInputTips = (TextView) this.findViewById(R.id.tv_input_tips);
            ivEmailList = (ImageView) this.findViewById(R.id.iv_email_list);
            ivClear = (ImageView) this.findViewById(R.id.iv_clear);
            layoutEmails = (LinearLayout) this.findViewById(R.id.layout_emails);
            rvEmails = (RecyclerView) this.findViewById(R.id.recycler_view_emails);
            tvErrorYourselfTips = (TextView) this.findViewById(R.id.tv_error_yourself_tips_info);

            // The format tip starts hidden; only the confirm branch of onClick sets it from the
            // format check.
            tvInputTips.setVisibility(View.GONE);
            tvCancel.setOnClickListener(this);
            ivClear.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
            findViewById(R.id.layout_content).setOnClickListener(this);
            etText.addTextChangedListener(new InviteTextWatcher(this, 0));
            etEmail.setOnKeyListener(new EmailKeyListener());
            // initEmailList dereferences ivEmailList, layoutEmails and rvEmails, so it must run
            // after they are looked up above.
            initEmailList();
            etEmail.setOnFocusChangeListener(new FocusChangeListener(4, this));
            etEmail.addTextChangedListener(new InviteTextWatcher(this, 1));
            // Prefills the address with the first history entry; an empty history leaves the field
            // empty.
            List emails = EmailHistoryManager.getInstance().getEmails();

            if (emails.size() > 0) {
                etEmail.setText((CharSequence) emails.get(0));
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_invite_device;
    }

    /**
     * Every case other than a matching address with at least one selected device falls through to
     * the disabled state and darker background.
     */
    public final void updateInviteButton() {
        boolean hasSelected = false;
        String email = this.etEmail.getText().toString().trim();
        if (Pattern.matches("^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
            Iterator iterator = this.devices.iterator();
            while (iterator.hasNext()) {
                DeviceDigest digest = (DeviceDigest) iterator.next();
                if (digest.isSelect()) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected) {
                this.tvInvite.setEnabled(true);
                this.tvInvite.setBackgroundResource(R.drawable.bg_btn_theme_r10);
                return;
            }

        }
        this.tvInvite.setEnabled(false);
        this.tvInvite.setBackgroundResource(R.drawable.bg_theme_dark_r10);

    }

    /**
     * When showing, the adapter is reloaded from EmailHistoryManager first, so the height below
     * counts the current entries; when hiding, the last loaded items are counted.
     */
    public final void toggleEmailList(boolean show) {
        AdapterWrapper emailAdapter = this.emailAdapter;
        if (show) {
            emailAdapter.setData(EmailHistoryManager.getInstance().getEmails());
        }
        InputMethodUtil.hide(0, (View) this.layoutEmails);
        View layoutEmails = this.layoutEmails;
        // Hiding uses INVISIBLE, so the panel keeps its layout space.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        layoutEmails.setVisibility(visibility);
        List emailList = emailAdapter.items;
        // Target height is 10dp plus 54dp per entry, in pixels: 3 entries give 10 + 3 × 54 =
        // 172dp; null or empty items give just 10dp.
        int emailCount = emailList == null ? 0 : emailList.size();
        int emailItemsHeight = DensityUtils.dp2px(54.0f) * emailCount;
        int emailsListHeight = DensityUtils.dp2px(10.0f) + emailItemsHeight;
        ValueAnimator emailAnim = ValueAnimator.ofFloat(0f, 1f);
        emailAnim.setDuration(300);
        // The animator only produces a 0–1 fraction over 300 ms; ExpandAnimationListener gets the
        // direction and the target pixel height.
        emailAnim.addUpdateListener(new ExpandAnimationListener(this, show, emailsListHeight, 0));
        emailAnim.start();
    }


    /**
     * The history icon is shown only when at least one saved address exists. The icon and the
     * drop-down panel each get their own ClickAction3, built with the same first argument.
     */
    public final void initEmailList() {
        int emailCount = ((ArrayList) EmailHistoryManager.getInstance().getEmails()).size();
        int emailListVisibility = emailCount == 0 ? View.GONE : View.VISIBLE;
        ivEmailList.setVisibility(emailListVisibility);

        int listener = 25;
        ClickAction3 action = new ClickAction3(listener, this);
        ivEmailList.setOnClickListener((View.OnClickListener) action);

        ClickAction3 listener2 = new ClickAction3(listener, this);
        layoutEmails.setOnClickListener((View.OnClickListener) listener2);

        rvEmails.setLayoutManager(new LinearLayoutManager(this));
        rvEmails.setAdapter(emailAdapter);
    }

    /**
     * Reads toUser, so onClick must set it first. A request still held is cancelled before the new
     * one is built, and the new handle replaces it.
     */
    public final void sendInvite() {
        AppManager.showLoading(this);
        Cancelable cancelable = request;
        if (cancelable != null) {
            cancelable.cancel();
            request = null;
        }
        ArrayList list = new ArrayList();
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceDigest deviceDigest = (DeviceDigest) iterator.next();
            if (deviceDigest.isSelect()) {
                // Unselected devices are left out; the invite branch of onClick returns before
                // reaching here when none are selected.
                list.add(new ShareParams(deviceDigest.getDevice_sn(), sharePermission));
            }
        }
        String recipient = toUser;
        AvatarCallback callback = new AvatarCallback(7, this);
        HashMap params = new HashMap();
        params.put("to_user", recipient);
        params.put("share_list", list);
        // The params map carries to_user and share_list, posted to the holder's base URL plus the
        // shared-device path with FileUtils headers.
        String path = ActiveDeviceHolder.getBaseUrl() + "/v1/app/shared/user/device";
        HttpRequestBuilder builder = HttpRequestBuilder.createPost(path);
        builder.addParams(params);
        builder.addHeaders(FileUtils.getHeaders());
        request = builder.executeJson(callback);
    }

    @Override
    public void onClick(View v) {
        // Every click first moves focus from the email field to the invite button and hides the
        // keyboard, before branching on the view id.
        etEmail.clearFocus();
        tvInvite.requestFocus();
        InputMethodUtil.hide(0, v);
        if (v.getId() == R.id.iv_clear) {
            etEmail.setText("");
            ivClear.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_invite) {
            // A click that ClickThrottle judges fast within its 500 ms window returns without
            // doing anything.
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            toUser = etEmail.getText().toString().trim();
            boolean emailValid = Pattern.matches("^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", toUser);
            // Inviting the address held in AnimationFactory.userId shows the share-yourself error;
            // this is checked before the format check.
            if (toUser.trim().equals(AnimationFactory.userId)) {
                tvErrorYourselfTips.setVisibility(View.VISIBLE);
                tvErrorYourselfTips.setText(R.string.text_share_yourself);
                return;
            } else {
                if (!emailValid) {
                    tvErrorYourselfTips.setVisibility(View.VISIBLE);
                    tvErrorYourselfTips.setText(R.string.text_tips_error_email);
                    return;
                }

                // Counts selected devices; zero shows a toast instead of sending.
                int selected = 0;
                for (DeviceDigest d : devices) if (d.isSelect()) selected++;
                if (selected == 0) {
                    ToastUtil.showToast(R.string.text_select_invite_device);
                    return;
                }
                sendInvite();
            }

        } else if (v.getId() != R.id.tv_cancel) {
            if (v.getId() == R.id.tv_confirm) {
                toUser = etEmail.getText().toString().trim();
                boolean emailValid = Pattern.matches("^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", toUser);
                View inputTips = tvInputTips;
                // The tip is shown only when the address fails the pattern.
                int tipsVisibility = emailValid ? View.GONE : View.VISIBLE;
                inputTips.setVisibility(tipsVisibility);
                sendInvite();
            } else if (v.getId() == R.id.layout_permissions) {
                // A dialog from a previous tap is dismissed before the new one is made, so only
                // one is on screen; the new one opens at the current sharePermission.
                Dialog dialog = this.permissionDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                PermissionSelectListener selectListener = new PermissionSelectListener(this);
                ShareDialog newDialog = new ShareDialog(this, selectListener);
                this.permissionDialog = newDialog;
                permissionDialog.permission = sharePermission;
                permissionDialog.show();
            } else if (v.getId() == R.id.iv_email_list) {
                // Places the drop-down 58dp below the top of the email field, in window
                // coordinates, then flips it: visible closes it, INVISIBLE or GONE opens it.
                int[] location = new int[2];
                this.etEmail.getLocationInWindow(location);
                layoutEmails.setY(location[1] + DensityUtils.dp2px(58.0f));
                boolean visible = this.layoutEmails.getVisibility() == View.VISIBLE;
                toggleEmailList(!visible);
            } else if (v.getId() == R.id.layout_emails) {
                // Tapping the panel itself closes it.
                InputMethodUtil.hide(0, v);
                toggleEmailList(false);
            }
        }

    }

    @Override
    public final void onDestroy() {
        // Dismisses the permission dialog before the activity is destroyed, so it is not left
        // attached to a dead window.
        Dialog dialog = permissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onDestroy();
    }
}
