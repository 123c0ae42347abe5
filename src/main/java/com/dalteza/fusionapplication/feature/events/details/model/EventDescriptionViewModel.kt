/*
 * Adapter row that shows an event description as HTML, with tag whitespace cleaned up before it is
 * rendered into the description view.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ViewEventDescriptionBinding
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.setHtmlText

/**
 * View model used to display a description
 */
data class EventDescriptionViewModel(val description: String?) :
    AdapterItem<ViewEventDescriptionBinding>() {
    override val layoutRes: Int = R.layout.view_event_description
    /**
     * Every instance reports this same fixed id, whatever its description text.
     */
    override var itemId: String = "description"

    override fun initializeViewBinding(view: View): ViewEventDescriptionBinding {
        return ViewEventDescriptionBinding.bind(view)
    }

    override fun bind(
        viewBinding: ViewEventDescriptionBinding,
        position: Int
    ) {
        // The cleanup extension is called without a safe call, so it takes the nullable
        // description as it is, and its result is passed to setHtmlText.
        viewBinding.eventDescription.setHtmlText(description.cleanTagWhiteSpacesHtml())
    }
}
