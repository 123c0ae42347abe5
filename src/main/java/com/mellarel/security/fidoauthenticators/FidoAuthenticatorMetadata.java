/*
 * Copies an ASM authenticator info's identity and capability fields into the form the client
 * matches against a policy. The algorithm and attestation types are fixed to the same values the
 * info's toJson reports. toJson reuses the info's JSON and only adds supportedUAFVersions, taken
 * from the ASM versions, so the two version lists always match. toJsonArray writes a list of these
 * in order.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.List;

/**
 * The client's view of an ASM authenticator, matched against a UAF policy.
 */
class FidoAuthenticatorMetadata {
    /** Basic surrogate attestation, the only attestation these authenticators produce. */
    static final int TAG_ATTESTATION_BASIC_SURROGATE = 0x3E08;

    final FidoASMAuthenticatorInfo asmAuthenticatorInfo;
    final String aaid;
    final List keyIds;
    final EnumSet<FidoUserVerify> userVerification;
    final EnumSet<FidoKeyProtection> keyProtection;
    final FidoMatcherProtection matcherProtection;
    final EnumSet<FidoAttachmentHint> attachmentHint;
    final FidoAuthenticationAlgorithm authenticationAlgorithm = FidoAuthenticationAlgorithm.ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW;
    final int[] attestationTypes = {TAG_ATTESTATION_BASIC_SURROGATE};

    /**
     * The sets and the key-id list are shared with the info, not copied, so changes to the info's
     * collections show here too.
     */
    FidoAuthenticatorMetadata(FidoASMAuthenticatorInfo info) {
        asmAuthenticatorInfo = info;
        aaid = info.aaid;
        keyIds = info.keyIDs;
        userVerification = info.userVerification;
        keyProtection = info.keyProtection;
        matcherProtection = info.matcherProtection;
        attachmentHint = info.attachmentHint;
    }

    /**
     * The Authenticator dictionary of UAF discovery data, built from the ASM's description.
     */
    JSONObject toJson() throws JSONException {
        // The info's JSON already holds the fixed scheme, algorithm and attestation entries. This
        // adds only the version list, which the ASM's GetInfo output does not include.
        JSONObject json = asmAuthenticatorInfo.toJson();
        json.put("supportedUAFVersions", FidoVersion.toJsonArray(asmAuthenticatorInfo.asmVersions));
        return json;
    }

    /**
     * Keeps list order, and the first JSONException stops the loop and propagates.
     */
    static JSONArray toJsonArray(List<FidoAuthenticatorMetadata> authenticators) throws JSONException {
        JSONArray array = new JSONArray();
        for (FidoAuthenticatorMetadata authenticator : authenticators) {
            array.put(authenticator.toJson());
        }
        return array;
    }
}
