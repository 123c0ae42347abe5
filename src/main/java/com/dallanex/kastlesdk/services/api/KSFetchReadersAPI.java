/*
 * Checks connectivity on the calling thread, then runs KSFetchReadersDataAPI.updateReaderList off
 * it, so the callback fires exactly once on either path.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.response.KSFetchReaderDataResponse;

/**
 * Syncs the readers on a worker thread and reports the KSFetchReaderDataResponse to the callback.
 */
public class KSFetchReadersAPI {

    private final KSServiceCallback mCallback;

    public KSFetchReadersAPI(KSServiceCallback callback) {
        mCallback = callback;
    }

    public void executeRequest() {
        // Without a network the callback gets error 9000 at once, on the caller's thread, and no
        // worker is started.
        if (!Utils.isNetworkAvailable()) {
            KSFetchReaderDataResponse response = new KSFetchReaderDataResponse();
            response.setError(Utils.prepareError(9000));
            mCallback.onResponse(response);
            return;
        }
        // Here the callback is invoked on this new thread, so receivers must switch threads before
        // touching UI.
        new Thread(() -> mCallback.onResponse(new KSFetchReadersDataAPI()
                .updateReaderList(DallanexManager.getInstance().getAppContext()))).start();
    }
}
