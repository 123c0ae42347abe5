/*
 * Keeps a fixed list of three built-in authenticators and forwards registration reads and writes
 * to a persistence object, scoped to the caller ID given at construction. The constructor reads
 * the stored registrations for each authenticator, so each entry's key IDs reflect what
 * persistence held at that moment. Nothing in this class updates the list afterwards, even when
 * registrations are added or removed. Callers select an authenticator by its position in the list.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FidoASM {

    private static final Logger LOG = LoggerFactory.getLogger(FidoASM.class);

    static final FidoVersion VERSION = new FidoVersion(1, 0);

    private final String callerID;
    /**
     * Raw list of FidoASMAuthenticatorInfo in insertion order. Entry n is built with index n,
     * which is what lets lookupAuthenticatorInfo treat the index as a list position.
     */
    private final List availableAuthenticators = new ArrayList();
    private final FidoASMPersistence mPersistence;

    FidoASM(String callerID, Context context, FidoASMPersistence persistence) {
        this.callerID = callerID;
        this.mPersistence = persistence;

        // First entry: no user verification, hardware or TEE key protection, and a software
        // matcher.
        EnumSet<FidoUserVerify> noVerification = EnumSet.of(FidoUserVerify.USER_VERIFY_NONE);
        EnumSet<FidoKeyProtection> hwProtection = EnumSet.of(FidoKeyProtection.KEY_PROTECTION_HARDWARE, FidoKeyProtection.KEY_PROTECTION_TEE);
        FidoMatcherProtection softwareMatcher = FidoMatcherProtection.SOFTWARE;
        List keyHandles = getKeyIdsForAuthenticator("0041#A003", context, callerID);
        availableAuthenticators.add(
                authenticator((short) 0, "Gallagher Silent", "0041#A003",
                        "Gallagher Mobile Connect - Android Silent Authenticator",
                        noVerification, hwProtection, softwareMatcher, false,
                        keyHandles));

        // Second entry: passcode plus presence verification, with the same key protection as the
        // first.
        EnumSet<FidoUserVerify> pinVerification = EnumSet.of(FidoUserVerify.USER_VERIFY_PASSCODE, FidoUserVerify.USER_VERIFY_PRESENCE);
        keyHandles = getKeyIdsForAuthenticator("0041#A006", context, callerID);
        availableAuthenticators.add(
                authenticator((short) 1, "Gallagher PIN", "0041#A006",
                        "Gallagher Mobile Connect - Android PIN Authenticator",
                        pinVerification, EnumSet.of(FidoKeyProtection.KEY_PROTECTION_HARDWARE, FidoKeyProtection.KEY_PROTECTION_TEE),
                        softwareMatcher, false,
                        keyHandles));


        // Third entry: fingerprint plus presence verification, with a TEE matcher instead of a
        // software one.
        EnumSet<FidoUserVerify> fpVerification = EnumSet.of(FidoUserVerify.USER_VERIFY_FINGERPRINT, FidoUserVerify.USER_VERIFY_PRESENCE);
        keyHandles = getKeyIdsForAuthenticator("0041#A004", context, callerID);
        availableAuthenticators.add(
                authenticator((short) 2, "Gallagher Fingerprint", "0041#A004",
                        "Gallagher Mobile Connect - Android Fingerprint Authenticator",
                        fpVerification, EnumSet.of(FidoKeyProtection.KEY_PROTECTION_HARDWARE, FidoKeyProtection.KEY_PROTECTION_TEE),
                        FidoMatcherProtection.TEE, false,
                        keyHandles)
        );
    }

    /**
     * Collects the key IDs of all registrations stored for the given authenticator and caller.
     * @param context consumer's context
     * @return List containing the keyID of every stored key handle
     */
    List getKeyIdsForAuthenticator(String AAID, Context context, String callerID) {

        FidoASMPersistenceAppRegistration[] registrations = this.mPersistence.getRegistrations(context,
                callerID, AAID);

        // Every key handle of every registration is flattened into one list, so an authenticator
        // with no registrations yields an empty list.
        List keyHandles = new ArrayList();
        for (FidoASMPersistenceAppRegistration registration : registrations) {
            for (FidoASMPersistenceKeyHandle keyHandle : registration.keyHandles) {
                keyHandles.add(keyHandle.keyID);
            }
        }
        return keyHandles;
    }

    List getAvailableAuthenticators() {
        return availableAuthenticators;
    }


    FidoASMAuthenticatorInfo lookupAuthenticatorInfo(Integer authenticatorIndex) throws FidoASMException {

        if (authenticatorIndex == null) {
            // A null index is rejected here, before the range check unboxes it, because unboxing
            // null would throw a NullPointerException.
            throw new FidoASMException("authenticatorIndex is null!", FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null);
        }
        // Range check/fetch an authenticator given an index coming in.
        if (authenticatorIndex < 0 || authenticatorIndex > getAvailableAuthenticators().size() - 1) {
            // An index outside 0 to size minus 1 is reported as a disconnected authenticator; with
            // the three entries built in the constructor, only 0, 1 and 2 pass.
            throw new FidoASMException("invalid authenticatorIndex",
                    FidoASMStatusCode.UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED, null);
        }
        return (FidoASMAuthenticatorInfo) getAvailableAuthenticators().get(authenticatorIndex);
    }

    FidoASMPersistenceAppRegistration[] getRegistrations(Context context, String AAID) {

        return mPersistence.getRegistrations(context, callerID, AAID);
    }

    void addRegistration(Context context, String AAID, String KeyID, String appID, String keyHandleString) {

        mPersistence.addRegistration(context, callerID, AAID, KeyID, appID, keyHandleString);
    }

    void removeRegistration(Context context, String AAID, String keyHandleString, String appID) {
        mPersistence.deleteRegistration(context, callerID, AAID, keyHandleString, appID);
    }

    void updateKeyHandle(Context context, String AAID, String KeyID, String appID, String newKeyHandle) {
        mPersistence.updateKeyHandle(context, callerID, AAID, KeyID, appID, newKeyHandle);
    }

    /**
     * Unlike the other persistence calls, the registration count is read and written per AAID
     * only, without the caller ID.
     */
    public String getRegistrationCount(Context context, String AAID) {
        return mPersistence.getRegistrationCount(context, AAID);
    }

    public void setRegistrationCount(Context context, String AAID, String newCount) {
        mPersistence.setRegistrationCount(context, AAID, newCount);
    }

    private static FidoASMAuthenticatorInfo
    authenticator(short index, String title, String AAID, String description,
                  EnumSet<FidoUserVerify> userVerifyEnum,
                  EnumSet<FidoKeyProtection> keyProtectionEnum,
                  FidoMatcherProtection matcherProtectionEnum,
                  boolean isSecondFactorOnly,
                  List keyIDs) {

        // The third argument is true only when at least one key ID was found, and the fourth is
        // always false. Every entry lists UAF 1.0 and 1.1 and an internal attachment hint.
        return new FidoASMAuthenticatorInfo(index,
                new FidoVersion[]{FidoVersion.UAF_1_0, FidoVersion.UAF_1_1},
                !keyIDs.isEmpty(),
                false,
                AAID,
                userVerifyEnum,
                keyProtectionEnum,
                matcherProtectionEnum,
                EnumSet.of(FidoAttachmentHint.ATTACHMENT_HINT_INTERNAL),
                isSecondFactorOnly,
                title,
                description,
                keyIDs);
    }
}
