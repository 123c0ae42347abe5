/*
 * Shows one visitor invitation taken from the fragment arguments and lets the user cancel it.
 * newInstance stores the Invite and VisitorSettings in the arguments bundle, and onViewCreated
 * reads them back. If either is missing, it leaves through onBackPressed; otherwise it fills the
 * header, status, time rows, visit type, floors and one view per visitor. The cancel button opens
 * a confirmation dialog that calls viewModel.cancelInvite. The Resource that the view model emits
 * through getCancelled is observed from onCreate and handled by handleCancellation, which shows
 * loading, navigates back or shows an error dialog.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentVmsInvitationDetailsBinding
import com.dalteza.fusionapplication.feature.vms.invitationdetails.view.SubmittedVisitorDetailsView
import com.dalteza.fusionapplication.feature.vms.model.InvitationStatus
import com.dalteza.fusionapplication.feature.vms.model.Invite
import com.dalteza.fusionapplication.feature.vms.model.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.model.getLabel
import com.dalteza.fusionapplication.feature.vms.model.getText
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class VmsInvitationDetailsFragment :
    Hilt_VmsInvitationDetailsFragment(R.layout.fragment_vms_invitation_details) {

    /**
     * The binding delegate binds to the fragment's view, so it is used only inside onViewCreated
     * and the callbacks it sets up.
     */
    private val binding by viewBinding(FragmentVmsInvitationDetailsBinding::bind)

    val viewModel: VmsInvitationDetailsViewModel by viewModels()

    companion object {
        // These keys must match between newInstance, which writes the bundle, and onViewCreated,
        // which reads it with getParcelable.
        private const val ARG_INVITE = "invite"
        private const val ARG_VISITOR_SETTINGS = "settings"

        fun newInstance(invite: Invite, visitorSettings: VisitorSettings) =
            VmsInvitationDetailsFragment().apply {
                arguments = bundleOf(
                    ARG_INVITE to invite,
                    ARG_VISITOR_SETTINGS to visitorSettings
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer uses the fragment itself as lifecycle owner and is registered in onCreate,
        // so it is added once per fragment instance rather than again each time the view is
        // recreated.
        viewModel.getCancelled().observe(this) { cancelled ->
            handleCancellation(cancelled)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Settings are checked before the invite, and a missing value of either kind skips all
        // binding below.
        val visitorSettings = arguments?.getParcelable<VisitorSettings>(ARG_VISITOR_SETTINGS)
        if (visitorSettings == null) {
            onBackPressed()
            return
        }
        val invite = arguments?.getParcelable<Invite>(ARG_INVITE)
        if (invite == null) {
            onBackPressed()
            return
        }

        with(binding) {
            imageHeader.setHeaderContent(
                visitorSettings.tenantName, null, visitorSettings.image
            )
            imageHeader.setTextLarge()

            // getLabel is called even for a null status; the label is then hidden by the next
            // line.
            statusLabel.text = invite.status.getLabel(resourceWrapper)
            statusLabel.isVisible = invite.status != null

            referenceLabel.text =
                getString(R.string.vms_reference_number, invite.id.toString())

            // Date and time are joined with a comma and space, so an arrival date D and time T
            // render as "D, T".
            startTimeRow.render(
                getString(R.string.vms_start_time),
                "${invite.arrivalDate}, ${invite.arrivalTime}",
                R.drawable.ic_start_time
            )
            endTimeRow.render(
                getString(R.string.vms_end_time),
                "${invite.entryValidUntilDate}, ${invite.entryValidUntilTime}",
                R.drawable.ic_end_time
            )
            val visitType = invite.visitType.getText(resourceWrapper)
            // The visitor count is passed twice: once to choose the plural form and once as the
            // format argument. For example, 3 visitors select the plural branch, which is then
            // formatted with 3.
            val count = resourceWrapper.getQuantityString(
                R.plurals.vms_num_visitors,
                invite.visitors.size,
                invite.visitors.size
            )
            visitTypeRow.render(
                visitType,
                count,
                R.drawable.ic_user
            )

            // joinToString uses its default ", " separator, so floors named A and B show "A, B";
            // an empty floor list shows an empty string.
            floorAccessRow.render(
                getString(R.string.vms_floor_number),
                invite.floors.joinToString { floor -> floor.floorName },
                R.drawable.ic_floor_access,
            )

            // Each visitor gets its own SubmittedVisitorDetailsView with a 1-based index, so the
            // first visitor in the list is shown as number 1.
            for (i in invite.visitors.indices) {
                contentContainer.addView(
                    SubmittedVisitorDetailsView(requireContext()).apply {
                        updateVisitorDetails(
                            index = i + 1,
                            visitor = invite.visitors[i]
                        )
                    }
                )
            }

            cancelButton.buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)
            // The button is shown only for an ACTIVE invite that is also flagged cancellable.
            cancelButton.isVisible =
                invite.status == InvitationStatus.ACTIVE && invite.isCancellable
            cancelButton.setOnClickListener {
                // When arrival and valid-until dates differ, the multi-day message names both
                // dates; otherwise the plural message is chosen by visitor count and formatted
                // with that count and the arrival date.
                val message = if (invite.arrivalDate != invite.entryValidUntilDate) {
                    getString(
                        R.string.vms_cancellation_multi_day,
                        invite.arrivalDate,
                        invite.entryValidUntilDate
                    )
                } else {
                    resourceWrapper.getQuantityString(
                        R.plurals.vms_cancellation,
                        invite.visitors.size,
                        invite.visitors.size,
                        invite.arrivalDate
                    )
                }

                CbreModalDialog.newInstance(
                    getString(R.string.vms_cancel_invite),
                    SpannableString(message),
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_visitor_card_error),
                    getString(R.string.vms_cancel_invite),
                    getString(R.string.vms_keep_invite),
                    true,
                    object : CbreModalDialog.ModalListener {
                        // Confirming only starts the cancellation; its outcome reaches the screen
                        // through the getCancelled observer.
                        override fun onCtaClicked() {
                            viewModel.cancelInvite(invite.id)
                        }
                    }
                ).show(parentFragmentManager, null)
            }

            scrollView.inset(activityBottomNavigationHeight)
        }
    }

    /**
     * Each Resource state maps to one UI reaction: Loading shows the loader, Success hides it and
     * leaves the screen, and Failure goes through handleFailure.
     */
    private fun handleCancellation(resource: Resource<String>) {
        when (resource) {
            is Resource.Success -> {
                hideLoading()
                onBackPressed()
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Failure -> {
                with(resource) {
                    // The block given to handleFailure logs the throwable and shows a
                    // single-button error dialog.
                    handleFailure(throwable) {
                        Timber.e(throwable)
                        CbreModalDialog.newInstance(
                            getString(R.string.common_something_went_wrong),
                            SpannableString(getString(R.string.common_failed_request)),
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_visitor_card_error
                            ),
                            getString(R.string.common_close)
                        ).show(parentFragmentManager, null)
                    }
                }
            }
        }
    }
}
