package com.dallanex.kastlesdk.services.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.dallanex.kastlesdk.config.KSConfigurationManager;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Volley request described by a KSRequestProvider: the body is sent as JSON and the reply is
 * parsed with Gson into the provider's response class T. The URL's host is resolved through
 * KSConfigurationManager.
 */
public class KSGsonRequest<T, E> extends Request<T> {

    private static RequestQueue sRequestQueue;

    private final KSRequestProvider<T, E> mProvider;
    private final Response.Listener<? super T> mListener;
    private final Gson mGson = new Gson();

    public KSGsonRequest(KSRequestProvider<T, E> provider, Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
        super(provider.getMethodType(), KSConfigurationManager.resolveUrl(provider.getUrl()), errorListener);
        mProvider = provider;
        mListener = listener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /** Queues the request on the SDK's shared request queue. */
    public void execute() {
        getRequestQueue().add(this);
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            // One network thread, so calls reach the server in the order they are made: of two quick
            // saves of the preferences, the later one is kept. No cache, as no request is cached.
            sRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = mProvider.getHeaders();
        return headers != null ? headers : Collections.emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        String body = mProvider.getBodyToString();
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = mGson.fromJson(json, mProvider.getResponseClass());
            if (result == null) {
                return Response.error(new ParseError());
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
