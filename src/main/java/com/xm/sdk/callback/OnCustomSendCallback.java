/*
 * Callback with status codes and the total and current packet numbers.
 */
package com.xm.sdk.callback;

/** Progress of a custom data transfer on channel 3: status 0 error, 1 loss, 2 receiving, 3 done. */
public interface OnCustomSendCallback {
    void onSendResult(int status, int totalPacket, int curPacket);
}
