/*
 * Renders a list row whose label warns that the current session cannot be booked, or notes that a
 * booking cannot be cancelled, and hides the label otherwise. bind works out both conditions from
 * the session and displaysBookBtn, then sets visibility. It applies the configured content font
 * colour when one is present, then picks the text and background tint.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.content.res.ColorStateList
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ViewEventBookingSupportInfoLabelBinding
import com.dalteza.fusionapplication.feature.events.model.EventSession
import com.dalteza.fusionapplication.feature.events.utils.isBookedByUser
import com.dalteza.fusionapplication.utility.Utility

data class EventBookingSupportInfoLabel(
    val currentSession: EventSession?,
    val typeId: String,
    val displaysBookBtn: Boolean
) : AdapterItem<ViewEventBookingSupportInfoLabelBinding>() {
    override val layoutRes: Int = R.layout.view_event_booking_support_info_label
    /**
     * The row's list identity comes from typeId, so two labels with the same typeId report the
     * same id.
     */
    override var itemId: String = typeId

    override fun initializeViewBinding(view: View): ViewEventBookingSupportInfoLabelBinding {
        return ViewEventBookingSupportInfoLabelBinding.bind(view)
    }

    override fun bind(viewBinding: ViewEventBookingSupportInfoLabelBinding, position: Int) {
        // True only for a non-null session whose allowBooking is explicitly false, so a null
        // session or null allowBooking gives false; the smart cast after that comparison lets
        // isBookedByUser be called without a null check.
        val displaysCannotBeBookedLabel: Boolean = currentSession?.allowBooking == false
                && !currentSession.isBookedByUser()
                && displaysBookBtn

        val displaysCannotCancel: Boolean = currentSession?.allowCancel == false
                && currentSession.isBookedByUser()
                && currentSession.hasCancelled == false

        viewBinding.infoLabelTv.visibility =
            if (displaysCannotBeBookedLabel || displaysCannotCancel) View.VISIBLE else View.GONE

            Utility.getCbreConfig(viewBinding.root.context).theme.stylesheet_content_font_colour?.let {
                viewBinding.infoLabelTv.setTextColor(it)
            }

            // The cannot-be-booked text wins when both conditions hold; when neither holds, the
            // else branch still writes the cancel text and tint, but the label is already GONE.
            if (displaysCannotBeBookedLabel) {
                viewBinding.infoLabelTv.text =
                    viewBinding.root.resources.getString(R.string.event_cannot_be_booked)
                viewBinding.infoLabelTv.backgroundTintList = ColorStateList.valueOf(
                    viewBinding.root.context.getColor(R.color.warning_background)
                )
            } else {
                viewBinding.infoLabelTv.text =
                    viewBinding.root.resources.getString(R.string.event_cannot_be_cancelled)
                viewBinding.infoLabelTv.backgroundTintList = ColorStateList.valueOf(
                    viewBinding.root.context.getColor(R.color.info_background)
                )
            }
        }
    }
