/*
 * Groups failures of shared credential updates into three Error subclasses, each returning a fixed
 * identifier from stringValue. Unexpected and AddSharedCredentialFailed accept either a cause or a
 * message; DeleteSharedCredentialFailed accepts only a cause.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Package-private constructors keep subclassing inside this package; being abstract, the class
 * leaves stringValue from StringValueConvertible to each subclass.
 */
abstract class SharedCredentialUpdateError extends Error implements StringValueConvertible {
    SharedCredentialUpdateError(@Nullable Throwable cause) {
        super(cause);
    }

    SharedCredentialUpdateError(@Nullable String message) {
        super(message);
    }

    public static class Unexpected extends SharedCredentialUpdateError {
        public Unexpected(@Nullable Throwable cause) {
            super(cause);
        }

        public Unexpected(@Nullable String message) {
            super(message);
        }

        /**
         * The returned string is constant, so it does not reflect the message or cause given to
         * the constructor.
         */
        @NonNull @Override public String stringValue() {
            return "unexpected";
        }
    }

    public static class AddSharedCredentialFailed extends SharedCredentialUpdateError {
        public AddSharedCredentialFailed(@Nullable Throwable cause) {
            super(cause);
        }

        public AddSharedCredentialFailed(@Nullable String message) {
            super(message);
        }

        @NonNull @Override public String stringValue() {
            return "addSharedCredentialFailed";
        }
    }

    public static class DeleteSharedCredentialFailed extends SharedCredentialUpdateError {
        public DeleteSharedCredentialFailed(@Nullable Throwable cause) {
            super(cause);
        }

        @NonNull @Override public String stringValue() {
            return "deleteSharedCredentialFailed";
        }
    }
}
