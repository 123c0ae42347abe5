/*
 * A single-method callback that takes a View, so it can be written as a lambda.
 */
package com.mellarel.security.fidoauthenticators;

import android.view.View;

/**
 * Told when the user cancels the fingerprint dialog.
 */
interface FidoFingerprintAuthenticationCancelledListener {
    void onCancel(View view);
}
