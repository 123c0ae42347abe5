package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * SMS verification errors.
 */
public abstract class SmsVerificationError extends Throwable implements StringValueConvertible {
    /**
     * An operation could not complete due to an unexpected error.
     */
    public static class Unexpected extends SmsVerificationError {
        public Unexpected(@NonNull String message) {
            super(message);
        }

        public Unexpected(@NonNull Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "unexpected";
        }
    }

    /**
     * Attempted to verify with an incorrect verification code.
     */
    public static class VerificationCodeIncorrect extends SmsVerificationError {
        @NonNull
        @Override
        public String stringValue() {
            return "incorrectVerificationCode";
        }
    }

    /**
     * Too many SMS verification messages were sent to the same phone number.
     */
    public static class TooManySmsMessagesSent extends SmsVerificationError {
        @NonNull
        @Override
        public String stringValue() {
            return "tooManySmsMessagesSent";
        }
    }

    /**
     * The SMS verification window has expired.
     */
    public static class InvitationExpired extends SmsVerificationError {
        @NonNull
        @Override
        public String stringValue() {
            return "expired";
        }
    }

    /**
     * Every constructor is package-private, so only classes in this package can extend this type.
     */
    SmsVerificationError() {
    }

    SmsVerificationError(@NonNull String message) {
        super(message);
    }

    SmsVerificationError(@NonNull Throwable cause) {
        super(cause);
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the stable code from stringValue, not Throwable's class-and-message form, so the
        // message and cause never appear in the output.
        return stringValue();
    }
}
