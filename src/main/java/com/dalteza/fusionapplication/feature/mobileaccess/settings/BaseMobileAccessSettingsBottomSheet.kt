/*
 * Serves as the base for mobile access settings bottom sheets. It renders the view model's items
 * into a list. When the view model emits contactSupport, it dismisses itself and opens the
 * trouble-registering screen with a contact support title. Subclasses supply the view model, the
 * error code and the integration name.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.settings

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetMobileAccessSettingsBinding
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

abstract class BaseMobileAccessSettingsBottomSheet :
    CustomBottomSheet(R.layout.bottom_sheet_mobile_access_settings) {

    private val binding by viewBinding(BottomSheetMobileAccessSettingsBinding::bind)

    override val rootView: CoordinatorLayout
        get() = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion throws if the items LiveData ever emits null.
        viewModel.items.observe(this) { binding.settingsList.withItems(it!!) }

        viewModel.contactSupport.observe(this) {
            dismiss()
            // Unlike the request access screen, this call also passes a title taken from the
            // contact_support string.
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode,
                title = getString(R.string.contact_support),
                integrationName = integration,
            ).display(requireActivity())
        }

        binding.closeBtn.setOnClickListener { dismiss() }
    }

    /**
     * The view model must be ready by onViewCreated. The error code and integration are read only
     * when contactSupport fires.
     */
    protected abstract val viewModel: BaseMobileAccessSettingsViewModel

    protected abstract val errorCode: String

    protected abstract val integration: String
}
