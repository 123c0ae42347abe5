/*
 * Defines the errors a registration can fail with, each subclass identified by a fixed string from
 * stringValue, which toString also returns. Some subclasses carry a cause or a message from their
 * constructor, while the others carry neither. Several subclasses have package-private
 * constructors, so only code in this package can create them. Unexpected accepts a null message,
 * or no message at all.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Extends Throwable directly rather than Exception or Error, so methods that throw it must declare
 * it.
 */
public abstract class RegistrationError extends Throwable implements StringValueConvertible {

    RegistrationError(@NonNull final Throwable t) {
        super(t);
    }

    RegistrationError(@Nullable final String msg) {
        super(msg);
    }

    RegistrationError() {}

    @Override
    @NonNull
    public String toString() {
        return stringValue();
    }

    public static class InvitationNotFound extends RegistrationError {
        @NonNull
        @Override
        public String stringValue() {
            return "invitationNotFound";
        }
    }

    public static class InvitationGone extends RegistrationError {
        InvitationGone() {}

        @NonNull
        @Override
        public String stringValue() {
            return "invitationGone";
        }
    }

    public static class UserCancelledRegistration extends RegistrationError {
        UserCancelledRegistration() {}

        @NonNull
        @Override
        public String stringValue() {
            return "userCancelledRegistration";
        }
    }

    public static class NetworkFailure extends RegistrationError {
        public NetworkFailure(@NonNull final Throwable throwable) {
            super(throwable);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "networkFailure";
        }
    }

    public static class InvalidResponse extends RegistrationError {
        InvalidResponse(@NonNull final String errorString) {
            super(errorString);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "invalidResponse";
        }
    }

    public static class Unexpected extends RegistrationError {
        public Unexpected(@Nullable final String errorString) {
            super(errorString);
        }

        public Unexpected() {
            super();
        }

        @NonNull
        @Override
        public String stringValue() {
            return "unexpected";
        }
    }

    public static class UserNotEnrolled extends RegistrationError {
        UserNotEnrolled() {}

        @NonNull
        @Override
        public String stringValue() {
            return "userNotEnrolled";
        }
    }

    public static class SecondFactorLockedOut extends RegistrationError {
        @NonNull
        @Override
        public String stringValue() {
            return "secondFactorLockedOut";
        }
    }

}
