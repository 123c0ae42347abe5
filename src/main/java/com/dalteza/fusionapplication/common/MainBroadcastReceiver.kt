/*
 * Reacts to the device finishing boot, or to this app being replaced by an update, by asking the
 * application's mobile access service manager to initialize.
 */
package com.dalteza.fusionapplication.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalteza.fusionapplication.common.base.CbreApplication
import timber.log.Timber

class MainBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes both comparisons false, so it is ignored like any other action.
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action || Intent.ACTION_MY_PACKAGE_REPLACED == intent?.action) {
            Timber.d("===== Caught BOOT_COMPLETED or PACKAGE_REPLACED action!")
            (context?.applicationContext as? CbreApplication)?.mobileAccessServiceManager?.initialize()
        }
    }
}
