/*
 * Shows and edits how one invitee's share is set up. parseIntent takes the invitee's share record
 * from the intent. initData then builds the device list, flagging devices the invitee already has,
 * works out the permission level and share state, and fills the views. refreshViews switches the
 * screen between view mode and edit mode, showing or hiding the save and delete controls. The
 * presenter reports back through onSaveResult and onDeleteResult, which close the loading
 * indicator and show a toast.
 */
package com.fenroto.xm_share;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AppManager;
import com.fenroto.android.ShareDeviceAdapter;
import com.fenroto.android.InviteeInformationPresenter;
import com.fenroto.android.ShareDialog;
import com.fenroto.android.InviteeInformationView;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ColorUtils;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.InviteeClickListener;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.InviteeDeleteClickListener;
import com.fenroto.android.SearchListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 受邀者信息
 */
public class InviteeInformationActivity extends MVPActivity<InviteeInformationPresenter> implements InviteeInformationView {

    public TextView emailText;
    public TextView statusText;
    public TextView permissionText;
    public TextView permissionTipsText;
    public RecyclerView deviceListView;
    public ImageView rightActionImage;
    public ImageView titleRightImage;
    public TextView saveShareView;
    public TextView deleteShareView;

    public ShareDeviceAdapter deviceAdapter;

    /**
     * Handed to the device adapter as its navClickListener in initData.
     */
    public final SearchListener itemListener = new SearchListener(10, this);
    /**
     * Read by refreshViews. It is cleared by a back press and by a successful save.
     */
    public boolean editMode;

