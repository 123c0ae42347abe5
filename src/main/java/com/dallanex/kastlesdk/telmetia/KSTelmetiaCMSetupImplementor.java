/*
 * Reports the progress of a setup flow to one caller-supplied callback held through a weak
 * reference. startTelmetiaCMSSetup checks preconditions and, if they all pass, stores the callback
 * and schedules KSTelmetiaInitService. Progress then arrives through updateStatus, which records
 * the latest state and message and forwards them. getTelmetiaCMSSetupState either derives a final
 * state from stored preference flags when no sync is running, or replays the last recorded state.
 * The callback is dropped once a state is delivered while no sync is running.
 */
package com.dallanex.kastlesdk.telmetia;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.lang.ref.WeakReference;

public class KSTelmetiaCMSetupImplementor implements KSTelmetiaCMSSetupInteractor {
    private WeakReference<KSTelmetiaCMSSetupCallback> mCallback;
    /**
     * Last state passed to updateStatus; it stays 0 until then, and the replay in
     * getTelmetiaCMSSetupState does not forward 0.
     */
    private int mSetupState;
    private String mMessage;

    @Override
    public void getTelmetiaCMSSetupState(KSTelmetiaCMSSetupCallback setupCallback) {
        // Replacing the reference means only the latest caller of either entry method is notified.
        mCallback = new WeakReference<>(setupCallback);

        if (!KSBLEServiceDataModel.getInstance().isTelmetiaCMSSyncingInProgress()) {
            // Flags are checked from the latest step backwards, so the first one set decides. With
            // the payload fetched the result is 7 whatever the others hold; with no flag set and
            // the credential registered the result is 4.
            if (KSAppPreference.isTelmetiaPayloadFetched()){
                sendStatus(7, KSBLEUtil.getString(R.string.telmetia_cms_setup_state_completed));
            } else {
                if (KSAppPreference.isTelmetiaRightsFetched()){
                    sendStatus(6, KSBLEUtil.getString(R.string.telmetia_cms_telmetia_payload_failed));
                } else {
                    if (KSAppPreference.isTelmetiaEnrollmentFlag()){
                        sendStatus(5, KSBLEUtil.getString(R.string.telmetia_cms_telmetia_rights_failed));
                    } else {
                        if (!KSAppPreference.isTelmetiaCredentialRegisteredStatus()){
                            sendStatus(8, KSBLEUtil.getString(R.string.telmetia_cms_credential_registration_failed));
                        }else {
                            sendStatus(4, KSBLEUtil.getString(R.string.telmetia_cms_telmetia_enrollment_failed));
                        }
                    }
                }
            }
        } else {
            int setupState = mSetupState;

            // Only these states are replayed. For any other, including 0 before any update, the
            // callback stays stored and waits for the next updateStatus.
            if (setupState == 1
                    || setupState == 2
                    || setupState == 3
                    || setupState == 9
                    || setupState == 10
                    || setupState == 8) {

                updateStatus(setupState, mMessage);
            }
        }
    }

    @Override
    public void startTelmetiaCMSSetup(KSTelmetiaCMSSetupCallback setupCallback) {
        KSError error = null;
        // Checks run in this order and only the first failure is reported; on error the callback
        // is not stored.
        if(Utils.getSecurityTokenFromPreference().equals("")){
            error = Utils.prepareError(9003);
        }else if(!KSAppPreference.isRegisterUser() || !KSAppPreference.isPinSet()) {
            error = Utils.prepareError(9013);
        } else if(!KSAppPreference.isEnterpriseTypeResidential() || !KSAppPreference.isTelmetia2LocksSupported()) {
            error = Utils.prepareError(9014);
        } else if (!Utils.isNetworkAvailable()) {
            error = Utils.prepareError(9000);
        }

        if(error != null) {
            setupCallback.onTelmetiaCMSSetupError(error);
        } else {
            mCallback = new WeakReference<>(setupCallback);
            KSTelmetiaInitService.scheduleTelmetiaInitService(true);
        }
    }

    private synchronized void sendStatus(int state, String message) {
        if (mCallback != null) {
            KSTelmetiaCMSSetupCallback setupCallback = mCallback.get();
            if (setupCallback != null) {
                setupCallback.onTelmetiaCMSSetupStateUpdate(state, message);
            }

            // Runs even when the referent has been collected, so a stale reference does not
            // linger.
            resetInteractor();
        }
    }


    private synchronized void resetInteractor() {
        if (mCallback != null && mCallback.get() != null) {
            mCallback.clear();
            mCallback = null;
        } else {
            mCallback = null;
        }
    }

    public synchronized void updateStatus(int state, String message) {
        mSetupState = state;
        mMessage = message;

        if (mCallback != null && mCallback.get() != null) {
            KSTelmetiaCMSSetupCallback setupCallback = mCallback.get();

            if (setupCallback != null) {
                // States 4, 5, 6 and 8 are reported as error 9015 carrying the message, and 7 as
                // success. Every state, these included, is also passed to
                // onTelmetiaCMSSetupStateUpdate.
                if (state == 4
                        || state == 5
                        || state == 6
                        || state == 8) {
                    KSError error = new KSError();
                    error.setCode(9015);
                    error.setDescription(message);
                    setupCallback.onTelmetiaCMSSetupError(error);
                } else if (state == 7) {
                    setupCallback.onTelmetiaCMSSetupSuccess();
                }

                setupCallback.onTelmetiaCMSSetupStateUpdate(state, message);
            }
        }

        // While a sync is running the callback is kept so later states still reach it; once the
        // sync has ended it is released after this delivery.
        if (!KSBLEServiceDataModel.getInstance().isTelmetiaCMSSyncingInProgress()) {
            resetInteractor();
        }
    }

}
