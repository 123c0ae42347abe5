package com.dallanex.kastlesdk.telmetia;

public interface KSTelmetiaCMSSetupCallback {
    void onTelmetiaCMSSetupSuccess();

    void onTelmetiaCMSSetupStateUpdate(int state, String message);
}
