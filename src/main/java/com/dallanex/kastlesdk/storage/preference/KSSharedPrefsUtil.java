/*
 * Keeps the SDK's small settings in one private preferences file. Each call gets the context from
 * the DallanexManager singleton, opens the file by name, and then does one read or one synchronous
 * edit. All typed get and put methods share the same file and key space, so a key must be read
 * with the same type it was written with, or the read throws ClassCastException. The two overloads
 * that take a Context write to the same file, so values they store before the manager has a
 * context can be read later through the other methods.
 */
package com.dallanex.kastlesdk.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallanex.kastlesdk.DallanexManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Thin static wrapper over one private SharedPreferences file. Every method without a Context
 * parameter uses the app context held by DallanexManager; when that is null, writes are silently
 * dropped and reads return the caller's default.
 */
class KSSharedPrefsUtil {

    /**
     * Every method opens the file by this name, so renaming it would hide all values stored under
     * the old name.
     */
    private static final String NATIVE_APP_PREFS = "ks_native_app_prefs";

    static void putString(String key, String value) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            // commit() writes to disk on the calling thread, and its boolean result is dropped
            // here. Failed writes are therefore invisible to callers, unlike reset and
            // removeSpecificKeyValue, which return that result.
            preferences.edit().putString(key, value).commit();
        }
    }

    static String getString(String key, String defValue) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            // Returns defValue both when the key is absent and when no context is held, so a
            // caller cannot tell those two cases apart.
            return preferences.getString(key, defValue);
        } else {
            return defValue;
        }
    }

    static void putInt(String key, int value) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            preferences.edit().putInt(key, value).commit();
        }
    }

    static int getInt(String key, int defValue) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            // For example, getInt("count", -1) yields -1 until an int is stored under "count",
            // then that int.
            return preferences.getInt(key, defValue);
        } else {
            return defValue;
        }
    }

    static void putLong(String key, long value) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            preferences.edit().putLong(key, value).commit();
        }
    }

    /**
     * Works before DallanexManager holds a context. A null appContext throws NullPointerException
     * here rather than being skipped.
     */
    static void putLong(Context appContext, String key, long value) {
        // Switching to the application context means the file is opened from the app-wide context,
        // whatever kind of Context the caller passed. This is the same file the manager-context
        // methods read.
        appContext = appContext.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
        preferences.edit().putLong(key, value).commit();
    }

    static long getLong(String key, long defValue) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            return preferences.getLong(key, defValue);
        } else {
            return defValue;
        }
    }

    static void putBoolean(String key, boolean value) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            preferences.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * Boolean counterpart of the Context-taking putLong. It needs no manager context and throws on
     * a null appContext.
     */
    static void putBoolean(Context appContext, String key, boolean value) {
        appContext = appContext.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, value).commit();
    }

    static boolean getBoolean(String key, boolean defValue) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            return preferences.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

    static void putStringSet(String key, Set<String> values) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            preferences.edit().putStringSet(key, values).commit();
        }
    }

    static Set<String> getStringSet(String key) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            // An absent key gives a new empty LinkedHashSet, the same result as when no context is
            // held, so callers need no null check for a missing key.
            return preferences.getStringSet(key, new LinkedHashSet<String>());
        } else {
            return new LinkedHashSet<>();
        }
    }

    static Map<String, ?>getAllKeys() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            // Returns every entry in the file as name-to-boxed-value pairs. Without a context the
            // caller gets an empty HashMap instead.
            return preferences.getAll();
        } else {
            return new HashMap<String, Object>();
        }
    }

    static boolean reset() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            // Clears every key in this file, including values written through the Context-taking
            // overloads. The result is true only when a context exists and the commit succeeds.
            return preferences.edit().clear().commit();
        }
        return false;
    }

    static boolean removeSpecificKeyValue(String key){
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(NATIVE_APP_PREFS, Context.MODE_PRIVATE);
            // Removing an absent key still commits, so false signals either no context or a failed
            // write, not a missing key.
            return preferences.edit().remove(key).commit();
        }
        return false;
    }
}
