package com.dallanex.kastlesdk.services.api.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;

import java.util.Map;

/**
 * Describes one HTTP call: T is the class the response is parsed into, and E is the body object
 * that getBodyToString serializes.
 */
public class KSRequestProvider<T,E> {
    private KSServiceConstants.MethodType mMethodType;
    private Map<String, String> mHeaders;
    private String mUrl;
    private Class<T> mResponseClass;
    private E mBody;

    /**
     * This method returns methodType value.
     *
     * @return methodType as a numeric request code, 0 for any other type.
     */
    public int getMethodType() {

        // setMethodType must run before this, since switching on a null enum throws
        // NullPointerException.
        switch (mMethodType) {
            case POST:
                return 1;
            case PUT:
                return 2;
            case DELETE:
                return 3;
            default:
                return 0;
        }

    }

    /**
     * This method set type of method.
     *
     * @param methodType consist of request type.
     */
    public void setMethodType(KSServiceConstants.MethodType methodType) {
        mMethodType = methodType;
    }

    /**
     * This method returns headers.
     *
     * @return headers.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * This method set headers.
     *
     * @param headers consist of request headers.
     */
    public void setHeaders(Map<String, String> headers) {
        // The map is stored as given, so later changes by the caller show up in this request.
        mHeaders = headers;
    }

    /**
     * This method returns the url.
     *
     * @return mUrl.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * This method set url.
     *
     * @param url .
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * This method returns the response class.
     *
     * @return mResponseClass.
     */
    public Class<T> getResponseClass() {
        return mResponseClass;
    }

    /**
     * This method set response class.
     *
     * @param responseClass .
     */
    public void setResponseClass(Class<T> responseClass) {
        mResponseClass = responseClass;
    }

    /**
     * This method set request body.
     *
     * @param body .
     */
    public void setBody(E body){
        mBody = body;
    }

    /**
     * This method convert the body to a JSON string.
     *
     * @return JSON string of the body, or null if there is no body.
     */
    @Nullable
    public String getBodyToString() {
        // A new default Gson is used each time, so null fields of the body are left out and
        // @Expose is not enforced.
        return mBody != null ? new Gson().toJson(mBody) : null;
    }
}
