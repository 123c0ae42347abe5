/*
 * Decides the PIN dialog's outcome by comparing the entered PIN with the one in the Dallanex user
 * model read through SharedPrefWrapper. On a match it opens the door for the reader and tells the
 * display to finish. The fragment sets and clears the display over its lifecycle. Every call to
 * the display is a safe call, so results are dropped while it is null.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import android.content.Context
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel

class DallanexPINUnlockDialogPresenter(
    val context: Context?,
    private val readerModel: KSBLEReaderModel?
) {
    interface Display {
        fun showPinErrorMessage(visible: Boolean)
        fun hideKeyboard()
        fun unlockSuccess()
        fun launchResetPinConfirmDialog()
        fun dismissDialog()
    }

    var display: Display? = null

    fun onPINEntered(pin: String) {
        if (pin == "") {
            display?.showPinErrorMessage(false)
        }
    }

    fun onUnlockButtonClicked(pin: String) {
        val userModel = context?.let {
            SharedPrefWrapper(it)
                .getDallanexUserModel()
        }
        // The match is exact and case-sensitive. With no context or no stored user, the left side
        // is null, so a non-null typed PIN fails and the error shows.
        if (userModel?.pin.equals(pin, ignoreCase = false)) {
            display?.showPinErrorMessage(false)
            DallanexUtils.openDoorForIntentType(readerModel)
            display?.hideKeyboard()
            display?.unlockSuccess()
            display?.dismissDialog()
        } else {
            display?.showPinErrorMessage(true)
        }
    }

    fun onForgottenPinButtonClicked() {
        // The dialog closes first, then the reset confirmation opens on the parent fragment
        // manager.
        display?.dismissDialog()
        display?.launchResetPinConfirmDialog()
    }
}
