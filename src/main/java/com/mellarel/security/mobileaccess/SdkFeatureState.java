/*
 * Two error conditions: the cloud could not be reached, or notifications are off.
 */
package com.mellarel.security.mobileaccess;

/**
 * Conditions that stop an optional SDK feature from working.
 */
public enum SdkFeatureState {
    ERROR_CLOUD_CONNECTION_FAILED,
    ERROR_NOTIFICATIONS_DISABLED
}
