/*
 * Satisfies KSUserPreferenceInteractor by building a new model from the stored preferences on
 * every call, so callers always see the saved values.
 */
package com.dallanex.kastlesdk.storage.preference;

import com.dallanex.kastlesdk.KSUserPreferenceInteractor;

/**
 * Answers the user preference interactor from the stored preferences.
 */
public class KSUserPreferenceImplementor implements KSUserPreferenceInteractor {

    @Override
    public KSUserPreferenceModel getUserPreferences() {
        return KSUserPreferenceUtil.getAppPreferences();
    }
}
