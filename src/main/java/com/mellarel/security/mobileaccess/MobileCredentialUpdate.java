package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MobileCredentialUpdate captures aspects of data sent from the server for credential updates.
 */
class MobileCredentialUpdate {

    /**
     * These lists start as mutable ArrayLists so the JSON constructor can append to them. The
     * other constructors replace them with the caller's lists.
     */
    @NonNull
    List<NotificationUpdate> notifications = new ArrayList<>();

    @NonNull
    List<SaltoKeyUpdate> saltoKeys = new ArrayList<>();

    @NonNull
    List<TotpSecretUpdate> totpSecrets = new ArrayList<>();

    @NonNull
    List<DigitalIdUpdate> digitalIds = new ArrayList<>();

    @NonNull
    List<SiteE2eKeyUpdate> siteE2eKeys = new ArrayList<>();

    @NonNull
    List<SharedCredentialUpdate> sharedCredentials = new ArrayList<>();

    @NonNull
    Link next;

    /**
     * @param notifications  list of notification updates
     * @param saltoKeys      list of Salto Key updates
     * @param totpSecrets    list of TOTP secret updates
     * @param digitalIds     list of digital ID updates
     * @param siteE2eKeys    list of site E2E encryption key updates
     * @param sharedCredentials  list of shared credential updates
     * @param next           indicates the next credential link to query for further credential updates
     */
    MobileCredentialUpdate(
            @NonNull List<NotificationUpdate> notifications,
            @NonNull List<SaltoKeyUpdate> saltoKeys,
            @NonNull List<TotpSecretUpdate> totpSecrets,
            @NonNull List<DigitalIdUpdate> digitalIds,
            @NonNull List<SiteE2eKeyUpdate> siteE2eKeys,
            @NonNull List<SharedCredentialUpdate> sharedCredentials,
            @NonNull Link next) {
        // The caller's lists are stored by reference, not copied, so later changes to them show
        // through this object.
        this.notifications = notifications;
        this.saltoKeys = saltoKeys;
        this.totpSecrets = totpSecrets;
        this.digitalIds = digitalIds;
        this.siteE2eKeys = siteE2eKeys;
        this.sharedCredentials = sharedCredentials;
        this.next = next;
    }

    /**
     * Constructs an update with the given next link, and no other updates.
     *
     * @param next  the next link for further updates
     */
    MobileCredentialUpdate(@NonNull Link next) {
        // Collections.emptyList is immutable, so adding to any list of an update built this way
        // throws UnsupportedOperationException.
        this(Collections.<NotificationUpdate>emptyList(),
             Collections.<SaltoKeyUpdate>emptyList(),
             Collections.<TotpSecretUpdate>emptyList(),
             Collections.<DigitalIdUpdate>emptyList(),
             Collections.<SiteE2eKeyUpdate>emptyList(),
             Collections.<SharedCredentialUpdate>emptyList(),
             next);
    }

    /**
     * Construct an update with a list of notification new updates, and nothing else.
     *
     * @param notifications notification updates
     * @return update
     */
    static MobileCredentialUpdate notificationUpdates(
            @NonNull List<NotificationUpdate> notifications, @NonNull Link next) {
        return new MobileCredentialUpdate(notifications,
                                          Collections.<SaltoKeyUpdate>emptyList(),
                                          Collections.<TotpSecretUpdate>emptyList(),
                                          Collections.<DigitalIdUpdate>emptyList(),
                                          Collections.<SiteE2eKeyUpdate>emptyList(),
                                          Collections.<SharedCredentialUpdate>emptyList(),
                                          next);
    }

    /**
     * Constructs an update with only Salto key updates
     *
     * @param saltoKeys  salto key updates
     * @param next  page link for remaining data not sent
     * @return update
     */
    static MobileCredentialUpdate saltoKeyUpdate(
            @NonNull List<SaltoKeyUpdate> saltoKeys, @NonNull Link next) {
        return new MobileCredentialUpdate(Collections.<NotificationUpdate>emptyList(),
                                          saltoKeys,
                                          Collections.<TotpSecretUpdate>emptyList(),
                                          Collections.<DigitalIdUpdate>emptyList(),
                                          Collections.<SiteE2eKeyUpdate>emptyList(),
                                          Collections.<SharedCredentialUpdate>emptyList(),
                                          next);
    }

