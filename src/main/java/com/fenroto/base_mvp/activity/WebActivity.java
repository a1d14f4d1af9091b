/*
 * Shows a page in a WebView, taking the title, URL and a feedback-button flag from the starting
 * Intent. Through BaseActivity's hook order, parseIntent runs first and initTitleBar may add the
 * feedback icon. initView then configures the WebView and exposes a CurrencyBridge to page
 * scripts, and initData attaches the clients and loads the URL. Back steps through the page
 * history before leaving, and onDestroy clears stored web data and opens the splash screen when no
 * activity remains.
 */
package com.fenroto.base_mvp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenroto.android.ActivityStack;
import com.fenroto.android.CurrencyBridge;
import com.fenroto.android.Logger;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.WebActivityChromeClient;
import com.fenroto.android.WebPageClient;
import com.fenroto.android.activity.basics.SplashActivity;
import com.fenroto.base_mvp.R;

public class WebActivity extends BaseActivity {
    public String pageUrl;
    public String pageTitle;
    public ProgressBar progressBar;
    public WebView webView;
    public boolean showFeedback;
    public static final int DEFAULT_FLAG2 = 0;
    @Override
    public final int getLayoutId() {
        return R.layout.avtivity_webview;
    }

    @Override
    public final void initData() {
        // A missing or empty title leaves the title text from the layout.
        if (!TextUtils.isEmpty(pageTitle)) setCenterTitleText(pageTitle);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        webView.loadUrl(pageUrl);
    }

    @Override
    public final void parseIntent(Intent intent) {
        // Runs before initTitleBar and initData, which read these fields; a missing url extra
        // leaves pageUrl null.
        pageTitle = intent.getStringExtra("title");
        pageUrl = intent.getStringExtra("url");
        showFeedback = intent.getBooleanExtra("key_intent_show_feedback", false);
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        if (showFeedback) {
            View view = View.inflate(this, R.layout.view_title_right_image, null);
            titleBar.setRightView(view);
            ImageView imageView = view.findViewById(R.id.iv_title_right);
            imageView.setImageResource(R.mipmap.icon_faq_mail_edit);
            view.setOnClickListener(new NavClickListener(27, this));
        }
    }

    @Override
    public final void initView() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_view_progress);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);// 设置支持zoom
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置支持多窗口alert
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        CurrencyBridge currencyBridge = new CurrencyBridge();
        currencyBridge.activity = this;
        // Scripts in the loaded page reach the bridge as the global object PlatformCurrency, and
        // the bridge holds this activity.
        webView.addJavascriptInterface(currencyBridge, "PlatformCurrency");
    }

    @Override
    public final void onBackPressed() {
        // Back moves through the WebView's own history first and leaves the activity only when
        // none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs first, so this activity is already out of ActivityStack when the
        // check below counts the remaining ones.
        super.onDestroy();
        // Deletes the WebView database files and clears cache, history and form data; any failure
        // is printed and ignored, so the splash check still runs.
        try {
            deleteDatabase("webviewCache.db");
            deleteDatabase("webview.db");
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no activity left in the stack, return to the splash screen
        if ((ActivityStack.getInstance().activities == null ? 0 : ActivityStack.getInstance().activities.size()) <= 0
                || ActivityStack.getInstance().activities == null
                || (ActivityStack.getInstance().activities != null ? ActivityStack.getInstance().activities.size() : 0) <= 0) {
            Logger.init();
            try {
                // A failure to start the splash screen is printed and ignored.
                navigateTo(SplashActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
