/*
 * Only calls the parent's no-argument constructor, so all checking lives in the parent.
 */
package com.mellarel.security.mobileaccess;

/**
 * Expects the response to have a success (2xx) status code.
 */
class ExpectSuccessStatusCode<T extends HttpResponse> extends ExpectSuccessStatusCodeOr<T> {
    ExpectSuccessStatusCode() {
        super();
    }
}
