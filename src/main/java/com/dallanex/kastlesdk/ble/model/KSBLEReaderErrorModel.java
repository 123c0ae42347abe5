/*
 * Mutable pair of an int code and a message with no checks: the code reads 0 and the message null
 * until they are set.
 */
package com.dallanex.kastlesdk.ble.model;

/**
 * A state or failure told to the app: a code and a message to show.
 */
public class KSBLEReaderErrorModel {
    private int mErrorCode;
    private String mErrorMessage;


    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }
}
