/*
 * Shared network-layer constants; only the four HTTP methods a request can use.
 */
package com.dallanex.kastlesdk.services.api.common;

/**
 * Constants of the SDK's network layer.
 */
public interface KSServiceConstants {
    /** HTTP method of a request; KSRequestProvider maps it to Volley's method code. */
    enum MethodType {
        GET, POST, PUT, DELETE
    }
}
