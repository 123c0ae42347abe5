package com.selbevia.origo.api.sds;

import android.content.SharedPreferences;

/**
 * This is a {@link SharedPreferences.OnSharedPreferenceChangeListener} which
 * forwards the changed key to an {@link OrigoSecuredDataStorage}.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private final OrigoSecuredDataStorage storage;

    /**
     * Use this constructor to create a new instance of this listener.
     *
     * @param storage the storage that is notified of changed keys.
     */
    public PreferenceChangeListener( OrigoSecuredDataStorage storage )
    {
        this.storage = storage;
    }

    @Override
    public final void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key )
    {
        OrigoSecuredDataStorage.access$6300( storage, key );
    }
}
