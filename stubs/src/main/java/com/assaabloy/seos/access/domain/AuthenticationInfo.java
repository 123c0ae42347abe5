// Stand-in for the SEOS credential library's authentication result (not served): the OID last authenticated.
package com.assaabloy.seos.access.domain;

public class AuthenticationInfo {
    private final Oid lastAuthenticatedOid;

    public AuthenticationInfo(Oid lastAuthenticatedOid) {
        this.lastAuthenticatedOid = lastAuthenticatedOid;
    }

    public Oid lastAuthenticatedOid() {
        return lastAuthenticatedOid;
    }
}
