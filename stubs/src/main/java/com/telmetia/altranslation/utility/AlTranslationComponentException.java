// Stand-in for com.telmetia.altranslation.utility.AlTranslationComponentException (lock SDK, not served).
package com.telmetia.altranslation.utility;

public class AlTranslationComponentException extends Exception {
    public AlTranslationComponentException(Throwable cause) {
        super(cause);
    }
}
