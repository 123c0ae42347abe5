/*
 * Shows a landing screen for one TSR integration, with request, issue and external-link buttons
 * driven by a form that the view model fetches. The integration and optional title arrive as
 * arguments built by newInstance, and onViewCreated reads them, starts the fetch and wires the
 * buttons. Each state update goes through handleState, which shows the progress bar or hands a
 * successful TsrFormResponse to handleData. handleData stores the response in tsrData and uses it
 * to label each button and show or hide it. The click handlers then pass tsrData on, either to
 * TsrRequestFragment or to an external view intent.
 */
package com.dalteza.fusionapplication.feature.tsr.landing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentTsrLandingBinding
import com.dalteza.fusionapplication.feature.tsr.model.TsrFormResponse
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestFragment
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class TsrLandingFragment : Hilt_TsrLandingFragment(R.layout.fragment_tsr_landing) {

    /**
     * Set from the required "integration" argument in onViewCreated and forwarded to both the
     * fetch and the request form.
     */
    private lateinit var integration: String
    private var title: String? = null
    private val viewModel: TsrLandingViewModel by viewModels()
    private val binding by viewBinding(FragmentTsrLandingBinding::bind)
    /**
     * Assigned only in handleData when a Success state arrives, and read by every click handler.
     */
    private lateinit var tsrData: TsrFormResponse

    companion object {
        /**
         * These keys must match the ones read back in onViewCreated; title may be null and is read
         * with getString, so it stays null when absent.
         */
        fun newInstance(integration: String, title: String?) = TsrLandingFragment().apply {
            arguments = bundleOf("integration" to integration, "title" to title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this) {
            handleState(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        integration = requireArguments().requireString("integration")
        title = arguments?.getString("title")

        // Runs on every view creation, so returning to this screen fetches the form again.
        viewModel.fetchTsrForm(integration)

        binding.issueBtn.setOnClickListener {
            // The button's current text, which handleData may have replaced with a server label,
            // goes on to the request form; isRequest is false here and true for requestBtn.
            goToRequestForm(false, binding.issueBtn.text.toString())
        }

        binding.requestBtn.setOnClickListener {
            goToRequestForm(true, binding.requestBtn.text.toString())
        }

        binding.externalBtn.setOnClickListener {
            loadExternalBtn()
        }
        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    private fun goToRequestForm(isRequest: Boolean, btnText: String) {
        TsrRequestFragment.newInstance(
            integration,
            tsrData,
            isRequest,
            title,
            btnText
        ).display(requireActivity())
    }

    private fun loadExternalBtn() {
        // emailOnlyUrl is parsed as given; the button that calls this is visible only when that
        // URL is non-blank.
        val uri = Uri.parse(tsrData.emailOnlyUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.launchSafely(requireContext())
    }

    override fun hideLoading() {
        binding.tsrProgressBar.appProgressBar.isVisible = false
    }

    override fun showLoading() {
        binding.tsrProgressBar.appProgressBar.isVisible = true
    }

    private fun handleState(state: Resource<TsrFormResponse>) {
        when (state) {
            is Resource.Failure -> handleFailure((state.throwable))
            is Resource.Loading -> showLoading()
            is Resource.Success -> handleData(state.data)
        }
    }

    private fun handleData(data: TsrFormResponse) {
        hideLoading()
        tsrData = data
        // Server-provided labels override the layout defaults only when present
        if (!data.requestsLabel.isNullOrBlank()) binding.requestBtn.text = data.requestsLabel
        if (!data.issuesLabel.isNullOrBlank()) binding.issueBtn.text = data.issuesLabel
        // Each button appears only when its category list is non-empty, so an empty
        // issueCategories list hides issueBtn even when issuesLabel is set.
        binding.requestBtn.isVisible = data.categories.requestCategories.isNotEmpty()
        binding.issueBtn.isVisible = data.categories.issueCategories.isNotEmpty()
        binding.externalBtn.isVisible = !data.emailOnlyUrl.isNullOrBlank()
        if (!data.emailOnlyLabel.isNullOrBlank()) binding.externalBtn.text =
            data.emailOnlyLabel ?: ""
    }
}
