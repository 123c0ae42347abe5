/*
 * Defines the error types reported by the mobile access code as nested subclasses of one abstract
 * Error base. Each nested subclass returns a fixed tag from stringValue(). The base class bases
 * equality and hashing on that tag alone, so two errors of the same kind compare equal whatever
 * their message or cause. MobileCredentialNotFound narrows this: it also carries the id of the
 * credential it concerns and compares on that id instead.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SaltoError extends Error implements StringValueConvertible {
    public SaltoError() {
        super();
    }

    public SaltoError(Throwable cause) {
        super(cause);
    }

    public SaltoError(String message)
    {
        super(message);
    }

    /**
     * Equality ignores message, cause and stack trace. For example, two DecryptionError instances
     * built from different causes are equal because both return decryptionError.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof SaltoError))
            return false;
        return this.stringValue().equals(((SaltoError) obj).stringValue());
    }
    /**
     * Hashes the same tag that equals() compares, so equal errors always share a hash.
     */
    @Override
    public int hashCode() {
        return this.stringValue().hashCode();
    }

    public static class SaltoSdkError extends SaltoError {
        public SaltoSdkError(Throwable cause) {
            super(cause);
        } //or construct with string message

        public SaltoSdkError(String message) {
            super (message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "SaltoSdkError";
        }
    }

    public static class SaltoSdkSetupError extends SaltoError {
        public SaltoSdkSetupError(@NonNull String message) {
            super (message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "SaltoSdkSetupError";
        }
    }

    public static class Unexpected extends SaltoError {
        public Unexpected(@NonNull Throwable cause) { super(cause); }
        @NonNull
        @Override
        public String stringValue() { return "unexpected"; }
    }

    public static class DecryptionError extends SaltoError {
        public DecryptionError(@Nullable final Throwable cause) { super(cause); }
        @NonNull
        @Override
        public String stringValue() { return "decryptionError"; }
    }

    public static class DeserializationError extends SaltoError {
        public DeserializationError(@Nullable String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "deserializationError";
        }
    }

    public static class CloudConnectionError extends SaltoError {
        /**
         * Both constructors yield the same tag, so an error built with no cause equals one built
         * with a cause.
         */
        public CloudConnectionError() { super(); }
        public CloudConnectionError(@Nullable final Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "cloudConnectionError";
        }
    }

    public static class GetKeysFailed extends SaltoError {
        public GetKeysFailed(@NonNull Throwable cause) { super(cause); }
        @NonNull
        @Override
        public String stringValue() { return "getKeysFailed"; }
    }

    public static class DeleteKeyFailed extends SaltoError {
        public DeleteKeyFailed(@NonNull Throwable cause) { super(cause); }
        @NonNull
        @Override
        public String stringValue() { return "deleteKeyFailed"; }
    }

    public static class AddKeyFailed extends SaltoError {
        public AddKeyFailed(@NonNull Throwable cause) { super(cause); }
        @NonNull
        @Override
        public String stringValue() { return "addKeyFailed"; }
    }

    public static class MobileCredentialNotFound extends SaltoError {
        /**
         * The id is read once here into a final String field, so this error's equality stays fixed
         * after construction.
         */
        public MobileCredentialNotFound(@NonNull MobileCredential mobileCredential){
            super("Mobile credential not found");
            this.mMobileCredentialId = mobileCredential.getId();
        }

        @NonNull
        @Override
        public String stringValue() {
            return "mobileCredentialNotFound";
        }

        @NonNull
        private final String mMobileCredentialId;

        /**
         * Two MobileCredentialNotFound errors are equal only when their credential ids match. Any
         * other object falls back to the base class comparison of stringValue() tags.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof MobileCredentialNotFound)
            {
                MobileCredentialNotFound other = (MobileCredentialNotFound) obj;
                return this.mMobileCredentialId.equals(other.mMobileCredentialId);
            }
            else
                return super.equals(obj);
        }

        /**
         * Hashes the credential id so that hashing stays consistent with the id-based equals()
         * above.
         */
        @Override
        public int hashCode() {
            return this.mMobileCredentialId.hashCode();
        }
    }
}
