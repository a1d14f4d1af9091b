package com.fenroto.android;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Stands for Glide's request as a size callback: m(width, height) hands the size on to the
 * library's callback.
 */
public class xz0 implements c01 {
    public final SizeReadyCallback callback;

    public xz0(SizeReadyCallback callback) {
        this.callback = callback;
    }

    public void m(int width, int height) {
        this.callback.onSizeReady(width, height);
    }
}
