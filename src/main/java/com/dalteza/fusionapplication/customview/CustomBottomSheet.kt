/*
 * Base for bottom-sheet dialogs that builds its own dialog, so the sheet opens fully expanded and
 * the window resizes for the keyboard. Subclasses supply the content layout and a rootView, which
 * showError uses to anchor its snackbar.
 */
package com.dalteza.fusionapplication.customview

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getThemeModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

/**
 * Bottom sheet that opens expanded and resizes with the keyboard
 */
abstract class CustomBottomSheet(contentLayoutId: Int) : BottomSheetDialogFragment(contentLayoutId) {
    /**
     * Null until the dialog is first shown; the show listener then sets it from the sheet
     * container.
     */
    var behaviour: BottomSheetBehavior<View>? = null
    /**
     * Lazy, so it must first be read while the fragment has a context.
     */
    val themeModel: ThemeModel by lazy { requireContext().getThemeModel() }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dialogInterface ->
                val sheetInternal = (dialogInterface as BottomSheetDialog)
                    .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                sheetInternal?.let {
                    behaviour = BottomSheetBehavior.from(it)
                    behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Set on the dialog window before it is shown, so the keyboard shrinks the sheet
            // instead of covering its fields.
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    /**
     * Shows [message] in a snackbar on [rootView]
     */
    protected fun showError(message: String?): Snackbar? = Utility.showSnackbar(rootView, message)

    protected abstract val rootView: View?
}
