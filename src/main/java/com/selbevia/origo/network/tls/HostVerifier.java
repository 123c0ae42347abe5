package com.selbevia.origo.network.tls;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier: the host must be one {@link TrustConfiguration} allows, and the session's peer
 * certificate must be issued for it (the platform's standard hostname check).
 */
final class HostVerifier implements HostnameVerifier {

    public static final HostVerifier INSTANCE = new HostVerifier();

    public HostVerifier() {
    }

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        return TrustConfiguration.isHostAllowed(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
