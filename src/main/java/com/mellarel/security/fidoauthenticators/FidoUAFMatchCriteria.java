/*
 * Parses one JSON match-criteria object into optional fields, each left null when the key is
 * absent, and rejects the criteria when formats, extensions or the allowed field combinations are
 * wrong. After construction, matches() tests an authenticator's metadata against every field that
 * is present, using one private helper per field. Each helper is only called when its field is
 * non-null, so the helpers can dereference their field without checking it. The set-valued helpers
 * work on a clone, so a criteria object can be reused for any number of candidates.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.json.JSONException;

/**
 * Represents the match criteria which are determined by the Relying Party policy.
 * eg describes the rules for which authenticators can be used to auth.
 * If an authenticator matches these criteria, it can be used.
 */
@SuppressWarnings("unused")
class FidoUAFMatchCriteria
{
    /**
     * Each entry has passed FidoUAFHelper.isValidAaid, because the constructor throws on the first
     * entry that fails.
     */
    final String[] aaid;
    final String[] vendorID;
    final String[] keyIDs;
    final String[] assertionSchemes;
    /**
     * Filled in by FidoUserVerify.parse from the integer in the JSON; null when the key is absent,
     * and matches() then skips the check.
     */
    final EnumSet userVerification;
    final EnumSet keyProtection;
    /**
     * Kept as a boxed Short so that null can mean absent; matchesMatcherProtection unboxes it and
     * compares it with the candidate's single value.
     */
    final Short matcherProtection;
    final EnumSet attachmentHint;
    final EnumSet tcDisplay;
    final int[] authenticationAlgorithms;
    final int[] attestationTypes;
    final Integer authenticatorVersion;

    /**
     * Holds the parsed extensions; the constructor throws if any of them has fail_if_unknown set.
     */
    final FidoExtension[] exts;

