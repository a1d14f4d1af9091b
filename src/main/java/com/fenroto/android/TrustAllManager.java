/*
 * X509 trust manager that delegates the server-chain check to the platform's default
 * X509TrustManager, which it looks up again on every call. The type field selects a switch branch,
 * but every branch is empty, so type changes no result. getAcceptedIssuers returns an empty array
 * for every type.
 */
package com.fenroto.android;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 证书管理器，服务器证书交由系统默认信任管理器校验
final public class TrustAllManager implements X509TrustManager {
    public final int type;

    public TrustAllManager(int type) {
        this.type = type;
    }

    /**
     * Initialises a TrustManagerFactory with the default algorithm and a null KeyStore, which
     * makes it use the system's default certificate store, and returns the first X509TrustManager
     * it lists. Setup failures, and finding no X509TrustManager, both surface as
     * IllegalStateException.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
        try {
            // A rejected chain reaches the caller as an IllegalArgumentException wrapping the
            // CertificateException, not as the CertificateException itself.
            defaultTrustManager().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Each call returns a new empty array.
     */
    public X509Certificate[] getAcceptedIssuers() {
        switch (type) {
            case 0:
                return new X509Certificate[0];
            case 1:
                return new X509Certificate[0];
            case 2:
                return new X509Certificate[0];
            case 3:
                return new X509Certificate[0];
            case 4:
                return new X509Certificate[0];
            case 5:
                return new X509Certificate[0];
            default:
                return new X509Certificate[0];
        }
    }
}
