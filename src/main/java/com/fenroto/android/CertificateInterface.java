/*
 * Declares the two binder calls on a certificate; either may throw RemoteException when the remote
 * side fails.
 */
package com.fenroto.android;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A signing certificate as seen across a binder: its hash and its wrapped bytes.
 */
public interface CertificateInterface extends IInterface {
    int getHash() throws RemoteException;

    Certificate getCertificate() throws RemoteException;
}
