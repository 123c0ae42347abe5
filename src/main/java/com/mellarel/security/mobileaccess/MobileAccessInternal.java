package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * This interface is used for internal interfaces that are not part of the public SDK contract
 * and only used between classes within the SDK
 */
interface MobileAccessInternal extends MobileAccess {
    /**
     * Provides the NetworkServiceFactory to be used
     */
    @NonNull NetworkServiceFactory getNetworkServiceFactory();
}
