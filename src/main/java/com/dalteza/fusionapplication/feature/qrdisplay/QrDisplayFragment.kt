/*
 * Shows a QR code supplied by QrDisplayViewModel, drawing it as a bitmap and showing or hiding the
 * refresh, contact-support and heading views according to the returned Code. Fetches go through
 * viewModel.fetchQRCode, and the results come back through the observed state into handleState,
 * which sends them to handleData or handleError. Two coroutine jobs hold the pending manual and
 * timed refreshes, and each path cancels the other so that two refetches do not run at once. While
 * the view exists, the activity window is marked secure, and a failed fetch opens the
 * request-access screen.
 */
package com.dalteza.fusionapplication.feature.qrdisplay

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentQrDisplayBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.feature.qrdisplay.model.Code
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.takeIfValid
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.glxn.qrgen.android.QRCode
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * The layout is passed to the generated Hilt base class, and the binding at the field below binds
 * to that inflated view.
 */
@AndroidEntryPoint(CbreFragment::class)
class QrDisplayFragment : Hilt_QrDisplayFragment(R.layout.fragment_qr_display) {

    /**
     * Static Methods
     */
    companion object {

        /**
         * Creates a new [QrDisplayFragment] instance.
         *
         * @param title QR Code title/type.
         * @return The created [QrDisplayFragment] instance.
         */
        @JvmStatic
        fun newInstance(title: String) = QrDisplayFragment().apply {
            // The "title" key must match the key that the lazy title field reads back.
            arguments = bundleOf(
                "title" to title
            )
        }
    }

    /**
     * Members
     */
    private val viewModel: QrDisplayViewModel by viewModels()

    private val binding by viewBinding(FragmentQrDisplayBinding::bind)

    /**
     * Lazy, so the arguments are read on first use, after newInstance has set them. The value
     * serves as toolbar title, analytics type and integration name.
     */
    private val title by lazy { requireArguments().requireString("title") }

    /**
     * Set to true only when a Code with automaticRefresh arrives, and never reset in this class,
     * so from then on every onResume refetches.
     */
    private var requiresRefresh = false

    /**
     * The pending timed refresh started in handleData. It is replaced and cancelled whenever a new
     * code arrives or the refresh button is tapped.
     */
    private var autoRefresh: Job? = null

    /**
     * The pending debounced refresh from the refresh button.
     */
    private var manualRefresh: Job? = null

    /**
     * @see Fragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the owner, so the observer is registered once per fragment rather
        // than once per view.
        viewModel.state.observe(this, ::handleState)
    }

    /**
     * @see Fragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set Title
        cbreToolbar.setTitle(title)

        // Fetch QR Code
        Utility.ifNetworkConnected(requireContext()) {
            viewModel.fetchQRCode()
        }

        // Set Refresh Button Listener
        binding.refreshBtn.setOnClickListener {
            // Cancelling both jobs keeps at most one refresh pending.
            autoRefresh?.cancel()
            manualRefresh?.cancel()

            manualRefresh = lifecycleScope.launch {
                // Debounce: taps 300 ms apart each cancel the previous job, so only the last tap
                // fetches, 500 ms after it.
                delay(500)

                Utility.ifNetworkConnected(requireContext()) {
                    viewModel.fetchQRCode(true)
                }
            }
        }

        // Inset Views
        binding.scrollView.inset(activityBottomNavigationHeight)

        // Set Secure
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * @see Fragment.onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Clear Secure
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Called when this fragment comes back into focus.
     *
     * @see Fragment.onResume
     */
    override fun onResume() {
        super.onResume()

        // Fetch QR Code if required
        if (requiresRefresh) {
            // This refetch is not wrapped in the network check used by the other fetch paths.
            viewModel.fetchQRCode(true)
        }
    }

    /**
     * Reacts to state changes of the view model.
     *
     * @param state The new state to react to.
     */
    private fun handleState(state: Resource<Code>) {
        when (state) {
            is Resource.Success -> handleData(state.data)
            is Resource.Loading -> binding.apply {
                // While loading, the spinner replaces the previous code.
                qrCodeView.isGone = true
                loadingView.isGone = false
            }
            is Resource.Failure -> handleError(state.throwable)
        }
    }

    /**
     * Handles the fetched [data].
     *
     * @param data The fetched QR code and associated data.
     */
    private fun handleData(data: Code) {
        val model = data

        binding.apply {
            // Set QR Code
            val dimension = Utility.getPixelFromDp(250f, requireContext()).toInt()
            // Error correction level H lets the code still be read with roughly 30% of it damaged.
            // The MARGIN hint of "1" keeps the quiet zone to one module.
            QRCode.from(model.code)
                .withSize(dimension, dimension)
                .withErrorCorrection(ErrorCorrectionLevel.H)
                .withHint(EncodeHintType.MARGIN, "1")
                .bitmap()
                .let(qrCodeView::setImageBitmap)

            qrCodeView.isGone = false
            loadingView.isGone = true
            refreshBtn.isGone = !model.showRefresh
            contactBtn.isGone = !model.showContactSupport
            // The divider and help heading appear when at least one of the two buttons is visible.
            divider.isGone = !(model.showRefresh || model.showContactSupport)
            helpHeadingLabel.isGone = !(model.showRefresh || model.showContactSupport)

            // Set Headings
            headingLabel.displayValidText(model.title)
            subheadingLabel.displayValidText(model.subtitle)

            // Set Contact Support Button Listener
            contactBtn.setOnClickListener {
                // The listener captures this model, so a later code rebinds it with fresh values.
                val fragment = MobileAccessTroubleRegisteringFragment.newInstance(
                    errorCode = model.accessRequestType,
                    title = getString(R.string.contact_support),
                    integrationName = title
                )
                fragment.display(requireActivity())
            }
        }

        // Track
        AnalyticsHelper.trackScreen(
            screenName = AnalyticsScreen.QR_CODE_VIEW,
            category = AnalyticsCategory.INTEGRATIONS,
            params = mapOf(
                AnalyticsParameter.TYPE to title
            )
        )

        // Handle Auto refresh
        model.automaticRefresh?.let {
            // Marks that the code expires, so returning to the screen triggers a refetch.
            requiresRefresh = true

            autoRefresh?.cancel()
            autoRefresh = lifecycleScope.launch {
                // The value is in seconds. For example, automaticRefresh = 30 waits 30 s before
                // refetching.
                delay(it.seconds)

                // If the timer fires while the fragment is not resumed, the fetch is skipped, and
                // onResume refetches instead because requiresRefresh is true.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return@launch
                }

                // Drops a pending button refresh so that only one fetch is issued.
                manualRefresh?.cancel()
                viewModel.fetchQRCode(true)
            }
        }
    }

    /**
     * Handle Failure States.
     *
     * @param error The error received.
     */
    private fun handleError(error: Throwable?) = handleFailure(error) {
        Timber.e(it)

        // The error code is the accessType of a BuildingAccessDenied error after takeIfValid. When
        // the cast fails or that yields null, the fragment title is used instead.
        MobileAccessRequestAccessFragment.newInstance(
            errorCode = (it as? QrDisplayViewModel.BuildingAccessDenied)?.accessType.takeIfValid() ?: title,
            integrationName = title
        ).display(requireActivity(), false)
    }
}
