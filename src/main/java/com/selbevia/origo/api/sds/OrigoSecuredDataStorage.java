/*
 * A process-wide key-value store over a private SharedPreferences file. init must run first, and
 * put, get and remove throw IllegalStateException before it. Writes use apply, so reads see them
 * at once and they reach disk later. changedKeys belongs to the current instance, so a new
 * instance starts with it empty.
 */
package com.selbevia.origo.api.sds;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The SDK's private key-value store, kept in its own preferences file. */
public final class OrigoSecuredDataStorage {
    private static OrigoSecuredDataStorage instance;
    private final Context context;
    private final SharedPreferences preferences;
    private final PreferenceChangeListener changeListener;
    /**
     * Copy-on-write, so it can be iterated while keys are added; a key changed twice appears once.
     */
    private final Set<String> changedKeys = new CopyOnWriteArraySet<>();

    private OrigoSecuredDataStorage(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("origo_sds", Context.MODE_PRIVATE);
        // Kept in a field so it stays reachable, as SharedPreferences holds listeners only weakly.
        changeListener = new PreferenceChangeListener(this);
        preferences.registerOnSharedPreferenceChangeListener(changeListener);
    }

    public static synchronized void init(Context context) {
        // A new instance only on the first call or for a different application context; later
        // calls from the same app are no-ops.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new OrigoSecuredDataStorage(context.getApplicationContext());
    }

    private static SharedPreferences prefs() {
        if (instance == null) throw new IllegalStateException("OrigoSecuredDataStorage not initialized");
        return instance.preferences;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void removeData(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Keys changed since the storage was opened. */
    public static Set<String> changedKeys() {
        // Before init this is an empty set; afterwards it is the live set, not a copy.
        return instance == null ? java.util.Collections.<String>emptySet() : instance.changedKeys;
    }

    /**
     * Adds the key to the set changedKeys returns.
     */
    static void access$6300(OrigoSecuredDataStorage storage, String key) {
        storage.changedKeys.add(key);
    }
}
