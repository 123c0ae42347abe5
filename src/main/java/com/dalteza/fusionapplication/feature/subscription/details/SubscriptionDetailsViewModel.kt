/*
 * Backs a subscription details screen by loading the user's saved payment cards and one
 * subscription, and by sending cancel or card-change requests. Each public call launches a
 * coroutine in viewModelScope and stores the repository's Resource in a LiveData. Fetch, cancel
 * and update all write to the same subscription stream, wrapping the details in a
 * SubscriptionState subtype so observers can tell which action produced them. Cards use a separate
 * stream.
 */
package com.dalteza.fusionapplication.feature.subscription.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.model.CardModel
import com.dalteza.fusionapplication.feature.subscription.SubscriptionRepository
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionRequest
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionStatus

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionDetailsViewModel @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    private val _cards = MutableLiveData<Resource<List<CardModel>>>()
    /**
     * Shared by three actions, so whichever result is stored last replaces the earlier one, and
     * observers see only that latest action.
     */
    private val _subscription = MutableLiveData<Resource<SubscriptionState>>()

    val cards: LiveData<Resource<List<CardModel>>>
        get() = _cards
    val subscription: LiveData<Resource<SubscriptionState>>
        get() = _subscription

    // Find Cards
    fun getCreditCardDetails() = viewModelScope.launch {
        _cards.value = paymentRepository.fetchCreditCards()
    }

    fun retrieveSubscription(id: Int) = viewModelScope.launch {
        // transform wraps the returned details in Fetch; how loading or error states pass through
        // depends on Resource.transform.
        _subscription.value = subscriptionRepository.getSubscriptionDetails(SubscriptionRequest(subscriptionId = id)).transform {
            SubscriptionState.Fetch(it)
        }
    }

    /**
     * Reuses the subscription's own id and current card, converted to a String, so only the status
     * changes to cancelled.
     */
    fun cancelSubscription(subscriptionDetails: SubscriptionDetailsResponse) = viewModelScope.launch {
        val request = SubscriptionRequest(
            subscriptionId = subscriptionDetails.id,
            status = SubscriptionStatus.CANCELLED.status,
            cardId = subscriptionDetails.cardId.toString()
        )
        _subscription.value =
            subscriptionRepository.updateSubscription(request).transform {
                SubscriptionState.Cancel(it)
            }
    }

    /**
     * Every request from here carries the active status along with the chosen card; a null cardId
     * is passed on unchanged.
     */
    fun updateCardDetails(subscriptionDetails: SubscriptionDetailsResponse, cardId: String?) =
        viewModelScope.launch {
            val request = SubscriptionRequest(
                subscriptionId = subscriptionDetails.id,
                status = SubscriptionStatus.ACTIVE.status,
                cardId = cardId
            )
            _subscription.value =
                subscriptionRepository.updateSubscription(request).transform {
                    SubscriptionState.Update(it)
                }
        }

    /**
     * All subtypes hold the same details type, and only the subtype records which action produced
     * them.
     */
    sealed class SubscriptionState(open val details: SubscriptionDetailsResponse) {
        data class Cancel(override val details: SubscriptionDetailsResponse) :
            SubscriptionState(details)

        data class Fetch(override val details: SubscriptionDetailsResponse) :
            SubscriptionState(details)

        data class Update(override val details: SubscriptionDetailsResponse) :
            SubscriptionState(details)
    }
}
