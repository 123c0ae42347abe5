/*
 * Callback for BLE initialisation, with one success method and two failure forms; only the second
 * failure form also carries the list of denied permissions.
 */
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.permission.KSPermission;

import java.util.List;

/**
 * Result of initBLE: success, or a KSInitBLEErrorCode with its message (and the denied
 * permissions when permissions are missing).
 */
public interface KSInitBLECallback {
    void onInitSuccess();

    void onInitFailure(int errorCode, String errorMessage);

    void onInitFailure(int errorCode, String errorMessage, List<KSPermission> deniedPermissionList);
}
