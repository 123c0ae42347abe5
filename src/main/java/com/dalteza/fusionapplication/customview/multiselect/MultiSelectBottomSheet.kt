/*
 * Shows a bottom sheet list of selectable items with an optional header, and reports the choices
 * when the select button is pressed. newInstance stores the items and title in the fragment
 * arguments. onViewCreated reads them back and passes them to MultiSelectViewModel, whose data
 * LiveData, observed from onCreate, fills selectListView. The select button hands the view model's
 * current items to listener and dismisses, while cancel only dismisses.
 */
package com.dalteza.fusionapplication.customview.multiselect

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetMultiselectBinding
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.parcelize.Parcelize

class MultiSelectBottomSheet : CustomBottomSheet(R.layout.bottom_sheet_multiselect) {
    private val binding by viewBinding(BottomSheetMultiselectBinding::bind)
    private val viewModel by viewModels<MultiSelectViewModel>()
    override val rootView: CoordinatorLayout get() {
        return binding.root
    }
    /**
     * Called only from the select button, so cancelling or dismissing in any other way does not
     * notify it.
     */
    var listener: OnSelectedListener? = null
    @Parcelize
    data class Selectable(
        val id: String,
        val label: String,
        val isSelected: Boolean
    ) : Parcelable
    fun interface OnSelectedListener {
        fun onSelected(items: List<Selectable>)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.data.observe(this) {
            binding.selectListView.withItems(it)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val items = requireArguments().let { bundle ->
            when {
                // A missing items key throws IllegalArgumentException, while a value that is not
                // an ArrayList throws IllegalStateException.
                !bundle.containsKey("items") -> throw IllegalArgumentException(
                    "Bundle has no key items"
                )
                else -> bundle.get("items") as? ArrayList<Selectable>
                    ?: throw IllegalStateException(
                        "Wrong type found in Bundle for key items"
                    )
            }
        }
        val title = arguments?.getString("title")
        viewModel.buildList(items, title)
        binding.selectBtn.setOnClickListener {
            // Passes every item with its current isSelected flag, not only the selected ones, so
            // the receiver has to filter them.
            listener?.onSelected(viewModel.items)
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(items: List<Selectable>, title: String? = null): MultiSelectBottomSheet {
            return MultiSelectBottomSheet().apply {
                // The items are copied into an ArrayList because onViewCreated casts the stored
                // value back to ArrayList.
                arguments = bundleOf("items" to ArrayList(items), "title" to title)
            }
        }
    }
}
