/*
 * Shows a list of Selection options in a dialog, highlights one preselected row and reports which
 * row was tapped. newInstance stores the options, preselected index and listener as plain fields.
 * onViewCreated then turns each option into a SelectionItem and gives the list to the recycler
 * view. Each row's click goes back to the fragment itself, which forwards the position to the
 * outside listener and dismisses.
 */
package com.dalteza.fusionapplication.common

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.FragmentSelectionDialogBinding
import com.dalteza.fusionapplication.databinding.RowSelectionBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.jvm.JvmStatic

class SelectionDialogFragment : CbreDialogFragment(R.layout.fragment_selection_dialog), SelectionListener {
    var selectionListener: SelectionListener? = null
    private var optionsList : List<Selection> = listOf()
    /**
     * -1 matches no adapter position, so by default no row is highlighted.
     */
    private var selectedIndex = -1
    private val binding by viewBinding(FragmentSelectionDialogBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews(){
        // Every item gets this fragment as its listener, so taps pass through onSelection below
        // rather than straight to selectionListener.
        val items = optionsList.map {
                SelectionItem(it.title,it.subtitle,this)
        }
        binding.selectionRecyclerView.withItems(items)
    }

    /**
     * The position is an index into optionsList; with no listener set, the tap only dismisses the
     * dialog.
     */
    override fun onSelection(position: Int) {
        selectionListener?.onSelection(position)
        dismiss()
    }

    inner class SelectionItem(val title:String,val subtitle: String?,val listener: SelectionListener):AdapterItem<RowSelectionBinding>(){
        override var layoutRes: Int = R.layout.row_selection

        /**
         * The title serves as the row id, so options sharing a title share an id.
         */
        override var itemId: String = title

        override fun bind(viewBinding: RowSelectionBinding, position: Int) {
            val context = viewBinding.root.context
            viewBinding.selectionTitleView.text = title
            viewBinding.selectionSubtitleView.displayValidText(subtitle)

            // The row is highlighted by position; for example, selectedIndex 2 marks the third
            // option with a light grey background and semi-bold text. Other rows are explicitly
            // reset to white and regular, so a recycled view does not keep an earlier highlight.
            if (position == selectedIndex) {
                viewBinding.selectionItemView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey))
                // getString resolves against the outer fragment, which this inner class can reach.
                viewBinding.selectionTitleView.setCustomTypeFace(
                    getString(R.string.semi_bold)
                )
                viewBinding.selectionSubtitleView.setCustomTypeFace(
                    getString(R.string.semi_bold)
                )
            } else {
                viewBinding.selectionItemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                viewBinding.selectionTitleView.setCustomTypeFace(
                    getString(R.string.regular)
                )
                viewBinding.selectionSubtitleView.setCustomTypeFace(
                    getString(R.string.regular)
                )
            }

            // The listener receives the position passed to this bind call.
            viewBinding.selectionItemView.setOnClickListener {
                listener.onSelection(position)
            }
        }

        override fun initializeViewBinding(view: View): RowSelectionBinding {
            return RowSelectionBinding.bind(view)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            optionsList: List<Selection>,
            selectedIndex: Int = -1,
            selectionListener: SelectionListener? = null
        ) = SelectionDialogFragment().apply {
            // The values are assigned straight onto the new instance's fields, not passed through
            // a Bundle.
            this.optionsList = optionsList
            this.selectedIndex = selectedIndex
            this.selectionListener = selectionListener
        }
    }
}