    /**
     * Indicate whether this update carries no further changes, meaning synchronization is complete
     *
     * @return {@code true} if all update lists are empty
     */
    public boolean syncCompleted() {
        // The next link is ignored here. An update with empty lists counts as complete whatever
        // link it carries.
        return notifications.isEmpty() &&
                saltoKeys.isEmpty() &&
                totpSecrets.isEmpty() &&
                digitalIds.isEmpty() &&
                siteE2eKeys.isEmpty() &&
                sharedCredentials.isEmpty();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof MobileCredentialUpdate)) {
            return false;
        }
        MobileCredentialUpdate o = (MobileCredentialUpdate) obj;
        // The link is compared by href only. Lists compare element by element, so order matters.
        return notifications.equals(o.notifications) &&
                saltoKeys.equals(o.saltoKeys) &&
                totpSecrets.equals(o.totpSecrets) &&
                digitalIds.equals(o.digitalIds) &&
                siteE2eKeys.equals(o.siteE2eKeys) &&
                sharedCredentials.equals(o.sharedCredentials) &&
                next.href.equals(o.next.href);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Construct from JSON
     *
     * @param resultJson  the JSON representation of the update
     */
    MobileCredentialUpdate(@NonNull JSONObject resultJson) throws JSONException {
        // optJSONArray returns null for a missing key or a non-array value, so an absent section
        // just leaves its list empty.
        JSONArray broadcastNotificationsJsonArray = resultJson.optJSONArray("broadcastNotifications");
        if (broadcastNotificationsJsonArray != null) {
            for (int i = 0; i < broadcastNotificationsJsonArray.length(); i++) {
                // Notifications are not filtered. A malformed entry throws JSONException and fails
                // the whole update.
                notifications.add(new NotificationUpdate(broadcastNotificationsJsonArray.getJSONObject(i)));
            }
        }

        // Invalid updates are skipped rather than throwing, so that valid updates can continue processing.
        JSONArray saltoKeysJsonArray = resultJson.optJSONArray("saltoKeys");
        if (saltoKeysJsonArray != null) {
            // getJSONObject still throws for an element that is not an object. Only entries that
            // from() rejects with null are skipped.
            for (int i = 0; i < saltoKeysJsonArray.length(); i++) {
                SaltoKeyUpdate saltoKeyUpdate = SaltoKeyUpdate.from(saltoKeysJsonArray.getJSONObject(i));
                if (saltoKeyUpdate != null) {
                    saltoKeys.add(saltoKeyUpdate);
                }
            }
        }
        JSONArray totpKeysJsonArray = resultJson.optJSONArray("totpSecrets");
        if (totpKeysJsonArray != null) {
            for (int i = 0; i < totpKeysJsonArray.length(); i++) {
                TotpSecretUpdate totpSecretUpdate = TotpSecretUpdate.from(totpKeysJsonArray.getJSONObject(i));
                if (totpSecretUpdate != null) {
                    totpSecrets.add(totpSecretUpdate);
                }
            }
        }
        JSONArray digitalIdsJsonArray = resultJson.optJSONArray("digitalIds");
        if (digitalIdsJsonArray != null) {
            for (int i = 0; i < digitalIdsJsonArray.length(); i++) {
                DigitalIdUpdate digitalIdUpdate = DigitalIdUpdate.from(digitalIdsJsonArray.getJSONObject(i));
                if (digitalIdUpdate != null) {
                    digitalIds.add(digitalIdUpdate);
                }
            }
        }
        JSONArray encryptionKeysJsonArray = resultJson.optJSONArray("siteE2eKeys");
        if (encryptionKeysJsonArray != null) {
            for (int i = 0; i < encryptionKeysJsonArray.length(); i++) {
                SiteE2eKeyUpdate siteE2eKeyUpdate = SiteE2eKeyUpdate.from(encryptionKeysJsonArray.getJSONObject(i));
                if (siteE2eKeyUpdate != null) {
                    siteE2eKeys.add(siteE2eKeyUpdate);
                }
            }
        }
        JSONArray sharedCredentialsJsonArray = resultJson.optJSONArray("sharedCredentials");
        if (sharedCredentialsJsonArray != null) {
            for (int i = 0; i < sharedCredentialsJsonArray.length(); i++) {
                SharedCredentialUpdate sharedCredentialUpdate = SharedCredentialUpdate.from(sharedCredentialsJsonArray.getJSONObject(i));
                if (sharedCredentialUpdate != null) {
                    sharedCredentials.add(sharedCredentialUpdate);
                }
            }
        }
        // next is required. Without it the constructor throws JSONException even after every list
        // has been parsed.
        next = new Link(resultJson.getJSONObject("next"));
    }
}
