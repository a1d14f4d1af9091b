/*
 * Shows the system messages as a paged, swipeable list with a select-and-delete edit mode. A
 * refresh clears the shared messages list. loadSystemMessages then posts a request for up to 20
 * messages, and onSystemMessageLoaded appends the returned page. That callback also sends a read
 * request for entries with status 0, then redraws the adapter, the title-bar button and the
 * selection bar. Deletes go out through deleteSystemMessages, and onCleanResult reports their
 * outcome and reloads through the presenter. initData and the load callbacks use views that
 * initView looks up, so initView must have run first.
 */
package com.fenroto.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AppManager;
import com.fenroto.android.ActiveDeviceHolder;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.FileUtils;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.MessageAdapter;
import com.fenroto.android.MessageClickListener;
import com.fenroto.android.MessageMenuClickListener;
import com.fenroto.android.MessageModel;
import com.fenroto.android.MessagePresenter;
import com.fenroto.android.MessageView;
import com.fenroto.android.R;
import com.fenroto.android.RequestCallback;
import com.fenroto.android.ResponseCallback3;
import com.fenroto.android.SystemMessageCallback;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.StringUtils;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspSystemMessage;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields are state shared by the request callbacks, the click listeners and the selection bar,
 * so they are public.
 */
public class MessageActivity extends MVPActivity<MessagePresenter> implements MessageView {
    public static final int defaultValue = 0;
    /**
     * 消息列表适配器
     */
    public final MessageAdapter adapter = new MessageAdapter(this);
    /**
     * 侧滑菜单创建器
     */
    public final RequestCallback menuCreator = new RequestCallback(15, this);
    /**
     * 消息列表
     */
    public final ArrayList<XMRspSystemMessage.ListDTO> messages = new ArrayList<>();
    /**
     * 菜单项点击监听器
     */
    public final MessageMenuClickListener menuClickListener = new MessageMenuClickListener(this);
    /**
     * 右侧按钮
     */
    public ImageView rightView;
    public LinearLayout emptyLayout;
    /**
     * While true, a back press leaves this mode through rightView's click listener instead of
     * closing the screen; a successful delete sets it back to false.
     */
    public boolean editMode;
    /**
     * 选中图标
     */
    public ImageView selectAllIcon;
    /**
     * 消息列表
     */
    public SwipeRecyclerView recyclerView;
    public TextView deleteButton;

