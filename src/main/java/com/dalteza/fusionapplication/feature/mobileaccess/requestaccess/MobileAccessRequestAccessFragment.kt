/*
 * Shows a screen whose request access button opens the trouble-registering screen. That screen
 * gets the error code and integration name that newInstance stored in this fragment's arguments
 * bundle. The bottom of the scroll view is adjusted for the activity's bottom navigation.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.requestaccess

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessRequestAccessBinding
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class MobileAccessRequestAccessFragment : CbreFragment(R.layout.fragment_mobile_access_request_access) {

    private val binding by viewBinding(FragmentMobileAccessRequestAccessBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(Color.WHITE)

        binding.btnRequestAccess.setOnClickListener {
            // Arguments are read when the button is clicked. If the fragment was created without
            // newInstance, both values come back null and null is passed on.
            val errorCode = arguments?.getString("error_code")
            val integration = arguments?.getString("integration")
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode,
                integrationName = integration
            ).display(requireActivity())
        }

        // The scroll view is adjusted using activityBottomNavigationHeight, which comes from
        // CbreFragment.
        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    companion object {
        fun newInstance(
            errorCode: String? = null,
            integrationName: String?,
        ): MobileAccessRequestAccessFragment =
            MobileAccessRequestAccessFragment().apply {
                // These keys must match the strings read in the click listener. errorCode defaults
                // to null, while integrationName must be given but may be null.
                arguments = bundleOf(
                    "error_code" to errorCode,
                    "integration" to integrationName,
                )
            }
    }
}
