package com.dalteza.fusionapplication.utility.featureflag

import com.dalteza.fusionapplication.feature.debug.DebugTools

/**
 * The FeatureFlag enum is used to configure new features.
 *
 * When creating a new feature it is good practice to guard it with a feature flag.
 * Once the new feature has been tested and is ready for release, a FeatureFlag
 * can be removed.
 */
enum class FeatureFlag(val key: String, val title: String, val defaultValue: Boolean = false) {
    /**
     * key names the stored preference, so renaming it loses any saved state.
     */
    CONCIERGE_LABELS("feature.concierge_labels", "Concierge labels", false),
    IMAGE_INDICATORS("feature.image_indicators", "Picasso image indicators", false),
    GLIDE("feature.glide", "Glide image loading", false),
    ;

    /**
     * Read on every access, never cached, so toggles apply immediately.
     */
    val isEnabled: Boolean get() = DebugTools.featureFlags.isFeatureEnabled(this)
}
