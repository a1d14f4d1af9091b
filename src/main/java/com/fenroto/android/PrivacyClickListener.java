/*
 * Click handler that opens WebActivity with a URL and title picked from the row's page index.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.android.activity.PrivacyPolicyActivity;
import com.fenroto.base_mvp.activity.WebActivity;

/**
 * Rows of the privacy screen: page 0 opens the terms of service, page 1 the privacy policy, in
 * the web screen.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;
    public final int page;

    public PrivacyClickListener(PrivacyPolicyActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WebActivity.class);
        // pageUrl takes the opposite numbering: page 0 passes 1, and any other page passes 0.
        intent.putExtra("url", AgreementSpan.pageUrl(activity, page == 0 ? 1 : 0));
        // Page 0 gets the terms title and any other value gets the privacy title, matching the URL
        // picked above.
        intent.putExtra("title", activity.getString(page == 0 ? R.string.text_terms_of_service : R.string.text_privacy_policy));
        activity.startActivity(intent);
    }
}
