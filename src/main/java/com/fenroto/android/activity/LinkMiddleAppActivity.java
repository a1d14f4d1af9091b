/*
 * Handles an incoming app link. parseIntent stores the full link text and its code query parameter
 * and logs both. initData then decides where to go. A link that has a code and passes a substring
 * test is fetched directly with the app's headers while a loading indicator shows. Any other link
 * opens in WebActivity. With no link the page closes, and it first opens SplashActivity when no
 * other page seems to be open.
 */
package com.fenroto.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.activity.basics.SplashActivity;
import com.fenroto.android.ActivityStack;
import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.FileUtils;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.Logger;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.R;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.xm.xm_log_lib.LogFileManager;

import java.util.ArrayList;

/**
 * 应用链接跳转过来的过渡页面
 */

public class LinkMiddleAppActivity extends BaseActivity implements View.OnClickListener {

    public final static int DEFAULT_STATE = 0;

    public LinearLayout loadingLayout;

    public String linkUrl, linkCode;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_middle_app;
    }

    @Override
    public final void parseIntent(Intent intent) {
        // The action string is used only for logging.
        String scheme = intent.getAction();
        Uri uri = intent.getData();
        linkUrl = uri.toString();
        // getQueryParameter returns null when the link has no code, which makes initData skip the
        // direct-request branch.
        linkCode = uri.getQueryParameter("code");

        LogFileManager.get().putOtherLog("appLinkAction:" + scheme);
        LogFileManager.get().putOtherLog("appLinkData:" + uri.toString());
        LogFileManager.get().putOtherLog("appLinkcode:" + linkCode);
        Logger.debug("appLinkAction:" + scheme);
        Logger.debug("appLinkData:" + uri.toString());
        Logger.debug("appLinkcode:" + linkCode);
    }

    @Override
    public final void initView() {
        loadingLayout = findViewById(R.id.loading_layout);
        ((TextView) findViewById(R.id.btn_back)).setOnClickListener(new NavClickListener( 1,this));
    }

    @Override
    public final void initData() {
        setCenterTitle(R.string.title_our_smart_speaker);
        loadingLayout.setVisibility(View.GONE);

        // All three checks must pass for the direct request; a link without a code goes to the web
        // view instead.
        if (!TextUtils.isEmpty(linkCode) && !TextUtils.isEmpty(linkUrl) && linkUrl.contains("alexa")) {
            AppManager.showLoading(this);
            HttpRequestBuilder request = HttpRequestBuilder.createGet(linkUrl);
            request.addHeaders(FileUtils.getHeaders());
            // The response is handled by AvatarCallback, which is given this activity.
            request.execute(new AvatarCallback(10, this));
        } else if(!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", linkUrl);
            startActivity(intent);
            // Finishing here keeps this page off the back stack once the web view opens.
            finish();
        } else {
            ArrayList activityList = ActivityStack.getInstance().activities;
            int size = activityList == null ? 0 : activityList.size();

            Logger.mark();
            activityList = ActivityStack.getInstance().activities;
            size = activityList == null ? 0 : activityList.size();
            // A stack size of 0 or 1 is treated as no other page being open, so the splash screen
            // is opened before this page closes.
            if (size <= 1) {
                //没有其他页面时跳转到启动页
                navigateTo(SplashActivity.class);
            }
            //关闭自身
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }
}
