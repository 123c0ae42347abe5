/*
 * Checks that the session parameters hold an endpoint that has not expired, acting as a state
 * source that either reports success or throws.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class EndpointValidator(private val sessionParams: SessionParams) : SessionStateSource {
    private val logger: Logger = LoggerFactory.getLogger(EndpointValidator::class.java)!!

    // Fails when no endpoint is set up or the endpoint has expired.
    @Throws(ApiException::class)
    override fun validate(): SessionStateSource.SessionState {
        // The missing-endpoint check runs first, and both failures raise the same ENDPOINT_ERROR
        // code, so a caller cannot tell them apart.
        when {
            sessionParams.endpoint() == null -> throw ApiException(InternalErrorCode.ENDPOINT_ERROR)
            sessionParams.isExpired() -> throw ApiException(InternalErrorCode.ENDPOINT_ERROR)
            else -> return SessionStateSource.SessionState.SUCCESS
        }
    }
}
