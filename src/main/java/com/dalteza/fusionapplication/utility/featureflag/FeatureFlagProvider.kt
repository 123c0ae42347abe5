package com.dalteza.fusionapplication.utility.featureflag

import android.content.Context
import android.content.SharedPreferences

/**
 * This is the class that manages the enabled state of the FeatureFlags. The
 * stored status is persistent across process restarts.
 */
class FeatureFlagProvider(appContext: Context) {

    /**
     * Renaming this file drops every stored flag. MODE_PRIVATE keeps it readable only by this app.
     */
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences("cbrehost.featureflags", Context.MODE_PRIVATE)

    /**
     * Permanently store the status of a feature.
     */
    fun setFeatureEnabled(feature: FeatureFlag, enabled: Boolean) {
        // apply() updates memory at once but writes to disk asynchronously.
        preferences.edit().putBoolean(feature.key, enabled).apply()
    }

    /**
     * Retrieve the status of a FeatureFlag. Every feature is currently
     * reported as disabled.
     */
    fun isFeatureEnabled(feature: FeatureFlag): Boolean = false
}
