package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

/**
 * UAF client error codes, where value is the numeric code reported with each error. Codes 0x08,
 * 0x0A and 0x0B have no constant here.
 */
public enum FidoUAFErrorCode {
    /**
     * No error during PerformOperations
     */
    NO_ERROR((short) 0x00),

    /**
     * May be returned for an asynchronous request
     */
    WAIT_USER_ACTION((short) 0x01),

    /**
     * The type of channel binding indicates non-secure transport
     */
    INSECURE_TRANSPORT((short) 0x02),

    /**
     * user cancelled the operation
     */
    USER_CANCELLED((short) 0x03),

    /**
     * Unsupported UAF protocol version
     */
    UNSUPPORTED_VERSION((short) 0x04),

    /**
     * Request cannot be handled by any of the available UAF authenticators
     */
    NO_SUITABLE_AUTHENTICATOR((short) 0x05),

    /**
     * Prevented e.g. malformed data was found in a request
     */
    PROTOCOL_ERROR((short) 0x06),

    /**
     * Operation failed due to the facetID not being trusted by the AppID
     */
    UNTRUSTED_FACET_ID((short) 0x07),

    /**
     * custom code: a transaction failed because the key disappeared and had to be deleted
     * permanently
     */
    KEY_DISAPPEARED_PERMANENTLY((short) 0x09),

    /**
     * A Fido UAF error code indicating that the authenticator couldn't perform the
     * operation requested
     */
    AUTHENTICATOR_ACCESS_DENIED((short) 0x0C),

    /**
     * Transaction cannot be displayed on the device
     */
    INVALID_TRANSACTION_CONTENT((short) 0x0D),

    /**
     * User did not complete user verification action
     */
    USER_NOT_RESPONSIVE((short) 0x0E),

    /**
     * The authenticator lacks the resources to perform the operation
     */
    INSUFFICIENT_AUTHENTICATOR_RESOURCES((short) 0x0F),

    /**
     * The maximum allowed failed attempts for re-verification was reached and the
     * authenticator is locked.
     */
    USER_LOCKOUT((short) 0x10),

    /**
     * an enrolment operation was attempted but the user has not enrolled in this authenticator yet
     */
    USER_NOT_ENROLLED((short) 0x11),

    /**
     * Unknown UAF error
     */
    UNKNOWN((short) 0xFF);

    /**
     * Fits in a short; UNKNOWN is 0xFF, which is 255.
     */
    public final short value;

    FidoUAFErrorCode(short value) {
        this.value = value;
    }

    /**
     * Maps an ASM status to a client code. A disconnected authenticator is reported as
     * NO_SUITABLE_AUTHENTICATOR, and a generic ASM error as UNKNOWN.
     */
    static FidoUAFErrorCode fromAsmStatusCode(@NonNull FidoASMStatusCode asmCode) {
        switch (asmCode) {
            case UAF_ASM_STATUS_OK:
                return NO_ERROR;
            case UAF_ASM_STATUS_ERROR:
                return UNKNOWN;
            case UAF_ASM_STATUS_ACCESS_DENIED:
                return AUTHENTICATOR_ACCESS_DENIED;
            case UAF_ASM_STATUS_USER_CANCELLED:
                return USER_CANCELLED;
            case UAF_ASM_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT:
                return INVALID_TRANSACTION_CONTENT;
            case UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY:
                return KEY_DISAPPEARED_PERMANENTLY;
            case UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED:
                return NO_SUITABLE_AUTHENTICATOR;
            case UAF_ASM_STATUS_USER_NOT_RESPONSIVE:
                return USER_NOT_RESPONSIVE;
            case UAF_ASM_STATUS_USER_LOCKOUT:
                return USER_LOCKOUT;
            case UAF_ASM_STATUS_USER_NOT_ENROLLED:
                return USER_NOT_ENROLLED;
        }
        // Any status without a case above also becomes UNKNOWN.
        return UNKNOWN;
    }

    @Override
    public @NonNull String toString() {
        // Display text, separate from name(); add a case here whenever a constant is added.
        switch (this) {
            case NO_ERROR:
                return "No error";
            case WAIT_USER_ACTION:
                return "Wait user action";
            case INSECURE_TRANSPORT:
                return "Insecure Transport";
            case USER_CANCELLED:
                return "User cancelled";
            case UNSUPPORTED_VERSION:
                return "Unsupported Version";
            case NO_SUITABLE_AUTHENTICATOR:
                return "No suitable Authenticator";
            case PROTOCOL_ERROR:
                return "Protocol error";
            case UNTRUSTED_FACET_ID:
                return "Untrusted facet ID";
            case KEY_DISAPPEARED_PERMANENTLY:
                return "Key disappeared permanently";
            case AUTHENTICATOR_ACCESS_DENIED:
                return "Authenticator access denied";
            case INVALID_TRANSACTION_CONTENT:
                return "Invalid transaction content";
            case USER_NOT_RESPONSIVE:
                return "User not responsive";
            case INSUFFICIENT_AUTHENTICATOR_RESOURCES:
                return "Insufficient Authenticator resources";
            case USER_LOCKOUT:
                return "User lockout";
            case USER_NOT_ENROLLED:
                return "User not enrolled";
            case UNKNOWN:
                return "Unknown";
        }
        // Required because javac does not treat a switch over an enum as exhaustive.
        return "Unknown";
    }
}
