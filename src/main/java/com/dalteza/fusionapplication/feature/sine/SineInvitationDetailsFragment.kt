/*
 * Shows the details of one visitor invitation and lets the user cancel it after a confirmation
 * modal. The invitation model arrives in the fragment arguments under "data". onViewCreated
 * renders it as a single item whose cancel callback opens the modal. Confirming calls
 * executeAction, which asks the view model to delete the invitation by id. The view model's state,
 * observed from onCreate, routes Loading, Failure and Success to the matching handlers, and
 * Success flags the invitation list for refresh and navigates back.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(SineBaseFragment::class)
class SineInvitationDetailsFragment :
  Hilt_SineInvitationDetailsFragment(R.layout.fragment_content_with_toolbar) {
  companion object {
    @JvmStatic
    fun newInstance(
      dataModel: SineInvitationVisitorModel
    ) = SineInvitationDetailsFragment().apply {
      // The key "data" must match the one the lazy data property reads back, and the model has to
      // be a type bundleOf accepts.
      arguments = bundleOf("data" to dataModel)
    }
  }

  /**
   * Lazy, so the arguments are read only on first use, after newInstance has attached them. A
   * missing key throws IllegalArgumentException, and a value of another type throws
   * IllegalStateException through error().
   */
  private val data: SineInvitationVisitorModel by lazy {
    val bundle = requireArguments()
    if (!bundle.containsKey("data")) {
      throw IllegalArgumentException("Bundle has no key data")
    }
    bundle["data"] as? SineInvitationVisitorModel
      ?: error("Wrong type found in Bundle for key data")
  }

  private val viewModel: SineInvitationDetailsViewModel by viewModels()

  private val binding by viewBinding(FragmentContentWithToolbarBinding::bind)

  /**
   * Runs when the item's cancel action fires. The visitor name is located inside the caption so
   * that only that span is bolded. For example, a caption "Cancel invite for Ann Lee?" gives start
   * 18 and range 7.
   */
  private val onCancelInvitationClick: () -> Unit = {
    AnalyticsUtil.trackEvent(
      requireContext(), EventName.SINE_INVITATION_DETAIL_CANCEL, EventCategory.SINE
    )
    AnalyticsHelper.trackEvent(
      AnalyticsEvent.SINE_INVITATION_DETAIL_CANCEL, AnalyticsCategory.SINE
    )

    val visitorName = resources.getString(
      R.string.sine_new_visitor_invitation_name_format,
      data.firstName, data.lastName
    )
    val modalTitle = getString(R.string.vms_cancel_invite)
    val modalCaption = getString(R.string.sine_invitation_cancel_caption, visitorName)
    CbreModalDialog.newInstance(
      title = modalTitle,
      subtitle = modalCaption.bold(
        start = modalCaption.indexOf(visitorName),
        range = visitorName.length
      ),
      image = resourceWrapper.getDrawable(R.drawable.ic_visitor_card_warning),
      ctaText = getString(R.string.vms_cancel_invite),
      dismissText = getString(R.string.sine_invitation_cancel_keep),
      isDestructive = true,
      object : CbreModalDialog.ModalListener {
        override fun onCtaClicked() {
          AnalyticsUtil.trackEvent(
            requireContext(), EventName.SINE_CANCEL_MODAL_CONFIRM, EventCategory.SINE
          )
          AnalyticsHelper.trackEvent(
            AnalyticsEvent.SINE_CANCEL_MODAL_CONFIRM, AnalyticsCategory.SINE
          )
          // Deletion starts only from the confirm button. Dismissing the modal only records
          // analytics.
          executeAction()
        }

        override fun onDismissClicked() {
          AnalyticsUtil.trackEvent(
            requireContext(), EventName.SINE_CANCEL_MODAL_DISMISS, EventCategory.SINE)
          AnalyticsHelper.trackEvent(
            AnalyticsEvent.SINE_CANCEL_MODAL_DISMISS, AnalyticsCategory.SINE)
        }
      }
    ).show(parentFragmentManager, null)

    AnalyticsUtil.trackScreens(
      activity, ScreenName.SINE_INVITATION_CANCEL_MODAL.key, EventCategory.SINE.key, null
    )
    AnalyticsHelper.trackScreen(
      AnalyticsScreen.SINE_INVITATION_CANCEL_MODAL, AnalyticsCategory.SINE
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered once per fragment instance, so every Resource the view model emits goes to
    // handleDelete.
    viewModel.state.observe(this, ::handleDelete)
  }

  private fun handleDelete(resource: Resource<Unit>) {
    when (resource) {
      is Resource.Failure -> handleError(resource.throwable)
      is Resource.Loading -> showLoading()
      is Resource.Success -> {
        getFooterButton()?.visibility = View.VISIBLE
        // onSuccess ignores its list argument, so null is passed.
        onSuccess(null)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.cbreToolbarView.setTitle(getString(R.string.sine_my_visitors))
    binding.contentView.setBackgroundColor(requireContext().getColor(R.color.white))
    // The same rendering is repeated in handleError, so the item is rebuilt after a failed delete.
    showDetails()
    AnalyticsUtil.trackScreens(
      activity, ScreenName.SINE_INVITATION_DETAILS.key, EventCategory.SINE.key, null
    )
    AnalyticsHelper.trackScreen(AnalyticsScreen.SINE_INVITATION_DETAILS, AnalyticsCategory.SINE)
  }

  /**
   * Always a single item combining the invitation, the building taken from the context and the
   * cancel callback.
   */
  private fun showDetails() =
    binding.contentView.withItems(
      listOf(
        SineInvitationDetailsItem(
          data,
          requireContext().getBuilding(),
          onCancelInvitationClick
        )
      )
    )

  override fun getContentView(): ContentView = binding.contentView

  override fun executeAction() {
    // deleteInvitation is called only when the connectivity check lets the block run. Otherwise
    // Utility handles the offline case and no state change reaches handleDelete.
    Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam) {
      viewModel.deleteInvitation(data.id)
    }
  }

  override fun getFooterButton(): View? = null

  override fun onSuccess(items: List<*>?) {
    // The refresh flag is stored before leaving, so it is already set when the previous screen
    // resumes.
    storeSineShouldRefreshInvitations(this, true)
    onBackPressed()
  }

  override fun handleError(throwable: Throwable?) {
    // The details item is re-rendered before the base class handles the error.
    showDetails()
    super.handleError(throwable)
  }
}
