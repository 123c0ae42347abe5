/*
 * Mutable value pair read by callbacks; a new instance has code 0 and a null description until
 * both setters run, so an unset code reads 0.
 */
package com.dallanex.kastlesdk.services.api.model;

/**
 * Error passed to a KSServiceCallback: an SDK error code (9000 and up) and its description.
 */
public class KSError {
    private int mCode;
    private String mDescription;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
