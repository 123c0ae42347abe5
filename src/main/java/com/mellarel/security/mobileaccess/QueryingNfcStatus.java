/*
 * Answers NFC questions by asking the platform for the default adapter on every call. Nothing is
 * cached, so a change to the NFC setting shows up on the next query.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.nfc.NfcAdapter;

import androidx.annotation.NonNull;

/**
 * NfcStatus read from the platform NFC adapter on every call.
 */
class QueryingNfcStatus implements NfcStatus {
    @NonNull private final Context mContext;

    QueryingNfcStatus(@NonNull Context context) {
        // Keeps the application context when there is one, so holding it does not keep an activity
        // alive; otherwise the given context is used.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isNfcCapable() {
        return NfcAdapter.getDefaultAdapter(mContext) != null;
    }

    @Override
    public boolean isNfcCapableAndEnabled() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(mContext);
        // A device with no adapter reports false instead of throwing.
        return adapter != null && adapter.isEnabled();
    }
}
