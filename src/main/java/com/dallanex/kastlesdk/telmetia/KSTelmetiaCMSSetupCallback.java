/*
 * Reports a setup's end as success or as a KSError, plus numbered state updates with a message.
 */
package com.dallanex.kastlesdk.telmetia;

import com.dallanex.kastlesdk.services.api.model.KSError;

public interface KSTelmetiaCMSSetupCallback {
    void onTelmetiaCMSSetupSuccess();

    void onTelmetiaCMSSetupStateUpdate(int state, String message);

    void onTelmetiaCMSSetupError(KSError error);
}
