/*
 * Shows a bottom sheet of category names taken from its arguments and reports the tapped one.
 * newInstance stores the list under EXTRA_CATEGORIES, and onViewCreated reads it back. It then
 * wraps each name in a CategoryAdapterItem, adds a divider decoration and hands the items to the
 * list. The caller must set listener before a tap for the choice to be delivered.
 */
package com.dalteza.fusionapplication.feature.categoryfilter

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.FragmentFilterCategoryBinding
import com.dalteza.fusionapplication.feature.ordering.utils.DividerItemDecoration
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class CategoryFilterSheet : CustomBottomSheet(R.layout.fragment_filter_category) {
    private val binding by viewBinding(FragmentFilterCategoryBinding::bind)
    var listener: OnCategorySelectedListener? = null

    override val rootView: View
        get() = binding.root

    fun interface OnCategorySelectedListener {
        fun onCategorySelected(category: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvCategories.setHasFixedSize(true)

        binding.btnCancel.setOnClickListener { dismiss() }

        // A missing list falls back to an empty one, so the sheet opens with no rows rather than
        // failing.
        val categories = requireArguments().getStringArrayList(EXTRA_CATEGORIES) ?: arrayListOf()

        val items = categories.map { item ->
            CategoryAdapterItem(item) { category ->
                listener?.onCategorySelected(category)
                // The sheet closes after each tap, whether or not a listener is set.
                dismiss()
            }
        }

        ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)?.let { divider ->
            val verticalPadding = Utility.getPixelFromDp(16F, requireContext()).toInt()
            binding.rvCategories.setItemDecorator(DividerItemDecoration(items, divider, verticalPadding, verticalPadding))
        }

        binding.rvCategories.withItems(items)
    }

    companion object {
        private const val EXTRA_CATEGORIES = "categories"

        @JvmStatic
        fun newInstance(categories: java.util.ArrayList<String>) = CategoryFilterSheet().apply {
            arguments = bundleOf(
                    EXTRA_CATEGORIES to categories
            )
        }
    }

}
