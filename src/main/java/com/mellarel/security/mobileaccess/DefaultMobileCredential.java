/*
 * Holds a mobile credential's id, facility, registration date, session URI and flags as final
 * fields that the getters hand back unchanged. It is built either from explicit values, which may
 * include extra JSON data, or from a database record together with that record's FIDO credentials
 * and its shared credentials. In the second case the id is Base64-encoded from the raw credential
 * id, extra data is null and the second-factor flag is derived from the FIDO credentials.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

class DefaultMobileCredential implements MobileCredential, ExtraData {
    private final @NonNull
    String mBase64EncodedId;
    private final int mFacilityId;
    private final @NonNull
    String mFacilityName;
    private final @NonNull
    Date mRegistrationDate;
    private final @Nullable
    URI mSessionUri;
    private final boolean mIsSecondFactor;
    private final @Nullable
    JSONObject mExtraData;
    private final boolean mIsRevoked;
    /**
     * Stored and returned as the same list object, so changes a caller makes to it show through
     * getSharedCredentials.
     */
    private final List<SharedCredential> mSharedCredentials;

    DefaultMobileCredential(
            @NonNull String base64EncodedCredentialId,
            int facilityId,
            @NonNull String facilityName,
            @Nullable URI sessionUri,
            @NonNull Date registrationDate,
            boolean isSecondFactor,
            @Nullable JSONObject extraData,
            boolean isRevoked,
            @NonNull List<SharedCredential> mSharedCredentials) {

        this.mBase64EncodedId = base64EncodedCredentialId;
        this.mFacilityId = facilityId;
        this.mFacilityName = facilityName;
        this.mRegistrationDate = registrationDate;
        this.mSessionUri = sessionUri;
        this.mIsSecondFactor = isSecondFactor;
        this.mExtraData = extraData;
        this.mIsRevoked = isRevoked;
        this.mSharedCredentials = mSharedCredentials;
    }

    DefaultMobileCredential(@NonNull Database.MobileCredential c,
                            @NonNull List<FidoCredential> fidoCredentials,
                            @NonNull List<SharedCredential> mSharedCredentials) {
        this.mBase64EncodedId = Util.encodeBase64(c.credentialId);
        this.mFacilityId = c.facilityId;
        this.mFacilityName = c.name;
        this.mRegistrationDate = c.registrationDate;
        this.mSessionUri = c.sessionUri;
        // Second factor means a FIDO credential other than the silent one exists for it, as an
        // invitation is second factor when one of its requests asks for user verification.
        boolean isSecondFactor = false;
        // The flag is an OR over every FIDO credential: one AAID that differs from
        // DefaultFidoService.SILENT_GGL is enough. For AAIDs [SILENT_GGL, another] it stays false,
        // then turns true; an empty list or only silent AAIDs leave it false.
        for (FidoCredential fidoCredential : fidoCredentials) {
            isSecondFactor |= !DefaultFidoService.SILENT_GGL.equals(new String(fidoCredential.getAaid()));
        }
        this.mIsSecondFactor = isSecondFactor;
        // Database records carry no extra data, so getExtraData returns null for credentials built
        // this way.
        this.mExtraData = null;
        this.mIsRevoked = c.revoked;
        this.mSharedCredentials = mSharedCredentials;
    }

    @Override
    public @NonNull
    String getId() {
        return mBase64EncodedId;
    }

    @Override
    public int getFacilityId() {
        return mFacilityId;
    }

    @Override
    public @NonNull
    String getFacilityName() {
        return mFacilityName;
    }

    @Override
    public @NonNull
    List<SharedCredential> getSharedCredentials() {
        return mSharedCredentials;
    }

    @Override
    public @NonNull
    Date getRegisteredDate() {
        return mRegistrationDate;
    }

    @Override
    public boolean isSingleFactor() {
        return true;
    }

    @Override
    public boolean isSecondFactor() {
        return mIsSecondFactor;
    }

    @Override
    public @Nullable
    URI getSessionUri() {
        return mSessionUri;
    }

    @Override
    public @Nullable
    JSONObject getExtraData() {
        return mExtraData;
    }

    @Override
    public boolean isRevoked() {
        return mIsRevoked;
    }
}
