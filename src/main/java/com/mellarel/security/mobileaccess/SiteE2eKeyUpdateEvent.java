package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Describes a change to the site E2E keys: the keys that were added or updated,
 * and the keys that were removed.
 */
class SiteE2eKeyUpdateEvent {
    @NonNull
    List<SiteE2eKey> addedOrUpdatedSiteE2eKeys;

    @NonNull
    List<SiteE2eKey> removedSiteE2eKeys;

    SiteE2eKeyUpdateEvent(
            @NonNull List<SiteE2eKey> addedOrUpdatedSiteE2eKeys,
            @NonNull List<SiteE2eKey> removedSiteE2eKeys) {
        // Both lists are stored by reference and never copied, so later changes by the caller to
        // either list show through this event.
        this.addedOrUpdatedSiteE2eKeys = addedOrUpdatedSiteE2eKeys;
        this.removedSiteE2eKeys = removedSiteE2eKeys;
    }
}
