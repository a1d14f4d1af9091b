/*
 * Wraps a cloud image address as a Glide URL carrying the app's request headers, built anew for
 * each request.
 */
package com.fenroto.android;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

/**
 * An image on the cloud (thumbnail, notice icon), fetched with the app's request headers. An
 * empty address loads nothing, so the error image shows.
 */
public final class ImageRequest extends GlideUrl {
    public static final String NO_IMAGE = "about:blank";

    public ImageRequest(String url) {
        // GlideUrl refuses an empty address, so a null or empty one is replaced by NO_IMAGE.
        super(TextUtils.isEmpty(url) ? NO_IMAGE : url, headers());
    }

    public static LazyHeaders headers() {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // Copies each entry of Preconditions.buildHeaders() into Glide's headers.
        for (Map.Entry<String, String> entry : Preconditions.buildHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
