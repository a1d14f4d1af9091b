/*
 * Makes a coloured, tappable span that opens one of two agreement pages in WebActivity, passing
 * the page address and the title as the url and title extras.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenroto.base_mvp.activity.WebActivity;

/**
 * A link in the agreement sentence: page 0 opens the privacy policy, page 1 the terms of service,
 * in the web screen. Drawn in the given colour without underline.
 */
public final class AgreementSpan extends ClickableSpan {
    public final Activity activity;
    public final int color;
    public final String title;
    public final int page;

    public AgreementSpan(Activity activity, int color, String title, int page) {
        this.activity = activity;
        this.color = color;
        this.title = title;
        this.page = page;
    }

    /** The web address of page 0 (privacy policy) or 1 (terms of service). */
    public static String pageUrl(Activity activity, int page) {
        // Any page other than 0 yields the terms of service address; for example, page 2 gives the
        // same address as page 1.
        return activity.getString(page == 0 ? R.string.url_privacy_policy_screens : R.string.url_terms_of_service_screens);
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", pageUrl(activity, page));
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // Replaces the default link colour and underline of ClickableSpan with the given colour
        // and no underline.
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
