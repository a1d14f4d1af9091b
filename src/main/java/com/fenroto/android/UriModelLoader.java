/*
 * Turns a model into LoadData by handing it to a wrapped decoder, chosen by mode. Mode 0 takes a
 * string: an empty one gives null, and a leading slash or missing scheme makes it a file URI. That
 * URI is decoded only if the delegate can handle it. Any other mode wraps a URL in ImageUrl and
 * always delegates.
 */
package com.fenroto.android;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class UriModelLoader implements ResourceDecoder {
    public final int mode ;
    public final ResourceDecoder delegate;

    public UriModelLoader(ResourceDecoder delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final LoadData decode(Object model, int width, int height, Options options) {

        switch (mode) {
            case 0 -> {
                String str = (String) model;
                Uri uri = TextUtils.isEmpty(str) ? null : str.charAt(0) == '/' ? Uri.fromFile(new File(str)) : Uri.parse(str);
                // a string without a scheme is treated as a file path
                if (uri != null && uri.getScheme() == null) {
                    uri = Uri.fromFile(new File(str));
                }
                if (uri != null) {
                    ResourceDecoder decoder = delegate;
                    if (decoder.canHandle(uri)) return decoder.decode(uri, width, height, options);
                }
                return null;
            }
            default -> {
                URL url = (URL) model;
                return this.delegate.decode(new ImageUrl(url), width, height, options);
            }
        }
    }

    @Override
    public final boolean canHandle(Object url) {
        return switch (mode){
            case 0 -> true;
            default -> true;
        };
    }
}