    /**
     * 判断是否全选
     *
     * @return 是否全选
     */
    public final boolean isAllSelected() {
        // An empty list counts as not all selected, so the select-all icon shows the unselected
        // image when there is nothing to pick.
        if (messages.isEmpty()) {
            return false;
        }
        for (XMRspSystemMessage.ListDTO dto : messages) {
            if (!dto.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动加载系统消息
     */
    public final void loadSystemMessages() {
        // A refresh empties messages first, so its request starts at the current time; load-more
        // takes its start time from an entry already held, picked by StringUtils.getItem.
        long startTime = System.currentTimeMillis();
        if (!messages.isEmpty()) {
            startTime = ((XMRspSystemMessage.ListDTO) StringUtils.getItem(messages, 1)).getTime();
        }
        MessagePresenter presenter = this.presenter;
        final MessageModel model = presenter.model;
        final SystemMessageCallback callback = new SystemMessageCallback(presenter, 0);
        final HashMap<String, Object> body = new HashMap<>();
        body.put("start_time", startTime);
        // The page size of 20 is also the limit used by the read check and the hasMore check in
        // onSystemMessageLoaded.
        body.put("count", 20);
        final String url = ActiveDeviceHolder.getBaseUrl() + "/v1/app/message/system";
        final HttpRequestBuilder postRequest = HttpRequestBuilder.createPost(url);
        postRequest.addParams(body);
        final HashMap<String, String> headers = FileUtils.getDefaultHeaders();
        postRequest.addHeaders(headers);
        final String methodName = "toGetSystemMessage";
        model.register(methodName, postRequest.executeJson(callback));
    }

    /**
     * 清理完成后回调
     *
     * @param response 网络响应实体类
     */
    public final void onCleanResult(XMRspBase response) {
        AppManager.hideLoading();
        // On failure the list and edit mode are left as they were and only a toast is shown.
        if (!response.isResult()) {
            ToastUtil.showToast(R.string.deleteFailed);
            return;
        }
        // After a successful delete the list is reloaded, edit mode ends and swipe menus are
        // turned back on.
        presenter.reload();
        this.editMode = false;
        this.recyclerView.setSwipeItemMenuEnabled(true);
        this.emptyLayout.setVisibility(View.GONE);
        ToastUtil.showToast(R.string.deleteSuccess);
    }

    /**
     * 获取消息列表完成后回调
     *
     * @param response 网络响应实体类
     */
    public final void onSystemMessageLoaded(XMRspBase response) {
        // When the result is false nothing is appended, but the redraw below still runs with the
        // messages already held.
        if (response.isResult()) {
            final XMRspSystemMessage msg = (XMRspSystemMessage) response.getPayload(XMRspSystemMessage.class);
            if (msg != null && msg.getList() != null) {
                final ArrayList ids = new ArrayList();
                for (final XMRspSystemMessage.ListDTO one : msg.getList()) {
                    // Only entries with status 0 have their system_id collected for the read
                    // request.
                    if (one.getStatus() == 0) {
                        ids.add(one.getSystem_id());
                    }
                }
                // The size is checked before this page is appended. A refresh holds 0 and a second
                // page holds 20, so both pass; after two full pages messages holds 40, and no read
                // request is sent.
                if (!ids.isEmpty() && messages != null && messages.size() <= 20) {
                    final MessagePresenter presenter = this.presenter;
                    final MessageModel model = presenter.model;
                    final ResponseCallback3 callback = new ResponseCallback3(2);
                    final HashMap<String, Object> body = new HashMap<>();
                    body.put("clean_all", 1);
                    body.put("list", ids);
                    final String url = ActiveDeviceHolder.getBaseUrl() + "/v1/app/message/read";
                    final HttpRequestBuilder postRequest = HttpRequestBuilder.createPost(url);
                    postRequest.addParams(body);
                    final HashMap<String, String> headers = FileUtils.getDefaultHeaders();
                    postRequest.addHeaders(headers);
                    final String methodName = "toReadSystemMessage";
                    model.register(methodName, postRequest.executeJson(callback));
                }
                // A full page keeps paging on: 20 returned gives hasMore true, while 7 returned
                // gives false.
                messages.addAll(msg.getList());
                presenter.setHasMore(msg.getList().size() >= 20);
            } else {
                // A missing payload or list also ends paging.
                presenter.setHasMore(false);
            }
        }
        // A new empty view is inflated on each load.
        adapter.setData(messages);
        // The edit button is hidden while there is nothing to edit.
        rightView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_1, null));
        recyclerView.setBackgroundResource(messages.isEmpty() ? R.color.background_none : R.drawable.item_click_selector);
        // Keeps the select-all icon and delete button in step with the list just loaded.
        refreshSelectionState();
    }

    /**
     * 更新选中状态
     */
    public final void refreshSelectionState() {
        final boolean allSelected = isAllSelected();
        // The icon shows the selected image only when every message is selected and the list is
        // not empty.
        selectAllIcon.setImageResource(allSelected ? R.mipmap.ic_selected_c1 : R.mipmap.ic_select_c1);
        int count = 0;
        for (XMRspSystemMessage.ListDTO dto : messages) {
            if (dto.isSelect()) {
                count++;
            }
        }
        // The delete button's background and text colour switch on whether at least one message is
        // selected.
        final boolean hasSelection = count > 0;
        deleteButton.setBackgroundResource(hasSelection
                ? R.drawable.background_gradient_rounded_seethrough_2
                : R.drawable.background_gradient_rounded_seethrough_6);
        deleteButton.setTextColor(getResources().getColor(hasSelection
                ? R.color.gradient_start
                : R.color.warning_c1));
    }

    /**
     * 删除消息
     *
     * @param ids 要删除的ID列表
     */
    public final void deleteSystemMessages(ArrayList ids) {
        // The loading indicator shown here is hidden again in onCleanResult.
        AppManager.showLoading(this);
        MessagePresenter presenter = this.presenter;
        final MessageModel model = presenter.model;
        final SystemMessageCallback callback = new SystemMessageCallback(presenter, 1);
        final HashMap<String, Object> body = new HashMap<>();
        body.put("list", ids);
        final String url = ActiveDeviceHolder.getBaseUrl() + "/v1/app/message/delete";
        final HttpRequestBuilder postRequest = HttpRequestBuilder.createPost(url);
        postRequest.addParams(body);
        final HashMap<String, String> headers = FileUtils.getDefaultHeaders();
        postRequest.addHeaders(headers);
        final String methodName = "toDeleteSystemMessage";
        model.register(methodName, postRequest.executeJson(callback));
    }

    @Override
    public final void initData() {
        // rightView starts INVISIBLE; onSystemMessageLoaded makes it VISIBLE once messages exist
        // or GONE when none do.
        presenter.reload();
        rightView = createIconImageView(R.mipmap.ic_edit);
        rightView.setVisibility(View.INVISIBLE);
        titleBar.setRightView(rightView);
        // MessageClickListener is shared by the edit button, select-all icon and delete button,
        // told apart by selectors 0, 1 and 2.
        rightView.setOnClickListener(new MessageClickListener(this, 0));
        selectAllIcon.setOnClickListener(new MessageClickListener(this, 1));
        deleteButton.setOnClickListener(new MessageClickListener(this, 2));
    }

    @Override
    public final void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setSwipeMenuCreator(this.menuCreator);
        recyclerView.setOnItemMenuClickListener(this.menuClickListener);
        // The presenter gets the list and refresh layout so it can drive refresh and load-more for
        // them.
        this.presenter.bindViews(recyclerView, findViewById(R.id.refreshLayout));
        setCenterTitle(R.string.myMessage);
        emptyLayout = findViewById(R.id.emptyLayout);
        selectAllIcon = findViewById(R.id.check);
        TextView selectAllText = findViewById(R.id.selectAll);
        deleteButton = findViewById(R.id.delete);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new MessagePresenter(this, new MessageModel(defaultValue));
    }

    @Override
    public final void onLoadMore() {
        loadSystemMessages();
    }

    @Override
    public final RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public final void onBackPressed() {
        // The result code 1000 is set before the edit-mode check, so it is already set on either
        // path.
        setResult(1000);
        if (editMode) {
            // In edit mode, back acts like tapping the edit button and the screen stays open.
            rightView.performClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onRefresh() {
        // Clearing first makes the next request start from the current time and the response
        // replace the list instead of extending it.
        messages.clear();
        loadSystemMessages();
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_message_list;
    }

}
