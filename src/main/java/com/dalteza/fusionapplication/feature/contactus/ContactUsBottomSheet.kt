/*
 * Shows a contact sheet where tapping the email line opens an email intent and tapping the phone
 * line places a call, while the cancel button closes the dialog. Views are reached through a
 * binding built from the inflated layout, so all setup runs from onViewCreated. Both address and
 * number come from string resources and are used for display and for the action alike.
 */
package com.dalteza.fusionapplication.feature.contactus

import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.customview.CustomLinearLayout
import com.dalteza.fusionapplication.databinding.FragmentContactUsBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ContactUsBottomSheet : CustomBottomSheet(R.layout.fragment_contact_us) {

    companion object {
        @JvmStatic
        fun newInstance() = ContactUsBottomSheet()
    }

    /**
     * Built from the fragment's view, so it is only usable once the view exists.
     */
    private val binding: FragmentContactUsBinding by viewBinding(FragmentContactUsBinding::bind)

    /**
     * The base sheet reads this root; each read goes through the binding, so it has the same
     * view-lifetime limit.
     */
    override val rootView: CustomLinearLayout get() {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow super so the view and its binding are ready before listeners are set.
        initViews()
    }
    private fun initViews() {
        with(binding) {
            btnCancel.setOnClickListener { dialog?.cancel() }

            // The display string is a format resource filled with the address, and the click
            // handler reads the same address resource, so what is shown matches what is used.
            tvEmail.text = getString(R.string.contactus_email_dummy, getString(R.string.contactus_email_ID))
            tvEmail.setOnClickListener {
                Utility.getEmailIntent(getString(R.string.contactus_email_ID)).launchSafely(requireContext())
            }

            tvPhone.text = getString(R.string.contactus_phone_dummy, getString(R.string.contactus_phone_number))
            tvPhone.setOnClickListener {
                // Dials the same number resource that is filled into the displayed text.
                AndroidUtil.makePhoneCall(activity, getString(R.string.contactus_phone_number))
            }
        }
    }
}
