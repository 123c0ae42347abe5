/*
 * Chooses the first Dallanex screen for the current user from the building config, the stored
 * Dallanex user model and the saved PIN-reset state. A user who is not registered gets the request
 * access screen before the SDK is touched. Otherwise the SDK is started once, then the shared
 * preferences decide among OTP entry, new PIN, registration and presence. No state is kept between
 * calls beyond the SDK's initialised flag and what the preferences hold.
 */
package com.dalteza.fusionapplication.feature.dallanex

import android.app.Application
import android.content.Context
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.pin.entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.feature.dallanex.pin.newpin.DallanexNewPinFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isDallanexPin

/**
 * DallanexUtils' screen choice, kept apart from DallanexUtils so the SDK wrapper (which the
 * application holds) does not need the Dallanex screens.
 */
object DallanexScreen {
    @JvmStatic
    fun getDallanexScreen(context: Context): CbreFragment {

        // The config is read again on every call, so a change to the building data shows on the
        // next call.
        val cbreConfig = Utility.getCbreConfig(context)

        //users not registered with Dallanex get the request access screen
        if (!cbreConfig.getBuildingData().isDallanexRegisteredUser) {
            return MobileAccessRequestAccessFragment.newInstance(
                "requestDallanexAccess",
                "Dallanex"
            )
        }

        if (!DallanexUtils.isInitialised) {
            // The SDK is initialised lazily, and only for registered users, since unregistered
            // users return before this point.
            DallanexUtils.init(context.applicationContext as Application)
        }

        // A new wrapper is made on each call; every value below is read from preferences at that
        // moment.
        val sharedPrefWrapper = SharedPrefWrapper(context)
        // The PIN reset state is checked before the name and PIN, so an unfinished reset always
        // resumes, even for a fully set up user. When no user model is stored, the register screen
        // is shown.
        sharedPrefWrapper.getDallanexUserModel()?.let { dallanexUserModel ->

            if (sharedPrefWrapper.dallanexPINResetState == DallanexUtils.ResetPinState.RESETPIN_INIT) {
                // RESETPIN_INIT means the reset has started but the OTP is not yet entered, so the
                // OTP step comes first.
                return DallanexOtpEntryFragment.newInstance(DallanexUtils.PinFlow.RESET_PINFLOW)
            } else if (sharedPrefWrapper.dallanexPINResetState == DallanexUtils.ResetPinState.RESETPIN_OTP_VERIFIED) {
                // With the OTP verified, the reset goes on to choosing the new PIN and carries the
                // stored model.
                return DallanexNewPinFragment.newInstance(
                    dallanexUserModel,
                    DallanexUtils.PinFlow.RESET_PINFLOW
                )
            } else if (!JavaUtil.isValidStr(dallanexUserModel.firstName) || !JavaUtil.isValidStr(
                    dallanexUserModel.lastName
                )
            ) {
                // A stored model whose first or last name fails JavaUtil.isValidStr goes back to
                // registration, even if it holds a PIN.
                return DallanexRegisterFragment.newInstance()
            }
            // A stored model with both names but no valid Dallanex PIN goes to PIN creation in the
            // registration flow. Otherwise the presence screen is shown.
            return if (dallanexUserModel.pin.isDallanexPin()
            ) DallanexPresenceFragment.newInstance() else DallanexNewPinFragment.newInstance(
                dallanexUserModel,
                DallanexUtils.PinFlow.REGISTRATION_PINFLOW
            )
        }
        // No stored user model at all, so registration starts from the beginning.
        return DallanexRegisterFragment.newInstance()
    }

}
