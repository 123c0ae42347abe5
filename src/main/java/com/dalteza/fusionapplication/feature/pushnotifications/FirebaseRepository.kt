/*
 * Sends the device's push token to the back end without waiting for a result. sendFirebaseToken
 * builds a flow that gets the endpoint URL from a key, posts the token on the IO dispatcher and
 * turns the reply into a Resource. Errors are retried as shouldRetry decides, and any error left
 * is emitted as a Resource.Failure. The flow is collected in a new IO scope, so the call returns
 * at once and the caller gets no outcome.
 */
package com.dalteza.fusionapplication.feature.pushnotifications

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.shouldRetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

class FirebaseRepository(
    private val cbreConfig: CbreConfig,
    private val service: FirebaseService
) : BaseRepository() {

    companion object {
        /**
         * Key that apiURLWithPayLoad resolves into the endpoint URL.
         */
        private const val API_SET_NOTIFICATIONS_KEY = "setNotificationsKey"
    }

    fun sendFirebaseToken(token: String?, updateTokenSentFlag: Boolean) {

        flow {
            val url = apiURLWithPayLoad(API_SET_NOTIFICATIONS_KEY)
            val response = service.sendFirebaseToken(
                url,
                FirebaseTokenRequest(token)
            )
            emit(getObjectFromServerResponse(response))
        }.flowOn(Dispatchers.IO)
            .retryWhen { throwable, attempt -> shouldRetry(throwable, attempt) }
            .catch { emit(Resource.Failure(it)) }
            .onEach {
                when (it) {
                    is Resource.Success<Unit> -> {
                        // Only a Success sets the sent flag, and only when the caller asks for it;
                        // a failure leaves the flag unchanged.
                        if (updateTokenSentFlag) {
                            cbreConfig.setFirebaseTokenSent(true)
                        }
                    }
                    else -> {
                        /**
                         * no-op
                         */
                    }
                }

            }.launchIn(CoroutineScope(Dispatchers.IO))
    }
}
