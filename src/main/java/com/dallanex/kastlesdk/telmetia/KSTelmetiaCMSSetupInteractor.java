/*
 * Two calls, each answering through a KSTelmetiaCMSSetupCallback: one reads the setup state and
 * one starts the setup.
 */
package com.dallanex.kastlesdk.telmetia;

/** The app's entry to the offline lock (Telmetia) setup. */
public interface KSTelmetiaCMSSetupInteractor {
    void getTelmetiaCMSSetupState(KSTelmetiaCMSSetupCallback setupCallback);

    void startTelmetiaCMSSetup(KSTelmetiaCMSSetupCallback setupCallback);
}
