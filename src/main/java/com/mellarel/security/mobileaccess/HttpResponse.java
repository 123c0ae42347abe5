/*
 * Holds a request URL, status code, headers and body bytes in final fields, and the getters return
 * the stored objects as given, not copies.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.net.URI;
import java.util.List;
import java.util.Map;

class HttpResponse
{
    @NonNull
    private final URI mRequestUrl;
    @NonNull
    private final byte[] mData;
    @NonNull
    private final Map<String, List<String>> mHeaders;
    private final int mStatusCode;

    /**
     * Used for responses with no raw body; data is set to an empty array, so getData returns that
     * rather than null.
     */
    HttpResponse(@NonNull URI url, int statusCode, @NonNull Map<String, List<String>> headers)
    {
        mRequestUrl = url;
        mStatusCode = statusCode;
        mData = new byte[0];
        mHeaders = headers;
    }

    public HttpResponse(@NonNull URI requestUrl, int statusCode,
                        @NonNull byte[] data,
                        @NonNull Map<String, List<String>> headers)
    {
        mRequestUrl = requestUrl;
        mStatusCode = statusCode;
        mData = data;
        mHeaders = headers;
    }

    @NonNull
    public URI getRequestUrl()
    {
        return mRequestUrl;
    }

    public int getStatusCode()
    {
        return mStatusCode;
    }

    @NonNull
    public byte[] getData()
    {
        // The caller receives the stored array itself, so changes to it show in this response.
        return mData;
    }

    @NonNull
    public Map<String, List<String>> getHeaders()
    {
        return mHeaders;
    }
}
