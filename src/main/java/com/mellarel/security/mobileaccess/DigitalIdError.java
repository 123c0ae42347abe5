package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Extends Error, not Exception, so it is unchecked and a plain catch (Exception) will not catch
 * it. Callers that must handle it catch both types together.
 */
public abstract class DigitalIdError extends Error implements StringValueConvertible
{
    DigitalIdError()
    {
    }

    DigitalIdError(final String message)
    {
        super(message);
    }

    DigitalIdError(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Errors related to an unexpected issue occurring when attempting to add a Digital ID.
     */
    public static class AddIdFailed extends DigitalIdError
    {
        AddIdFailed(final Throwable cause) {
            super(cause);
        }

        /**
         * Each subclass returns a fixed key from stringValue. Changing a key changes what
         * consumers of that value see.
         */
        @NonNull
        @Override
        public String stringValue() {
            return "addIdError";
        }
    }

    /**
     * Errors related to loading Digital IDs from the database.
     */
    public static class DatabaseLoadError extends DigitalIdError
    {
        DatabaseLoadError(final Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "databaseLoadError";
        }
    }

    /**
     * Errors related to an unexpected issue occurring when attempting to delete a Digital ID.
     */
    public static class DeleteIdFailed extends DigitalIdError
    {
        DeleteIdFailed(final Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "deleteIdError";
        }
    }

    /**
     * Errors related to an unexpected issue occurring when attempting to load a Digital ID.
     */
    public static class FileLoadError extends DigitalIdError
    {
        FileLoadError(final Throwable cause) {
            super(cause);
        }

        FileLoadError(final String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "fileLoadError";
        }
    }

    /**
     * Errors related to a connection error with the Cloud Service.
     */
    public static class CloudConnectionError extends DigitalIdError {
        /**
         * The constructors are public, unlike the other subclasses, so this error can be created
         * outside the package.
         */
        public CloudConnectionError() {
            super();
        }

        public CloudConnectionError(final Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "cloudConnectionError";
        }
    }

    /**
     * Thrown when an update has no data, an unsupported format, or an ASN structure without the
     * required fields.
     */
    public static class DeserializationError extends DigitalIdError
    {
        DeserializationError(final String message) {
            super(message);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "deserializationError";
        }
    }

    /**
     * An unexpected error occurred when processing an update.
     */
    public static class Unexpected extends DigitalIdError
    {
        Unexpected(final Throwable cause) {
            super(cause);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "unexpected";
        }
    }
}
