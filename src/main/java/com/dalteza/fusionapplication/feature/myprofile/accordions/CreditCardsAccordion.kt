/*
 * Shows a profile accordion listing the user's saved payment cards, with an entry for adding a new
 * one. The owner passes load states to handleResource, which switches between the base class's
 * loading and content views. A successful load and a failed load both end in handleData, which
 * fills the list and wires the add entry. Adding a card opens AddCardSheet on the supplied
 * FragmentManager and reports back only through onCardAdded, so the owner must assign that
 * callback before a card can be added.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.AccordionCreditCardsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardAdapterItem
import com.dalteza.fusionapplication.utility.extensions.withItems

class CreditCardsAccordion(
    context: Context,
    attrs: AttributeSet?
) : CustomCardViewWithAccordionHeader(context, attrs) {

    private val binding = AccordionCreditCardsBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Assigned by the owner; reading a lateinit property before it is set throws, so it must be
     * set before the sheet's listener can fire.
     */
    lateinit var onCardAdded: () -> Unit

    init {
        bind(content = binding.root, onHeaderClicked = {
            AnalyticsUtil.trackAnalyticsForBe(
                this.context,
                EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                EventCategory.MY_PROFILE.key,
                null
            )
            if (isExpanded) {
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.MY_PROFILE_CREDIT_CARD_EXPANDED,
                    AnalyticsCategory.MY_PROFILE
                )
            }
        })
    }

    /**
     * A Failure is treated as an empty list, so the user still sees the content and the add entry
     * rather than a retry view.
     */
    fun handleResource(
        resource: Resource<List<CardAdapterItem>>,
        fm: FragmentManager
    ) = when (resource) {
        is Resource.Loading -> showLoading()
        is Resource.Success -> handleData(resource.data, fm)
        is Resource.Failure -> handleData(emptyList(), fm)
    }

    private fun handleData(
        data: List<CardAdapterItem>,
        fm: FragmentManager
    ) {
        binding.cardsListView.withItems(data)
        // Each call replaces the previous listener, so the sheet always opens on the
        // FragmentManager from the latest resource.
        binding.addCardItem.setOnClickListener {
            AddCardSheet.newInstance(
                eventCategory = EventCategory.MY_PROFILE.key
            ).apply {
                // All three listener arguments are ignored, so the owner learns only that a card
                // was added, not which one.
                setListener { _, _, _ ->
                    onCardAdded()
                }
            }.show(fm, null)
        }
        showContent()
    }

    /**
     * Nothing in this class sets isEnabled back to true, and later handleData calls leave it
     * unchanged.
     */
    fun disableAddCardItem() {
        binding.addCardItem.isEnabled = false
    }
}
