package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Gets the full set of feature states on each change; errors are reported separately through
 * onFeatureError.
 */
public interface SdkFeatureStateListener {

    /**
     * Called when the feature states of the SDK change
     *
     * @param states all features that are handled by the SDK
     */
    void onFeatureStatesChanged(@NonNull Collection<SdkFeatureState> states);

    /**
     * Called if an error has occurred
     *
     * @param error the error that occurred
     */
    void onFeatureError(@NonNull Error error);

}