    public XMRspShareData.ShareListDTO shareListDto;
    /**
     * Holds copies of the user's devices whose share level is 1, each flagged selected when the
     * invitee already has it. The adapter displays this list.
     */
    public final ArrayList<DeviceDigest> selectedDevices = new ArrayList<>();
    /**
     * Starts at 3 and is lowered in initData. updatePermissionText uses 2 to pick the admin label
     * and 3 to pick the guest tips.
     */
    public int permissionLevel = 3;
    /**
     * 0 by default. A value of 1 shows the waiting status and keeps the right action image hidden.
     * Any nonzero value disables save in edit mode.
     */
    public int shareState = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_invitee_information;
    }

    @Override
    public final void parseIntent(Intent savedInstanceState) {
        // The parameter is the launching intent despite its name. If the extra is absent the field
        // stays null and initData returns at once.
        shareListDto = (XMRspShareData.ShareListDTO) savedInstanceState.getSerializableExtra("key_intent_name");
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        // The inflated view becomes the title bar's right view. titleRightImage is only set here,
        // which is why refreshViews checks it for null.
        View view = View.inflate(this, R.layout.view_title_right_image, null);
        titleBar.setRightView(view);
        titleRightImage = view.findViewById(R.id.iv_title_right);
        view.setOnClickListener(new InviteeClickListener(this, 0));
    }

    @Override
    public final void initView() {
        setCenterTitle(R.string.text_share_title);
        emailText = findViewById(R.id.tv_email);
        statusText = findViewById(R.id.tv_status);
        permissionText = findViewById(R.id.tv_permission);
        permissionTipsText = findViewById(R.id.tv_permission_tips);
        deviceListView = findViewById(R.id.recycler_view);
        rightActionImage = findViewById(R.id.iv_right_a);
        saveShareView = findViewById(R.id.tv_save_share);
        deleteShareView = findViewById(R.id.tv_delete_share);
        deleteShareView.setOnClickListener(new InviteeDeleteClickListener(this));
        findViewById(R.id.layout_permissions).setOnClickListener(new InviteeClickListener(this, 1));
        findViewById(R.id.tv_save_share).setOnClickListener(new InviteeClickListener(this, 2));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new InviteeInformationPresenter(this);
    }

    @Override
    public final void initData() {
        // Returns before any view is filled or the adapter is created.
        if (shareListDto == null) return;
        List<XMRspShareData.ShareListDTO.DeviceListDTO> devices = shareListDto.getDevice_list();
        // Walks the shared device list held by DeviceManager2 and skips every device whose share
        // level is not 1.
        for (DeviceDigest digest : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
            if (digest.getShare_level() != 1) continue;
            DeviceDigest shareDigest = digest.copy();
            shareDigest.setSelect(false);
            for (XMRspShareData.ShareListDTO.DeviceListDTO device : devices) {
                // Devices are matched by serial number, and the first match marks the copy
                // selected.
                if (digest.getDevice_sn().equals(device.getDevice_sn())) {
                    shareDigest.setSelect(true);
                    break;
                }
            }
            selectedDevices.add(shareDigest);
        }
        // Takes the lowest share level seen, but stops at the first device with a nonzero share
        // state, so later devices do not count. Example: levels 3, 2 with states 0, 0 give level 2
        // and state 0. A first device with level 3 and state 1 gives level 3 and state 1, and the
        // rest are ignored.
        for (XMRspShareData.ShareListDTO.DeviceListDTO device : devices) {
            if (device.getShare_level() < permissionLevel) {
                permissionLevel = device.getShare_level();
            }
            if (device.getShare_state() != 0) {
                shareState = device.getShare_state();
                break;
            }
        }
        updatePermissionText();
        // A null tag stands for guest level 3. refreshViews shows the right action image only when
        // the tag is null.
        rightActionImage.setTag(permissionLevel == 3 ? null : Integer.valueOf(1));
        emailText.setText(shareListDto.getUser_id());
        // Every state other than 1 is shown as shared.
        statusText.setText(shareState == 1 ? R.string.text_waiting : R.string.text_shared);

        deviceListView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new ShareDeviceAdapter(R.layout.item_share_device);
        deviceListView.setAdapter(deviceAdapter);
        deviceAdapter.setData(selectedDevices);
        // The adapter receives the share state here, and refreshViews gives it the edit mode.
        deviceAdapter.shareState = shareState;
        deviceAdapter.navClickListener = itemListener;
        refreshViews();
    }

    public final void updatePermissionText() {
        String permText = getString(permissionLevel == 2 ? R.string.text_admin : R.string.text_guest);
        permissionText.setText(permText);
        permissionTipsText.setText(permissionLevel == 3 ? R.string.text_permission_guest_tips1 : R.string.text_permission_admin_tips1);
    }

    public final void refreshViews() {
        if (editMode) {
            // In edit mode the right action image appears only for a guest-level share that is not
            // still waiting.
            if (rightActionImage.getTag() == null && shareState != 1) {
                rightActionImage.setVisibility(View.VISIBLE);
            }
            saveShareView.setVisibility(View.VISIBLE);
            // Nothing in this class enables save again once it is disabled here.
            if (shareState != 0) {
                saveShareView.setEnabled(false);
                // An alpha of 102 out of 255 (about 40%) on the same green gives the disabled save
                // text a faded look.
                int colorStateList = Color.argb(102, 0, 153, 122);
                saveShareView.setTextColor(colorStateList);
            }
            deleteShareView.setVisibility(View.VISIBLE);
        } else {
            rightActionImage.setVisibility(View.GONE);
            saveShareView.setVisibility(View.GONE);
            deleteShareView.setVisibility(View.GONE);
        }
        // The adapter is told the mode and fully rebound, so every row redraws for edit or view
        // mode.
        deviceAdapter.editMode = editMode;
        deviceAdapter.notifyDataSetChanged();

        if (titleRightImage != null) {
            if (editMode) {
                titleRightImage.setVisibility(View.GONE);
            } else {
                titleRightImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // A back press in edit mode only leaves edit mode; the screen closes on a second back
        // press.
        if (editMode) {
            editMode = false;
            refreshViews();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses any open share dialog before the activity is destroyed, so its window is not
        // left attached.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    public ShareDialog dialog;

    @Override
    public final void onSaveResult(XMRspBase result) {
        AppManager.dismissLoading();
        if (result.isResult()) {
            // -1 is Activity.RESULT_OK, which the caller receives when this screen finishes.
            setResult(-1);
            editMode = false;
            refreshViews();
            // Recomputes the tag from the saved level and hides the image, since edit mode has
            // ended.
            rightActionImage.setTag(permissionLevel == 3 ? null : Integer.valueOf(1));
            rightActionImage.setVisibility(View.GONE);
            ToastUtil.show(R.string.text_save_succeed);
        } else {
            ToastUtil.showText(ColorUtils.getErrorMessage(this, result));
        }
    }

    @Override
    public final void onDeleteResult(XMRspBase result) {
        AppManager.dismissLoading();
        if (result.isResult()) {
            // The follow-up action is posted to run 500 ms later, while the success toast is
            // showing.
            titleBar.postDelayed(new ActionRunnable(19, this), 500);
            ToastUtil.show(R.string.text_save_succeed);
        } else {
            ToastUtil.showText(ColorUtils.getErrorMessage(this, result));
        }
    }
}
