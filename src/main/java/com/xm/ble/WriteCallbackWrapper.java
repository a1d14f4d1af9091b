/*
 * Forwards write callbacks to an optional delegate, then reports the send outcome to StatHelper
 * under the step id it was created with. The delegate always runs before the statistics update.
 */
package com.xm.ble;

import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.exception.BleException;

public class WriteCallbackWrapper extends XMWriteCallback {
    private XMWriteCallback delegate;

    private int stepId;

    public WriteCallbackWrapper(int stepId, XMWriteCallback delegate) {
        this.stepId = stepId;
        this.delegate = delegate;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        if (delegate != null) {
            delegate.onWriteFailure(exception);
        }
        try {
            // If reading the description throws, for example when exception is null, the step
            // still gets -1 with a fixed text.
            StatHelper.getInstance().updateStep(stepId, -1, exception.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
            StatHelper.getInstance().updateStep(stepId, -1, "onWriteFailure");
        }
    }

    @Override
    public void onWriteSuccess(int current, int total) {
        if (delegate != null) {
            delegate.onWriteSuccess(current, total);
        }
        // Only the final packet counts as success: with three packets, only the call with current
        // 3 and total 3 records 1.
        if (current == total) {
            StatHelper.getInstance().updateStep(stepId, 1, null);
        }
    }

}
