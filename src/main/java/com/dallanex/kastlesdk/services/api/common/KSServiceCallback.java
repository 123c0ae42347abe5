/*
 * Single-method callback that the services here are given; each one reports its result, success or
 * error, as one response object.
 */
package com.dallanex.kastlesdk.services.api.common;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

/**
 * Receives the result of a service call.
 */
public interface KSServiceCallback {
    void onResponse(KSServiceResponse response);
}
