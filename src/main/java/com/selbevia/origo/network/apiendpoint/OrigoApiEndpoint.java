/*
 * An immutable description of one server call: a path or URL, an HTTP method and a body, always
 * sent as UTF-8 JSON.
 */
package com.selbevia.origo.network.apiendpoint;

/** One request to the SDK's server: a path (or URL), a method and a JSON body. */
public class OrigoApiEndpoint {
    public enum HttpMethod { GET, POST, PUT, DELETE }

    private final String url;
    private final HttpMethod httpMethod;
    private final String body;

    public OrigoApiEndpoint(String url, HttpMethod httpMethod, String body) {
        this.url = url;
        this.httpMethod = httpMethod;
        // A null body becomes empty, so getBody never returns null.
        this.body = body == null ? "" : body;
    }

    public String getUrl() { return url; }

    public HttpMethod getHttpMethod() { return httpMethod; }

    public String getBody() { return body; }

    public String getContentType() { return "application/json; charset=utf-8"; }
}
