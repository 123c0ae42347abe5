/*
 * Picks the first Gallagher screen for the building's user, and configures the Gallagher SDK first
 * when the user is a Gallagher user and it is not yet set up. Users who are not Gallagher users
 * get the request access screen. A non-blank invitation code opens registration, no held
 * credentials open the invitation screen, and otherwise the credentials list is shown.
 */
package com.dalteza.fusionapplication.feature.gallagher

import android.app.Application
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.feature.gallagher.invitation.GallagherInvitationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.utility.Utility

/**
 * GallagherManager's screen choice, kept apart from the manager so the manager (which the application
 * holds) does not need the Gallagher screens.
 */
object GallagherScreen {
    @JvmStatic
    @JvmOverloads
    fun getGallagherScreen(application: Application, screenTitle: String? = null, invitationCode : String? = null): CbreFragment {
        // The user flag comes from the building data in the config, read again on each call.
        val gallagherUser = Utility.getCbreConfig(application).buildingData.isGallagherUser
        // Only Gallagher users are configured; the when below reads mobileAccess only on that
        // path.
        if (!GallagherManager.isGallagherInitialised() && gallagherUser) {
            GallagherManager.configureGallagher(application = application)
        }
        return when {
            // Checked first, so users who are not Gallagher users never reach mobileAccess, which
            // is configured only for Gallagher users.
            !gallagherUser -> MobileAccessRequestAccessFragment.newInstance("requestGallagherAccess", "Gallagher")
            // A supplied invitation code wins over existing credentials, so registration is shown
            // even when cards are already held.
            !invitationCode.isNullOrBlank() -> GallagherRegistrationFragment.newInstance(screenTitle, invitationCode)
            // Empty mobile credentials mean nothing is registered yet, so the invitation screen is
            // shown.
            GallagherManager.mobileAccess.getMobileCredentials().isEmpty() -> GallagherInvitationFragment.newInstance(screenTitle)
            else -> GallagherCredentialsFragment.newInstance(screenTitle)
        }
    }

}
