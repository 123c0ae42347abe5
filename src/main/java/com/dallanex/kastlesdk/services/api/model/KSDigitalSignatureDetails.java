/*
 * Plain holder pairing a nonce with a digital signature as two strings; it neither creates nor
 * checks either value, and both start null.
 */
package com.dallanex.kastlesdk.services.api.model;

public class KSDigitalSignatureDetails {
    private String nonce;
    private String digitalSignature;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getDigitalSignature() {
        return digitalSignature;
    }

    public void setDigitalSignature(String digitalSignature) {
        this.digitalSignature = digitalSignature;
    }
}
