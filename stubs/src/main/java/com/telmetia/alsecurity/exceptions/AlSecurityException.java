// Stand-in for com.telmetia.alsecurity.exceptions.AlSecurityException (lock SDK, not served).
package com.telmetia.alsecurity.exceptions;

public class AlSecurityException extends Exception {
    public AlSecurityException(String message) {
        super(message);
    }
}
