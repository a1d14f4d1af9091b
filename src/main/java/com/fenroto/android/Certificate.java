package com.fenroto.android;

import android.os.IInterface;

/**
 * An object passed across a binder call wrapped in a binder; CertificateBytes is the local wrapper.
 */
public interface Certificate extends IInterface {
}
