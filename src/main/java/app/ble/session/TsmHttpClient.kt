/*
 * Sends HTTP requests through one OkHttp client that is built once at construction with timeouts,
 * redirect following, connection retry, an in-memory cookie jar and, optionally, a TLS restriction
 * and host key pins. send and sendRequest supply a computed content type and hand off to
 * executeRequest. executeRequest builds the call in buildCall, runs it synchronously and passes
 * the response to parseResponse. parseResponse reads the whole body as text and turns a 503 into
 * an exception. The cookie jar is shared by every call from one instance, so cookies set by one
 * response go out with later requests to the same host.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.tsm.Environment
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.bouncycastle.util.encoders.Base64
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A null environments list means no certificate pinning is installed, and a false allowAllTlsSpecs
 * limits connections to the MODERN_TLS spec.
 */
class TsmHttpClient @JvmOverloads constructor(
  environments: List<Environment>? = null,
  connectTimeoutMs: Int = CONNECT_TIMEOUT_MS,
  readTimeoutMs: Int = READ_TIMEOUT_MS,
  writeTimeoutMs: Int = WRITE_TIMEOUT_MS,
  allowAllTlsSpecs: Boolean = false
) : TsmApi {

  private val logger: Logger = LoggerFactory.getLogger(TsmHttpClient::class.java)
  private val cookieJar = MemoryCookieJar()
  private val client: OkHttpClient

  init {
    val modernSpec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()

    val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
      .connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
      .readTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
      .writeTimeout(writeTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
      .followRedirects(true)
      .followSslRedirects(true)
      .retryOnConnectionFailure(true)
      .cookieJar(cookieJar)

    if (!allowAllTlsSpecs) {
      // OkHttp's defaults are used only when this is skipped, and because the single spec is not
      // CLEARTEXT, plain http URLs are refused while it is in place.
      clientBuilder.connectionSpecs(listOf(modernSpec))
    }

    // Pin each environment's host to its public key
    environments?.let { envs ->
      val pinnerBuilder: CertificatePinner.Builder = CertificatePinner.Builder()
      for (env in envs) {
        // Environments that share a host add their pins together, and a connection to that host
        // must match at least one of them; an empty list still installs a pinner that checks
        // nothing.
        pinnerBuilder.add(env.host(), env.publicKey())
      }
      clientBuilder.certificatePinner(pinnerBuilder.build())
    }

    client = clientBuilder.build()
  }

  @Throws(TsmException::class)
  override fun send(url: String, body: String?, method: HttpMethod, authorization: String?): TsmResponse {
    // The caller's body is passed through unchanged, so a null body yields a request with no body.
    return executeRequest(
      url,
      u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
        "",
        (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc75.toInt()).toChar(),
        (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197161.toInt()).toChar()
      ),
      body,
      method,
      authorization
    )
  }

  @Throws(TsmException::class)
  override fun sendRequestAsync(url: String, method: HttpMethod, authorization: String?): () -> TsmResponse {
    // Nothing is sent when this returns: the request runs on whichever thread invokes the lambda,
    // and any TsmException is raised at that point.
    return { sendRequest(url, method, authorization) }
  }

  @Throws(TsmException::class)
  override fun sendRequest(url: String, method: HttpMethod, authorization: String?): TsmResponse {
    // The body is always null here, so for methods that require a body, OkHttp rejects the request
    // in buildCall, and the caller receives that as a TsmException.
    return executeRequest(
      url,
      u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
        "",
        (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9233.toInt()).toChar(),
        (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1e).toChar()
      ),
      null,
      method,
      authorization
    )
  }

  @Throws(TsmException::class)
  override fun executeRequest(url: String, contentType: String, body: String?, method: HttpMethod, authorization: String?): TsmResponse {
    logRequest(url, body, method)

    return try {
      val tsmUrl = URL(url)
      val call: Call = buildCall(method, tsmUrl, contentType, body, authorization)
      // execute blocks the calling thread until a response arrives or one of the configured
      // timeouts expires.
      val response: Response = call.execute()
      parseResponse(response, tsmUrl)
    } catch (ex: Exception) {
      // Every failure is wrapped, including a malformed URL, network errors and the 503
      // TsmException from parseResponse, which therefore reaches callers nested inside a new
      // TsmException that carries the same message.
      throw TsmException(ex.message, ex)
    }
  }

  private fun buildCall(
    method: HttpMethod,
    url: URL,
    contentType: String,
    body: String?,
    authorization: String?
  ): Call {
    // addHeader appends rather than replaces, so contentType is sent under both computed header
    // names.
    val builder: Request.Builder = Request.Builder()
      .url(url)
      .addHeader(
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
          "",
          (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc80.toInt()).toChar(),
          (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1f).toChar()
        ),
        contentType
      )
      .addHeader(
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
          "",
          (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197148.toInt()).toChar(),
          (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d0.toInt()).toChar()
        ),
        contentType
      )

    // A GET request or a null body gives no request body; an empty string still produces a body
    // for the other methods.
    val requestBody: RequestBody? = if (method != HttpMethod.GET && body != null) {
      // An empty body or a contentType that differs from the computed constant uses contentType
      // parsed as given; only a match with the constant falls back to the companion mediaType.
      val mediaType: MediaType? = if (body.isEmpty() || contentType != u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
          "",
          (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619717e.toInt()).toChar(),
          (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619714b.toInt()).toChar(),
          (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1e).toChar()
        )
      ) {
        MediaType.parse(contentType)
      } else {
        TsmHttpClient.mediaType
      }
      RequestBody.create(mediaType, body)
    } else null

    // The enum constant's name becomes the HTTP verb, so HttpMethod names must match real verbs
    // exactly.
    builder.method(method.name, requestBody)

    // An explicit authorization value takes priority, and credentials embedded in the URL are used
    // only when it is null.
    if (authorization != null) {
      builder.addHeader(
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
          "",
          (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92fc.toInt()).toChar(),
          (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad16).toChar()
        ),
        authorization
      )
    } else if (url.userInfo != null) {
      // Credentials embedded in the URL are sent Base64-encoded
      val userInfoBytes: ByteArray = url.userInfo.toByteArray(charset)
      // Both encoding the userInfo and decoding the Base64 output use the companion charset.
      val encoded: ByteArray = Base64.encode(userInfoBytes)
      val encodedCredential: String = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
        "",
        (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9219.toInt()).toChar(),
        (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad19).toChar()
      ) + String(encoded, charset)
      builder.addHeader(
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
          "",
          (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dcee.toInt()).toChar(),
          (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9d.toInt()).toChar()
        ),
        encodedCredential
      )
    }

    val request: Request = builder.build()
    // newCall only prepares the call; executeRequest is what sends it.
    return client.newCall(request)
  }

  private fun logRequest(url: String, body: String?, method: HttpMethod) {
    method.name
    sanitizeBody(body)
  }

  private fun logResponse(url: URL, code: Int, body: String?) {
    TsmResponse.logStatus(code)
    url.toString()
  }

  // Removes the access token and push id from the body's data object
  private fun sanitizeBody(body: String?): String? {
    if (body == null) {
      return null
    }

    // These case-insensitive substring checks are a cheap pre-filter, so JSON parsing happens only
    // when either name appears anywhere in the text.
    val containsToken: Boolean = body.contains(EndpointApiProperty.ACCESS_TOKEN.toString(), ignoreCase = true)
    val containsPushId: Boolean = body.contains(EndpointApiProperty.PUSH_ID.toString(), ignoreCase = true)

    if (!containsPushId && !containsToken) {
      return body
    }

    return try {
      val json: JsonElement = Gson().fromJson(body, JsonElement::class.java)
      // A body that is not a JSON object throws here and ends in the null result below.
      val jsonObject = json.asJsonObject
      // Fields are removed only from the nested object under the computed key, which is modified
      // in place; if that key is absent, the body comes back re-serialized with nothing removed.
      removeSensitiveFields(
        jsonObject[u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
          "",
          (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fadec).toChar(),
          (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d5.toInt()).toChar()
        )]?.asJsonObject
      )
      jsonObject.toString()
    } catch (ex: Exception) {
      // Any parse failure yields null rather than the original body.
      null
    }
  }

  private fun removeSensitiveFields(json: JsonObject?) {
    // JsonObject.remove matches keys exactly, so a key that passed the case-insensitive pre-filter
    // with different casing stays in place.
    json?.remove(EndpointApiProperty.ACCESS_TOKEN.toString())
    json?.remove(EndpointApiProperty.PUSH_ID.toString())
  }

  @Throws(IOException::class, TsmException::class)
  private fun parseResponse(response: Response, url: URL): TsmResponse {
    val code: Int = response.code()
    val responseBody = response.body()
    // string() reads the entire body into memory and closes it, and it can be called only once, so
    // the text is captured here before logging and before it goes into TsmResponse.
    val responseBodyString: String? = responseBody?.string()

    logResponse(url, code, responseBodyString)

    // Only 503 is raised as an error; every other status, including other 4xx and 5xx codes, is
    // returned in TsmResponse for the caller to inspect.
    if (code == 503) {
      throw TsmException(
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
          "",
          (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dcd0.toInt()).toChar(),
          (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad19).toChar()
        )
      )
    }

    return TsmResponse(code, responseBodyString)
  }

  companion object {
    @JvmField
    val SHARED_TEXT: String = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
      "",
      (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92c6.toInt()).toChar(),
      (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc37.toInt()).toChar(),
      (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1d).toChar()
    )
    /**
     * Charset.forName runs during class initialization, so an unsupported name would fail the
     * first use of TsmHttpClient.
     */
    private val charset: Charset = Charset.forName(
      u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
        "",
        (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197179.toInt()).toChar(),
        (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619715e.toInt()).toChar(),
        (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197164.toInt()).toChar()
      )
    )
    /**
     * These are the default timeouts in milliseconds (6 s to connect, 15 s per read, 5 s per
     * write), and each applies separately to every operation.
     */
    const val CONNECT_TIMEOUT_MS = 6000
    const val READ_TIMEOUT_MS = 15000
    const val WRITE_TIMEOUT_MS = 5000

    /**
     * This is the fallback media type used in buildCall; if MediaType.parse returns null, the body
     * is created without a content type.
     */
    private val mediaType: MediaType? = MediaType.parse(
      u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
        "",
        (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9252.toInt()).toChar(),
        (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197166.toInt()).toChar()
      )
    )
  }
}
