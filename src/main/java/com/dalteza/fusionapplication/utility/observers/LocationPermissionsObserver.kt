/*
 * On each resume, passes the callback the next set of location permissions to request. It first
 * checks the given foreground set, by default AppConsts.FOREGROUND_LOCATION_PERMISSIONS. Then, on
 * Android 10 (Q) or later, it checks the background set. If neither applies, it passes an empty
 * array.
 */
package com.dalteza.fusionapplication.utility.observers

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.utility.permissionsDenied

class LocationPermissionsObserver(
    private val context: Context,
    private val permissions: Array<String> = AppConsts.FOREGROUND_LOCATION_PERMISSIONS,
    private val callback: (permissions: Array<String>) -> Unit
) : DefaultLifecycleObserver {

    // region - Override of DefaultLifecycleObserver methods
    // ------------------------------

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        callback (
            when {
                permissionsDenied(context, permissions) -> permissions

                // The first matching branch wins, so the background set is reported only once the
                // foreground set is no longer denied.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        permissionsDenied(context, AppConsts.BACKGROUND_LOCATION_PERMISSIONS) -> AppConsts.BACKGROUND_LOCATION_PERMISSIONS

                else -> emptyArray()
            }
        )
    }

    // -------------------------------
    // endregion
}
