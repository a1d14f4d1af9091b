/*
 * Exposes two methods to JavaScript in a WebView: one returns the currency code of the default
 * locale's region, and one closes the host Activity.
 */
package com.fenroto.android;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.util.Currency;
import java.util.Locale;

/**
 * JavaScript bridge "PlatformCurrency" of the web pages (plans and payments): tells the page the
 * currency of the phone's region, and lets it close its screen.
 */
public final class CurrencyBridge {
    public Activity activity;

    @JavascriptInterface
    public String getCurrency() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }

    @JavascriptInterface
    public void close() {
        if (activity != null) {
            // Bridge methods are called on a WebView background thread, so finish is posted to the
            // UI thread; with no activity set, nothing happens.
            activity.runOnUiThread(activity::finish);
        }
    }
}
