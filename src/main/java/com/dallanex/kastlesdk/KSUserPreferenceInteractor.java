/*
 * Contract that returns the user's stored SDK preferences as one model object.
 */
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;

/**
 * Reads the user's stored SDK preferences.
 */
public interface KSUserPreferenceInteractor {
    KSUserPreferenceModel getUserPreferences();
}
