/*
 * Drives the share list screen. bindViews wires a RecyclerView and a pull-to-refresh layout to the
 * view, and refresh sends a GET whose reply a ShareCallback of mode 0 hands back to the view. The
 * layout is kept in a field so that reload can start its header animation and finishRefresh can
 * stop it. Both of those methods do nothing until bindViews has run. The request is stored in the
 * model under the key "toGetShareList", and the previous entry under that key is unregistered
 * first.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Presenter of the share list: binds the list and its pull-to-refresh layout, and asks the server
 * for the accounts this user shares devices with.
 */
public final class InviteMainPresenter extends BasePresenter {
    /**
     * Set by bindViews and null before that, which is why reload and finishRefresh check it.
     */
    public SmartRefreshLayout refreshLayout;

    public InviteMainPresenter(InviteMainView view, ShareAdapterFactory model) {
        super(view, model);
    }

    /** Puts the screen's adapter on the list; pulling down calls the screen's onRefresh. */
    public final void bindViews(RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        InviteMainView view = (InviteMainView) this.view;
        this.refreshLayout = refreshLayout;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(view.getAdapter());
        refreshLayout.setEnableLoadMore(view.isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(layout -> view.onRefresh());
    }

    /** Requests the share list; the reply goes to the screen's handleShareResult. */
    public final void refresh() {
        HttpRequestBuilder request = HttpRequestBuilder.createGet(ActiveDeviceHolder.getBaseUrl() + "/v1/app/shared/user/device");
        request.addHeaders(FileUtils.getHeaders());
        // Unregister runs before register, so the key names the newest request and never a stale
        // one.
        model.unregister("toGetShareList");
        model.register("toGetShareList", request.execute(new ShareCallback(0, view)));
    }

    /** Reloads the list with the refresh header showing. */
    public final void reload() {
        if (refreshLayout != null) {
            // Only the header animation starts here; the request itself is sent by the refresh
            // call below.
            refreshLayout.autoRefreshAnimationOnly();
        }
        refresh();
    }

    /**
     * Ends the pull-to-refresh header, with success deciding how it finishes; it is a no-op if
     * bindViews never ran.
     */
    public final void finishRefresh(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(success);
        }
    }
}
