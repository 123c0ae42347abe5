/*
 * A single-method callback, so it can be given as a lambda.
 */
package com.dallanex.kastlesdk.permission;

import java.util.List;

/**
 * Told whether all SDK permissions are granted, with the denied ones when not.
 */
public interface KSPermissionsStatusCallback {
    void onPermissionStatusUpdate(boolean isGranted, List<KSPermission> deniedPermissions);
}
