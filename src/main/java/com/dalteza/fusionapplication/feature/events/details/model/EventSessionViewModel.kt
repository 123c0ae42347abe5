/*
 * Binds one selectable session tile in the event details list, showing the date, a status or time
 * line and a rounded, bordered background. When there are exactly two sessions, the tile is
 * resized to half the usable screen width. eventStatus chooses the second line's text and the grey
 * fill, isSelected chooses border width and colour, and the two together choose the text colours.
 * Clicks report the bound adapter position through onSessionClicked.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemEventSessionBinding
import com.dalteza.fusionapplication.feature.events.model.EventSession
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.getActivity

data class EventSessionViewModel(
    val eventSession: EventSession?,
    val sessionDate: String?,
    val isSelected: Boolean,
    val numberOfSessions: Int,
    val eventStatus: EventSessionStatus,
    val onSessionClicked: (position: Int) -> Unit
) : AdapterItem<ItemEventSessionBinding>() {
    override val layoutRes: Int = R.layout.item_event_session
    /**
     * A null sessionDate gives an empty id, so several undated sessions share one id.
     */
    override var itemId: String = sessionDate ?: ""

    override fun initializeViewBinding(view: View): ItemEventSessionBinding {
        return ItemEventSessionBinding.bind(view)
    }

    override fun bind(viewBinding: ItemEventSessionBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources
        val theme = Utility.getCbreConfig(context).theme
        // Two tiles share a row with three gaps (left, middle, right); for example, a 1080 px
        // screen with a 16 px list_space leaves 1080 - 48 = 1032 px, so each tile is 516 px wide.
        if (numberOfSessions == 2) {
            val displayMetrics = DisplayMetrics()
            // The !! throws unless the view's context resolves to an activity.
            context.getActivity()!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val numberSpacing = context.resources.getDimension(R.dimen.list_space).toInt()
            val screenWidthWithoutSpacing = width - numberSpacing * 3
            val layoutParams = viewBinding.eventSessionView.layoutParams
            layoutParams.width = screenWidthWithoutSpacing / 2
        }
        // The callback receives the position given at this bind, not the item's later position.
        viewBinding.eventSessionView.setOnClickListener {
            onSessionClicked(position)
        }
        with(viewBinding) {
            eventDateTv.displayValidText(sessionDate)
            // CANCELLING still reads as booked, while NORMAL and CANCELLED fall through to the
            // session's start and end time.
            when (eventStatus) {
                EventSessionStatus.BOOKED, EventSessionStatus.CANCELLING -> {
                    eventTimeTv.text = resources.getString(R.string.session_booked).bold()
                }
                EventSessionStatus.SOLD_OUT -> {
                    eventTimeTv.text = resources.getString(R.string.sold_out).bold()
                }
                EventSessionStatus.CLOSED -> {
                    eventTimeTv.text = resources.getString(R.string.event_closed).bold()
                }
                else -> {
                    eventTimeTv.displayValidText(eventSession?.startEndTime)
                }
            }
            // The cast throws if the layout's background is not a GradientDrawable.
            val shape: GradientDrawable = (eventSessionView.background) as GradientDrawable
            val viewRadius: Float = Utility.getPixelFromDp(5f, context)
            // Sold-out, closed and cancelled tiles get a light grey fill; other statuses stay
            // transparent, so only the border shows.
            val viewBackgroundColour = when(eventStatus) {
                EventSessionStatus.SOLD_OUT, EventSessionStatus.CLOSED,  EventSessionStatus.CANCELLED -> {
                    ContextCompat.getColor(context, R.color.light_grey)
                }
                else -> ContextCompat.getColor(context, R.color.transparent)
            }

            // A selected tile gets a 2 dp border in the theme's mobileDark colour and the selected
            // date colour.
            if (isSelected) {
                val borderWidth = Utility.getPixelFromDp(2f, context)
                Utility.setDrawableColorRadiusAndBorderWidth(
                    viewBackgroundColour,
                    shape,
                    theme.mobileDark,
                    viewRadius,
                    borderWidth
                )
                eventDateTv.setTextColor(context.getColor(R.color.event_text_selected))
                // In the selected state the time line is green for booked or cancelling, red for
                // sold out, dark grey for closed, and otherwise the selected text colour.
                when(eventStatus) {
                    EventSessionStatus.BOOKED, EventSessionStatus.CANCELLING -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.success_green))
                    }
                    EventSessionStatus.SOLD_OUT -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.red_warning))
                    }
                    EventSessionStatus.CLOSED -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.dark_gray))
                    }
                    else -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.event_text_selected))
                    }
                }
            } else {
                // Unselected tiles get a thinner 1 dp border in the unhighlighted border colour.
                val borderWidth = Utility.getPixelFromDp(1f, context)
                Utility.setDrawableColorRadiusAndBorderWidth(
                    viewBackgroundColour,
                    shape,
                    ContextCompat.getColor(context, R.color.event_border_unhightlighted),
                    viewRadius,
                    borderWidth
                )
                // Sold-out and closed dates are muted; every other status uses the normal
                // unselected colour.
                when(eventStatus) {
                    EventSessionStatus.SOLD_OUT, EventSessionStatus.CLOSED -> {
                        eventDateTv.setTextColor(context.getColor(R.color.event_text_unavailable_unselected))
                    }
                    else -> {
                        eventDateTv.setTextColor(context.getColor(R.color.event_text_unselected))
                    }
                }

                if (eventSession?.soldOut == true) {
                    eventTimeTv.setTextColor(context.getColor(R.color.red_warning))
                } else {
                    eventTimeTv.setTextColor(context.getColor(R.color.event_text_unselected))
                }
                // Unselected time colours follow the selected ones, except that closed uses the
                // unavailable colour instead of dark grey.
                when(eventStatus) {
                    EventSessionStatus.BOOKED, EventSessionStatus.CANCELLING -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.success_green))
                    }
                    EventSessionStatus.SOLD_OUT -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.red_warning))
                    }
                    EventSessionStatus.CLOSED -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.event_text_unavailable_unselected))
                    }
                    else -> {
                        eventTimeTv.setTextColor(context.getColor(R.color.event_text_unselected))
                    }
                }
            }
        }
    }

}
