/*
 * Shows the error screen for a deactivated tenant, and its button opens a profile screen. The
 * button label and that screen both use the text from getMyProfileText. newInstance passes
 * DeactivatedTenant.data in as the message.
 */
package com.dalteza.fusionapplication.common.telecommand

import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.data.model.DeactivatedTenant
import com.dalteza.fusionapplication.feature.myprofile.DeactivatedTenantMyProfileFragment
import com.dalteza.fusionapplication.feature.myprofile.getMyProfileText
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint(BaseTelecommandErrorFragment::class)
class DeactivatedTenantErrorFragment : Hilt_DeactivatedTenantErrorFragment() {

    override val defaultErrorMessageRes: Int
        get() = R.string.default_deactivated_tenant_error_message
    /**
     * A value of 0 makes the base class set the toolbar title to an empty string, so only the logo
     * is shown.
     */
    override val toolbarTitleRes: Int = 0
    override val titleRes: Int
        get() = R.string.deactivated_tenant_error_title

    override val buttonText: String by lazy {
        // Lazy, so the context and cbreConfig are first read in onViewCreated, after the fragment
        // is attached.
        getString(R.string.deactivated_tenant_error_button, getMyProfileText(requireContext(), cbreConfig)).uppercase(Locale.ROOT)
    }
    override val listener: EmptyStateView.EmptyStateListener
        get() = EmptyStateView.EmptyStateListener {
            DeactivatedTenantMyProfileFragment.newInstance(
                getMyProfileText(requireContext(), cbreConfig)
            ).display(activity)
        }

    override fun initializeToolbar() {
        super.initializeToolbar()
        // Must come after super, because super hides the logo; the other order would leave the
        // logo hidden.
        cbreToolbar.showLogo()
    }

    companion object {
        fun newInstance(
            deactivatedTenant: DeactivatedTenant
        ) = DeactivatedTenantErrorFragment().apply {
            arguments = bundleOf(ERROR_MSG to deactivatedTenant.data)
        }
    }
}
