/*
 * Header row for the invitations list: it inflates row_sine_invitations_title, and bind sets
 * nothing, so everything it shows comes from the layout.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSineInvitationsTitleBinding

class SineInvitationsTitleItem : AdapterItem<RowSineInvitationsTitleBinding>() {

    /**
     * Fixed ID, so every instance of this item shares the same itemId.
     */
    override var itemId: String = "title"
    override val layoutRes: Int = R.layout.row_sine_invitations_title

    override fun initializeViewBinding(view: View): RowSineInvitationsTitleBinding = RowSineInvitationsTitleBinding.bind(view)

    override fun bind(viewBinding: RowSineInvitationsTitleBinding, position: Int) {
        /* Nothing */
    }
}
