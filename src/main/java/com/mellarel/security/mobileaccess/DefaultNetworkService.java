/*
 * Sends HTTP(S) requests on a new background thread for each subscription and delivers the results
 * as RxJava Observables, either as raw bytes or parsed into a JSONObject. The constructor builds
 * one SSLSocketFactory whose trust manager applies the CloudTlsValidationMode it is given: accept
 * any chain, defer to the platform's default X509TrustManager, or require the leaf certificate's
 * RSA modulus to match one of two hex constants. threadDataRequest does the connection work and
 * threadRequest adds JSON encoding and decoding on top of it. request, dataRequest and the
 * get/post/delete helpers add an observeOn to a wrapped main-thread scheduler.
 */
package com.mellarel.security.mobileaccess;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * Default NetworkService implementation.
 * Inclusive RSA key pin.
 */
class DefaultNetworkService implements NetworkService {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultNetworkService.class);
    /**
     * Shared empty body used when the connection returns no stream, so an emitted HttpResponse
     * always carries a non-null array.
     */
    private static final byte[] NO_RESPONSE_BYTES = new byte[0];
    /**
     * Lowercase hex with no sign or prefix, the form BigInteger.toString(16) produces; checkServer
     * compares the leaf certificate's modulus against it when neither of the other validation
     * modes is selected.
     */
    private static final String GALLAGHER_CLOUD_PUBLIC_KEY
            = "b93defbbe8017fee49ba7ed0baad18a2abbdab9174fe16f520147f0020ed039c6489bc94184b57eb87788173082545cd8aa7b6df477f1d0a8349543a0b00692d0d3c7fd668faa69771ffb444160a2f73e511bb79f563fc8e3039ed779bbdb7ccb700ee4890feb8a91a3e1bd6f4f22625279563ca8e39566c78d02cde461545172ff4b4532f477ba87def1985b816a42cef34de3a481b5b94dc27084ce105cf93117e68c5a2140aa41d627ab339c20d9a54cc8d600ee5a3280bbe2118c53c2e8ccb91835fac5f9fcef522138dfceba88a22acb360c87d7b6180e822ec6f3ad8a9ec6b0e28a89df0fa69bd7144de6f5ddd336ac57bc24d72c62c73a13b76f70727";
    /**
     * Second accepted modulus, checked the same way; matching either one is enough.
     */
    private static final String GALLAGHER_IO_PUBLIC_KEY
            = "d2d85ea78f6add116e6f12dcf837c4372e7e15d883d26edf6a71897fd103b1a917f73be150ff8ac5bd25c00a3296a60223dd2c8281e87c95bd7c0bba8dbf51a90589c228c493c4eb55aa83ba57de0cdb3fc11cf161b5b24be0fbabb3f6a06b0d3c60d02ef5214b3671c02e3a78b0c6d127295b12adc2b6dc93506698fecab99688385d89ebe71347c7281952003b57d3679f9bbda8da0a452fe15033ca0a9710dabc1d8289a62483d612a0f8d77a462c5cf10ae5419b6349e6437e643cf7f6d0f09b3db1074b2ccc75b96a3ae8a5c8b0627f01560cb228d15fb345b246e53feebdfee56b543a7c6f002b309e8b47d3c55519c9834a02e39ab9fa20a713f4a4f9";

    /**
     * Headers sent with every request; per-call headers are laid over a copy of this map, so
     * request handling never modifies it.
     */
    @NonNull
    private final Map<String, String> mDefaultHeaders;
    /**
     * Timeout in seconds for both connect and read, multiplied by 1000 when applied, so 60 becomes
     * 60000 ms. Zero passes straight through, which HttpURLConnection treats as no timeout.
     */
    private int mDefaultRequestTimeout;
    /**
     * Built once in the constructor and installed on every HTTPS connection this instance opens.
     */
    @NonNull
    private final SSLSocketFactory mSocketFactory;
    /**
     * Set only in ALLOW_INVALID_CERTIFICATE mode; when null, connections keep their default
     * hostname verifier.
     */
    @Nullable
    private final HostnameVerifier mHostnameVerifier;
    /**
     * First X509TrustManager from the default factory, or null if it couldn't be obtained. It is
     * consulted only in ANY_VALID_CERTIFICATE_REQUIRED mode, where null makes every check fail
     * with CertificateException.
     */
    @Nullable
    private X509TrustManager mDefaultTrustManager = null;


    /**
     * A failed trust-manager lookup is only logged and leaves mDefaultTrustManager null. A failure
     * to build the TLS context throws ExceptionInInitializerError, so no instance ever exists
     * without a socket factory.
     */
    DefaultNetworkService(@NonNull Map<String, String> defaultHeaders, @NonNull CloudTlsValidationMode cloudTlsValidationMode, int defaultRequestTimeout) {
        mDefaultHeaders = defaultHeaders;
        mDefaultRequestTimeout = defaultRequestTimeout;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            tmf.init((KeyStore) null);
            for (TrustManager trustManager: tmf.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    mDefaultTrustManager = (X509TrustManager) trustManager;
                    // Only the first X509TrustManager is kept.
                    break;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            LOG.warn("Can't get default trust manager!", e);
        }
        try {
            // This single trust manager enforces whichever validation mode was passed in; only
            // ALLOW_INVALID_CERTIFICATE accepts every chain.
            TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        /**
                         * Given the partial or complete certificate chain provided by the peer,
                         * build a certificate path to a trusted root and return if it can be validated
                         * and is trusted for server SSL authentication based on the authentication type.
                         * 
                         * The authentication type is determined by the actual certificate used. For
                         * instance, if RSAPublicKey is used, the authType should be "RSA".
                         * 
                         * Checking is case-sensitive.
                         * 
                         * @param certs an array of peer certificates, with the peer's own cert first
                         * @param authType the key exchange authentication type used.
                         * @param host the host name of the server
                         * @throws IllegalArgumentException if null or zero-length chain is passed in
                         * @throws CertificateException if the certificate chain is not trusted
                         */
                        public void checkServerTrusted(X509Certificate[] certs, String authType, final String host) throws CertificateException {
                            // Hands checkServer a way to run the host-aware default check, and
                            // checkServer decides by mode whether that check runs at all.
                            checkServer(certs, authType, new DefaultTrustChecker() {
                                @Override
                                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                                    if (null == mDefaultTrustManager) {
                                        LOG.warn("CloudTlsValidationMode.ANY_VALID_CERTIFICATE_REQUIRED: Can't get default trust manager");
                                        throw new CertificateException("Can't get default trust manager");
                                    }
                                    //noinspection TryWithIdenticalCatches
                                    try {
                                        // Host-aware check, if the default trust manager offers one
                                        Method checkServerTrusted = mDefaultTrustManager.getClass().getMethod("checkServerTrusted", X509Certificate[].class, String.class, String.class);
                                        // X509TrustManager declares only the two-argument method,
                                        // so the three-argument overload is looked up by
                                        // reflection. If the runtime class offers it, it is
                                        // invoked with the host; otherwise the catch below falls
                                        // back to the plain check.
                                        checkServerTrusted.invoke(mDefaultTrustManager, certs, authType, host);
                                    } catch (InvocationTargetException e) {
                                        // Reflection wraps whatever the target threw. A
                                        // CertificateException is unwrapped so callers see the
                                        // same type as a direct call, and any other cause is
                                        // wrapped into one.
                                        if (e.getCause() instanceof CertificateException) {
                                            throw (CertificateException) e.getCause();
                                        }
                                        throw new CertificateException(e.getCause());
                                    } catch (NoSuchMethodException | IllegalAccessException e) {
                                        // Fall back to the check without host
                                        mDefaultTrustManager.checkServerTrusted(certs, authType);
                                    }
                                }
                            });
                        }

                        /**
                         * Given the partial or complete certificate chain provided by the peer,
                         * build a certificate path to a trusted root and return if it can be validated
                         * and is trusted for server SSL authentication based on the authentication type.
                         *
                         * The authentication type is determined by the actual certificate used. For
                         * instance, if RSAPublicKey is used, the authType should be "RSA".
                         *
                         * Checking is case-sensitive.
                         *
                         * @param certs an array of peer certificates, with the peer's own cert first
                         * @param authType the key exchange authentication type used.
                         * @throws IllegalArgumentException if null or zero-length chain is passed in
                         * @throws CertificateException if the certificate chain is not trusted
                         */
                        @Override
                        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                            // Same mode dispatch as the host-aware overload, but the default check
                            // runs without a host.
                            checkServer(certs, authType, new DefaultTrustChecker() {
                                @Override
                                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                                    if (null == mDefaultTrustManager) {
                                        LOG.warn("CloudTlsValidationMode.ANY_VALID_CERTIFICATE_REQUIRED: Can't get default trust manager");
                                        throw new CertificateException("Can't get default trust manager");
                                    }
                                    mDefaultTrustManager.checkServerTrusted(certs, authType);
                                }
                            });
                        }

                        // Shared by both checkServerTrusted overloads. The argument checks run
                        // first in every mode, so even ALLOW_INVALID_CERTIFICATE rejects an empty
                        // chain or auth type with IllegalArgumentException. Any mode other than
                        // the two handled explicitly falls through to the modulus comparison at
                        // the end.
                        private void checkServer(X509Certificate[] certs, String authType, DefaultTrustChecker defaultTrustChecker) throws CertificateException {
                            if (null == certs || 0 == certs.length) {
                                throw new IllegalArgumentException("Certificate chain is null or zero-length");
                            }
                            if (null == authType || 0 == authType.length()) {
                                throw new IllegalArgumentException("AuthType is null or zero-length");
                            }

                            if (cloudTlsValidationMode == CloudTlsValidationMode.ALLOW_INVALID_CERTIFICATE) {
                                //trust every certificate
                                return;
                            }

                            // The default check receives the whole chain, not only the leaf.
                            if (cloudTlsValidationMode == CloudTlsValidationMode.ANY_VALID_CERTIFICATE_REQUIRED) {
                                // validates a certificate from any CA
                                defaultTrustChecker.checkServerTrusted(certs, authType);
                                return;
                            }

                            // Only certs[0], the peer's own certificate, is examined in this mode;
                            // its key is cast to RSAPublicKey before the modulus is read.
                            List<String> allowedPublicKeys = Arrays.asList(
                                    GALLAGHER_CLOUD_PUBLIC_KEY,
                                    GALLAGHER_IO_PUBLIC_KEY
                            );
                            // calculate the modulus of the public key
                            RSAPublicKey rsaPublicKey = (RSAPublicKey) certs[0].getPublicKey();
                            // The comparison is on hex text. toString(16) drops leading zeros, so
                            // a modulus whose leading byte is 0x0a appears beginning with "a".
                            String hexModulus = rsaPublicKey.getModulus().toString(16);
                            for (String key : allowedPublicKeys) {
                                // matches treats the constant as a regular expression, but hex
                                // digits have no special meaning there, so this works as
                                // whole-string equality.
                                if (hexModulus.matches(key)) {
                                    return;
                                }
                            }
                            // Reached when the leaf modulus matches neither constant, which makes
                            // the handshake fail.
                            throw new CertificateException("No trusted certificate found");
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }

                        @SuppressLint("TrustAllX509TrustManager")
                        @Override
                        public void checkClientTrusted(X509Certificate[] certs, String authType) {
                            // Since we don't have clients certificates, we do nothing
                        }
                    }
            };

            // Sockets from this context use the trust-manager array in place of the platform
            // default. Null key managers mean no client certificate is offered, and a null
            // SecureRandom selects the default source.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, null);
            mSocketFactory = sslContext.getSocketFactory();
            // The custom hostname verifier is installed only together with the accept-any-chain
            // mode. Both other modes keep HttpsURLConnection's default verifier because
            // mHostnameVerifier stays null.
            if (cloudTlsValidationMode == CloudTlsValidationMode.ALLOW_INVALID_CERTIFICATE) {
                mHostnameVerifier = new HostnameVerifier() {
                    /**
                     * Verify that the host name is acceptable.
                     * <p>
                     * Returns {@code true} if the host name is acceptable.
                     * <p>
                     * The host name may be null. For example, a connection may have been
                     * established by an IP address instead of a host name, default host name
                     * verifiers should return {@code false} if the hostname argument is null.
                     *
                     * @param host    the host to verify: maybe <code>null</code>
                     * @param session the SSLSession used on the connection to host
                     * @return {@code true} if the host is an acceptable match
                     */
                    @Override
                    public boolean verify(String host, SSLSession session) {
                        return null != host;
                    }
                };
            } else {
                mHostnameVerifier = null;
            }
        } catch (GeneralSecurityException e) {
            // If for some reason we can't set our certificate validation properly, make initialization fail.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Same result as threadRequest, but callbacks are moved onto the Clock-wrapped main-thread
     * scheduler. The network work itself still runs on the thread that threadDataRequest starts.
     */
    @SuppressWarnings("unused")
    @Override
    @NonNull
    public Observable<JsonHttpResponse> request(@NonNull URI uri, @NonNull String method, @Nullable JSONObject json, int logFlags) {
        return threadRequest(uri, method, json, logFlags)
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));
    }

    /**
     * Byte-level counterpart of request, with the same move onto the main-thread scheduler.
     */
    @Override
    public Observable<HttpResponse> dataRequest(@NonNull URI uri, @NonNull String method,
            @Nullable byte[] body, @Nullable Map<String, String> headers) {
        return threadDataRequest(uri, method, body, headers)
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));
    }

    /**
     * Each subscription starts its own new Thread, so subscribing twice sends the request twice.
     * It emits one HttpResponse and completes, or calls onError for an IOException. Unsubscribing
     * doesn't interrupt a blocked call; it is noticed only at the checkpoints between steps, after
     * which the thread returns without emitting anything.
     */
    @Override
    public Observable<HttpResponse> threadDataRequest(@NonNull final URI uri,
            @NonNull final String methodName,
            @Nullable final byte[] body,
            @Nullable final Map<String, String> headers) {

        return Observable.unsafeCreate(new Observable.OnSubscribe<HttpResponse>() {
            @Override
            public void call(final Subscriber<? super HttpResponse> subscriber) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // An empty Subscription added to the subscriber becomes unsubscribed when
                        // the subscriber does, which gives the worker a flag to poll.
                        Subscription cancellation = Subscriptions.empty();
                        subscriber.add(cancellation);

                        // Create URL request
                        HttpURLConnection urlConnection = null;

                        // Send the web request
                        try {
                            // The connection goes to the URI returned by
                            // MobileAccessProvider.resolveCloudUri, while the emitted HttpResponse
                            // records the uri argument as given.
                            urlConnection = (HttpURLConnection) MobileAccessProvider.resolveCloudUri(uri).toURL().openConnection();
                            urlConnection.setUseCaches(false);
                            urlConnection.setConnectTimeout(mDefaultRequestTimeout * 1000);  // Millisecond
                            urlConnection.setReadTimeout(mDefaultRequestTimeout * 1000);  // Millisecond
                            // Only HTTPS connections get the custom socket factory; an http URL is
                            // sent without any of the trust checks above.
                            if (urlConnection instanceof HttpsURLConnection) {
                                HttpsURLConnection httpsConnection = (HttpsURLConnection) urlConnection;
                                httpsConnection.setSSLSocketFactory(mSocketFactory);
                                if (null != mHostnameVerifier)
                                    httpsConnection.setHostnameVerifier(mHostnameVerifier);
                            }

                            // First cancellation checkpoint, reached before anything has been
                            // sent; the finally block still disconnects.
                            if (cancellation.isUnsubscribed()) return;

                            urlConnection.setRequestMethod(methodName);

                            // Apply HTTP headers
                            Map<String, String> heads = new HashMap<>(mDefaultHeaders);
                            // Per-call headers are copied over the defaults, so a caller's value
                            // replaces a default with the same name; for example, a per-call
                            // User-Agent overrides the factory's.
                            if (null != headers) {
                                heads.putAll(headers);
                            }
                            for (Map.Entry<String, String> header : heads.entrySet()) {
                                urlConnection.setRequestProperty(header.getKey(), header.getValue());
                            }

                            // Set request body
                            if (body != null) {
                                // setDoOutput must come before getOutputStream, which otherwise
                                // throws ProtocolException.
                                urlConnection.setDoOutput(true);
                                OutputStream out = urlConnection.getOutputStream();
                                out.write(body);
                                out.flush();
                            }

                            // Second checkpoint: the body has been written but the response hasn't
                            // been read.
                            if (cancellation.isUnsubscribed()) {
                                return;
                            }

                            // Read the HTTP status; error statuses deliver their body on the error stream
                            int statusCode = urlConnection.getResponseCode();
                            byte[] data = NO_RESPONSE_BYTES;
                            InputStream inputStream;

                            // getResponseCode blocks until the status line arrives. For status 400
                            // and above, getInputStream throws, so the body is taken from
                            // getErrorStream, which is null when there is no body, and data then
                            // stays empty. A 404 with a JSON error body is therefore emitted as a
                            // normal HttpResponse, not through onError.
                            if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                                inputStream = urlConnection.getErrorStream();
                            } else {
                                inputStream = urlConnection.getInputStream();
                            }

                            if (inputStream != null) {
                                BufferedInputStream bis = new BufferedInputStream(inputStream);
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                // Reads in 512-byte chunks and checks for cancellation before each
                                // read, so a cancelled download stops after at most one more
                                // chunk.
                                byte[] buffer = new byte[512];
                                int len;

                                do {
                                    if (cancellation.isUnsubscribed()) {
                                        return;
                                    }

                                    len = bis.read(buffer);
                                    if (len == -1) {
                                        // data is replaced only at end of stream, so a return
                                        // taken mid-read emits nothing.
                                        data = bos.toByteArray();
                                        break;
                                    }

                                    bos.write(buffer, 0, len);
                                } while (true);
                            }

                            // Last checkpoint: a subscriber that unsubscribed during the read gets
                            // no onNext.
                            if (cancellation.isUnsubscribed()) {
                                return;
                            }

                            // Header fields are read here, before disconnect runs in the finally
                            // block.
                            subscriber.onNext(new HttpResponse(uri, statusCode, data, urlConnection.getHeaderFields()));
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            // Timeouts, connection failures and write errors all arrive here as
                            // IOException and end the stream with onError, with no HttpResponse.
                            subscriber.onError(e);
                        } finally {
                            if (urlConnection != null) {
                                // Runs on every path, including the cancellation returns.
                                urlConnection.disconnect();
                            }
                        }
                    }
                });

                // call returns as soon as the thread starts, so subscribing never blocks the
                // caller.
                thread.start();
            }
        });
    }

    /**
     * Encodes the JSONObject as UTF-8, sends it through threadDataRequest and parses the response
     * bytes back into a JSONObject. Bit 0x100 of logFlags silences both debug log lines; no other
     * bit is examined here.
     */
    @Override
    public Observable<JsonHttpResponse> threadRequest(@NonNull final URI uri,
            @NonNull final String methodName,
            final JSONObject json,
            final int logFlags) {
        byte[] data = null;
        String body = null;
        if (json != null) {
            body = json.toString();
        }

        // Flag 0x100 suppresses body logging
        if ((logFlags & 0x100) == 0) {
            String bodyLog = body != null ? "Body = " + body : "No-Body";
            LOG.debug("{} {} {}", methodName, uri.toString(), bodyLog);
        }

        if (body != null) {
            data = body.getBytes(StandardCharsets.UTF_8);
        }

        Map<String, String> headers = null;
        // A null JSONObject sends no body and no Content-Type. An empty JSONObject still encodes
        // as "{}", which is two bytes, so it does get the header.
        if (data != null && data.length > 0) {
            headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
        }

        // flatMap lets a parse failure become onError on the returned Observable instead of
        // throwing inside the operator.
        return threadDataRequest(uri, methodName, data, headers)
                .flatMap(new Func1<HttpResponse, Observable<? extends JsonHttpResponse>>() {
                    @Override
                    public Observable<? extends JsonHttpResponse> call(HttpResponse response) {
                        byte[] data = response.getData();
                        JSONObject json = null;

                        // Parse the body of the response if it was not empty
                        if (data.length > 0) {
                            if ((logFlags & 0x100) == 0) {
                                LOG.debug("{} response length = {}", uri.toString(), data.length);
                            }

                            try {
                                String jsonString = new String(data, StandardCharsets.UTF_8);

                                // treats a bare empty string value "", which is not a JSON object, as an empty object
                                if (jsonString.length() == 2 && jsonString.contains("\"\"")) {
                                    json = new JSONObject();
                                } else {
                                    json = new JSONObject(jsonString);
                                }
                            } catch (JSONException e) {
                                // Any other body that isn't a JSON object, such as a JSON array or
                                // an HTML page, fails here whatever the HTTP status; the status
                                // appears only in the log.
                                LOG.warn(String.format(Locale.getDefault(), "%s %s returning invalid JSON. HTTP status = %d", methodName, uri.toString(), response.getStatusCode()), e);
                                return Observable.error(e);
                            }
                        }

                        // Status and headers pass through unchanged, so HTTP error statuses reach
                        // the subscriber as ordinary values.
                        return Observable.just(new JsonHttpResponse(uri, response.getStatusCode(), json, response.getHeaders()));
                    }
                });
    }

    @SuppressWarnings("unused")
    @Override
    @NonNull
    public Observable<JsonHttpResponse> get(@NonNull URI uri) {
        // All get/post/delete helpers go through request, so their callbacks run on the
        // main-thread scheduler. Overloads without logFlags pass 0, which leaves body logging on.
        return request(uri, "GET", null, 0);
    }

    @SuppressWarnings("unused")
    @Override
    @NonNull
    public Observable<JsonHttpResponse> get(@NonNull URI uri, int logFlags) {
        return request(uri, "GET", null, logFlags);
    }

    @SuppressWarnings("unused")
    @Override
    @NonNull
    public Observable<JsonHttpResponse> post(@NonNull URI uri, @Nullable JSONObject json) {
        return request(uri, "POST", json, 0);
    }

    @SuppressWarnings("unused")
    @Override
    @NonNull
    public Observable<JsonHttpResponse> post(@NonNull URI uri, @Nullable JSONObject json, int logFlags) {
        return request(uri, "POST", json, logFlags);
    }

    @SuppressWarnings("unused")
    @Override
    @NonNull
    public Observable<JsonHttpResponse> delete(@NonNull URI uri) {
        // DELETE sends no body, so no Content-Type header is added.
        return request(uri, "DELETE", null, 0);
    }

    @SuppressWarnings("unused")
    @Override
    @NonNull
    public Observable<JsonHttpResponse> delete(@NonNull URI uri, int logFlags) {
        return request(uri, "DELETE", null, logFlags);
    }


    /**
     * Lets the host-aware and plain checkServerTrusted overloads share checkServer while each
     * supplies its own way of running the default check.
     */
    @FunctionalInterface
    interface DefaultTrustChecker {
        void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException;
    }
}
