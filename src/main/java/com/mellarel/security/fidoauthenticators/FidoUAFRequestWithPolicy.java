/*
 * Extends the request base with a required policy parsed from the "policy" key. It provides policy
 * filtering of the available authenticators and a way to pick one of the filtered authenticators.
 * When more than one is suitable, the choice is made through a non-cancelable dialog with up to
 * three buttons, one per kind of user verification.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

abstract class FidoUAFRequestWithPolicy extends FidoUAFRequest
{
    /**
     * Parsed in the constructor; FidoUAFPolicy throws when the key is missing or invalid, so it is
     * never null after construction.
     */
    final FidoUAFPolicy policy;

    FidoUAFRequestWithPolicy(JSONWrapper jObject) throws FidoUAFException {
        super(jObject);

        var jpolicy = jObject.get("policy");
        jpolicy.asJsonObject();
        policy = new FidoUAFPolicy(jpolicy);
    }

    List evaluatePolicy(List matchingList)
    {
        return policy.evaluate(matchingList);
    }

    /**
     * Returns an Observable that emits one authenticator and completes. With a single candidate it
     * emits at once, and otherwise it waits for a dialog button. The caller must pass a non-empty
     * list, because the single-item path and the fallback both read the first element.
     */
    Observable<FidoAuthenticatorMetadata> getChosenAuthenticator(List suitableAuthenticators, final Context context)
    {
        if (suitableAuthenticators.size() == 1) {
            return Observable.just((FidoAuthenticatorMetadata) suitableAuthenticators.get(0));
        }

        FidoAuthenticatorMetadata fingerprintAuthenticator = null;
        FidoAuthenticatorMetadata passcodeAuthenticator = null;
        FidoAuthenticatorMetadata silentAuthenticator = null;

        // An authenticator that allows no verification counts as silent even if it also lists
        // fingerprint. Within one category the last matching entry wins, so only one authenticator
        // per category can be offered.
        for (var e : (List<FidoAuthenticatorMetadata>) suitableAuthenticators) {
            if (e.userVerification.contains(FidoUserVerify.USER_VERIFY_NONE)) {
                silentAuthenticator = e;
            }
            else if (e.userVerification.contains(FidoUserVerify.USER_VERIFY_FINGERPRINT)) {
                fingerprintAuthenticator = e;
            }
            else if (e.userVerification.contains(FidoUserVerify.USER_VERIFY_PASSCODE)) {
                passcodeAuthenticator = e;
            }
        }

        // If no authenticator fits any of the three categories there is nothing to offer in the
        // dialog, so the first suitable authenticator is returned directly.
        if (fingerprintAuthenticator == null && passcodeAuthenticator == null && silentAuthenticator == null) {
            return Observable.just((FidoAuthenticatorMetadata) suitableAuthenticators.get(0));
        }

        // Need to do the following so they can be referred to in the anonymous classes below.
        final FidoAuthenticatorMetadata finalFingerprintAuthenticator = fingerprintAuthenticator;
        final FidoAuthenticatorMetadata finalPasscodeAuthenticator = passcodeAuthenticator;
        final FidoAuthenticatorMetadata finalSilentAuthenticator = silentAuthenticator;

        // The dialog is built and shown for each subscription, so the context must be able to host
        // a dialog when subscribe is called.
        return Observable.create(new Observable.OnSubscribe<FidoAuthenticatorMetadata>()
        {
            @Override
            public void call(final Subscriber<? super FidoAuthenticatorMetadata> subscriber)
            {
                // Because the dialog cannot be canceled, the subscriber gets a value only when the
                // user presses one of the buttons.
                var dialog = new AlertDialog.Builder(context)
                        .setTitle("Select Auth Type")
                        .setMessage("Select authenticator type")
                        .setCancelable(false);

                if (finalFingerprintAuthenticator != null) {
                    // Each button emits its authenticator and then completes the subscriber; a
                    // category whose authenticator is null gets no button.
                    dialog.setPositiveButton("Fingerprint", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            subscriber.onNext(finalFingerprintAuthenticator);
                            subscriber.onCompleted();
                        }
                    });
                }
                if (finalPasscodeAuthenticator != null) {
                    dialog.setNegativeButton("Passcode", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            subscriber.onNext(finalPasscodeAuthenticator);
                            subscriber.onCompleted();
                        }
                    });
                }
                if (finalSilentAuthenticator != null) {
                    dialog.setNeutralButton("Silent", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            subscriber.onNext(finalSilentAuthenticator);
                            subscriber.onCompleted();
                        }
                    });

                }
                dialog.show();
            }
        });
    }
}
