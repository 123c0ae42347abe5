/*
 * Shows a screen that asks the server, through UrlRedirectViewModel, where a location should lead,
 * then opens the returned address in a WebViewFragment. newInstance packs the title, location and
 * header flag into arguments, and onCreate reads them back. onCreate also subscribes to the view
 * model state before onViewCreated starts the request, so every emitted Resource reaches
 * handleState, which routes success, loading and failure.
 */
package com.dalteza.fusionapplication.feature.urlredirect

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.webview.WebViewFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class UrlRedirectFragment : Hilt_UrlRedirectFragment(R.layout.fragment_url_redirect) {

    private val viewModel: UrlRedirectViewModel by viewModels()
    private var title: String? = null
    private var location: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set; newInstance always sets them.
        title = requireArguments().getString(ARG_TITLE)
        location = requireArguments().getString(ARG_LOCATION)
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setTitle is called only when title passes isValid.
        if (title.isValid()) cbreToolbar.setTitle(title)
        // The lookup starts only inside Utility.ifNetworkConnected's block.
        Utility.ifNetworkConnected(context) { viewModel.getUrlRedirect(location) }
    }

    fun handleState(resource: Resource<UrlRedirectResponse>) {
        when (resource) {
            is Resource.Success -> showWebPage(resource.data)
            is Resource.Loading -> showLoading()
            is Resource.Failure -> handleFailure(resource.throwable)
        }
    }

    private fun showWebPage(urlRedirectResponse: UrlRedirectResponse) {
        // A reply without webview_url, or one URLUtil rejects, is dropped, and no page opens.
        val url = urlRedirectResponse.webviewUrl ?: return
        if (!URLUtil.isValidUrl(url)) return
        // A null or invalid title becomes an empty string for the web view.
        val title = title.takeIf { it.isValid() } ?: ""
        // A "header" argument of "1" means the web page is shown without a header
        val noHeader = requireArguments().getString(ARG_HEADER) == "1"
        WebViewFragment.newInstance(url, noHeader, true, title, true)
            .display(activity, false)
    }

    companion object {

        private const val ARG_TITLE = "title"
        private const val ARG_LOCATION = "location"
        /**
         * Only "1" is read as "no header" in showWebPage, so null or any other value keeps the
         * header.
         */
        private const val ARG_HEADER = "header"

        @JvmStatic
        fun newInstance(
                title: String?,
                location: String,
                noHeader: String?
        ): UrlRedirectFragment {
            val fragment = UrlRedirectFragment()
            // bundleOf keeps the null title and header, which getString later returns as null.
            fragment.arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_LOCATION to location,
                    ARG_HEADER to noHeader
            )
            return fragment
        }
    }
}
