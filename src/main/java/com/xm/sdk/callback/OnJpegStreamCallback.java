package com.xm.sdk.callback;

/** Listener for JPEG pictures streamed by the device; the client only keeps it. */
public interface OnJpegStreamCallback {
}
