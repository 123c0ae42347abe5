/*
 * Wraps the platform fingerprint manager for one dialog-driven scan and reports the outcome
 * through a single PublishSubject. The constructor looks up the fingerprint service and wires the
 * dialog's cancel button to stop the scan, dismiss the dialog and emit a user-cancelled error.
 * Either authenticate overload checks hardware and enrolment, shows the dialog, starts the scan
 * with the shared cancellation signal and listener, and returns the subject. The inner listener
 * turns success, retryable failure, help and error callbacks into dialog updates and subject
 * events. The signal, dialog and subject are fields created once, so every call on one instance
 * shares them.
 */
package com.mellarel.security.fidoauthenticators;

import com.dalteza.fusionapplication.R;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;

import java.security.Signature;

import rx.Observable;
import rx.subjects.PublishSubject;

class FidoFingerprintAuthenticationManager {
    private final FingerprintManager mFingerprintManager;
    private final Activity mActivity;
    private final FingerprintAuthenticationListener mFingerprintListener = new FingerprintAuthenticationListener();
    /**
     * One signal serves both the dialog's cancel button and the scan started by either
     * authenticate overload; cancelling it stops that scan.
     */
    private final CancellationSignal mCancel = new CancellationSignal();
    private final FidoFingerprintAuthenticationDialog mFingerprintDialog = new FidoFingerprintAuthenticationDialog();
    private final String FRAGMENT_TAG = FidoFingerprintAuthenticationDialog.class.getName();
    /**
     * Emits null then completes on success, and emits an error on cancel or lockout. As a
     * PublishSubject it only reaches subscribers attached before an event is emitted.
     */
    private final PublishSubject mOnAuthenticationResult = PublishSubject.create();

    FidoFingerprintAuthenticationManager(Activity activity, String title, String description) {
        final FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        // Fails at construction with FatalError instead of leaving a null manager for
        // canAuthenticate to hit later.
        if (fingerprintManager == null) {
            throw new FatalError("getSystemService(Context.FINGERPRINT_SERVICE) returned null!");
        }

        mActivity = activity;
        mFingerprintManager = fingerprintManager;
        mFingerprintDialog.title = title;
        mFingerprintDialog.description = description;
        mFingerprintDialog.cancelledListener =
                new FidoFingerprintAuthenticationCancelledListener() {
                    @Override
                    public void onCancel(View unused) {
                        // The dialog sends this event on cancel
                        mCancel.cancel();
                        // This is the only place this class dismisses the dialog. The error
                        // carries USER_CANCELLED status, distinct from the lockout status raised
                        // by the listener.
                        mFingerprintDialog.dismiss();
                        mOnAuthenticationResult.onError(new FidoAuthenticationException("Cancelled", FidoASMStatusCode.UAF_ASM_STATUS_USER_CANCELLED));
                        mOnAuthenticationResult.onCompleted();
                    }
                };
    }

    /**
     * Both checks must pass: hardware present and at least one enrolled fingerprint. Both
     * authenticate overloads and the callers in FidoFingerprintAuthenticator check this first.
     */
    boolean canAuthenticate() {
        return mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * @param signature Signature to unlock
     */
    Observable authenticate(Signature signature) {
        if (!canAuthenticate()) {
            throw new FatalError("No fingerprint hardware or no enrolled fingerprints");
        }

        // Passing the Signature as a CryptoObject binds the scan to it.
        final FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(signature);
        mFingerprintDialog.show(mActivity.getFragmentManager(), FRAGMENT_TAG);
        // Flags are 0 and the handler is null; every result arrives through mFingerprintListener.
        mFingerprintManager.authenticate(cryptoObject, mCancel, 0, mFingerprintListener, null);
        return mOnAuthenticationResult;
    }

    /**
     * Authenticates without a crypto object.
     */
    Observable authenticate() {
        if (!canAuthenticate()) {
            throw new FatalError("No fingerprint hardware or no enrolled fingerprints");
        }

        mFingerprintDialog.show(mActivity.getFragmentManager(), FRAGMENT_TAG);
        // A null crypto object only checks that an enrolled finger matched, without binding the
        // scan to any key.
        mFingerprintManager.authenticate(null, mCancel, 0, mFingerprintListener, null);
        return mOnAuthenticationResult;
    }

    /**
     * Maps platform callbacks onto the shared dialog and subject; only success, lockout and the
     * dialog's cancel end the stream.
     */
    class FingerprintAuthenticationListener extends FingerprintManager.AuthenticationCallback {
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            mFingerprintDialog.showMessage(mActivity.getString(R.string.ggl_fingerprint_success));
            mFingerprintDialog.showSuccessIcon();
            // The single item is null because the result carries no data; completion follows
            // immediately.
            mOnAuthenticationResult.onNext(null);
            mOnAuthenticationResult.onCompleted();
        }

        @Override
        public void onAuthenticationFailed() {
            mFingerprintDialog.showMessage(mActivity.getString(R.string.ggl_fingerprint_try_again));
            mFingerprintDialog.showFailureIcon();
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Help hints are shown as given; a null string becomes "Unknown".
            mFingerprintDialog.showMessage(helpString == null ? "Unknown" : helpString.toString());
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Temporary and permanent lockout both map to USER_LOCKOUT, raised as FidoASMException
            // rather than the FidoAuthenticationException used for cancel.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT
                    || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                mOnAuthenticationResult.onError(new FidoASMException("User locked out", FidoASMStatusCode.UAF_ASM_STATUS_USER_LOCKOUT, null));
            } else {
                // Other errors are only shown in the dialog
                mFingerprintDialog.showFailureIcon();
                mFingerprintDialog.showMessage(errString == null ? "Unknown" : errString.toString());
            }
        }
    }
}
