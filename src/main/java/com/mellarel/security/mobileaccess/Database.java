/*
 * Persistent store behind the mobile credentials: one row per MobileCredential keyed by its
 * credentialId bytes, with child records (digital ids, FIDO credentials, SaltoKey entries, site
 * E2E keys, shared credentials, TOTP secrets, broadcast notifications) that carry the same
 * credentialId to tie them to their owner. It also holds global values such as the last update
 * time and the E2E IV and key, plus FIDO ASM registrations keyed by an encoded shared secret and
 * username. Record classes are plain mutable holders; the interface extends Closeable and returns
 * a Transaction from beginTransaction.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.fidoauthenticators.FidoASMPersistenceAppRegistration;

import java.io.Closeable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

interface Database extends Closeable {

    /**
     * Two constructors: one takes the stored form (epoch seconds and a URI string), the other
     * already-built Date and URI objects.
     */
    class MobileCredential {
        @NonNull
        byte[] credentialId;
        int facilityId;
        @NonNull String name;
        @NonNull
        Date registrationDate;
        @Nullable
        URI sessionUri;
        boolean revoked;

        public MobileCredential(
                @NonNull byte[] credentialId,
                int facilityId,
                @NonNull String name,
                long registrationTimeSec,
                @Nullable String mobileCredSessionUri,
                boolean revoked) {
            this.credentialId = credentialId;
            this.facilityId = facilityId;
            this.name = name;
            // registrationTimeSec is long, so 1000 * it is long arithmetic with no int overflow;
            // 1,700,000,000 s becomes 1,700,000,000,000 ms since the epoch.
            this.registrationDate = new Date(1000 * registrationTimeSec);
            this.revoked = revoked;
            try {
                // A null string yields a null URI; an unparseable one fails construction with an
                // unchecked IllegalStateException instead of URISyntaxException.
                this.sessionUri = mobileCredSessionUri != null ? new URI(mobileCredSessionUri) : null;
            } catch (URISyntaxException e) {
                throw new IllegalStateException("The database has a malformed URI stored in it");
            }
        }

        public MobileCredential(
                @NonNull byte[] credentialId,
                int facilityId,
                @NonNull String name,
                @NonNull Date registrationDate,
                @Nullable URI uri,
                boolean revoked) {
            // No conversion or validation here: the caller's array, Date and URI are stored as
            // given, not copied.
            this.credentialId = credentialId;
            this.facilityId = facilityId;
            this.name = name;
            this.registrationDate = registrationDate;
            this.sessionUri = uri;
            this.revoked = revoked;
        }
    }

    /**
     * Owned by the credential in credentialId; name and the activation and expiry times may be
     * absent, and status is kept as a value and type string pair.
     */
    class DigitalId {
        @NonNull
        byte[] credentialId;
        @NonNull
        byte[] id;
        @Nullable
        String name;
        @Nullable
        Date activationTime;
        @Nullable
        Date expiryTime;
        @NonNull
        String statusValue;
        @NonNull
        String statusType;
        int sourceSiteFacilityId;

        DigitalId(@NonNull byte[] credentialId,
                  @NonNull byte[] id,
                  @Nullable String name,
                  @Nullable Date activationTime,
                  @Nullable Date expiryTime,
                  @NonNull String statusValue,
                  @NonNull String statusType,
                  int sourceSiteFacilityId) {
            this.credentialId = credentialId;
            this.id = id;
            this.name = name;
            this.activationTime = activationTime;
            this.expiryTime = expiryTime;
            this.statusValue = statusValue;
            this.statusType = statusType;
            this.sourceSiteFacilityId = sourceSiteFacilityId;
        }
    }

    /**
     * FIDO key material for one credential; deleteFidoCredential removes by credentialId, and
     * getFidoCredentials can look up by credential or by site facility id.
     */
    class FidoCredential {
        @NonNull
        byte[] credentialId;
        @NonNull
        String appId;
        @NonNull
        byte[] aaid;
        @NonNull
        byte[] keyId;

        FidoCredential(@NonNull byte[] credentialId, @NonNull String appId, @NonNull byte[] aaid, @NonNull byte[] keyId) {
            this.credentialId = credentialId;
            this.appId = appId;
            this.aaid = aaid;
            this.keyId = keyId;
        }
    }

    /**
     * deleteSaltoKey selects one by credentialId plus saltoServerId, while
     * deleteSaltoKeysForCredential removes every one for the credential.
     */
    class SaltoKey {
        @NonNull
        byte[] credentialId;
        @NonNull
        UUID saltoServerId;
        @Nullable
        String name;
        @Nullable
        String value;
        @Nullable
        Date issueTime;
        @Nullable
        Date expiryTime;
        int sourceSiteFacilityId;

        SaltoKey(@NonNull byte[] credentialId,
                 @NonNull UUID saltoServerId,
                 @Nullable String name,
                 @Nullable String value,
                 @Nullable Date issueTime,
                 @Nullable Date expiryTime,
                 int sourceSiteFacilityId) {

            this.credentialId = credentialId;
            this.saltoServerId = saltoServerId;
            this.name = name;
            this.value = value;
            this.issueTime = issueTime;
            this.expiryTime = expiryTime;
            this.sourceSiteFacilityId = sourceSiteFacilityId;
        }
    }

    /**
     * Holds no credentialId of its own; the owning credential is passed alongside it to
     * addSharedCredential and the shared-credential queries.
     */
    class SharedCredential {
        int facilityId;
        @NonNull
        String name;

        SharedCredential(@NonNull String name, int facilityId) {
            this.facilityId = facilityId;
            this.name = name;
        }
    }

    class SiteE2eKey {
        @NonNull
        byte[] credentialId;
        @NonNull
        byte[] siteE2eKey;

        SiteE2eKey(@NonNull byte[] credentialId, @NonNull byte[] siteE2eKey) {
            this.credentialId = credentialId;
            this.siteE2eKey = siteE2eKey;
        }
    }

    @NonNull
    int[] getRegisteredFacilityIds();

    /**
     * Unlike the other records its fields are final; the byte arrays themselves can still be
     * changed in place.
     */
    class TotpSecret {
        @NonNull
        final byte[] credentialId;
        @NonNull
        final byte[] value;

        TotpSecret(@NonNull byte[] credentialId, @NonNull byte[] value) {
            this.credentialId = credentialId;
            this.value = value;
        }
    }

    class BroadcastNotification {
        long id;
        @NonNull
        byte[] credentialId;
        @NonNull
        String title;
        @NonNull
        String body;
        @NonNull
        Date occurrenceTime;
        @NonNull
        NotificationStatus status;

        BroadcastNotification(long id,
                              @NonNull byte[] credentialId,
                              @NonNull String title,
                              @NonNull String body,
                              @NonNull Date occurrenceTime,
                              @NonNull NotificationStatus status) {
            this.id = id;
            this.credentialId = credentialId;
            this.title = title;
            this.body = body;
            this.occurrenceTime = occurrenceTime;
            this.status = status;
        }

        /**
         * Returns a new record with the same fields, replacing only the id unless updatedId is 0:
         * on a record with id 5, copy(0) keeps 5 and copy(9) gives 9. The credentialId array is
         * shared, not cloned.
         */
        @NonNull BroadcastNotification copy(final long updatedId){
            return new BroadcastNotification(
                    updatedId == 0 ? this.id : updatedId,
                    this.credentialId,
                    this.title,
                    this.body,
                    this.occurrenceTime,
                    this.status);
        }

    }

    /**
     * Null when no update time is stored; the setter takes only non-null times.
     */
    @Nullable
    Date getLastUpdateTime();

    void setLastUpdateTime(@NonNull Date time);

    /**
     * Tracked per credential, unlike getLastUpdateTime which has no credential argument.
     */
    @Nullable
    URI getLastUpdateUri(@NonNull byte[] credentialId);

    void setLastUpdateUri(@NonNull byte[] credentialId, @NonNull URI uri);

    /**
     * The URI has no nullability annotation, unlike the credential id.
     */
    void setMobileCredentialSessionUri(@NonNull byte[] credentialId, URI uri);

    void addMobileCredential(@NonNull MobileCredential credential);

    void addDigitalId(@NonNull DigitalId digitalId);

    void deleteDigitalIdsForCredential(@NonNull byte[] credentialId);

    void deleteDigitalId(@NonNull byte[] credentialId, @NonNull byte[] id);

    void addFidoCredential(@NonNull FidoCredential fidoCredential);

    void deleteFidoCredential(@NonNull byte[] credentialId);

    @NonNull
    List<FidoCredential> getFidoCredentials(@NonNull byte[] credentialId);

    @NonNull
    List<FidoCredential> getFidoCredentials(int siteFacilityId);

    boolean containsFidoCredentials();

    void addSaltoKey(@NonNull SaltoKey saltoKey);

    void deleteSaltoKeysForCredential(@NonNull byte[] credentialId);

    @NonNull
    List<SaltoKey> getSaltoKeys();

    void deleteSaltoKey(@NonNull byte[] credentialId, @NonNull UUID serverId);

    void addSiteE2eKey(@NonNull SiteE2eKey siteE2eKey);

    void deleteSiteE2eKeysForCredential(@NonNull byte[] credentialId);

    @NonNull
    List<SiteE2eKey> getSiteE2eKeys();

    void addSharedCredential(@NonNull byte[] credentialId, @NonNull SharedCredential sharedCrential);

    @NonNull
    List<SharedCredential> getSharedCredentials(@NonNull byte[] credentialId);

    void deleteSharedCredential(@NonNull byte[] credentialId, int siteFacilityId);

    void deleteSharedCredentials(@NonNull byte[] credentialId);

    void addTotpSecret(@NonNull TotpSecret totpSecret);

    void deleteTotpSecret(@NonNull byte[] credentialId);

    @NonNull
    List<TotpSecret> getTotpSecrets();

    @NonNull
    BroadcastNotification addNotification(@NonNull BroadcastNotification notification);

    /**
     * Ids are boxed Long values, as are those of getNotification and setNotificationStatus, while
     * the record's own id is a primitive long.
     */
    void deleteNotifications(Long[] ids);

    @Nullable
    BroadcastNotification getNotification(Long notificationId);

    @NonNull
    List<BroadcastNotification> getNotifications();

    void setNotificationStatus(Long id, NotificationStatus status);

    void markMobileCredentialRevoked(@NonNull byte[] credentialId);

    @Nullable
    String getE2eIv();

    void setE2eIv(@Nullable String iv);

    @Nullable
    String getEncryptedE2eSecretKey();

    void setEncryptedE2eSecretKey(@Nullable String key);

    /**
     * Registrations are grouped by encodedSharedSecret and username; getRegistrations reads them
     * back as FidoASMPersistenceAppRegistration entries, and updateKeyHandle addresses one by
     * secret and authenticatorId.
     */
    void addRegistration(
            @NonNull String encodedSharedSecret,
            @NonNull String username,
            @NonNull String authenticatorId,
            @NonNull String appId,
            @NonNull String keyHandle);

    void deleteRegistration(
            @NonNull String encodedSharedSecret,
            @NonNull String username,
            @NonNull String authenticatorId,
            @NonNull String appId);

    @NonNull
    FidoASMPersistenceAppRegistration[] getRegistrations(@NonNull String encodedSharedSecret, @NonNull String username);

    /**
     * The count is passed as a String in both directions.
     */
    @NonNull
    String getRegistrationCount(@NonNull String encodedSharedSecret);

    void setRegistrationCount(@NonNull String encodedSharedSecret, @NonNull String count);

    void updateKeyHandle(@NonNull String encodedSharedSecret, @NonNull String authenticatorId, @NonNull String keyHandle);

    @NonNull
    Transaction beginTransaction();

    @Nullable
    MobileCredential getMobileCredential(@NonNull byte[] credentialId);

    @NonNull
    List<MobileCredential> getMobileCredentials(MobileCredentialFilter filter);

    /**
     * Overloaded: this one removes by credentialId, the int overload by facility id.
     */
    void deleteMobileCredential(@NonNull byte[] credentialId);

    /**
     * Returns the credentialId bytes of a credential for the facility, or null when there is none.
     */
    @Nullable
    byte[] findMobileCredentialToUse(int facilityId);

    @NonNull
    List<DigitalId> getDigitalIds();

    void deleteMobileCredential(int facilityId);

    /**
     * Overrides Closeable.close without throws IOException, so callers can close a Database
     * without catching it.
     */
    @Override
    void close();
}
