/*
 * Mutable result holder for the log export. Every field starts as null or 0, so an unset error
 * code reads 0, which is none of the listed codes.
 */
package com.dallanex.kastlesdk.logging.model;

import android.net.Uri;

/**
 * Result of a log export: an error code (1 done, 2 no log data, 3 file error), a message, the PDF
 * path and the content Uri the app can share.
 */
public class KSPDFDataModel {
    private int mErrorCode;
    private String mMessage;
    private String mPath;
    /**
     * A content Uri for sharing; mPath holds the file-system path of the same PDF.
     */
    private Uri mFileUri;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public Uri getFileUri() {
        return mFileUri;
    }

    public void setFileUri(Uri fileUri) {
        mFileUri = fileUri;
    }
}
