/*
 * Builds the licences accordion, a static body that opens LibrariesActivity when tapped. A header
 * click only logs the generic accordion tap and sends no expansion event. The content is shown at
 * once, since nothing is loaded.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.databinding.AccordionLicencesBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.myprofile.LibrariesActivity

class LicencesAccordion(
    context: Context,
    attrs: AttributeSet?
) : CustomCardViewWithAccordionHeader(context, attrs) {

    private val binding = AccordionLicencesBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        bind(content = binding.root, onHeaderClicked = {
            AnalyticsUtil.trackAnalyticsForBe(
                this.context,
                EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                EventCategory.MY_PROFILE.key,
                null
            )
        })
        showContent()
        // The listener sits on the body root rather than the header, so the activity opens from a
        // tap on the content.
        binding.root.setOnClickListener {
            context.startActivity(
                LibrariesActivity.newIntent(
                    context
                )
            )
        }
    }
}
