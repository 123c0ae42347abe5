/*
 * The view binding is read lazily from the sheet's view and handed to CustomBottomSheet as
 * rootView, and each of the two buttons routes to answer with its own value.
 */
package com.dalteza.fusionapplication.feature.analytics

import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetAnalyticsConsentBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * Asks once for analytics consent. The answer is stored (which also switches Firebase collection)
 * and the sheet closes; it cannot be dismissed without an answer.
 */
class AnalyticsConsentBottomSheet : CustomBottomSheet(R.layout.bottom_sheet_analytics_consent) {

    companion object {
        @JvmStatic
        fun newInstance() = AnalyticsConsentBottomSheet()
    }

    private val binding by viewBinding(BottomSheetAnalyticsConsentBinding::bind)

    override val rootView: View get() = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning off cancelable blocks dismissal by the back button or an outside tap, so only
        // the two buttons close the sheet.
        isCancelable = false
        binding.allowBtn.setOnClickListener { answer(true) }
        binding.denyBtn.setOnClickListener { answer(false) }
    }

    private fun answer(consent: Boolean) {
        // The choice is written before dismiss(), so it is already stored when the sheet goes
        // away.
        SharedPrefWrapper(requireContext()).saveAnalyticsConsent(consent)
        dismiss()
    }
}
