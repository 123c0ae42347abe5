/*
 * Shows one offer's details and runs its redemption flow. onCreate reads the OfferModel from the
 * arguments and observes the view model's state, and setupViews binds the offer to the views and
 * wires the redeem button. A redeem tap validates the custom fields, checks the network, uploads
 * images and then calls the view model. View model states come back through handleState and
 * handleData: a PIN dialog request, success (which dismisses the dialog and opens a confirmation
 * screen) or failure (which shows the message inside the PIN dialog). The PIN dialog reference is
 * state shared by submission, error display and success handling.
 */
package com.dalteza.fusionapplication.feature.offers.details

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentOffersDetailsBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.offers.OffersAnalytics
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsViewModel.OfferDetailsState
import com.dalteza.fusionapplication.feature.offers.list.OffersListFragment
import com.dalteza.fusionapplication.feature.offers.model.OfferModel
import com.dalteza.fusionapplication.feature.offers.view.PINEntryDialog
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.setHtmlText
import com.dalteza.fusionapplication.utility.extensions.takeIfValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Implements PINEntryDialog.OnCallbackListener so the PIN dialog's buttons call back here;
 * displayRedeemPINDialog registers this fragment as the listener.
 */
@AndroidEntryPoint(CbreFragment::class)
class OfferDetailsFragment : Hilt_OfferDetailsFragment(R.layout.fragment_offers_details),
    PINEntryDialog.OnCallbackListener {

    private val binding: FragmentOffersDetailsBinding by viewBinding(FragmentOffersDetailsBinding::bind)

    /**
     * Assigned in onCreate, so setupViews, which runs later from onViewCreated, can read it.
     */
    private lateinit var offersModel: OfferModel

    private val viewModel: OfferDetailsViewModel by viewModels()
    /**
     * Stays null until a DisplayPinDialog state arrives, or an error arrives for an offer without
     * a PIN.
     */
    private var offersRedeemPinEntryDialog: PINEntryDialog? = null
    /**
     * Holds the elapsedRealtime of the last accepted redeem tap, so taps within 500 ms of it are
     * dropped.
     */
    private var mLastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing key and a value of the wrong type throw different exceptions, so a fragment
        // built without newInstance fails at creation.
        if (!args.containsKey(KEY_OFFER_MODEL)) {
            throw IllegalArgumentException("Bundle has no key $KEY_OFFER_MODEL")
        }
        offersModel = args.get(KEY_OFFER_MODEL) as? OfferModel
            ?: throw IllegalStateException("Wrong type found in Bundle for key $KEY_OFFER_MODEL")
        OffersAnalytics.offerTapped(requireContext(), offersModel.offerId)

        // The fragment itself is the lifecycle owner, so the observer is registered once per
        // fragment instance and not again each time the view is recreated.
        viewModel.state.observe(this) { state -> handleState(state) }
    }

    /**
     * A Failure may carry a null throwable or message, and showErrorMessage receives that null
     * unchanged.
     */
    private fun handleState(state: Resource<out OfferDetailsState>) =
        when (state) {
            is Resource.Failure -> showErrorMessage(state.throwable?.message)
            is Resource.Loading -> showLoading()
            is Resource.Success -> handleData(state.data)
        }

    private fun handleData(data: OfferDetailsState) =
        when (data) {
            is OfferDetailsState.DisplayPinDialog -> displayRedeemPINDialog()
            is OfferDetailsState.OfferRedeemed -> showSuccessMessage()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.apply {
            requireArguments().getString(KEY_TITLE)?.takeIfValid()?.let(cbreToolbar::setTitle)
            val firstImage = offersModel.images?.firstOrNull()
            image.load(firstImage)

            // The layout's own banner height is kept unless the theme gives a positive value. A
            // fractional value is cut off, so 180.7 becomes 180.
            if (theme.banner_image_height > 0) {
                frameBanner.layoutParams.height =
                    theme.banner_image_height.toInt()
            }
            // The container is filled even when the field list is not valid, and the next line
            // only hides it in that case.
            customFieldsContainer.setCustomFields(parentFragmentManager, offersModel.customFields, lifecycleScope)
            customFieldsContainer.isVisible = offersModel.customFields.isValid()

            tvOfferTitle.text = offersModel.offerTitle
            tvOfferSummary.text = offersModel.offerSummary
            tvOfferDetails.setHtmlText(offersModel.offerDetails.cleanTagWhiteSpacesHtml(), null)
            tvOfferTerm.setHtmlText(offersModel.offerTerms.cleanTagWhiteSpacesHtml(), null)
            btnRedeem.isEnabled = offersModel.redeemable
            btnRedeem.text = (offersModel.getRedemptionLabel(resourceWrapper))
            btnRedeem.isVisible = offersModel.displayRedeemButton
            btnRedeem.setOnClickListener {
                // Example: an accepted tap at 10,000 ms and another at 10,300 ms gives 300 < 500,
                // so the second is ignored. mLastClickTime stays at 10,000, so the next tap is
                // accepted from 10,500 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()

                // Check parameters
                val (validationResult, errorView) = customFieldsContainer.validateData()
                // Scrolls to the first invalid field at the container's top plus the field's top,
                // for example 400 + 120 = 520 px. The scroll happens even when validation fails.
                errorView?.also {
                    scrollLayout.scrollTo(0, customFieldsContainer.top + it.top)
                }
                // Redemption starts only after validation passes, a network connection exists and
                // any pending image uploads finish. hasPin is passed so the view model can choose
                // between asking for a PIN and redeeming directly.
                if (validationResult) {
                    Utility.ifNetworkConnected(context) {
                        customFieldsContainer.uploadImagesIfNecessary(parentFragmentManager) {
                            viewModel.onRedeemButtonClicked(
                                offersModel.offerId,
                                offersModel.hasPin,
                                customFieldsContainer.getData()
                            )
                        }
                    }
                }
            }

            // External links
            externalLinksView.isVisible = JavaUtil.isValidList(offersModel.externalLinks.links)
            // Every link tap is sent to onExternalLinkPress together with the offer's analytics
            // data.
            externalLinksView.initExternalLinks(offersModel.externalLinks) { externalLink ->
                onExternalLinkPress(externalLink)
            }

            // Runs on every view creation, so returning to this screen logs another view event.
            OffersAnalytics.offerViewed(offersModel.offerId)
            container.inset(activityBottomNavigationHeight)
        }
    }

    /**
     * Passes the link to the shared handler with the offer id as the analytics parameter and
     * category values. The link type is lowercased with the default locale.
     */
    private fun onExternalLinkPress(link: ExternalLinksFieldsModel) {
        AndroidUtil.handleExternalLinkClick(
            requireView(), link,
            AnalyticsParameter.OFFER_ID,
            offersModel.offerId.toString(),
            null,
            EventCategory.OFFERS,
            AnalyticsCategory.OFFERS,
            offersModel.offerId.toString(),
            bundleOf(
                EventParameter.NEW_ORIGIN.key to EventCategory.OFFERS.key,
                EventParameter.LINK_TYPE.key to (link.linkType.lowercase(
                    Locale.getDefault())),
                EventParameter.OFFER_ID.key to offersModel.offerId.toString(),
                EventParameter.LINK_URL.key to AndroidUtil.getExternalLinkUrl(link)
            )
        )
    }

    private fun displayRedeemPINDialog() {
        // Keeps a repeated DisplayPinDialog state from stacking a second dialog. A dismissed
        // dialog is replaced by a new instance.
        if (offersRedeemPinEntryDialog?.isShowing == true)
            return
        OffersAnalytics.pinShown()
        offersRedeemPinEntryDialog =
            PINEntryDialog(activity, getString(R.string.offers_redeem_title),
                getString(R.string.offers_redeem_msg), getString(R.string.offers_redeem), getString(R.string.cancel)).apply {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
        offersRedeemPinEntryDialog?.show()
        // The listener is attached after show(), so button callbacks reach onPositiveButtonClicked
        // and onNegativeButtonClicked.
        offersRedeemPinEntryDialog?.setCallbackListener(this)
    }

    private fun showErrorMessage(message: String?) {
        // Makes sure a no-PIN offer has a dialog in which to show the error.
        initPinDialogForNoPinOffers()
        // Undoes what onPositiveButtonClicked did before submitting (progress shown, buttons
        // disabled) so the user can retry. If no dialog exists, nothing is shown.
        offersRedeemPinEntryDialog?.apply {
            hideProgressBar()
            showErrorMessage(message)
            enablePositiveButton()
            enableNegativeButton()
        }
    }

    private fun initPinDialogForNoPinOffers() {
        // In the case when there is no pin to be entered, offers redeem pin entry dialog will be null.
        if (!offersModel.hasPin) {
            displayRedeemPINDialog()
            hideLoading()
        }
    }

    override fun onPositiveButtonClicked(pinEntry: String) = binding.run {
        // An empty PIN shows an error inside the dialog and sends no request.
        if (!JavaUtil.isValidStr(pinEntry)) {
            showErrorMessage(getString(R.string.offers_enter_pin))
            return@run
        }

        // Check parameters
        val (validationResult, errorView) = customFieldsContainer.validateData()
        errorView?.also {
            scrollLayout.scrollTo(0, customFieldsContainer.top + it.top)
        }
        if (validationResult) {
            Utility.ifNetworkConnected(context) {
                // Buttons are disabled and the progress bar is shown before the upload, which
                // blocks a second submission until showErrorMessage re-enables them.
                offersRedeemPinEntryDialog?.apply {
                    disablePositiveButton()
                    disableNegativeButton()
                    clearErrorMessage()
                    showProgressBar()
                }
                customFieldsContainer.uploadImagesIfNecessary(parentFragmentManager) {
                    viewModel.redeemOffer(offersModel.offerId, pinEntry, customFieldsContainer.getData())
                }
            }
        }
    }

    override fun onNegativeButtonClicked() {
        // Only closes the dialog. The reference is kept, and the next displayRedeemPINDialog call
        // replaces it because isShowing is false.
        offersRedeemPinEntryDialog?.dismiss()
    }

    private fun showSuccessMessage() {
        // The dialog is dismissed before the confirmation screen is shown. Nothing happens if the
        // offer never needed one.
        offersRedeemPinEntryDialog?.dismiss()
        OffersAnalytics.offerRedeemed(requireContext(), offersModel.offerId)
        ConfirmationFragment.newInstance(
            ConfirmationScreenModel(
                R.drawable.ic_offers_success, getString(R.string.confirmation),
                null, getString(R.string.offer_success_title), R.color.text_color,
                getString(R.string.offer_success_msg),
                getString(R.string.back_to_offers), null
            )
        ).also { fragment ->
            fragment.setMainFragmentClass(OffersListFragment::class.java)
            // OffersListFragment is set as the confirmation screen's main fragment class before it
            // is displayed on the hosting activity.
            fragment.display(requireActivity())
        }
    }

    companion object {

        private const val KEY_TITLE = "title"
        private const val KEY_OFFER_MODEL = "offers_model"

        /**
         * The title may be null, in which case setupViews leaves the toolbar title unchanged. The
         * model is stored under the key onCreate requires.
         */
        fun newInstance(offersModel: OfferModel, title: String?): OfferDetailsFragment {
            val fragment = OfferDetailsFragment()
            val extras = bundleOf(KEY_TITLE to title, KEY_OFFER_MODEL to offersModel)
            fragment.arguments = extras
            return fragment
        }

    }

}
