/*
 * Shows a space's payment tiers in a dialog. `newInstance` packs the space name, tiers, block size
 * and discount flag into the arguments Bundle, and `onViewCreated` reads them back. It then has
 * `PaymentTiersViewModel` turn the tiers into list rows and fills the heading, the discount badge
 * and the list. The caller sets `listener` directly on the instance, since it is not part of the
 * arguments; the Continue button dismisses the dialog and then notifies it.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.DialogSpacesPaymentTiersBinding
import com.dalteza.fusionapplication.feature.ordering.utils.DividerItemDecoration
import com.dalteza.fusionapplication.feature.sharedspace.model.PaymentTier
import com.dalteza.fusionapplication.utility.extensions.requireInt
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint(CbreDialogFragment::class)
class PaymentTiersDialog : Hilt_PaymentTiersDialog(R.layout.dialog_spaces_payment_tiers) {

    fun interface DialogListener {
        fun onContinue()
    }

    private val viewModel: PaymentTiersViewModel by viewModels()

    private val binding by viewBinding(DialogSpacesPaymentTiersBinding::bind)

    /**
     * When null, Continue only dismisses the dialog.
     */
    var listener: DialogListener? = null

    /**
     * `Bundle.get` is deprecated, and the cast to a generic `ArrayList` cannot check its element
     * type at runtime, hence both suppressions.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spaceName = requireArguments().requireString(ARG_SPACE_NAME)
        val tierArgs = requireArguments()
        // A missing tiers key throws `IllegalArgumentException` here, before the cast is tried.
        require(tierArgs.containsKey(ARG_TIERS)) { "Bundle has no key $ARG_TIERS" }
        // Any value that is not an `ArrayList` makes the safe cast yield null, which becomes an
        // `IllegalStateException`.
        val tiers = tierArgs.get(ARG_TIERS) as? ArrayList<PaymentTier>
            ?: throw IllegalStateException("Wrong type found in Bundle for key $ARG_TIERS")
        val blockMins = requireArguments().requireInt(ARG_BLOCK)
        // An absent flag counts as no discounts, so the badge stays hidden.
        val hasDiscounts = requireArguments().getBoolean(ARG_HAS_DISCOUNTS, false)

        // The rows come out in the same order as `tiers`, one per tier, and are shared by the
        // divider decoration and the list.
        val adapterItems = viewModel.calculateTiers(tiers, blockMins)
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)

        binding.run {
            paymentTiersHeadingText.text = getString(R.string.payment_tiers_heading, spaceName)

            paymentTiersCloseBtn.setOnClickListener {
                dismiss()
            }

            paymentTiersContinueBtn.setOnClickListener {
                dismiss()
                // Called only after `dismiss()` has been requested.
                listener?.onContinue()
            }

            paymentTiersDiscountBadge.isVisible = hasDiscounts

            // `getDrawable` can return null, in which case the list is shown without dividers.
            if (divider != null) {
                paymentTiersList.addItemDecoration(
                    DividerItemDecoration(
                        items = adapterItems,
                        divider = divider
                    )
                )
            }

            paymentTiersList.withItems(adapterItems)
        }
    }

    companion object {
        private const val ARG_SPACE_NAME = "name"
        private const val ARG_TIERS = "tiers"
        private const val ARG_BLOCK = "block"
        private const val ARG_HAS_DISCOUNTS = "discounts"

        @JvmStatic
        fun newInstance(
            spaceName: String,
            tiers: List<PaymentTier>,
            blockSize: Int,
            hasDiscounts: Boolean
        ) = PaymentTiersDialog().apply {
            arguments = bundleOf(
                ARG_SPACE_NAME to spaceName,
                ARG_TIERS to ArrayList(tiers),
                ARG_BLOCK to blockSize,
                ARG_HAS_DISCOUNTS to hasDiscounts
            )
        }
    }
}
