/*
 * Holds one invitation's display data for a list row. On bind it fills the status label, reference
 * text and three icon rows of R.layout.item_vms_invitation, and sends row taps back to onClick
 * with the invitation id.
 */
package com.dalteza.fusionapplication.feature.vms.invitations.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.databinding.ItemVmsInvitationBinding
import com.dalteza.fusionapplication.feature.vms.model.InvitationStatus
import com.dalteza.fusionapplication.feature.vms.model.getLabel

data class InvitationAdapterItem(
    val id: String,
    val status: InvitationStatus?,
    val startDate: String,
    val endDate: String,
    val visitType: String,
    val numVisitors: String,
    val onClick: (String) -> Unit
) : AdapterItem<ItemVmsInvitationBinding>() {

    override val layoutRes: Int = R.layout.item_vms_invitation

    override var itemId: String = id

    override fun bind(viewBinding: ItemVmsInvitationBinding, position: Int) = viewBinding.run {
        val resources = root.resources

        // The tap passes id, the same value shown as the reference number.
        root.setOnClickListener { onClick(id) }

        statusLabel.run {
            text = status.getLabel(ResourceWrapper.getInstance())
            // A null status makes getLabel return an empty label, so the view is removed rather
            // than left blank.
            visibility = if (status != null) View.VISIBLE else View.GONE
        }
        referenceLabel.text = resources.getString(R.string.vms_reference_number, id)
        startTimeRow.render(
            resources.getString(R.string.vms_start_time),
            startDate,
            R.drawable.ic_start_time
        )
        endTimeRow.render(
            resources.getString(R.string.vms_end_time),
            endDate,
            R.drawable.ic_end_time
        )
        // Unlike the time rows, this row's title is the visit type and its value is the visitor
        // count.
        visitTypeRow.render(visitType, numVisitors, R.drawable.ic_user)
    }

    override fun initializeViewBinding(view: View): ItemVmsInvitationBinding {
        return ItemVmsInvitationBinding.bind(view)
    }
}
