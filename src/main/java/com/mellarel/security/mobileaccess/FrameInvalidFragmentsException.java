/*
 * A checked exception holding only a message that names the length, sequence or frame fault.
 */
package com.mellarel.security.mobileaccess;

/**
 * A reader sent a fragment that does not fit the message being reassembled.
 */
class FrameInvalidFragmentsException extends Exception {
    FrameInvalidFragmentsException(String message) {
        super(message);
    }
}
