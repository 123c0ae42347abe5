/*
 * Fills one concierge row from a ConciergeService. The class supplies the layout id and a binding
 * factory. Its bind step fills the image slider, title, HTML description, request button and
 * external links. A button tap logs an analytics event and then passes the row position to the
 * onClicked callback. A link tap is forwarded with the service title and id for tracking.
 */
package com.dalteza.fusionapplication.feature.concierge.list

import android.view.View
import android.view.ViewGroup
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.databinding.RowConciergeBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeService
import com.dalteza.fusionapplication.feature.concierge.type
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.setHtmlText
import com.dalteza.fusionapplication.utility.featureflag.FeatureFlag

data class ConciergeAdapterItem(
    val concierge: ConciergeService,
    val onClicked: (Int) -> Unit
) : AdapterItem<RowConciergeBinding>() {

    override val layoutRes: Int = R.layout.row_concierge
    /**
     * The item id is the service id, so two items built from the same service share an id.
     */
    override var itemId: String = concierge.id

    override fun initializeViewBinding(view: View): RowConciergeBinding = RowConciergeBinding.bind(view)

    override fun bind(viewBinding: RowConciergeBinding, position: Int) {
        val context = viewBinding.root.context
        // The theme is read again from the config each time a row is bound, using the row's
        // context.
        val theme = Utility.getCbreConfig(context).theme

        with(viewBinding.imageSlider) {
            val heightP = theme.stylesheet_card_image_height
            // A height of zero or less keeps the layout's own height. A fractional value is cut
            // down by toInt, so 180.7 becomes 180.
            if (heightP > 0) {
                // Themed card image height overrides the layout's default
                val layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    height = heightP.toInt()
                }
                setLayoutParams(layoutParams)
            }

            // The slider gets a title only while the flag is on; otherwise it gets null.
            val label = if (FeatureFlag.CONCIERGE_LABELS.isEnabled) concierge.type().toString()
            else null

            load(ImageSliderViewModel(concierge.images), title = label)
        }

        viewBinding.titleText.setText(concierge.title)
        viewBinding.tvArticle.setHtmlText(concierge.description.cleanTagWhiteSpacesHtml())

        // Only a value of exactly 1 hides the button; 0, 2 or any other value shows it. Both
        // branches set visibility, so a row reused from a read-only service shows its button
        // again.
        if (concierge.isReadOnly == 1) {
            viewBinding.btnSendRequest.visibility = View.GONE
        } else {
            viewBinding.btnSendRequest.visibility = View.VISIBLE
        }
        viewBinding.btnSendRequest.text = concierge.buttonText
        viewBinding.btnSendRequest.setOnClickListener {
            AnalyticsUtil.trackAnalyticsForBe(
                it.context,
                EventName.CONCIERGE_TAPPED.key,
                EventCategory.CONCIERGE.key,
                concierge.id
            )
            // The callback receives the position captured when this row was bound.
            onClicked(position)
        }

        with(viewBinding.externalLinksView) {
            // The links view is hidden when externalLinks is null or its links are null or empty.
            // initExternalLinks is still called in those cases.
            visibility = if (concierge.externalLinks?.links.isNullOrEmpty()) View.GONE else View.VISIBLE
            initExternalLinks(concierge.externalLinks) { link ->
                AndroidUtil.handleExternalLinkClick(
                    viewBinding.root,
                    link,
                    AnalyticsParameter.SERVICE_TITLE,
                    concierge.title,
                    EventParameter.CONCIERGE_SERVICES.key,
                    EventCategory.CONCIERGE,
                    AnalyticsCategory.CONCIERGE,
                    concierge.id,
                    null
                )
            }
        }
    }
}
