package com.dalteza.fusionapplication.feature.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.ResponseTypeValues
import timber.log.Timber

/**
 * Helper class to manage authentication and token exchange with an authorization server using the AppAuth library.
 */
class AuthManager(
    context: Context,
    private val providerProfile: ProviderProfile
) {

    @Parcelize
    data class ProviderProfile(
        @SerializedName("providerName")
        val providerName: String,
        @SerializedName("secret")
        val secret: String,
        @SerializedName("clientId")
        val clientId: String,
        @SerializedName("issuerUrl")
        val issuerUrl: String,
        @SerializedName("scope")
        val scope: List<String>? = null
    ) : Parcelable

    /**
     * These callbacks reach the caller only if the passed Activity implements this interface;
     * otherwise failures are only logged or go unreported.
     */
    interface AuthErrorDisplay {

        fun processLogoutResult(requestCode: Int)

        fun displayAuthExpired()

        fun displayAuthNetworkError()
    }

    private var authState: AuthState = AuthState()
        set(value) {
            field = value
            // Every assignment is persisted per provider name. A state that cannot be serialized
            // is stored as an empty string, and init treats a blank string as no saved state.
            sharedPrefWrapper.saveAuthState(providerProfile.providerName, value.jsonSerializeString() ?: "")
        }
    private val sharedPrefWrapper = SharedPrefWrapper(context)
    private val redirectUri = Uri.Builder()
        .scheme("hostappauth")
        .authority("appauth")
        .build()
    private val authorizationService = AuthorizationService(context)

    /**
     * This block must stay below the sharedPrefWrapper declaration, because the setter it triggers
     * writes through that field. The initializer at the authState declaration sets the backing
     * field directly and skips the setter.
     */
    init {
        // Restores the persisted state and saves it back through the setter
        authState = sharedPrefWrapper.readAuthState(providerProfile.providerName)?.takeIf(String::isNotBlank)?.let(AuthState::jsonDeserialize)
            ?: AuthState()
    }

    /**
     * Handles the authorization response from the authorization server.
     * @param data The intent containing the authorization response.
     * @return `true` if the authorization response was handled, `false` if there was no intent or the user canceled the flow.
     */
    fun handleAuthorizationResponse(data: Intent?): Boolean {
        if (data != null) {
            val ae = AuthorizationException.fromIntent(data)
            // Cancelling leaves the current state untouched.
            if (ae == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) {
                return false
            } else {
                val response = AuthorizationResponse.fromIntent(data)
                // A missing response resets to an empty state, dropping any stored configuration.
                // The method still returns true even when ae holds an error.
                authState = response?.let { AuthState(it, ae) } ?: AuthState()
                return true
            }
        } else {
            return false
        }
    }

    /**
     * Clears the current authentication state.
     */
    fun clearAuthState() {
        authState = AuthState()
    }

    /**
     * Authenticates the user with the authorization server.
     * @param activity The current activity.
     * @param startAuthorization The launcher for starting the authorization activity.
     * @param actionAfterRefreshToken An optional callback to execute after refreshing the token.
     * @return `true` if the user is already authorized and no token refresh is needed, `false` otherwise.
     */
    fun authenticate(
        activity: Activity,
        startAuthorization: ActivityResultLauncher<Intent>,
        actionAfterRefreshToken: (() -> Unit)? = null
    ): Boolean {
        when {
            !authState.isAuthorized -> fetchFromIssuer(activity, startAuthorization)
            // The callback ignores the new token and runs only after a successful refresh.
            authState.needsTokenRefresh -> refreshToken(activity) { _, ex -> if (ex == null) actionAfterRefreshToken?.invoke() }
            else -> {
                return true
            }
        }
        return false
    }

    private fun fetchFromIssuer(
        activity: Activity,
        startAuthorization: ActivityResultLauncher<Intent>
    ) {
        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(providerProfile.issuerUrl)) { serviceConfiguration, ex ->
            if (serviceConfiguration != null) {
                // The new state holds only the discovered configuration, so earlier tokens are
                // discarded before the new request starts.
                authState = AuthState(serviceConfiguration)
                performAuthorizationRequest(startAuthorization)
            } else {
                Timber.e(ex, "failed to fetch configuration")
                (activity as? AuthErrorDisplay)?.displayAuthNetworkError()
            }
        }
    }
    private fun performAuthorizationRequest(startAuthorization: ActivityResultLauncher<Intent>) {
        // Without a configuration, no request is launched. A null or empty scope list falls back
        // to the four default scopes.
        authState.authorizationServiceConfiguration?.let { serviceConfiguration ->

            val authRequestBuilder = AuthorizationRequest.Builder(
                serviceConfiguration,
                providerProfile.clientId,
                ResponseTypeValues.CODE,
                redirectUri
            ).setScopes(providerProfile.scope.takeIf { it?.isNotEmpty() == true } ?: listOf("openid", "profile", "email", "offline_access"))

            val authRequest = authRequestBuilder.build()
            startAuthorization.launch(authorizationService.getAuthorizationRequestIntent(authRequest))
        }
    }

    /**
     * Ends the current session with the authorization server.
     * @param activity The current activity.
     * @param onLogoutResult The launcher for handling the logout result.
     */
    fun endSession(activity: Activity, onLogoutResult: ActivityResultLauncher<Intent>, logoutCode: Int) {
        // With no discovered configuration, no end-session request is sent, and the activity is
        // told the logout finished under logoutCode.
        authState.authorizationServiceConfiguration?.let {
            val endSessionRequest = EndSessionRequest.Builder(it)
                .setIdTokenHint(authState.idToken)
                .setPostLogoutRedirectUri(redirectUri)
                .build()

            onLogoutResult.launch(authorizationService.getEndSessionRequestIntent(endSessionRequest))
        } ?: (activity as? AuthErrorDisplay)?.processLogoutResult(logoutCode)
    }

    /**
     * Refreshes the current access token.
     * @param activity The current activity.
     * @param action A callback to execute after refreshing the token, with the new access token and any exception that occurred.
     */
    fun refreshToken(activity: Activity, action: (String?, Exception?) -> Unit) {
        // Nothing happens without a stored authorization response, and action is then never
        // called.
        authState.lastAuthorizationResponse?.let {
            val tokenRequest = if (authState.refreshToken != null) authState.createTokenRefreshRequest() else it.createTokenExchangeRequest()
            authorizationService.performTokenRequest(tokenRequest, ClientSecretBasic(providerProfile.secret)) { response, exception ->
                if (exception == null) {
                    authState.update(response, null)
                    // update() mutates the state in place, so this self-assignment is what pushes
                    // the refreshed tokens through the setter into storage.
                    authState = authState
                } else {
                    if (exception == AuthorizationException.TokenRequestErrors.INVALID_GRANT) {
                        Timber.e(exception, "failed to refresh token")
                        (activity as? AuthErrorDisplay)?.also { errorDisplay ->
                            if (authState.accessToken.isNullOrEmpty()) {
                                errorDisplay.displayAuthNetworkError()
                            } else {
                                errorDisplay.displayAuthExpired()
                            }
                        }
                    } else {
                        Timber.e(exception, "failed to refresh token")
                        (activity as? AuthErrorDisplay)?.displayAuthNetworkError()
                    }
                }
                // Runs after both success and failure, so callers must check the exception rather
                // than rely on a token.
                action(response?.accessToken, exception)
            }
        }
    }

    /**
     * Checks if the current authentication state contains an authorization code.
     * @return `true` if the authentication state contains an authorization code, `false` otherwise.
     */
    fun hasAuthorizationCode(): Boolean {
        val authCode = authState.lastAuthorizationResponse?.authorizationCode
        // An empty code counts the same as no code.
        return !(authCode == null || authCode.isEmpty())
    }

    /**
     * Returns the current access token.
     */
    fun getAccessToken(): String? = authState.accessToken

    /**
     * Checks if the current authentication state requires a token refresh.
     */
    fun requiresTokenRefresh(): Boolean = authState.needsTokenRefresh

    /**
     * Disposes of the authorization service and cleans up resources.
     */
    fun unbind() {
        authorizationService.dispose()
    }

    companion object {
        const val REQUEST_CODE_AUTHENTICATE = 8001
        const val REQUEST_CODE_LOGOUT = 8002
        const val REQUEST_CODE_RESTART = 8003
        const val REQUEST_CODE_CLEAR = 8004
    }
}
