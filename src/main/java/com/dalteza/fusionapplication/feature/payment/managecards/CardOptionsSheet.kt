package com.dalteza.fusionapplication.feature.payment.managecards

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetCardOptionsBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class CardOptionsSheet : CustomBottomSheet(R.layout.bottom_sheet_card_options) {

    interface CardOptionsListener {
        fun onMakeDefault(cardId: String)
        fun onDelete(cardId: String)
    }

    private val binding: BottomSheetCardOptionsBinding by viewBinding(BottomSheetCardOptionsBinding::bind)
    /**
     * Only the arguments survive when the sheet is recreated, so this is null again until the
     * caller sets it; clicks then fall back to the fragment that showed the sheet (a parent, or the
     * latest fragment beside it in the same manager) or the activity implementing [CardOptionsListener].
     */
    var listener: CardOptionsListener? = null

    private fun resolveListener(): CardOptionsListener? =
        listener ?: (parentFragment as? CardOptionsListener)
            ?: (parentFragmentManager.fragments.lastOrNull { it is CardOptionsListener } as? CardOptionsListener)
            ?: (activity as? CardOptionsListener)

    override val rootView: CoordinatorLayout get() = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a card id the method returns before any click handler is set, so the sheet shows
        // but both options do nothing.
        val cardId = arguments?.getString(ARG_CARD_ID) ?: return
        // A missing flag counts as not default, so "Make Default" stays visible.
        val isDefault = arguments?.getBoolean(ARG_IS_DEFAULT) ?: false

        // Hide "Make Default" option if this card is already default
        binding.makeDefaultOption.isVisible = !isDefault

        // Show the card number in the delete text
        arguments?.getString(ARG_CARD_NUM)?.let { num ->
            binding.deleteCardOption.text = getString(R.string.delete_card, num)
        }

        binding.makeDefaultOption.setOnClickListener {
            resolveListener()?.onMakeDefault(cardId)
            dismiss()
        }

        binding.deleteCardOption.setOnClickListener {
            Utility.getConfirmDialog(
                requireContext(),
                getString(R.string.delete_card_title),
                getString(R.string.delete_card_message),
                getString(R.string.common_delete),
                getString(R.string.cancel),
                true,
                object : SimpleDialogListener() {
                    // Deletion runs only on the confirm button; cancelling leaves the sheet open.
                    override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                        resolveListener()?.onDelete(cardId)
                        dismiss()
                    }
                }
            )
        }
    }

    companion object {
        private const val ARG_CARD_ID   = "card_id"
        private const val ARG_CARD_NUM  = "card_num"
        private const val ARG_IS_DEFAULT = "is_default"

        /**
         * Use this instead of the constructor so the card id, number and default flag land in the
         * arguments the sheet reads.
         */
        fun newInstance(cardId: String, cardNum: String, isDefault: Boolean) =
            CardOptionsSheet().apply {
                arguments = bundleOf(
                    ARG_CARD_ID    to cardId,
                    ARG_CARD_NUM   to cardNum,
                    ARG_IS_DEFAULT to isDefault
                )
            }
    }
}
