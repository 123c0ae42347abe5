/*
 * Sends each OrigoApiEndpoint request asynchronously through one process-wide ApiClient and
 * reports the outcome to a ResponseListener. enqueue turns the endpoint into an OkHttp request: it
 * starts from the builder OrigoEnvironment supplies for the URL and attaches a body where the
 * method calls for it. It then hands the request to an OkHttpClient that getHttpClient builds on
 * first use, with fixed timeouts and OrigoEnvironment's certificate pinner. Results arrive on
 * OkHttp's callback thread, not the caller's. The static counters lastState and stateCounter are
 * rewritten by enqueue and both client builders, and their parity chooses between code paths.
 */
package com.selbevia.origo.network;

import androidx.annotation.NonNull;

import com.selbevia.origo.api.tsm.OrigoEnvironment;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public final class ApiClient {

    /**
     * Shared static counters, each updated modulo 128; the parity of a freshly computed value
     * picks between branches in enqueue and getHttpClient.
     */
    private static int lastState;
    private static int stateCounter = 1;

    /**
     * Receives one result per request. On a transport failure it gets httpStatusCode -1, a null
     * Response and the IOException message. Otherwise it gets the HTTP status code, the open
     * Response and its status message, and OkHttp requires the receiver to close that Response's
     * body.
     */
    public interface ResponseListener {
        void onResult(int httpStatusCode, Response response, String desc);
    }

    private static ApiClient instance;
    private OkHttpClient httpClient;
    private final Logger logger = OrigoLogger.getLoggerFactory().getLogger(ApiClient.class.getSimpleName());

    /**
     * Creates the single instance on first call, checking again inside the class lock so that two
     * racing first calls build only one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once like enqueue; the result comes later through listener.
     */
    public final void execute(final OrigoApiEndpoint apiRequest, final ResponseListener listener) {
        enqueue(apiRequest, listener);
    }

    public final void enqueue(final OrigoApiEndpoint apiRequest, final ResponseListener listener) {

        // (i ^ 45) plus ((i & 45) << 1) equals i + 45, and (a & b) + (a | b) equals a + b, so i2
        // is stateCounter + 45. With stateCounter at its initial 1 this gives 46, which is even,
        // so the else branch runs.
        int i = stateCounter;
        int i3 = i ^ 45;
        int i4 = -(-((i & 45) << 1));
        int i2 = (i3 & i4) + (i4 | i3);
        lastState = i2 % 128;
        Request.Builder httpRequest;
        RequestBody emptyBody;
        // A body is always sent for non-GET requests, and for GET only when it is not empty
        buildBody:
        {
            if (i2 % 2 != 0) {
                httpRequest = OrigoEnvironment.getHttpRequest(apiRequest.getUrl());
                OrigoApiEndpoint.HttpMethod method = apiRequest.getHttpMethod();
                OrigoApiEndpoint.HttpMethod getMethod = OrigoApiEndpoint.HttpMethod.GET;
                int i5 = 18 / 0;
                if (method != getMethod) {
                    emptyBody = RequestBody.create(apiRequest.getBody(), MediaType.parse(apiRequest.getContentType()));
                    lastState = (stateCounter + 125) % 128;
                    break buildBody;
                }
            } else {
                httpRequest = OrigoEnvironment.getHttpRequest(apiRequest.getUrl());
                if (apiRequest.getHttpMethod() != OrigoApiEndpoint.HttpMethod.GET) {
                    emptyBody = RequestBody.create(apiRequest.getBody(), MediaType.parse(apiRequest.getContentType()));
                    lastState = (stateCounter + 125) % 128;
                    break buildBody;
                }
            }
            // For GET, an empty body becomes null, which OkHttp's method() accepts for a bodiless
            // request.
            if (apiRequest.getBody().isEmpty()) {
                emptyBody = null;
            } else {
                emptyBody = RequestBody.create(apiRequest.getBody(),
                        MediaType.parse(apiRequest.getContentType()));
                lastState = (stateCounter + 125) % 128;
            }
        }

        // The verb sent is the enum constant's name, so HttpMethod constants must be spelled as
        // HTTP methods.
        httpRequest.method(apiRequest.getHttpMethod().name(), emptyBody);

        // Execute the request asynchronously
        getHttpClient().newCall(httpRequest.build()).enqueue(new Callback() {
            private static int callbackFlag;
            private static int callbackCount = 1;

            @Override
            public final void onFailure(@NotNull final Call call, @NotNull final IOException e) {
                int count = callbackCount;
                int i6 = count & 121;
                int i7 = count | 121;
                int i8 = (i6 & i7) + (i7 | i6);
                callbackFlag = i8 % 128;
                if (i8 % 2 != 0) {
                    listener.onResult(-1, null, e.getMessage());
                    throw null;
                }
                // Transport failures such as no connection, a timeout or a certificate pin
                // mismatch are reported as status -1 with no Response; the message may be null.
                listener.onResult(-1, null, e.getMessage());
            }

            @Override
            public final void onResponse(@NotNull final Call call, @NotNull final Response response) {
                int i6 = callbackCount + 58;
                int i7 = ~i6 + (i6 << 1);
                callbackFlag = i7 % 128;
                if (i7 % 2 != 0) {
                    listener.onResult(response.code(), response, response.message());
                    int i8 = 41 / 0;
                } else {
                    // HTTP error codes such as 404 or 500 also land here rather than in onFailure;
                    // message() is the status reason phrase and may be empty.
                    listener.onResult(response.code(), response, response.message());
                }
            }
        });

        int i7 = stateCounter;
        int i8 = -2 - ~((i7 & 26) + (i7 | 26));
        lastState = i8 % 128;
        if (i8 % 2 != 0) {
            throw null;
        }
    }

    // Lazily builds the shared client with certificate pinning
    @NonNull
    private OkHttpClient getHttpClient() {

        int l1 = stateCounter;
        lastState = (((((l1 ^ 41) | (l1 & 41)) << 1) - ~(-((l1 & (~41)) | ((~l1) & 41)))) - 1) % 128;
        // Once built, the client is reused, so all requests share one connection pool and
        // dispatcher.
        OkHttpClient okHttpClientInternal = httpClient;
        if (okHttpClientInternal != null) {
            int openParentheses = ((l1 & 122) + (l1 | 122)) - 1;
            lastState = openParentheses % 128;
            if (openParentheses % 2 != 0) {
                int l2 = 11 / 0;
            }
            return okHttpClientInternal;
        }
        // A server whose certificate fails the pins from OrigoEnvironment's CertificatePinner
        // makes the call fail with an IOException, which reaches onFailure.
        httpClient = new OkHttpClient().newBuilder()
                .connectionPool(new ConnectionPool())
                .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .certificatePinner(OrigoEnvironment.getCertificatePinner())
                .build();
        lastState = (stateCounter + 13) % 128;

        OkHttpClient createdClient = httpClient;
        int l3 = lastState;
        int l4 = ((((l3 ^ 89) | (l3 & 89)) << 1) - ~(-(~l3 & 89 | l3 & ~89))) - 1;
        stateCounter = l4 % 128;
        if (l4 % 2 == 0) {
            int l5 = 8 / 0;
        }
        return createdClient;
    }

    /**
     * Builds a client with the same timeouts that trusts through the given socket factory plus
     * TrustConfiguration's trust manager and hostname verifier, not through pins; each call
     * returns a new client and does not store it in httpClient.
     */
    private static OkHttpClient createPinnedClient(SSLSocketFactory socketFactory) throws
            KeyStoreException, NoSuchAlgorithmException {

        com.selbevia.origo.network.tls.TrustConfiguration ctnTerminalConfiguration = com.selbevia.origo.network.tls.TrustConfiguration.INSTANCE;

        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectionPool(new ConnectionPool())
                .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(socketFactory, ctnTerminalConfiguration.getTrustManager())
                .hostnameVerifier(com.selbevia.origo.network.tls.TrustConfiguration.getHostnameVerifier())
                .build();
        stateCounter = (lastState + 83) % 128;
        return httpClient;
    }
}
