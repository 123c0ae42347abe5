/*
 * Draws one invitee row: name, start and end time, and a colored status badge, and hands the row's
 * model back through onItemClick when tapped. initializeViewBinding sets the fixed "start" and
 * "end" labels once per view binding. bind refills the changing content for this item.
 */
package com.dalteza.fusionapplication.feature.sine

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.databinding.RowSineInvitationsVisitorBinding

class SineInvitationsVisitorItem(
    override var itemId: String,
    val data: SineInvitationVisitorModel,
    val buildingDataModel: BuildingDataModel,
    val onItemClick: (SineInvitationVisitorModel) -> Unit
) : AdapterItem<RowSineInvitationsVisitorBinding>() {

    override val layoutRes: Int = R.layout.row_sine_invitations_visitor

    override fun initializeViewBinding(view: View): RowSineInvitationsVisitorBinding =
        RowSineInvitationsVisitorBinding.bind(view).apply {
            // The start and end blocks share one layout, so only their captions tell them apart.
            // The captions are set here once rather than on every bind.
            sineInvitationVisitorStart.sineInvitationVisitorDatetimeLabel.text =
                root.resources.getString(R.string.vms_start_time)
            sineInvitationVisitorEnd.sineInvitationVisitorDatetimeLabel.text =
                root.resources.getString(R.string.vms_end_time)
        }

    override fun bind(viewBinding: RowSineInvitationsVisitorBinding, position: Int) {
        viewBinding.run {
            sineInvitationVisitorName.text = root.resources.getString(
                R.string.sine_new_visitor_invitation_name_format, data.firstName, data.lastName
            )
            // Times are formatted against the building data with ", " as the separator passed to
            // getDateTimeText.
            sineInvitationVisitorStart.sineInvitationVisitorDatetimeText.text = data.startTime.getDateTimeText(buildingDataModel, ", ")
            sineInvitationVisitorEnd.sineInvitationVisitorDatetimeText.text = data.endTime.getDateTimeText(buildingDataModel, ", ")
            sineInvitationVisitorStatus.run {
                // The status value supplies both the label string resource and the badge color
                // resource.
                text = root.resources.getString(data.status.labelInt)
                backgroundTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(root.resources, data.status.backgroundTint, null)
                )
            }
            // The listener is replaced on each bind, so a recycled view reports this item's data
            // rather than an earlier one.
            root.setOnClickListener { onItemClick(data) }
        }
    }
}
