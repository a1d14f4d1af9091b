/*
 * Decides where each link of a WebActivity's web view goes and fills in a missing title. Plain web
 * links stay in the view. Any other scheme is handed to Android as a view intent. When a page
 * finishes loading, its own title fills the centre title only if the activity has none.
 */
package com.fenroto.android;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenroto.base_mvp.activity.WebActivity;

/**
 * Page client of WebActivity: web links open in the page itself, other links (mail, store,
 * phone) go to the app that handles them; a page without a given title shows its own.
 */
public final class WebPageClient extends WebViewClient {
    public final WebActivity activity;

    public WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the URL itself; a null URL takes this path too.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // If no app handles the scheme, startActivity throws and the error is only printed; true
        // is still returned, so the web view never tries the URL either way.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // TextUtils.isEmpty treats null and empty alike for both titles.
        if (TextUtils.isEmpty(this.activity.pageTitle) && !TextUtils.isEmpty(view.getTitle())) {
            this.activity.setCenterTitleText(view.getTitle());
        }
    }
}
