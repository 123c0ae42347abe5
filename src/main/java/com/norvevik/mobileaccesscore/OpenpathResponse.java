/*
 * Base of every result: subclasses add their own payload, fail records an exception as an
 * ErrorInfo, and hasError reports whether one was set.
 */
package com.norvevik.mobileaccesscore;

/** The result of one request of the core; error is null when it succeeded. */
public class OpenpathResponse {
    /** Why a request failed: the cloud's code (or "network"), its message and the exception. */
    public static class ErrorInfo {
        public String code;
        public String message;
        public Exception exception;

        ErrorInfo(String code, String message, Exception exception) {
            this.code = code;
            this.message = message;
            this.exception = exception;
        }
    }

    public ErrorInfo error;

    public boolean hasError() { return error != null; }

    /**
     * The code is a CloudException's HTTP status as text, so 404 becomes "404", and "network" for
     * any other exception. Returning this lets the failed result be returned in the same
     * expression.
     */
    OpenpathResponse fail(Exception e) {
        error = new ErrorInfo(e instanceof CloudException ? String.valueOf(((CloudException) e).code) : "network",
                e.getMessage(), e);
        return this;
    }

    /** A refusal of the cloud: its HTTP status and message. */
    static class CloudException extends java.io.IOException {
        final int code;

        CloudException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
