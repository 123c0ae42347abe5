/*
 * Shows the error screen for a blocked user, using the base layout with blocked-user titles and
 * the default contact-support button. That button opens the trouble-registering support screen.
 * newInstance passes BlockedUser.data in as the message.
 */
package com.dalteza.fusionapplication.common.telecommand

import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.data.model.BlockedUser
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseTelecommandErrorFragment::class)
class BlockedErrorFragment : Hilt_BlockedErrorFragment() {

    override val defaultErrorMessageRes: Int
        get() = R.string.default_blocked_error_message
    override val toolbarTitleRes: Int
        get() = R.string.blocked_error_title
    override val titleRes: Int
        get() = R.string.blocked_error_title
    override val listener: EmptyStateView.EmptyStateListener
        get() = EmptyStateView.EmptyStateListener {
            // Opens the support screen with the tag "BlockedAccount" and a title from the same
            // contact_support string that labels the base button.
            MobileAccessTroubleRegisteringFragment.newInstance(
                "BlockedAccount",
                title = getString(R.string.contact_support),
                integrationName = null
            ).display(activity)
        }

    companion object {
        fun newInstance(blockedUser: BlockedUser) = BlockedErrorFragment().apply {
            // A null data value makes the base class show default_blocked_error_message.
            arguments = bundleOf(ERROR_MSG to blockedUser.data)
        }
    }
}
