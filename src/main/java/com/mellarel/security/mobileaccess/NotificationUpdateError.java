/*
 * Error hierarchy published on the notification error stream, where each subclass reports a fixed
 * string through stringValue. By default two errors are equal when their runtime classes match, so
 * two NotificationsDisabled instances compare equal. MobileCredentialNotFound also compares the
 * credential id, and Unexpected compares its cause's message. Because the base extends Error,
 * these are unchecked and can be passed straight to Rx onNext.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NotificationUpdateError extends Error implements StringValueConvertible {
    NotificationUpdateError() {}

    NotificationUpdateError(Throwable cause) {
        super(cause);
    }

    public static class CloudConnectionError extends NotificationUpdateError{

        public CloudConnectionError() {
            super();
        }

        public CloudConnectionError(@NonNull Throwable cause){
            super(cause);
        }

        @NonNull
        public String stringValue() {
            return "cloudConnectionError";
        }
    }

    public static class NotificationsDisabled extends NotificationUpdateError {
        @NonNull
        public String stringValue() {
            return "notificationsDisabled";
        }
    }

    public static class MobileCredentialNotFound extends NotificationUpdateError {
        private final String mCredentialId;

        public MobileCredentialNotFound(String credentialId) {
            mCredentialId = credentialId;
        }

        public String getCredentialId() {
            return mCredentialId;
        }

        @NonNull
        public String stringValue() {
            return "mobileCredentialNotFound";
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof MobileCredentialNotFound)) {
                return false;
            }

            // Equal only when both carry the same credential id.
            return ((MobileCredentialNotFound)obj).mCredentialId.equals(mCredentialId);
        }

        @Override
        public int hashCode() {
            // The base hash is the class hash, so two instances with equal ids hash alike,
            // matching equals.
            return 31 * super.hashCode() + mCredentialId.hashCode();
        }
    }


    public static class Unexpected extends NotificationUpdateError {

        public Unexpected(@NonNull Throwable cause) {
            super(cause);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof Unexpected)) {
                return false;
            }

            // Only cause messages are compared, so two Unexpected errors wrapping different
            // exception types with the same message are equal, and two null messages also count as
            // equal.
            String objMessage = ((Unexpected)obj).getCause().getMessage();
            return objMessage == null ? getCause().getMessage() == null : objMessage.equals(getCause().getMessage());
        }

        @Override
        public int hashCode() {
            int hash = super.hashCode();
            // A null message leaves just the class hash, consistent with equals treating null
            // messages as equal.
            if(this.getCause() != null && this.getCause().getMessage() != null){
                hash = 31 * hash + this.getCause().getMessage().hashCode();
            }

            return hash;
        }

        @NonNull
        public String stringValue() {
            return "unexpected";
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Requires an exact class match, so a subclass instance never equals its parent type; the
        // subclasses with no fields rely on this alone.
        return obj != null && obj.getClass().equals(getClass());
    }

    @Override
    public int hashCode() {
        // super.getClass() returns the runtime class, the same value getClass() would give.
        return super.getClass().hashCode();
    }
}
