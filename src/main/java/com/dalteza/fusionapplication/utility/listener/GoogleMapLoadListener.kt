package com.dalteza.fusionapplication.utility.listener

import com.google.android.gms.maps.GoogleMap

/**
 * Extension of the [com.google.android.gms.maps.GoogleMap.CancelableCallback] interface that
 * makes it easier to tell when the [com.google.android.gms.maps.SupportMapFragment] instance
 * has finished loading.  Simply extend and override the [onFinish] method.
 */
abstract class GoogleMapLoadListener : GoogleMap.CancelableCallback {
    /**
     * Callback invoked when the task executed is finished.
     */
    override fun onFinish() {
        // No-op
    }

    /**
     * Callback invoked once the task is canceled.
     */
    override fun onCancel() {
        // No-op
    }
}
