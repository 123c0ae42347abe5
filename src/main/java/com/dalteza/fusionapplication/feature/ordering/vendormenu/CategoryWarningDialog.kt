/*
 * A dialog that warns about two menu categories and can record the user's choice not to see the
 * warning again. A factory puts both category names into the arguments bundle and attaches a
 * listener. When the view is created, the names are read back, shown in bold inside a formatted
 * message, and the two buttons are wired up. The close button only dismisses the dialog. The
 * "don't show again" button notifies the listener first and then dismisses.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogCategoryWarningBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.underline
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class CategoryWarningDialog : CbreDialogFragment(R.layout.dialog_category_warning) {

    private var categoryOne: String = ""
    private var categoryTwo: String = ""

    /**
     * The listener is held only in memory and is not stored in the arguments bundle. If the
     * fragment is recreated from saved state, it starts as null, and the safe call skips it.
     */
    var listener: WarningListener? = null

    private val binding by viewBinding(DialogCategoryWarningBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(
            categoryOne: String,
            categoryTwo: String,
            warningListener: WarningListener
        ): CategoryWarningDialog {
            return CategoryWarningDialog().apply {
                arguments = bundleOf(
                    "categoryOne" to categoryOne,
                    "categoryTwo" to categoryTwo
                )
                listener = warningListener
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments or the key is missing, the name falls back to an empty string
        // instead of null.
        categoryOne = arguments?.getString("categoryOne") ?: ""
        categoryTwo = arguments?.getString("categoryTwo") ?: ""

        initViews()
    }

    private fun initViews() {
        binding.apply {
            val warnLabeltext =
                getString(R.string.ordering_category_warning, categoryOne, categoryTwo)

            // indexOf returns the first occurrence. If one category name also appears earlier in
            // the message, that earlier spot is the one made bold.
            warningLabel.text =
                warnLabeltext.bold(warnLabeltext.indexOf(categoryOne), categoryOne.length)
                    .bold(warnLabeltext.indexOf(categoryTwo), categoryTwo.length)

            closeBtn.setOnClickListener {
                dismiss()
            }

            dontShowBtn.text = getString(R.string.ordering_dont_show_again).underline()
            dontShowBtn.setOnClickListener {
                listener?.onDontShowAgainPressed()
                dismiss()
            }
        }
    }

}
