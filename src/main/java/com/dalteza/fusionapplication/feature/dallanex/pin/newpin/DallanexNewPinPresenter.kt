/*
 * Drives a screen where the user types a new PIN twice and saves it. The view calls
 * onFirstPinEntered and onSecondPinEntered as each field changes. The presenter keeps both values
 * and enables the register button once both exist, they match and the value just entered passes
 * isValidPin. onRegisterButtonClicked writes the first PIN into userModel, saves it through
 * SharedPrefWrapper, then navigates by the flow given to setPinFlow, which must be called before
 * registering.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.newpin

import android.content.Context
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.RefreshDisplay
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.model.DallanexUserModel
import com.dalteza.fusionapplication.utility.extensions.isDallanexPin
import timber.log.Timber

class DallanexNewPinPresenter(
    var userModel: DallanexUserModel,
    val context: Context
) {

    private val sharedPrefWrapper = SharedPrefWrapper(context)

    private lateinit var firstPin: String
    private lateinit var secondPin: String

    /**
     * Assign this before setPinFlow, because the reset texts are pushed only once and calls on a
     * null display are skipped.
     */
    var display: Display? = null
    private lateinit var pinFlow: DallanexUtils.PinFlow

    fun setPinFlow(pinFlow: DallanexUtils.PinFlow) {
        this.pinFlow = pinFlow
        val resources = context.resources
        when (pinFlow) {
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                display?.setScreenTitle(resources.getString(R.string.dallanex_set_your_new_pin))
                display?.setScreenDescription(resources.getString(R.string.dallanex_set_new_pin_description))
                display?.setButtonText(resources.getString(R.string.dallanex_set_new_pin))
            }
            else -> {
            }
        }
    }

    fun onFirstPinEntered(pin: String) {
        firstPin = pin

        // Compares only once both fields have been entered, since reading an unset lateinit would
        // throw.
        if (this::secondPin.isInitialized) {
            display?.enableRegisterButton(isValidPin(pin) && firstPin == secondPin)
        }
    }

    fun onSecondPinEntered(pin: String) {
        secondPin = pin

        if (this::firstPin.isInitialized) {
            display?.enableRegisterButton(isValidPin(pin) && firstPin == secondPin)
            // The mismatch error is updated only from the second field, so edits in the first
            // leave it as it was.
            display?.displayPinMismatchError(firstPin != secondPin)
        }
    }

    fun onRegisterButtonClicked() {
        display?.showLoading()
        // Throws if firstPin or pinFlow was never set.
        userModel.pin = firstPin
        sharedPrefWrapper.saveDallanexUserModel(userModel)
        display?.hideLoading()
        when(pinFlow) {
            DallanexUtils.PinFlow.REGISTRATION_PINFLOW -> {
                display?.navigateToSuccessScreen()
            }
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                // The reset flow also records the reset as done before navigating.
                sharedPrefWrapper.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_DONE)
                // search for a dallanex device
                display?.navigateToDallanexPresenceScreen()
            }
            else -> {
            }
        }
    }

    private fun isValidPin(pin: String): Boolean {
        // A PIN that passes isDallanexPin but does not parse as Int, such as one beyond Int range,
        // is logged and rejected.
        return if (pin.isDallanexPin()) {
            try {
                pin.toInt()
                true
            } catch (e: NumberFormatException) {
                Timber.e(e)
                false
            }
        } else false
    }

    interface Display : RefreshDisplay {
        fun setScreenTitle(title: String)
        fun setScreenDescription(description: String)
        fun setButtonText(text: String)
        fun enableRegisterButton(enable: Boolean)
        fun navigateToSuccessScreen()
        fun displayPinMismatchError(visible: Boolean)
        fun navigateToDallanexPresenceScreen()
    }

}
