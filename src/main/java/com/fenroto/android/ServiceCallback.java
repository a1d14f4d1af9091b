/*
 * Handles the price reply, and loading is dismissed on every outcome. A failed result shows its
 * message. A successful one with at least one plan stores the first plan's pay URL in the static
 * AnimationFactory.serviceUrl and starts WebActivity with that URL under the "url" extra.
 */
package com.fenroto.android;

import android.content.Intent;

import com.fenroto.android.widget.EventPlanTipsView;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xmapi.bean.XMPriceBean;
import com.fenroto.xmapi.entity.XMRspBase;

import java.util.List;

/**
 * Reply to the service price request of an EventPlanTipsView: keeps the page address of the
 * first plan as the service page (AnimationFactory.serviceUrl) and opens it.
 */
public final class ServiceCallback extends ComponentBase {
    public final EventPlanTipsView view;

    public ServiceCallback(EventPlanTipsView view) {
        super(2);
        this.view = view;
    }

    @Override
    public final void onResult(Object result) {
        ScreenHelper.dismissLoading();
        XMRspBase response = (XMRspBase) result;
        if (!response.isResult()) {
            ToastUtil.show(response.getMsg());
            return;
        }
        XMPriceBean prices = (XMPriceBean) response.getPayload(XMPriceBean.class);
        List<XMPriceBean.ListDTO> list = prices == null ? null : prices.getList();
        // A null payload or an empty plan list ends silently: no page opens and serviceUrl is left
        // unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        // serviceUrl is static, so the URL outlives this view and every other reader of serviceUrl
        // sees it.
        AnimationFactory.serviceUrl = list.get(0).getPay_url();
        Intent intent = new Intent(this.view.getContext(), WebActivity.class);
        intent.putExtra("url", AnimationFactory.serviceUrl);
        this.view.getContext().startActivity(intent);
    }

    @Override
    public final void onError(String message) {
        ScreenHelper.dismissLoading();
        ToastUtil.show(message);
    }
}
