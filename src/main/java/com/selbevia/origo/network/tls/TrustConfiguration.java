/*
 * A singleton that passes trust decisions on to CertificatePinning. The trust manager comes from
 * its INSTANCE, getHostnameVerifier returns HostVerifier.INSTANCE, and isHostAllowed asks
 * CertificatePinning's verifier with no SSL session.
 */
package com.selbevia.origo.network.tls;

import com.selbevia.origo.network.pinning.CertificatePinning;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

/** Trust of the SDK's server: the pinned certificate's trust manager and its host check. */
public final class TrustConfiguration {
    public static final TrustConfiguration INSTANCE = new TrustConfiguration();

    private TrustConfiguration() {
    }

    public X509TrustManager getTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        // KeyStoreException and NoSuchAlgorithmException from building it pass straight to the
        // caller.
        return CertificatePinning.INSTANCE.trustManager();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HostVerifier.INSTANCE;
    }

    static boolean isHostAllowed(String hostname) {
        return CertificatePinning.hostnameVerifier().verify(hostname, null);
    }
}
