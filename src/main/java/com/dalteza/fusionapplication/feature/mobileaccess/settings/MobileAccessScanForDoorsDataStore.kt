package com.dalteza.fusionapplication.feature.mobileaccess.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class MobileAccessScanForDoorsDataStore(context: Context) {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "scan_for_doors")

    private val store = context.dataStore


    /**
     * Saves a boolean value in the data store.
     * @param key name of data store key
     * @param value Boolean of data store value
     */
    suspend fun saveToDataStore(key: String, value: Boolean) {
        store.edit { preferences -> preferences[preferenceKey(key)] = value }
    }

    /**
     * get data from local storage. need to pass key
     * @param key String key value
     * @return Boolean value, true when nothing is stored for the key
     */
    fun getFlowFromDataStore(key: String): Flow<Boolean> {
        return store.data
            .catch { exception ->
                if (exception is IOException) {
                    // A failed read yields empty preferences, so the mapped value becomes the
                    // default true.
                    emit(emptyPreferences())
                } else {
                    // Other errors are only logged, so the flow completes without a value and
                    // getValueFromDataStore falls back to true.
                    Timber.e(exception, "read error")
                }
            }.map { preferences ->
                preferences[preferenceKey(key)] ?: true
            }
    }

    fun getValueFromDataStore(key: String, action: (Boolean) -> Unit) {
        // action runs on an IO thread, not the caller's thread, so callers that touch UI must
        // switch threads.
        CoroutineScope(Dispatchers.IO).launch {
            // Reads only the current value once, then stops.
            val enabled = getFlowFromDataStore(key).firstOrNull() ?: true

            action(enabled)
        }
    }

    fun preferenceKey(key: String) = booleanPreferencesKey(key)
}
