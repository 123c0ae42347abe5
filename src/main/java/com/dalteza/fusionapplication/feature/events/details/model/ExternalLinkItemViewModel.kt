/*
 * Turns a nullable ExternalLinks value, a title and an id into a list row that inflates
 * row_external_links. On bind, the links go to ExternalLinksView, and each tapped link is passed
 * to handleExternalLinkClick along with event-scoped analytics values.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ExternalLinksView
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.databinding.RowExternalLinksBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.handleExternalLinkClick

data class ExternalLinkItemViewModel(
    val externalLinks: ExternalLinks?,
    val title: String?,
    val id: String?
) : AdapterItem<RowExternalLinksBinding>() {

    override val layoutRes: Int = R.layout.row_external_links
    /**
     * The id is a fixed key that does not depend on the links, title or id, so every instance of
     * this row reports the same itemId.
     */
    override var itemId: String = KEY_EXTERNAL_LINKS

    override fun initializeViewBinding(view: View) = RowExternalLinksBinding.bind(view)

    override fun bind(viewBinding: RowExternalLinksBinding, position: Int) {
        val externalLinksView: ExternalLinksView = viewBinding.externalLinksView
        // The listener captures this item's title and id. Each click reports them with fixed event
        // and external-link analytics constants, and passes null as the last argument.
        externalLinksView.initExternalLinks(externalLinks, listener = { link ->
            viewBinding.root.handleExternalLinkClick(
                link,
                AnalyticsParameter.EVENT_NAME,
                title,
                EventParameter.EVENT.key,
                EventCategory.EVENT,
                AnalyticsCategory.EXTERNAL_LINK,
                id,
                null
            )
        })
    }

    companion object {
        private const val KEY_EXTERNAL_LINKS = "external_links"
    }
}
