/*
 * Gives every Gallagher settings sheet the app's bottom-sheet theme and asks each subclass for its
 * coordinator root.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalteza.fusionapplication.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the Gallagher settings sheet: a bottom sheet in the app's sheet theme whose root the
 * subclass gives.
 */
abstract class BottomSheetFragment(contentLayoutId: Int) : BottomSheetDialogFragment(contentLayoutId) {
    /**
     * Every sheet built on this base uses this style, whatever theme the activity has.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Each subclass returns the coordinator layout at the root of its own content layout.
     */
    abstract fun getRootView(): CoordinatorLayout
}
