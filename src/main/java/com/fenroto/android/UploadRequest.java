/*
 * RequestBase subclass built from a MeasurementHost whose isEnabled always returns false.
 */
package com.fenroto.android;

public final class UploadRequest extends RequestBase {
    @Override // com.fenroto.android.RequestBase
    public final boolean isEnabled() {
        return false;
    }

    public UploadRequest(MeasurementHost host) {
        super(host);
    }
}
