/*
 * Shows one existing share, passed in the intent as a ShareListDTO, with a device list, a
 * title-bar edit button, and save and delete buttons. InviteEditPresenter does the work and
 * reports back through onSaveResult and onDeleteResult. Either success sets RESULT_OK and
 * finishes, so a caller that checks for it can reload.
 */
package com.fenroto.xm_share;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.Globals;
import com.fenroto.android.InviteEditPresenter;
import com.fenroto.android.InviteEditView;
import com.fenroto.android.Logger;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspShareData;

public class InviteEditActivity extends MVPActivity<InviteEditPresenter> implements InviteEditView, View.OnClickListener {

    public RecyclerView recyclerView;
    public LinearLayout layoutEdit;
    public Button editButton;
    public Button saveButton;
    /**
     * True while in edit mode; onBackPressed checks it to reset the edit state before finishing.
     */
    public boolean editing;
    public XMRspShareData.ShareListDTO shareItem;
    public final MultiTypeAdapter deviceAdapter = new MultiTypeAdapter(R.layout.item_invite_device, 8, this);

    @Override
    public final void initData() {
        XMRspShareData.ShareListDTO item = shareItem;
        if (item == null) {
            return;
        }
        deviceAdapter.setData(null);
    }

    @Override
    public final void parseIntent(Intent intent) {
        // initTitleBar calls getUuid on this without a null check, so the launching intent must
        // carry this extra.
        shareItem = (XMRspShareData.ShareListDTO) intent.getSerializableExtra("key_intent_name");
        String json = Globals.DEFAULT_OPTIONS.toJson(shareItem);
        Logger.log("dto=" + json);
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        setCenterTitle(R.string.text_share);
        // A uuid of exactly 1 gets no edit button, which leaves editButton null.
        if (shareItem.getUuid() != 1L) {
            String editText = getString(R.string.text_edit);
            Button tEditButton = createTitleTextButton(editText);
            editButton = tEditButton;
            editButton.setTextColor(getResources().getColor(R.color.color_theme));
            titleBar.setRightView(editButton);
            ClickAction3 listener = new ClickAction3(26, this);
            editButton.setOnClickListener((View.OnClickListener) listener);
        }
    }

    @Override
    public final void initView() {
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView tvEmail = (TextView) findViewById(R.id.tv_email);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutEdit = (LinearLayout) findViewById(R.id.layout_edit);
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceAdapter);
        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(this);
        findViewById(R.id.bt_delete).setOnClickListener(this);

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_invite_edit;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new InviteEditPresenter(this);
    }

    @Override
    public final void onBackPressed() {
        // In edit mode, back restores the edit label, clears the list data and finishes; otherwise
        // the default back handling runs.
        if (editing) {
            editing = false;
            editButton.setText(getString(R.string.text_edit));
            deviceAdapter.setData(null);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_delete) {

            String message = getString(R.string.dialog_delete_share_message);
            String cancelText = getString(R.string.text_cancel);

            String confirmText = getString(R.string.text_confirm);

            int cancelColor = getResources().getColor(R.color.color_text_default);

            int confirmColor = getResources().getColor(R.color.color_theme);
        }

    }

    @Override
    public final void onSaveResult(XMRspBase xmRspBase) {
        // The loading indicator is hidden on both outcomes; -1 is Activity.RESULT_OK, and a
        // failure shows the server message and keeps the screen open.
        AppManager.hideLoading();
        if (xmRspBase.isResult()) {
            setResult(-1);
            finish();
        } else {
            ToastUtil.showToast(xmRspBase.getMsg());
        }
    }

    @Override
    public final void onDeleteResult(XMRspBase xmRspBase) {
        // Same handling as onSaveResult: RESULT_OK and finish on success, a toast of the message
        // otherwise.
        AppManager.hideLoading();
        if (xmRspBase.isResult()) {
            setResult(-1);
            finish();
        } else {
            ToastUtil.showToast(xmRspBase.getMsg());
        }
    }
}
