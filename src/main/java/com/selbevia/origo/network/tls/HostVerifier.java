package com.selbevia.origo.network.tls;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that delegates the check to {@link TrustConfiguration}.
 */
final class HostVerifier implements HostnameVerifier {

    public static final HostVerifier INSTANCE = new HostVerifier();

    public HostVerifier() {
    }

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        return TrustConfiguration.isHostAllowed(hostname);
    }
}
