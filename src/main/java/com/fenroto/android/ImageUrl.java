/*
 * Passes a java.net.URL straight to GlideUrl, adding no headers of its own.
 */
package com.fenroto.android;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

/**
 * The URL of an image to load over HTTP; equal URLs share one cache entry.
 */
public final class ImageUrl extends GlideUrl {
    public ImageUrl(URL url) {
        super(url);
    }
}
