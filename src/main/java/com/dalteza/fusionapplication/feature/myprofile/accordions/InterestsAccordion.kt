/*
 * Builds the interests accordion, which edits the user's interest-group custom fields and saves
 * them through a callback supplied by the owner. Whether the accordion is set up at all depends on
 * cbreConfig.buildingData.displayInterestGroups, which is checked once in init. The owner passes
 * load states to handleResource; on success the fields go to interestsContainer in profile mode,
 * and the save button then calls saveInterestGroups. The entered values are read back through
 * getInput, which returns whatever the container's getData yields.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.AccordionInterestsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.customfields.model.CustomField
import kotlinx.coroutines.CoroutineScope

class InterestsAccordion(
    context: Context,
    attrs: AttributeSet?
) : CustomCardViewWithAccordionHeader(context, attrs) {

    private val binding = AccordionInterestsBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // When the flag is off, bind is never called, so the accordion gets no body and no header
        // handler and is simply hidden.
        if (cbreConfig.buildingData.displayInterestGroups) {
            bind(content = binding.root, onHeaderClicked = {
                AnalyticsUtil.trackAnalyticsForBe(
                    this.context,
                    EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                    EventCategory.MY_PROFILE.key,
                    null
                )
                if (isExpanded) {
                    AnalyticsHelper.trackEvent(
                        AnalyticsEvent.MY_PROFILE_INTERESTS_EXPANDED,
                        AnalyticsCategory.MY_PROFILE
                    )
                }
            })
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Unlike the cards accordion, a failed load here shows the base class's retry view rather than
     * empty content.
     */
    fun handleResource(
        fm: FragmentManager,
        resource: Resource<List<CustomField>>,
        coroutineScope: CoroutineScope
    ) = when (resource) {
        is Resource.Success -> handleData(fm, resource.data, coroutineScope)
        is Resource.Loading -> showLoading()
        is Resource.Failure -> showRetry()
    }

    private fun handleData(
        supportFragmentManager: FragmentManager,
        customFields: List<CustomField>,
        coroutineScope: CoroutineScope
    ) {
        visibility = View.VISIBLE
        binding.interestsContainer.apply {
            isProfile = true
            setCustomFields(
                fragmentManager = supportFragmentManager,
                listFields = customFields,
                lifeCycleScope = coroutineScope
            )
            isVisible = true
        }
        // The button only invokes the callback and reads no values itself; getInput exposes them.
        binding.btnSaveInterests.setOnClickListener {
            saveInterestGroups()
        }
        showContent()
    }

    /**
     * Must be assigned before the save button is tapped, because reading it while unset throws.
     */
    lateinit var saveInterestGroups: () -> Unit

    fun getInput(): HashMap<String, FormFieldValue> = binding.interestsContainer.getData()
}
