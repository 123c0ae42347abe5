/*
 * Each call to execute runs the lookup on a new thread, so the callback also runs on that worker
 * thread. The database is opened and closed around a single query by reader id.
 */
package com.dallanex.kastlesdk.services.api;

import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialsData;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;

import java.util.Collections;

/**
 * Reads a reader's stored touring credential from the database (no network) on a worker thread
 * and answers it as a KSTelmetiaTourCredentialResponse; 9016 when none is stored.
 */
public class KSTelmetiaOfflineTourCredentialAPI {

    private final KSServiceCallback mCallback;
    /**
     * The reader id that the stored touring credential is looked up by.
     */
    private final int mReaderId;

    public KSTelmetiaOfflineTourCredentialAPI(KSServiceCallback callback, int readerId) {
        mCallback = callback;
        mReaderId = readerId;
    }

    public void execute() {
        new Thread(() -> {
            KSTelmetiaTourCredentialResponse response = new KSTelmetiaTourCredentialResponse();
            Context context = DallanexManager.getInstance().getAppContext();
            KSTelmetiaCredentialData credentialData = null;
            // A missing app context skips the database entirely and falls through to error 9016,
            // the same answer as when no credential is stored.
            if (context != null) {
                KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
                credentialData = KSDatabaseUtil.getTelmetiaTouringDataByReaderId(database, mReaderId);
                // Closed right after the read, before the response is built.
                KSDatabaseUtil.closeDatabase(database);
            }
            if (credentialData != null) {
                KSTelmetiaTourCredentialsData data = new KSTelmetiaTourCredentialsData();
                // Wrapped as a one-element immutable list to fit the list-shaped response data.
                data.setCredentialData(Collections.singletonList(credentialData));
                response.setData(data);
            } else {
                response.setError(Utils.prepareError(9016));
            }
            // Exactly one callback per execute, with either the data or the error, never both.
            mCallback.onResponse(response);
        }).start();
    }
}
