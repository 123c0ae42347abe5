/*
 * Holds the display values for one event in a list and, when bound, writes them into the
 * item_event views, routing row and description taps to onReadMoreClicked with this itemId.
 */
package com.dalteza.fusionapplication.feature.events.events.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemEventBinding
import com.dalteza.fusionapplication.feature.events.model.EventSession
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.setHtmlText

data class EventAdapterItem(
        override var itemId: String,
        val title: String?,
        val description: String?,
        val image: String?,
        val costInfo: String,
        val costColour: Int,
        val location: String,
        val lastTransactionDateTime: String?,
        val eventOrderingInfoText: String,
        val sessionList: List<EventSession>?,
        val onReadMoreClicked: (String) -> Unit) : AdapterItem<ItemEventBinding>() {

    /**
     * Layout used for this row; initializeViewBinding binds the resulting view to
     * ItemEventBinding.
     */
    override var layoutRes = R.layout.item_event

    override fun initializeViewBinding(view: View) = ItemEventBinding.bind(view)

    override fun bind(viewBinding: ItemEventBinding, position: Int) {
        // Any tap on the row container reports itemId.
        viewBinding.container.setOnClickListener {
            onReadMoreClicked(itemId)
        }
        viewBinding.imageHeaderView.setHeaderContent(title, location, image)
        // The label's existing background is recoloured with costColour through Utility and set
        // back, giving each event its own cost badge colour.
        viewBinding.costLabel.text = costInfo
        (viewBinding.costLabel as View).background =
                Utility.mutateDrawableColorWithColorInt(
                        (viewBinding.costLabel as View).background,
                        costColour)
        viewBinding.eventOrderingInfo.text = eventOrderingInfoText
        val descriptionText = description.cleanTagWhiteSpacesHtml()
        // Description HTML is cleaned first; the read-more lambda passed to setHtmlText reuses the
        // row tap callback.
        viewBinding.eventDescription.setHtmlText(descriptionText) {
            onReadMoreClicked(itemId)
        }
        // Visibility uses the raw description, so null or blank text hides the view.
        viewBinding.eventDescription.isVisible = description.isNullOrBlank().not()
        viewBinding.lastTransactionDateTimeTV
                .displayValidText(lastTransactionDateTime)
    }
}
