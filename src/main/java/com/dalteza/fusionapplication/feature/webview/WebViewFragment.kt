/*
 * Hosts a configurable WebView inside a toolbar fragment: newInstance packs the URL and flags into
 * arguments, onCreate reads them, and onViewCreated configures the WebView and then loads the page
 * with headers built for that URL. Non-web links are handed to other apps, and a progress bar
 * tracks page loads. Camera requests from pages are checked against a per-host allow list, which
 * is saved and restored with instance state. Geolocation requests are confirmed through a dialog.
 * While the fragment is started, it receives back events from a FragmentRouter activity and uses
 * them to walk back through WebView history.
 */
package com.dalteza.fusionapplication.feature.webview

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.extensions.getUser as getAppUser
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.databinding.FragmentWebviewToolbarBinding
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.areAllPermissionsGranted
import com.dalteza.fusionapplication.utility.checkAndRequestPermissions
import com.dalteza.fusionapplication.utility.getTakePhotoPermissions
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getAppName
import com.dalteza.fusionapplication.utility.extensions.launchUrlAsIntent
import com.dalteza.fusionapplication.utility.listener.DialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import java.net.URI
import java.net.URISyntaxException

import timber.log.Timber

class WebViewFragment : CbreFragment(R.layout.fragment_webview_toolbar), IFragmentListener {
    private val binding by viewBinding(FragmentWebviewToolbarBinding::bind)

