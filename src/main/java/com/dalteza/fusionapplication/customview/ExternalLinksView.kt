/*
 * Shows a small button that opens external links in one of three ways, based on how many usable
 * links it is given. The constructors only apply the small height and style. initExternalLinks
 * first drops unusable links. With none left it hides the button; with one it labels the button
 * with that link and reports taps straight to the listener. With several it shows a group label
 * and opens ExternalLinksSheet, optionally tracking analytics first.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.utility.extensions.fragmentManager

class ExternalLinksView : CustomMaterialButton {
    constructor(context: Context) : super(context) {
        // Every constructor repeats the same setup, so the button is small however it is created.
        minHeight = resources.getDimension(R.dimen.button_height_small).toInt()
        applyStyle(ButtonStyle.SMALL)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        minHeight = resources.getDimension(R.dimen.button_height_small).toInt()
        applyStyle(ButtonStyle.SMALL)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        minHeight = resources.getDimension(R.dimen.button_height_small).toInt()
        applyStyle(ButtonStyle.SMALL)
    }

    /**
     * @param additionalInfoEvent : Analytics Event tracked together with [additionalInfoCategory]
     * when the links sheet is opened, in addition to normal analytics
     */
    @JvmOverloads
    fun initExternalLinks(externalLinks: ExternalLinks?, additionalInfoEvent: AnalyticsEvent? = null, additionalInfoCategory: AnalyticsCategory? = null, listener: ExternalLinksListener) {
        // Keeps links that have non-blank text and are not a "deeplink" (any letter case) with a
        // null androidDeepLinkField. For example, from three links, one with blank text and one
        // such deeplink, only one remains, and it takes the single-link path.
        val links = externalLinks?.links?.filter {
            it.btnText.isNotBlank() &&
                !(it.linkType.equals("deeplink", ignoreCase = true) && it.androidDeepLinkField == null)
        }

        // A null externalLinks, a null list, or a list with nothing left after filtering all hide
        // the button.
        if (!links.isNullOrEmpty()) {
            isVisible = true
            if (links.size == 1) {
                text = links.first().btnText

                // The single-link path sends no analytics events.
                setOnClickListener {
                    listener.onLinkTapped(links.first())
                }
            } else if (links.size > 1) {
                // Use the external links label if set, otherwise the default label
                text = (externalLinks?.label?.takeIf { it.isNotBlank() }) ?: context.getString(R.string.external_links_cta)
                setOnClickListener {
                    // Both event and category must be given. Each tap then tracks them through
                    // AnalyticsUtil and again through AnalyticsHelper.
                    if (additionalInfoEvent != null && additionalInfoCategory != null) {
                        AnalyticsUtil.trackEvents(context, additionalInfoEvent.key, additionalInfoCategory.key, null, null)
                        AnalyticsHelper.trackEvent(additionalInfoEvent, additionalInfoCategory)
                    }
                    // If no FragmentManager can be found from the context, the tap does nothing.
                    val fragmentManager: FragmentManager? = context.fragmentManager
                    fragmentManager?.let {
                        ExternalLinksSheet.newInstance(links).run {
                            this.listener = listener
                            show(fragmentManager, null)
                        }
                    }
                }
            }
        } else {
            // Hiding the button leaves any earlier text and click listener in place.
            isVisible = false
        }
    }

    /**
     * As a fun interface, the listener can be passed as a Kotlin lambda.
     */
    fun interface ExternalLinksListener {
        fun onLinkTapped(link: ExternalLinksFieldsModel)
    }
}
