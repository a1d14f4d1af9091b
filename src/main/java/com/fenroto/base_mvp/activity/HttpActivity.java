/*
 * Fixes the presenter of an MVPActivity to an HttpPresenter over an HttpModel built with 0,
 * passing this activity as its HttpView. Every result callback is an empty default, so a subclass
 * overrides only the ones it needs and all other responses are ignored.
 */
package com.fenroto.base_mvp.activity;

import com.fenroto.android.BasePresenter;
import com.fenroto.android.HttpModel;
import com.fenroto.android.HttpPresenter;
import com.fenroto.android.HttpView;
import com.fenroto.xmapi.entity.XMRspBase;

public abstract class HttpActivity extends MVPActivity<HttpPresenter> implements HttpView {


    @Override
    public BasePresenter createPresenter() {
        return new HttpPresenter(this, new HttpModel(0));
    }

    @Override
    public void onWriteResult(XMRspBase response) {
    }

    @Override
    public void onBindResult(XMRspBase response) {
    }

    @Override
    public void onLoadResult(XMRspBase response) {
    }

    @Override
    public void onDeviceResult(XMRspBase response) {
    }

    @Override
    public void onPageResult(XMRspBase response) {
    }

    @Override
    public void onOperateResult(XMRspBase response) {
    }

    @Override
    public void onVersionResult(XMRspBase response) {
    }

    @Override
    public void onExecResult(XMRspBase response) {
    }

    @Override
    public void onListResult(XMRspBase response) {
    }
}
