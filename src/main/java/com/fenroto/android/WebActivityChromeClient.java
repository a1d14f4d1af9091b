/*
 * A WebChromeClient bound to a WebActivity. Page progress shows and fills the activity's progress
 * bar, and reaching 100 hides it. A received title logs the WebView's string form, and
 * onShowFileChooser reports the request as handled.
 */
package com.fenroto.android;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenroto.base_mvp.activity.WebActivity;

public final class WebActivityChromeClient extends WebChromeClient {
    public final WebActivity activity;

    //constructor for  binding activity
    public WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        Logger.log(webView.toString());
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebActivity activity = this.activity;
        // 100 sets the bar to GONE (8); any other value makes it VISIBLE (0) and shows the value.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(8);
            return;
        }
        activity.progressBar.setVisibility(0);
        activity.progressBar.setProgress(newProgress);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return true;
    }
}
