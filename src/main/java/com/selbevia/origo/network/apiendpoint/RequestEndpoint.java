/*
 * Fixes the method to GET and the body to empty; the url goes on unchanged.
 */
package com.selbevia.origo.network.apiendpoint;

/** A plain GET of a path of the SDK's server. */
public class RequestEndpoint extends OrigoApiEndpoint {
    public RequestEndpoint(String url) {
        super(url, HttpMethod.GET, "");
    }
}
