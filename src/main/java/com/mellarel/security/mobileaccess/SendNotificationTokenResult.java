/*
 * Represents the outcome of sending a notification token as one of two subclasses: Success holds a
 * list of mobile credentials, Failure holds the error.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class SendNotificationTokenResult {

    /**
     * Package-private, so only this package can add result kinds; a caller tells them apart with
     * instanceof.
     */
    SendNotificationTokenResult() {}

    public static class Success extends SendNotificationTokenResult {
        public final @NonNull List<MobileCredential> mobileCredentials;

        Success(@NonNull List<MobileCredential> mobileCredentials) {
            this.mobileCredentials = mobileCredentials;
        }
    }

    public static class Failure extends SendNotificationTokenResult {
        public final @NonNull Throwable error;

        Failure(@NonNull Throwable error) {
            this.error = error;
        }
    }

}
