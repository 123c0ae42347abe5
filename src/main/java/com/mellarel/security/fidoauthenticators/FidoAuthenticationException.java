/*
 * A FidoASMException raised during user verification or assertion building.
 */
package com.mellarel.security.fidoauthenticators;

/**
 * User verification or assertion building failed; the status code says how (error by default).
 */
class FidoAuthenticationException extends FidoASMException {
    /**
     * Neither constructor attaches response data, so responseData is always null for this type.
     */
    FidoAuthenticationException(String message) {
        super(message);
    }

    FidoAuthenticationException(String message, FidoASMStatusCode statusCode) {
        super(message, statusCode, null);
    }
}
