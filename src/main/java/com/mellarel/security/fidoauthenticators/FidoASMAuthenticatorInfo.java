/*
 * Holds what the ASM knows about one authenticator and writes it as GetInfo's per-authenticator
 * JSON. Stored fields are written as they are, with each enum set folded into a single value by
 * its enum's combine. The assertion scheme, algorithm, attestation types, roaming flag and
 * extension list are fixed values, the same for every authenticator. keyIDs is stored but not
 * written by toJson. FidoAuthenticatorMetadata reuses this JSON and adds the UAF versions to it.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the ASM reports about one of its authenticators (the AuthenticatorInfo of GetInfo).
 */
class FidoASMAuthenticatorInfo {
    final short authenticatorIndex;
    final FidoVersion[] asmVersions;
    final boolean isUserEnrolled;
    final boolean hasSettings;
    final String aaid;
    final EnumSet<FidoUserVerify> userVerification;
    final EnumSet<FidoKeyProtection> keyProtection;
    final FidoMatcherProtection matcherProtection;
    final EnumSet<FidoAttachmentHint> attachmentHint;
    final boolean isSecondFactorOnly;
    final String title;
    final String description;
    final List keyIDs;

    FidoASMAuthenticatorInfo(short authenticatorIndex, FidoVersion[] asmVersions, boolean isUserEnrolled,
                             boolean hasSettings, String aaid, EnumSet<FidoUserVerify> userVerification,
                             EnumSet<FidoKeyProtection> keyProtection, FidoMatcherProtection matcherProtection,
                             EnumSet<FidoAttachmentHint> attachmentHint, boolean isSecondFactorOnly,
                             String title, String description, List keyIDs) {
        this.authenticatorIndex = authenticatorIndex;
        this.asmVersions = asmVersions;
        this.isUserEnrolled = isUserEnrolled;
        this.hasSettings = hasSettings;
        this.aaid = aaid;
        this.userVerification = userVerification;
        this.keyProtection = keyProtection;
        this.matcherProtection = matcherProtection;
        this.attachmentHint = attachmentHint;
        this.isSecondFactorOnly = isSecondFactorOnly;
        this.title = title;
        this.description = description;
        this.keyIDs = keyIDs;
    }

    /**
     * True for the authenticators that verify the user (PIN, fingerprint), false for the silent one.
     */
    boolean isSecondFactorAuthenticator() {
        // True whenever USER_VERIFY_NONE is absent, including for an empty set. A set holding NONE
        // together with another method gives false.
        return !userVerification.contains(FidoUserVerify.USER_VERIFY_NONE);
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The short index is widened to int by the put overload.
        json.put("authenticatorIndex", authenticatorIndex);
        json.put("asmVersions", FidoVersion.toJsonArray(asmVersions));
        json.put("isUserEnrolled", isUserEnrolled);
        json.put("hasSettings", hasSettings);
        json.put("aaid", aaid);
        // The scheme, the ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW algorithm and the single attestation
        // type are written the same way for every authenticator. FidoAuthenticatorMetadata fixes
        // the same algorithm and attestation, so the two stay in step.
        json.put("assertionScheme", "UAFV1TLV");
        json.put("authenticationAlgorithm", FidoAuthenticationAlgorithm.ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW.value);
        json.put("attestationTypes", new JSONArray().put(FidoAuthenticatorMetadata.TAG_ATTESTATION_BASIC_SURROGATE));
        // Each combine call turns a whole enum set into the single value this JSON entry carries.
        json.put("userVerification", FidoUserVerify.combine(userVerification));
        json.put("keyProtection", FidoKeyProtection.combine(keyProtection));
        // matcherProtection must be non-null here; unlike the sets, it is dereferenced directly.
        json.put("matcherProtection", matcherProtection.value);
        json.put("attachmentHint", FidoAttachmentHint.combine(attachmentHint));
        json.put("isSecondFactorOnly", isSecondFactorOnly);
        // Written as false for every authenticator, whatever its attachment hint says.
        json.put("isRoamingAuthenticator", false);
        json.put("supportedExtensionIDs", new JSONArray());
        json.put("title", title);
        json.put("description", description);
        return json;
    }
}
