/*
 * A white full-screen page that invites the user to request Gallagher access. It reads an optional
 * title from its arguments and shows it in the toolbar. The request button passes that title on to
 * the registration screen it opens. The support button opens the trouble-registering screen with a
 * fixed error code and integration name. Create it through newInstance so that the title argument
 * is set.
 */
package com.dalteza.fusionapplication.feature.gallagher.invitation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentGallagherInvitationBinding
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class GallagherInvitationFragment : CbreFragment(R.layout.fragment_gallagher_invitation) {
    private val binding by viewBinding(FragmentGallagherInvitationBinding::bind)

    private var screenTitle: String? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        screenTitle = arguments?.getString(ARG_TITLE)
        // A missing title leaves the toolbar's current title as it is.
        screenTitle?.let { cbreToolbar.setTitle(it) }

        binding.btnRequestAccess.setOnClickListener {
            // The registration screen is shown with false, while the support screen below uses the
            // default of display.
            GallagherRegistrationFragment.newInstance(screenTitle).display(requireActivity(), false)
        }

        binding.btnContactSupport.setOnClickListener {
            MobileAccessTroubleRegisteringFragment
                .newInstance(
                    errorCode = "requestGallagherAccess",
                    integrationName = "Gallagher"
                ).display(requireActivity())
        }

        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    companion object {
        private const val ARG_TITLE = "title"

        /**
         * A null title is stored as a null entry, so getString in onViewCreated returns null for
         * it.
         */
        fun newInstance(screenTitle: String?) = GallagherInvitationFragment().apply {
            arguments = bundleOf(ARG_TITLE to screenTitle)
        }
    }
}
