/*
 * Shows a cut-down profile screen for deactivated tenants by reusing MyProfileFragment's layout,
 * observers and wiring, then hiding most sections. Only credit cards and delete account remain
 * usable. Adding cards is disabled, the avatar header is inert, and floor data is never requested.
 */
package com.dalteza.fusionapplication.feature.myprofile

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.feature.analytics.model.EventName

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MyProfileFragment::class)
open class DeactivatedTenantMyProfileFragment : Hilt_DeactivatedTenantMyProfileFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent must run first because it sets listeners and visibility that the lines below
        // then override, such as the header's image-picker listener.
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            cbreToolbarView.hideLogo()
            cbreToolbarView.hideBackButton()
            settingsHeaderView.listener = null
            myQrCodeMobileAccessContainer.visibility = View.GONE
            myCommunications.disableChange()

            val headers = listOf(
                changeBuilding, myDetails, myFeedback, mySubscriptions, myCommunications,
                myInterests, myTerms, myThirdPartyLicenses, analytics
            )

            // Deactivated tenants only see the credit cards and delete account sections
            headers.forEach { it.visibility = View.GONE }

            (settingsGeneralHeading.layoutParams as LinearLayout.LayoutParams).topMargin = 0

            // Cards can still be viewed and managed through the inherited observers, but the
            // add-card entry is turned off.
            myCreditCards.disableAddCardItem()

            myCreditCards.updateIsTopIsBottom(true, true)
            myDeleteAccount.updateIsTopIsBottom(true, true)
        }
    }

    /**
     * Overriding the parent's hook means startApiCalls never calls viewModel.getFloors for this
     * screen.
     */
    override fun getFloors() {
        // Intentionally does nothing
    }

    companion object {

        @JvmStatic
        fun newInstance(title: String?): DeactivatedTenantMyProfileFragment {
            return DeactivatedTenantMyProfileFragment().apply {
                // These are the same argument keys as MyProfileFragment.newInstance. The analytics
                // key is read by the parent's lazy saveProfileAnalyticsKey, so it must be present.
                arguments = bundleOf(
                    "screen_title" to title,
                    "ANALYTICS_EVENT_SAVE_PROFILE_KEY" to EventName.UPDATE_MY_PROFILE.key
                )
            }
        }
    }
}
