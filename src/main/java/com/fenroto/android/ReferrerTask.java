/*
 * Extracts campaign data from an opening link and logs it through the host's event sink. Link
 * parameters become a "_cmp" event tagged "_cis"="intent", only on a first creation. A non-empty
 * referrer is parsed for the same keys and logged as a "_cmp" event tagged "referrer". That
 * referrer text is then stored as the "_ldl" user property.
 */
package com.fenroto.android;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads, on the worker, the campaign of the link an activity was opened with: the link's own
 * campaign parameters on a first creation, then those of its "referrer" query parameter, each
 * logged as a campaign event; the referrer is kept as a user property.
 */
public final class ReferrerTask implements Runnable {
    /**
     * Only these keys are read; the four utm_ prefixes are dropped when copied.
     */
    private static final String[] CAMPAIGN_KEYS = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content", "gclid"};

    public final ActivityCallbacks callbacks;
    public final boolean firstCreate;
    public final Uri data;
    public final String origin;
    public final String referrer;

    public ReferrerTask(ActivityCallbacks callbacks, boolean firstCreate, Uri data, String origin, String referrer) {
        this.callbacks = callbacks;
        this.firstCreate = firstCreate;
        this.data = data;
        this.origin = origin;
        this.referrer = referrer;
    }

    /** The campaign parameters of a link, or null when it has none. */
    private static Bundle campaignParams(Uri uri) {
        // Stays null until the first present key, so a link with none of them yields null rather
        // than an empty bundle.
        Bundle params = null;
        for (String key : CAMPAIGN_KEYS) {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                if (params == null) {
                    params = new Bundle();
                }
                // For example, utm_source=news is stored as "source"="news", while gclid keeps its
                // name.
                params.putString(key.startsWith("utm_") ? key.substring(4) : key, value);
            }
        }
        return params;
    }

    @Override
    public final void run() {
        MeasurementHost host = (MeasurementHost) ((ConsentManager) this.callbacks.target).handler;
        EventSink sink = host.eventSink;
        MeasurementHost.check(sink);
        DiagnosticsHelper diagnostics = host.diagnostics;
        Bundle linkParams = campaignParams(this.data);
        if (this.firstCreate && linkParams != null) {
            linkParams.putString("_cis", "intent");
            sink.logEvent(this.origin, "_cmp", linkParams);
        }
        if (TextUtils.isEmpty(this.referrer)) {
            return;
        }
        diagnostics.verbose.logArg(this.referrer, "Activity created with referrer");
        // The referrer is a bare query string such as "utm_source=x&utm_medium=y". Prefixing a URL
        // lets Uri parse it as query parameters.
        Bundle referrerParams = campaignParams(Uri.parse("https://google.com/search?".concat(this.referrer)));
        // A referrer without campaign keys is only logged: no event is sent and no user property
        // is set.
        if (referrerParams == null) {
            diagnostics.verbose.log("Activity created with data 'referrer' without required params");
            return;
        }
        referrerParams.putString("_cis", "referrer");
        sink.logEvent(this.origin, "_cmp", referrerParams);
        sink.setUserProperty(this.origin, "_ldl", this.referrer);
    }
}
