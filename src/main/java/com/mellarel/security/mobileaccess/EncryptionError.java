/*
 * Defines the errors raised by encryption work as seven subclasses of one abstract base, each
 * reporting a fixed camel-case identifier through stringValue, such as "getKeyFailure" for
 * GetKeyFailure, while keeping the usual message and cause of a Throwable. The base extends
 * java.lang.Error, so these errors are unchecked and pass through catch blocks that catch only
 * Exception. The subclasses differ only in which message and cause constructors they expose.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An error that can arise during encryption.
 */
public abstract class EncryptionError extends Error implements StringValueConvertible {

    /**
     * Catch-all case; it takes either a cause or a message, never both, and stringValue reports
     * "unexpected" whichever constructor was used.
     */
    public static class Unexpected extends EncryptionError {
        public Unexpected(@Nullable Throwable cause) {
            super(cause);
        }

        public Unexpected(@Nullable String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "unexpected";
        }
    }

    /**
     * Key creation and lookup failures keep both a message and a cause, unlike the delete and add
     * failures below, which take only a cause.
     */
    public static class KeyCreationError extends EncryptionError {
        public KeyCreationError(@Nullable String message, @Nullable Throwable cause) {
            super(message, cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "keyCreationError";
        }
    }

    public static class GetKeyFailure extends EncryptionError {
        public GetKeyFailure(@Nullable String message, @Nullable Throwable cause) {
            super(message, cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "getKeyFailure";
        }
    }

    public static class DeleteKeyFailure extends EncryptionError {
        public DeleteKeyFailure(@Nullable Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "deleteKeyFailure";
        }
    }

    public static class AddKeyFailure extends EncryptionError {
        public AddKeyFailure(@Nullable Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "addKeyFailure";
        }
    }

    public static class SignatureVerificationError extends EncryptionError {
        public SignatureVerificationError(@Nullable String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "signatureVerificationError";
        }
    }

    public static class DeserializationError extends EncryptionError {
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
     * All base constructors are package-private, so any new direct subclass must live in this
     * package.
     */
    EncryptionError() {}

    EncryptionError(@Nullable Throwable cause) {
        super(cause);
    }

    EncryptionError(@Nullable String message) {
        super(message);
    }

    EncryptionError(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

}
