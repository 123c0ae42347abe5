package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class FidoUAFOperationResponse
{
    @NonNull
    public final FidoUAFErrorCode errorCode;
    @Nullable
    public final String errorDescription;
    @Nullable
    public final String message;

    /**
     * Public entry point for error results. The message is always null here.
     */
    public FidoUAFOperationResponse(@NonNull FidoUAFErrorCode ec, @Nullable String ed) {
        this(ec, null, ed);
    }

    FidoUAFOperationResponse(FidoUAFErrorCode ec, String msg, String ed)
    {
        errorCode = ec;
        errorDescription = ed;
        // If the message is an empty string, convert it to a json array holding an empty object
        if (msg != null && msg.isEmpty()) {
            msg = "[{}]";
        }
        message = msg;
    }
}
