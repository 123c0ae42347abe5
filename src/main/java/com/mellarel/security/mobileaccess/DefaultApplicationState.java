/*
 * Holds the app-wide switches that decide whether automatic NFC or BLE connections may start. Four
 * separate reasons for blocking auto-connect are kept as flags in one EnumSet, and automatic
 * access counts as enabled only while that set is empty. The NFC and BLE checks combine this with
 * NFC availability and the preferred connection type. A timer sets one flag for a limited time,
 * and a suspended NFC connection is handed off through an atomic reference.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

class DefaultApplicationState implements ApplicationState {

    private static final Logger LOG = LoggerFactory.getLogger(ApplicationState.class);

    /**
     * Starts true and is separate from the flag set, so it affects neither
     * isAutomaticAccessEnabled nor the two auto-connect checks here.
     */
    private boolean mIsBluetoothEnabledInApp = true;
    /**
     * Empty at construction, so auto-connect starts enabled. Each flag has its own setter that
     * adds or removes it.
     */
    @NonNull private EnumSet<AutoConnectFlags> mAutoConnectDisabledFlags = EnumSet.noneOf(AutoConnectFlags.class);
    @NonNull private final NfcStatus mNfcStatus;
    @NonNull private AtomicReference<NfcConnection> mSuspendedNfcConnection = new AtomicReference<>();
    /**
     * Null until setPreferredConnectionType is called. While null, NFC auto-connect is disallowed
     * and BLE does not depend on NFC state.
     */
    private ConnectionType mPreferredConnectionType;
    private Subscription mBackoffResetSubscription;

    DefaultApplicationState(@NonNull NfcStatus nfcStatus) {
        mNfcStatus = nfcStatus;
    }

    @Override
    public void backoffAutoConnectionsFor(@NonNull Long delayInMilliseconds) {
        Util.verifyMainThread();

        mAutoConnectDisabledFlags.add(AutoConnectFlags.IS_BACKOFF_PERIOD);

        // Cancelling the pending timer makes a new call restart the period instead of stacking.
        // Example: 5000 ms at t=0 followed by 2000 ms at t=1000 clears the flag at t=3000, not at
        // t=5000.
        if (mBackoffResetSubscription != null) {
            mBackoffResetSubscription.unsubscribe();
        }

        mBackoffResetSubscription = Observable.timer(delayInMilliseconds, TimeUnit.MILLISECONDS, Clock.wrap(AndroidMainThreadScheduler.instance()))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long ignored) {
                        // Clears only the backoff flag, then drops the subscription reference so
                        // the next call has nothing left to cancel.
                        mAutoConnectDisabledFlags.remove(AutoConnectFlags.IS_BACKOFF_PERIOD);
                        mBackoffResetSubscription = null;
                    }
                });
    }

    @Override
    public void setIsScanningEnabled(boolean enabled) {
        Util.verifyMainThread();
        if (!enabled) {
            mAutoConnectDisabledFlags.add(AutoConnectFlags.IS_SCANNING_DISABLED);
        } else {
            mAutoConnectDisabledFlags.remove(AutoConnectFlags.IS_SCANNING_DISABLED);
        }
    }

    @Override
    public boolean isScanningEnabled() {
        return !mAutoConnectDisabledFlags.contains(AutoConnectFlags.IS_SCANNING_DISABLED);
    }

    @Override
    public void setIsBluetoothEnabledInApp(boolean isEnabled) {
        mIsBluetoothEnabledInApp = isEnabled;
    }

    @Override
    public boolean isBluetoothEnabledInApp() {
        return mIsBluetoothEnabledInApp;
    }

    @Override
    public void setIsAuthenticating(boolean isEnabled) {
        Util.verifyMainThread();
        if (isEnabled) {
            // A repeated true is only logged. The set holds each flag once, so a single false call
            // clears it however many times true was set.
            if (mAutoConnectDisabledFlags.contains(AutoConnectFlags.IS_AUTHENTICATING)) {
                LOG.warn("Attempting to set isAuthenticating to true when it is already set");
            }
            mAutoConnectDisabledFlags.add(AutoConnectFlags.IS_AUTHENTICATING);
        } else {
            mAutoConnectDisabledFlags.remove(AutoConnectFlags.IS_AUTHENTICATING);
        }
    }

    @Override
    public void setAutomaticAccessEnabled(boolean automaticAccessEnabled) {
        Util.verifyMainThread();

        if (automaticAccessEnabled) {
            mAutoConnectDisabledFlags.remove(AutoConnectFlags.IS_AUTO_ACCESS_DISABLED);
        } else {
            mAutoConnectDisabledFlags.add(AutoConnectFlags.IS_AUTO_ACCESS_DISABLED);
        }
    }

    @Override
    public boolean isAutomaticAccessEnabled() {
        // Because this is true only when no flag is set, it also reflects backoff, scanning and
        // authenticating, not just the automatic access setting.
        return mAutoConnectDisabledFlags.isEmpty();
    }

    @Override
    public boolean isNfcAutoConnectAllowed() {
        Util.verifyMainThread();

        // NFC needs all three conditions: no blocking flag, NFC capable and enabled, and NFC
        // preferred.
        return isAutomaticAccessEnabled()
            && mNfcStatus.isNfcCapableAndEnabled()
            && mPreferredConnectionType == ConnectionType.NFC;
    }

    @Override
    public boolean isBleAutoConnectAllowed(boolean isNfcCompatible) {
        Util.verifyMainThread();

        // BLE is allowed when there are no flags and NFC cannot take over. Example: NFC preferred,
        // capable and enabled, with isNfcCompatible true, gives false here and true from
        // isNfcAutoConnectAllowed. The same case with isNfcCompatible false gives true here.
        return isAutomaticAccessEnabled()
            && (!mNfcStatus.isNfcCapableAndEnabled()
            || mPreferredConnectionType != ConnectionType.NFC
            || !isNfcCompatible);
    }

    @Override
    public void setPreferredConnectionType(ConnectionType connectionType) {
        mPreferredConnectionType = connectionType;
    }

    @Override
    public void setSuspendedNfcConnection(NfcConnection nfcConnection) {
        mSuspendedNfcConnection.set(nfcConnection);
    }

    @Override
    public NfcConnection getAndClearSuspendedNfcConnection() {
        // getAndSet returns the stored connection and clears it in one atomic step, so of two
        // callers only one receives it and the other gets null.
        return mSuspendedNfcConnection.getAndSet(null);
    }

    // Auto connect can be disabled by a number of different events. The flags are:
    // - IS_BACKOFF_PERIOD: Set for a period of time by backoffAutoConnectionsFor
    // - IS_SCANNING_DISABLED: Set when scanning is disabled
    // - IS_AUTHENTICATING: Set when we are going through an authentication handshake
    // - IS_AUTO_ACCESS_DISABLED: Set when automatic access is disabled
    // Removing a value from the list does *not* mean that auto connect is re-enabled.
    // To re-enable auto connect, we must be absent from all (4) of these lists.
    private enum AutoConnectFlags {
        IS_BACKOFF_PERIOD,
        IS_SCANNING_DISABLED,
        IS_AUTHENTICATING,
        IS_AUTO_ACCESS_DISABLED
    }
}
