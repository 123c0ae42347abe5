/*
 * Gives AlHttp the device id that it sends with each request.
 */
package com.telmetia.accesssdk.actions;

interface IAlAuthenticationService {
    /** The device id the enrollment stored, sent with each service call; null before enrollment. */
    String getDeviceToken();
}
