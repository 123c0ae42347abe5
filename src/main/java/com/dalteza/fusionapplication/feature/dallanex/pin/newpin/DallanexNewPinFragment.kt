/*
 * Shows a screen where the user types a new PIN and confirms it. Each text change and the register
 * tap go to DallanexNewPinPresenter, which calls back through the Display methods to toggle the
 * button and mismatch error, set texts and navigate. newInstance packs the user model and pin flow
 * into arguments, and onCreate reads them and builds the presenter before onViewCreated uses both.
 * The presenter's display is attached in onViewCreated and onResume and cleared in onPause.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.newpin

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.FragmentDallanexSetNewPinBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.model.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.pin.DallanexPinBaseFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegistrationSuccessFragment
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexNewPinFragment : DallanexPinBaseFragment(R.layout.fragment_dallanex_set_new_pin),
    DallanexNewPinPresenter.Display {

    private lateinit var presenter: DallanexNewPinPresenter
    private val binding by viewBinding(FragmentDallanexSetNewPinBinding::bind)
    private lateinit var userModel: DallanexUserModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.let {
            // A missing or null value fails this non-null cast with an exception rather than
            // leaving the field null.
            userModel = it.getSerializable("DALLANEX_USER_MODEL") as DallanexUserModel
            // A missing key throws IllegalArgumentException, and a value that is not a PinFlow
            // throws IllegalStateException from checkNotNull.
            require(it.containsKey("PIN_FLOW_KEY")) { "Bundle has no key PIN_FLOW_KEY" }
            pinFlow = checkNotNull(it.get("PIN_FLOW_KEY") as? DallanexUtils.PinFlow) {
                "Wrong type found in Bundle for key PIN_FLOW_KEY"
            }
        }
        // The presenter is built only when a context is present, and onViewCreated reads it
        // unconditionally.
        context?.apply {
            presenter = DallanexNewPinPresenter(userModel, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)
        // Attached before setPinFlow so the presenter already has a display when it receives the
        // flow.
        presenter.display = this
        presenter.setPinFlow(pinFlow)
        cbreToolbar.setTitle(getString(R.string.dallanex_access_registration))
        // The error colour changes only when the theme supplies a value, which is converted with
        // toInt.
        theme.stylesheet_content_font_colour?.let {
            binding.errorMessage.setTextColor(it.toInt())
        }
        // Every edit, deletions included, passes the field's whole current text to the presenter.
        binding.etPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                presenter.onFirstPinEntered(s.toString())
            }
        })
        binding.etConfirmPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                presenter.onSecondPinEntered(s.toString())
            }
        })
        binding.btnRegister.setOnClickListener {
            presenter.onRegisterButtonClicked()
        }
        binding.relativeLayout.setOnTouchListener { _, _ ->
            hideKeyboard()
            // Returning false leaves the touch unconsumed, so the layout still handles it after
            // the keyboard is hidden.
            return@setOnTouchListener false
        }
        binding.scrollView.inset(
            activityBottomNavigationHeight
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the presenter holds no reference to this fragment while it is paused.
        presenter.display = null
    }

    override fun enableRegisterButton(enable: Boolean) {
        binding.btnRegister.isEnabled = enable
    }

    override fun displayPinMismatchError(visible: Boolean) {
        binding.errorMessage.isVisible = visible
    }

    override fun setScreenTitle(title: String) {
        binding.newPinTitle.text = title
    }

    override fun setScreenDescription(description: String) {
        binding.pinVerificationDescription.text = description
    }

    override fun setButtonText(text: String) {
        binding.btnRegister.text = text
    }

    override fun navigateToSuccessScreen() {
        DallanexRegistrationSuccessFragment.newInstance().display(activity, false)
    }

    override fun navigateToDallanexPresenceScreen() {
        DallanexPresenceFragment.newInstance().display(activity, false)
    }

    companion object {

        /**
         * userModel is nullable here, but onCreate's non-null cast throws if null is passed.
         */
        fun newInstance(
            userModel: DallanexUserModel?,
            pinFlow: DallanexUtils.PinFlow
        ): DallanexNewPinFragment = DallanexNewPinFragment().apply {
            arguments = bundleOf(
                "DALLANEX_USER_MODEL" to userModel,
                "PIN_FLOW_KEY" to pinFlow
            )
        }

    }
}
