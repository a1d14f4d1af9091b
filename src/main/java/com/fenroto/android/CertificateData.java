/*
 * Wraps a 25-byte certificate value as a binder stub that answers two transaction codes: code 1
 * returns the certificate and code 2 returns the hash. Subclasses supply the bytes through
 * getCertificateBytes, while the hash is fixed once from the constructor's array. Equality checks
 * the other side's hash first and only then fetches and unwraps its certificate to compare the
 * bytes.
 */
package com.fenroto.android;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateData extends RemoteStub implements CertificateInterface {
    public static final int DEFAULT_KIND = 0;
    public final int hash;

    public CertificateData(byte[] bArr) {
        super("com.google.android.gms.common.internal.ICertData");
        // Any length other than 25 fails the check before the hash is taken.
        Checks.require(bArr.length == 25);
        this.hash = Arrays.hashCode(bArr);
    }

    public static byte[] toLatin1Bytes(String str) {
        try {
            // Java platforms must support ISO-8859-1, so the catch cannot normally run; each char
            // up to 255 becomes one byte.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Codes other than 1 and 2 return false, so the transaction is reported as unhandled.
        if (i == 1) {
            Certificate certificate = getCertificate();
            parcel2.writeNoException();
            ParcelWriter.writeWrapper(parcel2, certificate);
        } else if (i != 2) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(this.hash);
        }
        return true;
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final Certificate getCertificate() {
        return new CertificateBytes(getCertificateBytes());
    }

    @Override
    public final boolean equals(Object obj) {
        Certificate certificate;
        if (obj != null && (obj instanceof CertificateInterface)) {
            try {
                CertificateInterface certificateInterface = (CertificateInterface) obj;
                // Comparing hashes first skips the getCertificate call when they differ; a null
                // certificate also counts as unequal.
                if (certificateInterface.getHash() == this.hash && (certificate = certificateInterface.getCertificate()) != null) {
                    byte[] otherBytes = (byte[]) CertificateBytes.unwrap(certificate);
                    return Arrays.equals(getCertificateBytes(), otherBytes);
                }
                return false;
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final int getHash() {
        return this.hash;
    }
}
