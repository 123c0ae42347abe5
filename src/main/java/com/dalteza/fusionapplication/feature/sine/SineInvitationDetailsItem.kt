/*
 * Binds one invitation's visitor details into a recycler row. bind copies fields from the
 * SineInvitationVisitorModel into the layout's views. It builds the name and location from format
 * resources, formats start, end and creation times against the building data, and colors the
 * status badge from the status value. The cancel button calls back into the supplied lambda and
 * changes nothing in the row itself.
 */
package com.dalteza.fusionapplication.feature.sine

import android.content.res.ColorStateList
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.databinding.LayoutSineInvitationDetailsBinding
import com.dalteza.fusionapplication.utility.extensions.convertDateAndTimeFromIso
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * Recycler view item for invitation details
 */
class SineInvitationDetailsItem(
    val data: SineInvitationVisitorModel,
    val buildingDataModel: BuildingDataModel,
    val onCancelClick: () -> Unit
) : AdapterItem<LayoutSineInvitationDetailsBinding>() {

    /**
     * Constant id shared by every instance of this item.
     */
    override var itemId = "details"
    override val layoutRes = R.layout.layout_sine_invitation_details

    override fun initializeViewBinding(view: View) =
        LayoutSineInvitationDetailsBinding.bind(view)

    override fun bind(viewBinding: LayoutSineInvitationDetailsBinding, position: Int) {
        with(viewBinding) {
            val resources = root.resources
            with(data) {
                // The full name comes from a format resource with first and last name as its two
                // arguments.
                resources.getString(
                    R.string.sine_new_visitor_invitation_name_format,
                    firstName,
                    lastName
                ).let {
                    sineVisitorDetailName.text = it
                }
                sineVisitorDetailStatus.apply {
                    // status supplies both the label string resource and the badge color resource.
                    setText(resources.getString(status.labelInt))
                    // Wrapping the color in a ColorStateList applies one tint to every view state;
                    // the null theme means no theme attributes are resolved.
                    backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(resources, status.backgroundTint, null)
                    )
                }
                // Phone and company go through displayValidText, while email is assigned directly.
                sineVisitorDetailPhone.displayValidText(phone)
                sineVisitorDetailEmail.text = email
                sineVisitorDetailCompany.displayValidText(company)
                // Start and end are formatted against the building data, with a line break passed
                // to getDateTimeText.
                sineVisitorDetailStart.setValue(
                    startTime.getDateTimeText(buildingDataModel, "\n")
                )
                sineVisitorDetailEnd.setValue(
                    endTime.getDateTimeText(buildingDataModel, "\n")
                )
                sineVisitorDetailSubject.setValue(subject)
                sineVisitorDetailMessage.setValue(message)
                sineVisitorDetailVisitorType.setValue(visitorType)
                // Location fills one format resource with tenancy, building and address, in that
                // order.
                sineVisitorDetailLocation.setValue(
                    resources.getString(
                        R.string.sine_new_visitor_invitation_address,
                        tenancy,
                        building,
                        address
                    )
                )
                sineVisitorDetailNote.setValue(notes)
                // convertDateAndTimeFromIso yields a pair or null. On null, null is passed to
                // displayValidText. Otherwise first and second fill the creation-date format
                // string.
                sineVisitorDetailCreateDatetime.displayValidText(
                    createDateTime.convertDateAndTimeFromIso(buildingDataModel)
                        ?.let { dateTime ->
                            resources.getString(
                                R.string.sine_invitation_detail_create_date,
                                dateTime.first,
                                dateTime.second
                            )
                        }
                )

                sineVisitorDetailCancelInvitation.setOnClickListener { onCancelClick() }
            }
        }
    }

}
