/*
 * On every resume of the lifecycle owner, tells the callback which Bluetooth permissions still
 * need granting. On Android 12 (S) or later it passes AppConsts.BLUETOOTH_PERMISSIONS_S when
 * permissionsDenied reports them denied, and otherwise an empty array.
 */
package com.dalteza.fusionapplication.utility.observers

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.utility.permissionsDenied

class BluetoothPermissionsObserver (
    private val context: Context,
    private val callback: (permissions: Array<String>) -> Unit
) : DefaultLifecycleObserver {

    // region - Override of DefaultLifecycleObserver methods
    // ------------------------------

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        callback (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                permissionsDenied(context, AppConsts.BLUETOOTH_PERMISSIONS_S)) {
                AppConsts.BLUETOOTH_PERMISSIONS_S
            } else {
                // Below S these permissions are not checked at all, so the callback always gets an
                // empty array there.
                emptyArray()
            }
        )
    }

    // -------------------------------
    // endregion

}
