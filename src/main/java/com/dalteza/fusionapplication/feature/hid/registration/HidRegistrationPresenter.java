package com.dalteza.fusionapplication.feature.hid.registration;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.selbevia.origo.OrigoKeysApiFacade;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;

import timber.log.Timber;

/**
 * Wraps the HID SDK calls and reports progress to iView as integer codes. The fragment sets iView
 * and clears it while paused; a setup result that arrives meanwhile is kept until resume(view).
 */
public class HidRegistrationPresenter {

    interface IView {
        void onUpdate(int update);
    }

    IView iView;
    private Integer pendingUpdate;

    public HidRegistrationPresenter(@Nullable IView iView) {
        this.iView = iView;
    }

    // Attach the view again and hand it the setup result that came while none was attached
    public synchronized void resume(IView view) {
        iView = view;
        Integer update = pendingUpdate;
        pendingUpdate = null;
        if (update != null) view.onUpdate(update);
    }

    // Report a setup result, or keep it for resume while no view is attached
    private synchronized void deliver(int update) {
        IView view = iView;
        if (view != null) view.onUpdate(update);
        else pendingUpdate = update;
    }

    // Call application start up and set hid sdk status. True => Success, false => failure
    public void startHidSdk(OrigoKeysApiFacade mobileKeysApiFacade) {
        if (mobileKeysApiFacade.getMobileKeys() != null)
            mobileKeysApiFacade.getMobileKeys().applicationStartup(new OrigoMobileKeysCallback() {
                @Override
                public void handleMobileKeysTransactionCompleted() {
                    HidUtils.setHidSdkStatus(true);
                }

                @Override
                public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) {
                    HidUtils.logMobileKeyException(e, "Failed application startup");
                    HidUtils.setHidSdkStatus(false);
                }
            });
    }

    // Start hid endpoint setup process
    public void callEndPointSetup(OrigoKeysApiFacade mMobileKeysApiFacade, String hidInvitationCode) {
        // Copying iView to a local means the null check and the call use the same reference, even
        // if the field is cleared in between.
        IView view = iView;
        // 100 is sent before the SDK call, so loading shows even when the call fails at once.
        if (view != null) view.onUpdate(HidConsts.SHOW_PROGRESS);
        if (mMobileKeysApiFacade.getMobileKeys() != null) {
            mMobileKeysApiFacade.getMobileKeys().endpointSetup(new OrigoMobileKeysCallback() {
                @Override
                public void handleMobileKeysTransactionCompleted() {
                    deliver(HidConsts.ON_ENDPOINT_SETUP_SUCCESS);
                }

                @Override
                public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) {
                    HidUtils.logMobileKeyException(e, "Failed endpoint setup");
                    deliver(HidConsts.ON_ENDPOINT_SETUP_FAILURE);
                }
            }, hidInvitationCode);
        } else {
            // Without mobile keys, failure (103) is reported immediately and no SDK call is made.
            IView failedView = iView;
            if (failedView != null) failedView.onUpdate(HidConsts.ON_ENDPOINT_SETUP_FAILURE);
            Timber.e("Registration failed due to missing HID mobile keys");
        }
    }
}
