/*
 * Base screen for PIN steps that hides the bottom navigation while shown and sends back navigation
 * through a cancel confirmation dialog. On resume it wires the toolbar back button and registers
 * itself with the host activity as event listener. On stop it restores the navigation and clears
 * that listener, so the two callbacks stay paired. When the user discontinues, the reset state is
 * saved as done and pinFlow chooses between going home and going back.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin

import android.view.View

import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegistrationCancelAlert
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard

open class DallanexPinBaseFragment : CbreFragment, IFragmentListener, DallanexRegistrationCancelAlert.DialogListener {

    /**
     * Must be assigned before the alert is shown or discontinue is handled; being lateinit,
     * reading it earlier throws.
     */
    lateinit var pinFlow: DallanexUtils.PinFlow

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onResume() {
        super.onResume()

        if (activity is FragmentRouter) {
            (activity as FragmentRouter).setBottomNavigationVisibility(View.GONE)
        }

        cbreToolbar.setOnBackClickListener {
            showIncompleteRegistrationAlert()
        }

        (activity as FragmentRouter).setListener(this)
    }

    override fun onStop() {
        super.onStop()
        if (activity is FragmentRouter) {
            (activity as FragmentRouter).setBottomNavigationVisibility(View.VISIBLE)
        }
        (activity as FragmentRouter).setListener(null)
    }

    override fun onEvent(eventType: Int) {
        // Event type 1 is handled like a back press and opens the same cancel confirmation.
        if (eventType == 1) {
            showIncompleteRegistrationAlert()
        }
    }

    fun showIncompleteRegistrationAlert() {
        val registrationCancelAlert = DallanexRegistrationCancelAlert(pinFlow)
        registrationCancelAlert.setDialogListener(this)
        // The fragment's class name serves as the dialog tag.
        registrationCancelAlert.show(parentFragmentManager, this.javaClass.name)
    }

    override fun onDiscontinueClicked() {
        // The reset state is saved only while a context is attached; routing below runs either
        // way.
        context?.let {
            val shared = SharedPrefWrapper(it)
            shared.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_DONE)
        }
        // Any other flow value leaves the user on the current screen.
        when (pinFlow) {
            DallanexUtils.PinFlow.REGISTRATION_PINFLOW -> {
                (activity as FragmentRouter).startFragmentHome()
            }
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                onBackPressed()
            }
            else -> {}
        }

    }

    fun hideKeyboard() {
        // Does nothing when the activity is detached or no view holds focus.
        activity?.currentFocus?.let { it.hideKeyboard() }
    }
}
