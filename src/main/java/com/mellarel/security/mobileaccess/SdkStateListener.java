package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * This is a single-method interface, so it can be given as a lambda. Each call carries the
 * complete collection of states.
 */
@FunctionalInterface
public interface SdkStateListener {

    /**
     * Called when on any change in state of the SDK(i.e. connecting/disconnecting).
     *
     * @param isServiceConnected True when we are both bound to the service and the feature set is set up
     * @param mobileAccessState  All SDK states relevant to the context class who these states belong to
     */
    void onStateChanged(boolean isServiceConnected, @NonNull Collection<MobileAccessState> mobileAccessState);

}
