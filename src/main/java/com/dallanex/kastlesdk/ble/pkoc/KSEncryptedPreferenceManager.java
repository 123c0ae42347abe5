/*
 * A lazily built, process-wide holder for an EncryptedSharedPreferences file that is keyed by an
 * AES256-GCM master key. Every public call goes through getPreferences, which builds the store on
 * first use. If the store cannot be built, those calls quietly do nothing.
 */
package com.dallanex.kastlesdk.ble.pkoc;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Encrypted preferences of the SDK (the cipher IV value). When the key store cannot be used the
 * preferences are unavailable: reads give null and callers fall back to the database copy.
 */
public class KSEncryptedPreferenceManager {

    private static final String TAG = KSEncryptedPreferenceManager.class.getName();
    private static final String PREFERENCE_NAME = "ks_secure_preferences";
    private static final String KEY_IV_VALUE = "ks_iv_value";

    private static KSEncryptedPreferenceManager SInstance;

    private SharedPreferences mPreferences;

    /**
     * Synchronized so that two threads that call first at the same time still share one instance.
     */
    public static synchronized KSEncryptedPreferenceManager getInstance() {
        if (SInstance == null) {
            SInstance = new KSEncryptedPreferenceManager();
        }
        return SInstance;
    }

    private KSEncryptedPreferenceManager() {
    }

    /**
     * Builds the store only while mPreferences is null and an app context exists. A failed build
     * leaves it null, so each later call tries again instead of staying broken. Synchronized so
     * that concurrent first calls do not both create the store.
     */
    private synchronized SharedPreferences getPreferences() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (mPreferences == null && context != null) {
            try {
                // Key names are encrypted with AES256-SIV and values with AES256-GCM under this
                // master key.
                MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                mPreferences = EncryptedSharedPreferences.create(context, PREFERENCE_NAME, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception exception) {
                // The failure is logged and swallowed, so callers see only a null store.
                KSLogger.exception(null, TAG, exception);
            }
        }
        return mPreferences;
    }

    public String getIVValue() {
        SharedPreferences preferences = getPreferences();
        // Null covers both an absent value and an unavailable store; callers cannot tell the two
        // apart.
        return preferences != null ? preferences.getString(KEY_IV_VALUE, null) : null;
    }

    public void clearSecurePreferences() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // apply writes in the background, so the file may still hold the old values briefly
            // after this returns. Nothing happens when the store is unavailable.
            preferences.edit().clear().apply();
        }
    }
}
