// Stand-in for com.telmetia.alsecurity.AlSecureStorage (the lock SDK's encrypted store, not served):
// keeps the text in private SharedPreferences named after the key management alias.
package com.telmetia.alsecurity;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.alsecurity.exceptions.AlSecurityException;

public class AlSecureStorage {
    private final SharedPreferences prefs;

    public AlSecureStorage(Context context, String keyManagement) {
        prefs = context.getSharedPreferences(keyManagement, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String retrieve(String key) throws AlSecurityException {
        String value = prefs.getString(key, null);
        if (value == null) throw new AlSecurityException("No value for " + key);
        return value;
    }

    public void store(String key, String value) throws AlSecurityException {
        prefs.edit().putString(key, value).apply();
    }
}
