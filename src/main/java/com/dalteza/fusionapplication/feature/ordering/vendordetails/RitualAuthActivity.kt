/*
 * Hosts an authenticated vendor page in a WebView and lets that page ask the app for access tokens
 * through a JavaScript bridge registered as "Android". The vendor URL arrives as an intent extra
 * and is rewritten once to carry an embed query parameter. The page is loaded only after the base
 * activity reports authentication through onAuthenticated. Token requests from the page move onto
 * the UI thread and are answered by calling window.embeddedIntegration functions, and only while
 * the WebView shows the vendor's origin.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AuthProviderTypes
import com.dalteza.fusionapplication.databinding.ActivityRitualAuthBinding
import com.dalteza.fusionapplication.feature.auth.AuthManager
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.launchUrlAsIntent
import com.dalteza.fusionapplication.feature.auth.AuthActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AuthActivity::class)
class RitualAuthActivity : Hilt_RitualAuthActivity() {

    lateinit var binding: ActivityRitualAuthBinding
    /**
     * A missing extra falls back to an empty string, which url below passes through unchanged.
     */
    private val vendorUrl: String by lazy { intent.getStringExtra(KEY_WEBVIEW_URL) ?: "" }

    companion object {

        /**
         * Launches RitualAuthActivity with vendor AuthProviderTypes.
         *
         * @param fragment: Calling Fragment that needs to launch the activity.
         * @param profile : Provider profile.
         * @param url : URL to be loaded in WebView of Ritual page.
         * @param action : Action passed to the activity.
         */
        fun launchActivity(
            fragment: Fragment,
            profile: AuthManager.ProviderProfile,
            url: String,
            action: Int
        ) {
            // The URL is stored under KEY_WEBVIEW_URL, which vendorUrl reads back in the launched
            // activity.
            val intent = Intent(fragment.context, RitualAuthActivity::class.java)
                .putExtra("provider", profile)
                .putExtra(KEY_WEBVIEW_URL, url)
                .putExtra("type", AuthProviderTypes.RITUAL.key)
                .putExtra("action", action)
            fragment.startActivity(intent)
        }

        const val KEY_WEBVIEW_URL = "url"
    }

    /**
     * Page script calls these methods on a background thread, not the UI thread. Replies never
     * come back as return values; they arrive as calls into window.embeddedIntegration.
     */
    inner class RitualInterface {
        /**
         * Called to prompt authentication providers to refresh the token for Ritual.com.
         * If the token doesn't require a refresh, it will simply return the current token value.
         */
        @JavascriptInterface
        fun refreshRitualAccessToken() {
            // Calls arriving while the activity is not resumed are dropped without any reply to
            // the page.
            if (isResumed) {
                // Posting moves the work onto the UI thread, which the WebView calls and
                // isVendorPageLoaded both require.
                binding.webView.post {
                    if (!isVendorPageLoaded()) {
                        return@post
                    }
                    if (authManager.requiresTokenRefresh()) {
                        // The refresh finishes asynchronously, and the page may have navigated
                        // away meanwhile, so the origin is checked again before the token is sent.
                        authManager.refreshToken(this@RitualAuthActivity) { accessToken, _ ->
                            if (!isVendorPageLoaded()) {
                                return@refreshToken
                            }
                            binding.webView.evaluateJavascript(
                                "window.embeddedIntegration.onRitualAccessTokenRefreshed(\"$accessToken\")",
                                {}
                            )
                        }
                    } else {
                        // When no refresh is needed, the current token goes through the same
                        // refreshed callback, so the page handles both paths the same way.
                        binding.webView.evaluateJavascript(
                            "window.embeddedIntegration.onRitualAccessTokenRefreshed(\"${authManager.getAccessToken()}\")",
                            {}
                        )
                    }
                }
            }
        }

        /**
         * Called to prompt authentication providers to return the current token for Ritual.com.
         */
        @JavascriptInterface
        fun getRitualAccessToken() {
            if (isResumed) {
                binding.webView.post {
                    if (!isVendorPageLoaded()) {
                        return@post
                    }
                    // Uses a different page callback from the refresh path, even though the token
                    // comes from the same getAccessToken call.
                    binding.webView.evaluateJavascript(
                        "window.embeddedIntegration.onRitualGetAccessToken(\"" + authManager.getAccessToken() + "\")",
                        {}
                    )
                }
            }
        }
    }

    /**
     * Returns true when the page currently shown in the WebView has the same origin as the vendor URL.
     * Must be called on the UI thread.
     */
    private fun isVendorPageLoaded(): Boolean {
        // Before anything has loaded the WebView has no URL, so no token is sent.
        val current = binding.webView.url?.let { Uri.parse(it) } ?: return false
        val vendor = Uri.parse(url)
        // A vendor URL with no host, including an empty one, never matches.
        val vendorHost = vendor.host ?: return false
        return current.scheme.equals(vendor.scheme, ignoreCase = true) &&
            vendorHost.equals(current.host, ignoreCase = true) &&
            current.port == vendor.port
    }

    override fun onDestroy() {
        // The name must match the one passed to addJavascriptInterface in initWebView.
        binding.webView.removeJavascriptInterface("Android")
        super.onDestroy()
    }

    override val rootView: View
        get() = binding.root

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // This is a static setting, so it applies to every WebView in the process, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.apply {
            settings.userAgentString =
                getString(R.string.webview_user_agent, AppUtil.getApiVersion())
            settings.setSupportZoom(true)
            settings.loadsImagesAutomatically = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.javaScriptEnabled = true
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Schemes other than http and https, such as mailto or tel, are handed to
                    // launchUrlAsIntent. Returning true cancels the WebView load, and an error is
                    // shown if no activity can handle the URL. For http and https, returning false
                    // lets the WebView load normally.
                    return if (request?.url?.scheme != "http" && request?.url?.scheme != "https") {
                        this@RitualAuthActivity.launchUrlAsIntent(request?.url) {
                            showError(getString(R.string.activity_not_found_message))
                        }
                        true
                    } else {
                        false
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    binding.progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            // Page script reaches RitualInterface as window.Android.
            addJavascriptInterface(RitualInterface(), "Android")
        }
    }

    override fun initLayoutViews() {
        // Every other member uses binding, so this must run first; reading the lateinit binding
        // earlier throws.
        binding = ActivityRitualAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cbreToolbarView.apply {
            // Set title based on the action
            if (action == AuthManager.REQUEST_CODE_AUTHENTICATE) {
                setTitle(providerProfile.providerName)
            }
            setOnBackClickListener {
                onBackPressed()
            }
            setMenuText(getString(R.string.logout))
            setOnMenuClickListener {
                // Ends the session with REQUEST_CODE_LOGOUT, and the result is delivered to
                // onLogoutResult.
                authManager.endSession(
                    this@RitualAuthActivity,
                    onLogoutResult,
                    AuthManager.REQUEST_CODE_LOGOUT
                )
            }
        }

        // Sets up the client and the bridge before loadUrl can run from onAuthenticated.
        initWebView()
    }

    override fun hideViews() {
        binding.root.visibility = View.GONE
    }

    override fun onAuthenticated() {
        binding.progressBar.visibility = View.VISIBLE
        // This is the only place the vendor page is loaded.
        loadUrl()
    }

    override fun onAuthenticationStarted() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onAuthenticationEnded() {
        binding.progressBar.visibility = View.GONE
    }

    private fun loadUrl() {
        binding.webView.loadUrl(url)
    }

    private val url: String by lazy {
        vendorUrl.ifEmpty { null }?.let {
            val uri = Uri.parse(it)
            if (uri.getQueryParameter("embed") != null) {
                it
            } else {
                Uri.Builder()
                    .scheme(uri.scheme)
                    .encodedAuthority(uri.encodedAuthority)
                    .encodedPath(uri.encodedPath)
                    .encodedQuery(uri.encodedQuery)
                    .appendQueryParameter("embed", "1")
                    .build()
                    .toString()
            }
        }.orEmpty()
    }
}
