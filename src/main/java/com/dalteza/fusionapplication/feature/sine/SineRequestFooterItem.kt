/*
 * A list footer item that shows the invitation notes, writes edits back into the metadata object
 * returned by getData, and passes taps on the add-visitor button to the caller. The notes listener
 * calls getData() when the text changes, so edits go to whatever object the lambda returns at that
 * moment.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.LayoutSineRequestFooterBinding
import com.dalteza.fusionapplication.utility.Utility

class SineRequestFooterItem(
    private val onAddButtonClick: () -> Unit,
    private val getData: () -> SineInvitationMetaData
) : AdapterItem<LayoutSineRequestFooterBinding>() {

    override var itemId: String = "sine_footer"

    override val layoutRes: Int = R.layout.layout_sine_request_footer

    override fun initializeViewBinding(view: View): LayoutSineRequestFooterBinding {
        val binding = LayoutSineRequestFooterBinding.bind(view)
        // The notes input height is set to 140 dp, converted to pixels for the screen density.
        // This happens once, when the binding is created, not on every bind.
        binding.sineCreateInvitationNotes.inputValue.layoutParams.height =
            Utility.getPixelFromDp(140f, binding.root.context).toInt()

        return binding
    }

    override fun bind(viewBinding: LayoutSineRequestFooterBinding, position: Int) {
        val data = getData()
        viewBinding.sineCreateInvitationNotes.setText(data.notes)
        viewBinding.sineCreateInvitationNotes.setListener {
            getData().notes = it
        }

        viewBinding.sineCreateInvitationAddVisitor.setOnClickListener {
            onAddButtonClick()
        }
    }
}
