/*
 * Defines one Error subclass per TOTP failure kind, each returning a fixed tag from stringValue.
 * Because the base extends Error, these are unchecked and need no throws clause. The base equality
 * and hash use only that tag, so two errors of the same kind compare equal whatever their message
 * or cause. MobileCredentialNotFound narrows this so that two of them are equal only when they
 * refer to the same credential id.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Totp credential error classes.
 */
public abstract class TotpError extends Error implements StringValueConvertible {

    /**
     * An operation could not complete due to an unexpected error.
     */
    public static class Unexpected extends TotpError {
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
     * An operation could not complete due to decryption error.
     */
    public static class DecryptionError extends TotpError {
        /**
         * The cause may be null, in which case getCause returns null.
         */
        public DecryptionError(@Nullable Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "decryptionError";
        }
    }

    /**
     * Totp data could not be deserialised.
     */
    public static class DeserializationError extends TotpError {
        public DeserializationError(@Nullable String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "deserializationError";
        }
    }

    /**
     * Could not connect to Cloud Service.
     */
    public static class CloudConnectionError extends TotpError {
        /**
         * The no-argument form leaves both the message and the cause null.
         */
        public CloudConnectionError() {
        }

        public CloudConnectionError(@Nullable Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "cloudConnectionError";
        }
    }

    /**
     * Failed to get Totp secrets.
     */
    public static class GetSecretsFailed extends TotpError {
        public GetSecretsFailed(@NonNull Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "getSecretsFailed";
        }
    }

    /**
     * Failed to delete a Totp secret.
     */
    public static class DeleteSecretFailed extends TotpError {
        public DeleteSecretFailed(@NonNull Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "deleteSecretFailed";
        }
    }

    /**
     * Failed to add a Totp secret.
     */
    public static class AddSecretFailed extends TotpError {
        public AddSecretFailed(@NonNull Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "addSecretFailed";
        }
    }

    /**
     * Totp secret was requested for an unknown mobile credential.
     */
    public static class MobileCredentialNotFound extends TotpError {
        @NonNull private final String mMobileCredentialId;

        /**
         * Only the credential's id is kept, and the message is fixed, so the credential object
         * itself is not retained.
         */
        public MobileCredentialNotFound(@NonNull MobileCredential mobileCredential) {
            super("Mobile credential not found");

            this.mMobileCredentialId = mobileCredential.getId();
        }

        @NonNull
        @Override
        public String stringValue() {
            return "mobileCredentialNotFound";
        }

        @Override
        public boolean equals(@Nullable Object otherObject) {
            // Two of these are equal only when their ids match; any other object goes to the base
            // comparison of tags.
            if (otherObject instanceof MobileCredentialNotFound) {
                return this.mMobileCredentialId.equals(((MobileCredentialNotFound)otherObject).mMobileCredentialId);
            }

            return super.equals(otherObject);
        }

        @Override
        public int hashCode() {
            // Hashing by the id agrees with the override above, because equal instances share an
            // id.
            return mMobileCredentialId.hashCode();
        }
    }

    /**
     * The TOTP SDK could not be set up.
     */
    public static class TotpSdkSetupError extends TotpError {

        public TotpSdkSetupError(@NonNull String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            // This tag and the one in TotpSdkError begin with an upper-case letter, unlike the
            // others, so code that matches on the string must use this exact case.
            return "TotpSdkSetupError";
        }
    }

    /**
     * An SDK error occurred.
     */
    public static class TotpSdkError extends TotpError {

        public TotpSdkError(Throwable cause) {
            super(cause);
        }

        public TotpSdkError(String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "TotpSdkError";
        }
    }

    /**
     * The base constructors are public, so subclasses can be declared outside this package.
     */
    public TotpError() {
    }

    public TotpError(String message) {
        super(message);
    }

    public TotpError(Throwable cause) {
        super(cause);
    }

    @Override
    public boolean equals(@Nullable Object otherObject) {
        if (!(otherObject instanceof TotpError)) {
            return false;
        }

        // Only the tags are compared; for example, two Unexpected errors with different causes
        // both give "unexpected" and are therefore equal.
        return this.stringValue().equals(((TotpError)otherObject).stringValue());
    }

    @Override
    public int hashCode() {
        // Hashing the tag keeps this consistent with equals, but it means every error of one kind
        // lands in the same hash bucket.
        return this.stringValue().hashCode();
    }
}