    /**
     * Empty until getDataFromArguments runs in onCreate; initializeWebView and
     * loadWebSiteInWebView rely on it being set by then.
     */
    private var url: String = ""
    private var setUserAgents: Boolean = false
    private var allowUserAuth: Boolean = true
    /**
     * Replaced by getHeader before the first loadUrl, so the empty default is never sent.
     */
    private var header = emptyMap<String, String>()
    /**
     * Hosts whose camera requests are granted without a dialog; persisted through
     * onSaveInstanceState and restored in onCreate.
     */
    internal var domainList = arrayListOf<String>()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            url: String?,
            noHeader: Boolean,
            setWebViewAgents: Boolean = false,
            toolbarTitle: String? = "",
            allowAuthHeader: Boolean = true
        ): WebViewFragment {
            // These keys must match the ones read in getDataFromArguments and onViewCreated;
            // "no_header" and "toolbar_title" are read only in onViewCreated.
            val args = bundleOf(
                "url" to url,
                "no_header" to noHeader,
                "set_webview_agents" to setWebViewAgents,
                "toolbar_title" to toolbarTitle,
                "allow_auth_token" to allowAuthHeader
            )
            return WebViewFragment().apply { arguments = args }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hiding the toolbar does not skip the title call below, so the title is still set on the
        // hidden toolbar.
        if (requireArguments().getBoolean("no_header", false))
            cbreToolbar.visibility = View.GONE
        cbreToolbar.setTitle(requireArguments().getString("toolbar_title"))
        // Configuration must come first so the headers, clients and settings already apply to the
        // initial load.
        initializeWebView()
        loadWebSiteInWebView()
    }

    private fun getDataFromArguments() {
        // A missing or null "url" becomes "", because newInstance accepts a null URL.
        url = requireArguments().getString("url", "")
        setUserAgents = requireArguments().getBoolean("set_webview_agents")
        allowUserAuth = requireArguments().getBoolean("allow_auth_token", true)
    }

    override fun onBackPressed(): Boolean {
        // The bottom navigation is reset to its home item before the default back handling runs.
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    private fun initializeWebView() {
        // This uses the url field, so it depends on onCreate having already read the arguments.
        getHeader(url)
        WebView.setWebContentsDebuggingEnabled(false)
        // The margin grows by the activity's bottom navigation height so the page's bottom is not
        // covered by that bar.
        binding.webView.layoutParams = (binding.webView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin += activityBottomNavigationHeight
        }
        binding.webView.settings.apply {
            setSupportZoom(true)
            allowFileAccess = true
            loadsImagesAutomatically = true
        }
        if (setUserAgents) {
            // Only when requested, the default user agent is replaced with a formatted string that
            // carries the API version.
            val userAgent = getString(R.string.webview_user_agent, AppUtil.getApiVersion())
            binding.webView.settings.userAgentString = userAgent
        }
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                viewClient: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val uri = request?.url
                // Anything that is not http or https, such as a tel or mailto link, is passed to
                // launchUrlAsIntent, and true stops the WebView from loading it. A null URI also
                // takes this branch. Returning false lets the WebView load web pages itself.
                return if (uri?.scheme != "http" && uri?.scheme != "https") {
                    // The lambda shows the activity-not-found message as the error for this
                    // launch.
                    context.launchUrlAsIntent(uri) {
                        showError(getString(R.string.activity_not_found_message))
                    }
                    true
                } else {
                    false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Skip when the fragment no longer has a view
                this@WebViewFragment.view ?: return
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Skip when the fragment no longer has a view
                this@WebViewFragment.view ?: return
                binding.progressBar.visibility = View.GONE
            }
        }
        // This installs the WebChromeClient that handles camera and geolocation permission
        // requests.
        enableCamera()
    }

    private fun loadWebSiteInWebView() {
        if (checkForNetwork())
            binding.webView.loadUrl(url, header)
    }

    private fun checkForNetwork(): Boolean {
        // When offline, both the WebView and the spinner are hidden and a no-network message is
        // shown, so no load is attempted.
        return if (Utility.isNetworkConnected(requireActivity())) {
            binding.webView.visibility = View.VISIBLE
            true
        } else {
            binding.webView.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            Utility.displayNetworkNotConnected(context)
            false
        }
    }

    private fun getHeader(url: String) {
        // The user is attached only when auth is allowed and the page host equals the host of
        // AppConsts.BASE_URL. Any other host, or auth turned off, yields a null user.
        val user = if (allowUserAuth) {
            try {
                if (URI(AppConsts.BASE_URL).host == URI(url).host) {
                    requireContext().getAppUser()
                } else {
                    null
                }
            } catch (e: URISyntaxException) {
                Timber.e(e)
                null
            }
        } else null
        // getWebViewHeaders is still called with a null user, so non-matching pages get whatever
        // headers it builds for that case.
        header = Utility.getWebViewHeaders(user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // A missing key restores an empty list, so the previously allowed hosts are simply
            // forgotten.
            domainList = savedInstanceState.getStringArrayList("domain_list") ?: ArrayList()
        }
        // The arguments are read here so url and the flags are ready before onViewCreated.
        getDataFromArguments()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("domain_list", domainList)
    }

    override fun onPause() {
        super.onPause()
        // Pushes cookies held in memory to persistent storage whenever the fragment pauses.
        CookieManager.getInstance().flush()
    }

    fun unbind() {
        // Loading a blank page clears the current content before the fragment leaves.
        binding.webView.loadUrl("about:blank")
    }

    private fun enableCamera() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // The origin's host is the key for the allow list, so every path on a host shares
                // one decision.
                val permissionDomain = request.origin.host
                // For a known host, every requested resource is granted immediately; any other
                // host gets a confirmation dialog.
                if (domainList.contains(permissionDomain))
                    request.grant(request.resources)
                else {
                    Utility.getConfirmDialog(requireContext(), null,
                        getString(R.string.webview_camera_permission, permissionDomain),
                        getString(R.string.allow), getString(R.string.block), false,
                        object : DialogListener {
                            override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                                dialog?.dismiss()
                                // Allow continues to the OS permission flow, which grants the web
                                // request if that flow succeeds. Block only closes the dialog.
                                requestNativePermission(request, permissionDomain)
                            }

                            override fun negativeMethod(dialog: DialogInterface?, id: Int) {
                                dialog?.dismiss()
                            }
                        })
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // Only prompt while the fragment's view exists and is attached
                if (view != null && view?.isAttachedToWindow != false) {
                    Utility.getConfirmDialog(requireContext(), null,
                        getString(R.string.webview_location_prompt),
                        getString(R.string.allow), getString(R.string.block), false,
                        object : DialogListener {
                            override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                                // The third argument asks the WebView to retain the decision for
                                // this origin, so the prompt is not repeated for it.
                                callback.invoke(origin, true, true)
                            }

                            override fun negativeMethod(dialog: DialogInterface?, id: Int) {
                                callback.invoke(origin, false, true)
                            }
                        })
                }
            }
        }
    }

    /**
     * Takes the OS result for the camera permission. If every permission was granted and a page is
     * loaded, the current page's host is added to the allow list and the page reloads. Its next
     * camera request then matches domainList and is granted without a dialog.
     */
    fun onRequestCameraPermissionsResult(grantResults: IntArray) {
        val hasPermissions = grantResults.areAllPermissionsGranted()
        val webViewUrl = binding.webView.url
        if (hasPermissions && webViewUrl != null) {
            val parsedUri = Uri.parse(webViewUrl)
            val permissionDomain = parsedUri.host
            // The contains check keeps this path from adding the same host twice.
            if (!domainList.contains(permissionDomain)) {
                permissionDomain?.let { domainList.add(it) }
            }
            // Let's reload the website so it can request camera
            binding.webView.reload()
        }
    }

    internal fun requestNativePermission(request: PermissionRequest, domain: String?) {
        // request permissions
        val activity = requireActivity()
        val appName = activity.getAppName()
        // Bold covers the first appName.length characters, which lines up with the app name only
        // when the formatted message starts with it.
        val spannable = SpannableString(getString(R.string.camera_permission_settings_msg, appName)).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, appName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // permittedAction records the host and grants the web request's resources, tying the OS
        // permission to the page's request.
        checkAndRequestPermissions(
            activity = activity,
            sharedPrefWrapper = sharedPrefWrapper,
            rationaleExplanation = spannable,
            permissions = getTakePhotoPermissions(),
            permissionRequestCode = 102,
            permittedAction = {
                if (domain != null) {
                    // Recording the host lets later requests from it skip the dialog in
                    // onPermissionRequest.
                    domainList.add(domain)
                }
                request.grant(request.resources)
            })
    }

    /**
     * The fragment is registered for router events only between onStart and onStop, so stopped
     * instances receive none.
     */
    override fun onStart() {
        super.onStart()
        (activity as? FragmentRouter)?.setListener(this)
    }

    override fun onStop() {
        super.onStop()
        (activity as? FragmentRouter)?.setListener(null)
    }

    override fun onEvent(eventType: Int) {
        // Only event type 1 is handled; any other value is ignored.
        if (eventType == 1) {
            // While the WebView has history, back presses go back in it
            // Once at WebView's first page, further back presses will revert back to normal behavior
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                unbind()
                // This calls the base implementation directly, so the override above, with its
                // bottom navigation reset, does not run on this path.
                super.onBackPressed()
            }
        }
    }

}
