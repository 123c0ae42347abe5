/*
 * Abstract activity that runs either sign-in or sign-out through AuthManager, chosen by an int
 * action extra, and leaves all UI changes to subclasses through abstract hooks. The two result
 * launchers are registered while the activity is constructed, before onCreate runs. onCreate then
 * builds authManager from the provider profile extra. On the sign-in path, startAuthorization
 * receives the authorization response and refreshes the token. On the sign-out path,
 * onLogoutResult sends the stored action to processLogoutResult.
 */
package com.dalteza.fusionapplication.feature.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.utility.Utility
import timber.log.Timber

abstract class AuthActivity : CbreActivity(), AuthManager.AuthErrorDisplay {

    /**
     * Intent extra keys read by the lazy properties at the end of the class.
     */
    companion object {
        const val KEY_PROVIDER_PROFILE = "provider"
        const val KEY_PROVIDER_TYPE = "type"
        const val KEY_ACTION = "action"
    }

    /**
     * Assigned first in onCreate; the launcher callbacks and onDestroy rely on that having
     * happened.
     */
    protected lateinit var authManager: AuthManager

    protected abstract fun initLayoutViews()
    protected abstract fun hideViews()
    protected abstract fun onAuthenticationStarted()
    protected abstract fun onAuthenticationEnded()
    protected abstract fun onAuthenticated()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this, providerProfile)
        initLayoutViews()
        if (Utility.isNetworkConnected(this)) {
            // 8001: login / authentication action
            if (action == AuthManager.REQUEST_CODE_AUTHENTICATE) {
                // The provider is saved before authentication, and onLogout removes it again by
                // the same providerType.
                sharedPrefWrapper.saveAuthProvider(providerType, providerProfile)
                val response = authManager.authenticate(this, startAuthorization, {
                    onAuthenticationEnded()
                    onAuthenticated()
                })
                // A true return is treated as already authenticated and is reported at once. False
                // shows the in-progress state, and the outcome arrives later through the callback
                // or startAuthorization.
                if (response) {
                    onAuthenticationEnded()
                    onAuthenticated()
                } else if (!response) {
                    onAuthenticationStarted()
                }
            } else {
                hideViews()
                // The launcher's result is ignored; processLogoutResult acts on this same action
                // value instead.
                authManager.endSession(this, onLogoutResult, action)
            }
        } else
            displayAuthNetworkError()
    }

    /**
     * LOGOUT clears auth state and finishes. RESTART relaunches the launcher activity, then logs
     * out. CLEAR erases all data and relaunches without going through onLogout. Any other code
     * does nothing.
     */
    override fun processLogoutResult(requestCode: Int) {
        when (requestCode) {
            AuthManager.REQUEST_CODE_LOGOUT -> onLogout()

            // Restart the app from its launcher entry, then log out
            AuthManager.REQUEST_CODE_RESTART -> {
                val mStartActivity = baseContext.packageManager.getLaunchIntentForPackage(
                    baseContext.packageName
                )
                if (mStartActivity != null) {
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(mStartActivity)
                }
                onLogout()
            }
            // Wipe all local data and restart the app
            AuthManager.REQUEST_CODE_CLEAR -> {
                Utility.eraseAllData(this)
                onAuthenticationEnded()
                val mStartActivity = baseContext.packageManager.getLaunchIntentForPackage(
                    baseContext.packageName
                )
                if (mStartActivity != null) {
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(mStartActivity)
                }
                finish()
            }
        }
    }


    /**
     * If the result, its data or handleAuthorizationResponse fails, the activity finishes; a
     * handled response with no authorization code runs no hook.
     */
    private val startAuthorization: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result?.data?.let { authManager.handleAuthorizationResponse(it) } == true) {
                if (authManager.hasAuthorizationCode()) {
                    authManager.refreshToken(this@AuthActivity,
                        { _, ex ->
                            onAuthenticationEnded()
                            // A null exception means the refresh succeeded; otherwise the network
                            // error dialog finishes the activity once dismissed.
                            if (ex == null)
                                onAuthenticated()
                            else {
                                Timber.e(ex, "failed to refresh token")
                                displayAuthNetworkError()
                            }
                        })
                }
            } else
                finish()
        }


    protected val onLogoutResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            processLogoutResult(action)
        }

    /**
     * Auth state and the saved provider are cleared before the end hook runs and the activity
     * closes.
     */
    private fun onLogout() {
        authManager.clearAuthState()
        sharedPrefWrapper.removeAuthProvider(providerType)
        onAuthenticationEnded()
        finish()
    }

    override fun displayAuthNetworkError() {
        onAuthenticationEnded()
        Utility.displayNetworkNotConnected(this, { dialog, _ ->
            dialog.dismiss()
            finish()
        })
    }

    override fun displayAuthExpired() {
        onAuthenticationEnded()
        Utility.showAlert(this, getString(R.string.session_expired), null, null) { d, _ ->
            d.dismiss()
            authManager.clearAuthState()
            onAuthenticationStarted()
            // Unlike onCreate, the return value is ignored here, so completion is reported only
            // through this callback.
            authManager.authenticate(this, startAuthorization) {
                onAuthenticationEnded()
                onAuthenticated()
            }
        }
    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy so AuthManager is released while the activity is still
        // valid.
        authManager.unbind()
        super.onDestroy()
    }

    protected val providerProfile: AuthManager.ProviderProfile by lazy {
        // The non-null assertion throws if the extra is missing; the first read happens in
        // onCreate.
        intent.getParcelableExtra<AuthManager.ProviderProfile>(KEY_PROVIDER_PROFILE)!!
    }

    private val providerType: String by lazy {
        intent.getStringExtra(KEY_PROVIDER_TYPE)!!
    }

    protected val action: Int by lazy {
        // When no action extra is given, the activity defaults to authentication.
        intent.getIntExtra(KEY_ACTION, AuthManager.REQUEST_CODE_AUTHENTICATE)
    }
}
