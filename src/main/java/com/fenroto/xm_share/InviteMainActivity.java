/*
 * Shows the list of existing shares and is the entry point to a new invite. InviteMainPresenter
 * binds the RecyclerView and refresh layout in initView and takes its adapter from getAdapter;
 * handleShareResult applies a share-list response to that adapter. The invite button opens
 * InviteDeviceSelectActivity only when the user holds at least one device at share level 1, and a
 * returned RESULT_OK triggers a reload. A non-zero key_flag in the launching intent shows a skip
 * button that just closes the screen.
 */
package com.fenroto.xm_share;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AdapterWrapper;
import com.fenroto.android.ActionCallback;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.InviteMainPresenter;
import com.fenroto.android.InviteMainView;
import com.fenroto.android.ShareAdapterFactory;
import com.fenroto.android.ShareItemListener;
import com.fenroto.android.ShareListAdapter;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspShareData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteMainActivity extends MVPActivity<InviteMainPresenter> implements InviteMainView, View.OnClickListener {

    public static final int DEFAULT_FLAG;
    public ShareListAdapter shareAdapter;
    public View emptyView;
    public RelativeLayout layoutAdmin;
    public TextView tvSkip;
    /**
     * Taken from key_flag with default 0; 0 hides the skip button.
     */
    public int launchFlag;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void initData() {
        setCenterTitle(R.string.text_share);
        applyActivityTheme();
        ((InviteMainPresenter) presenter).refresh();
        ((InviteMainPresenter) presenter).reload();

    }

    @Override
    public final void parseIntent(Intent intent) {
        launchFlag = intent.getIntExtra("key_flag", 0);
    }

    @Override
    public final void initView() {
        layoutAdmin = (RelativeLayout) findViewById(R.id.layout_admin);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        ((InviteMainPresenter) presenter).bindViews(recyclerView, refreshLayout);
        findViewById(R.id.tv_invite).setOnClickListener(this);

        tvSkip = (TextView) this.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new ClickAction3(29, this));
        tvSkip.setVisibility(launchFlag == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_invite_main;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new InviteMainPresenter(this, new ShareAdapterFactory(0));
    }

    public final void handleShareResult(XMRspBase response) {
        ((InviteMainPresenter) presenter).finishRefresh(false);
        XMRspShareData shareData = (XMRspShareData) response.getPayload(XMRspShareData.class);
        // The list is filled only when the response succeeds and carries a non-null share list.
        // The white rounded background appears only for a non-empty list, so an empty list or a
        // failure leaves the container without background.
        if (response.isResult() && shareData != null && shareData.getShare_list() != null) {
            List items = shareData.getShare_list();
            shareAdapter.setData(items);
            if (items.isEmpty()) {
                layoutAdmin.setBackground(null);
            } else {
                layoutAdmin.setBackgroundResource(R.drawable.bg_white_r10);
            }
        } else {
            layoutAdmin.setBackground(null);
        }

        // The empty view is attached on the first call only; it is created in getAdapter, so
        // getAdapter must have run before this.
        AdapterWrapper adapterWrapper = shareAdapter;
        if (adapterWrapper.emptyView == null) {
            adapterWrapper.setEmptyView(emptyView);
        }
    }

    @Override
    public final boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public final void onLoadComplete() {
    }

    @Override
    public final RecyclerView.Adapter getAdapter() {
        // Adapter, item listener and empty view are created together on the first call, and the
        // same adapter is returned after that.
        if (shareAdapter == null) {
            shareAdapter = new ShareListAdapter(R.layout.item_invite_share_main);
            shareAdapter.listener = new ShareItemListener(this);
            emptyView = View.inflate(this, R.layout.view_share_empty, null);
        }

        return shareAdapter;
    }

    @Override
    public final void onRefresh() {
        ((InviteMainPresenter) presenter).refresh();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) from any screen, or request code 10 with any result, reloads the list.
        // The invite screen is started with request code 0, so it reloads only on RESULT_OK.
        if (requestCode == 10 || resultCode == -1) {
            ((InviteMainPresenter) presenter).reload();
        }

    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        int admin = 0;
        if (v.getId() == R.id.tv_invite) {
            // Counts registry devices at share level 1; the picker lists every level below 2, but
            // this button needs at least one level-1 device.
            for (DeviceDigest d : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
                if (d.getShare_level() == 1) {
                    admin++;
                }
            }

            if (admin == 0) {
                String cancelText = getString(R.string.text_cancel);

                String addText = getString(R.string.text_add);
                String[] btns = new String[]{cancelText, addText};
                int[] colors = new int[]{getResources().getColor(R.color.c_111), getResources().getColor(R.color.color_theme)};
                DialogBuilder db = new DialogBuilder();
                // 17 is Gravity.CENTER; with no level-1 device the user gets a Cancel/Add dialog,
                // whose buttons ActionCallback handles, instead of the device picker.
                db.gravity = 17;
                db.title = getString(R.string.text_tips);
                db.message = getString(R.string.text_msg_shear_empty_devices);
                db.colors = colors;
                db.buttons = btns;
                ActionSheetDialog sd = db.build(this);
                sd.listener = new ActionCallback(10, this, sd);
                sd.show();
                return;
            }

            Intent intent = new Intent(this, InviteDeviceSelectActivity.class);
            // Always opens the picker at permission 2, which that screen labels as admin.
            intent.putExtra("key_share_permission", 2);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.tv_skip) {
            finish();
        }

    }
}