    /**
     * Expects a JSON object and throws PROTOCOL_ERROR on a non-object, on a badly formatted aaid
     * or keyID, or on a field combination the rules below forbid.
     */
    FidoUAFMatchCriteria(JSONWrapper mc) throws FidoUAFException {
        if (!mc.isObject()) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "Cannot deserialize FidoMatchCriteria from non-object");
        }

        aaid = FidoUAFHelper.parseOptionalStringCollection(mc.get("aaid"), "criteria.aaid");

        if (aaid != null) {
            for (String s : aaid) {
                if (!FidoUAFHelper.isValidAaid(s)) {
                    throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "aaid is incorrect format");
                }
            }
        }
        vendorID = FidoUAFHelper.parseOptionalStringCollection(mc.get("vendorID"), "criteria.vendorID");
        keyIDs = FidoUAFHelper.parseOptionalStringCollection(mc.get("keyIDs"), "criteria.keyIDs");
        if (keyIDs != null) {
            for (String s : keyIDs) {
                if (!FidoUAFHelper.isValidB64url(s)) {
                    throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "one of the keyIDs was not valid base64url");
                }
            }
        }
        assertionSchemes = FidoUAFHelper.parseOptionalStringCollection(mc.get("assertionSchemes"), "criteria.assertionSchemes");
        // Each enum set is parsed only when its number is present, so a missing key leaves the
        // field null rather than holding an empty set.
        var jUserVerify = FidoUAFHelper.parseOptionalInteger(mc.get("userVerification"), "criteria.userVerification");
        userVerification = jUserVerify != null ? FidoUserVerify.parse(jUserVerify) : null;
        var jKeyProtection = FidoUAFHelper.parseOptionalInteger(mc.get("keyProtection"), "criteria.keyProtection");
        keyProtection = jKeyProtection != null ? FidoKeyProtection.parse(jKeyProtection) : null;
        matcherProtection = FidoUAFHelper.parseOptionalShort(mc.get("matcherProtection"), "criteria.matcherProtection");
        var jAttachmentHint = FidoUAFHelper.parseOptionalShort(mc.get("attachmentHint"), "criteria.attachmentHint");
        attachmentHint = jAttachmentHint != null ? FidoAttachmentHint.parse(jAttachmentHint) : null;
        var jTcDisplay = FidoUAFHelper.parseOptionalShort(mc.get("tcDisplay"), "criteria.tcDisplay");
        tcDisplay = jTcDisplay != null ? FidoTransactionConfirmationDisplayType.parse(jTcDisplay) : null;
        authenticationAlgorithms = FidoUAFHelper.parseOptionalIntArray(mc.get("authenticationAlgorithms"), "criteria.authenticationAlgorithms");
        attestationTypes = FidoUAFHelper.parseOptionalIntArray(mc.get("attestationTypes"), "criteria.attestationTypes");
        authenticatorVersion = FidoUAFHelper.parseOptionalInteger(mc.get("authenticatorVersion"), "criteria.authenticatorVersion");

        // Only JSONException is caught here, so the UNKNOWN exception thrown inside the loop
        // reaches the caller unchanged; a malformed exts value becomes PROTOCOL_ERROR.
        try {
            exts = FidoExtension.parseArray(mc.get("exts"));
            if (exts != null) {
                for (var e : exts) {
                    if (e.fail_if_unknown) {
                        throw new FidoUAFException(FidoUAFErrorCode.UNKNOWN, "Unknown FIDO extension " + e.id);
                    }
                }
            }
        } catch (JSONException e) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, e.getMessage());
        }

        // spec says if supplied m.aaid may be combined with only these fields
        if (aaid != null) {
            // For example, {"aaid":[...],"vendorID":[...]} throws, but
            // {"aaid":[...],"keyIDs":[...],"authenticatorVersion":2} is accepted.
            if (vendorID != null
                    || userVerification != null
                    || keyProtection != null
                    || matcherProtection != null
                    || tcDisplay != null
                    || authenticationAlgorithms != null
                    || assertionSchemes != null
                    || attestationTypes != null) {
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "m.aaid MAY be combined with (one or more of) m.keyIDs, m.attachmentHint, m.authenticatorVersion, and m.exts, but m.aaid MUST NOT be combined with any other match criteria field.");
            }
        }
        else if (authenticationAlgorithms == null || assertionSchemes == null) {
            // Because of this rule, criteria without an aaid always check the algorithm and the
            // assertion scheme in matches(). For example, criteria that hold only
            // authenticationAlgorithms are rejected here.
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "If m.aaid is not provided - at least m.authenticationAlgorithms and m.assertionSchemes MUST be provided.");
        }
    }

    /**
     * Equal sets match. Otherwise, if either side contains USER_VERIFY_ALL, the result is false.
     * In all other cases any shared flag is enough: ours {FINGERPRINT, PASSCODE} against the
     * candidate's {PASSCODE} leaves {PASSCODE} after retainAll, so the result is true.
     */
    private boolean matchesUserVerification(EnumSet audv)
    {
        if (userVerification.equals(audv)) {
            return true;
        }
        if (userVerification.contains(FidoUserVerify.USER_VERIFY_ALL) || audv.contains(FidoUserVerify.USER_VERIFY_ALL)) {
            return false;
        }
        // Cloning first keeps retainAll from shrinking the field, which later calls still need.
        var ourCopy = userVerification.clone();
        //noinspection unchecked
        ourCopy.retainAll(audv);
        return !ourCopy.isEmpty();
    }

    /**
     * Uses exact, case-sensitive string equality against each listed aaid.
     */
    private boolean matchesAaid(String aaidCandidate) {
        for (var a : aaid) {
            if (a.equals(aaidCandidate))
                return true;
        }
        return false;
    }

    private boolean matchesAuthenticationAlgorithm(FidoAuthenticationAlgorithm candidate) {
        if (authenticationAlgorithms == null) {
            return false;
        }
        for (var i : authenticationAlgorithms) {
            // Each listed int is narrowed to a short before the comparison, so 65537 would compare
            // as 1.
            if (Integer.valueOf(i).shortValue() == candidate.value) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesAssertionScheme(String candidate) {
        if (assertionSchemes == null) {
            return false;
        }
        for (var s : assertionSchemes) {
            if (s.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesVendorID(FidoAuthenticatorMetadata candidate) {
        // The vendor is taken as the first four characters of the candidate's aaid; an aaid
        // shorter than four characters makes substring throw.
        var vendor = candidate.aaid.substring(0, 4);
        for (var s : vendorID) {
            if (s.equals(vendor)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesKeyProtection(EnumSet candidate) {
        // Passes when the two sets share at least one flag; the clone leaves the field intact.
        var ourProtection = keyProtection.clone();
        ourProtection.retainAll(candidate);
        return !ourProtection.isEmpty();
    }

    private boolean matchesMatcherProtection(FidoMatcherProtection candidate) {
        // Needs an exact match with the candidate's single value.
        return matcherProtection.shortValue() == candidate.value;
    }

    private boolean matchesAttachmentHint(EnumSet candidate) {
        var ourHint = attachmentHint.clone();
        ourHint.retainAll(candidate);
        return !ourHint.isEmpty();
    }

    private boolean matchesTcDisplay(EnumSet candidate) {
        var ourTc = tcDisplay.clone();
        ourTc.retainAll(candidate);
        return !ourTc.isEmpty();
    }

    /**
     * Passes when the candidate holds at least one of the listed key IDs.
     */
    private boolean matchesKeyID(FidoAuthenticatorMetadata candidate) {
        // we match if any of the candidate keys is one of ours
        return !Collections.disjoint(candidate.keyIds, Arrays.asList(keyIDs.clone()));
    }

    private boolean matchesAttestationType(int[] candidate) {
        // Passes when the candidate supports at least one of the listed attestation types.
        for (var i : attestationTypes) {
            for (var c : candidate) {
                if (i == c) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Equal versions pass, so a candidate with version 2 meets a minimum of 2.
     */
    private boolean matchesAuthenticatorVersion(FidoAuthenticatorMetadata candidate) {
        // The candidate's version is the one its assertions carry; the criteria's is the lowest
        // version accepted.
        return Utils.getAuthenticatorParams(candidate.aaid).version >= authenticatorVersion;
    }

    /**
     * Determines if this criteria matches from the supplied authenticator metadata
     * @param candidate Proposed match
     * @return true if candidate matches
     */
    public boolean matches(FidoAuthenticatorMetadata candidate)
    {
        // Every non-null field must match (logical AND). Null fields are skipped, so criteria
        // holding only an aaid check just the aaid and any keyIDs, hint or version.
        if (aaid != null && !matchesAaid(candidate.aaid)) {
            // Checks run in field order, and the first failing field returns false without
            // evaluating the rest.
            return false;
        }
        if (vendorID != null && !matchesVendorID(candidate)) {
            return false;
        }
        if (keyIDs != null && !matchesKeyID(candidate)) {
            return false;
        }
        if (userVerification != null && !matchesUserVerification(candidate.userVerification)) {
            return false;
        }
        if (keyProtection != null && !matchesKeyProtection(candidate.keyProtection)) {
            return false;
        }
        if (matcherProtection != null && !matchesMatcherProtection(candidate.matcherProtection)) {
            return false;
        }
        if (attachmentHint != null && !matchesAttachmentHint(candidate.attachmentHint)) {
            return false;
        }
        if (tcDisplay != null && !matchesTcDisplay(FidoTransactionConfirmationDisplayType.parse((short) 0))) {
            return false;
        }
        // The candidate has one algorithm, and it must appear in the listed algorithm numbers.
        if (authenticationAlgorithms != null && !matchesAuthenticationAlgorithm(candidate.authenticationAlgorithm)) {
            return false;
        }
        // Passes only when the listed schemes include the literal "UAFV1TLV".
        if (assertionSchemes != null && !matchesAssertionScheme("UAFV1TLV")) {
            return false;
        }
        if (attestationTypes != null && !matchesAttestationType(candidate.attestationTypes)) {
            return false;
        }
        if (authenticatorVersion != null && !matchesAuthenticatorVersion(candidate)) {
            return false;
        }
        // Reached only when every present field has passed.
        return true;
    }
}
