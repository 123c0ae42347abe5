/*
 * Runs the event checkout flow from a loosely typed payload map. It prices the order, picks a
 * saved card, records policy acceptance, books the event and finalises payment. Each outcome is
 * published as a Resource through a private MutableLiveData that backs a read-only LiveData. Cost
 * and card each have their own stream, while acceptPolicies, bookEvent and confirmPayment all
 * write the shared state stream. acceptPolicies starts bookEvent only after the policy request
 * succeeds, and bookEvent turns the returned payment state into an EventCheckoutState.
 */
package com.dalteza.fusionapplication.feature.events.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.events.EventsRepository
import com.dalteza.fusionapplication.feature.events.model.BookEventRequest
import com.dalteza.fusionapplication.feature.events.model.ValidateAdHocOrderCostResult
import com.dalteza.fusionapplication.feature.legal.PolicyRepository
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.legal.model.PolicyAcceptanceRequest
import com.dalteza.fusionapplication.feature.legal.model.PolicyRequest
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.dalteza.fusionapplication.feature.payment.model.PaymentFeature
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.utility.getUpdatedData
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener.PaymentStateResult
import com.dalteza.fusionapplication.utility.extensions.exhaustive
import com.dalteza.fusionapplication.utility.extensions.process

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Hilt supplies every dependency; the building model gives the tax display setting and the shared
 * preferences hold the chosen card id.
 */
@HiltViewModel
class EventCheckoutViewModel @Inject constructor(
    private val adhocOrderRepository: AdhocOrderRepository,
    private val buildingDataModel: BuildingDataModel,
    private val paymentRepository: PaymentRepository,
    private val sharedPrefs: SharedPrefWrapper,
    private val policyRepository: PolicyRepository,
    private val eventsRepository: EventsRepository,
    private val resources: ResourceProvider
) : ViewModel() {

    /**
     * Written by acceptPolicies, bookEvent and confirmPayment, so whichever writes last decides
     * what observers see.
     */
    private val _state = MutableLiveData<Resource<EventCheckoutState>>()
    val state: LiveData<Resource<EventCheckoutState>> = _state

    private val _cost: MutableLiveData<Resource<ValidateAdHocOrderCostResult>> = MutableLiveData()
    val cost: LiveData<Resource<ValidateAdHocOrderCostResult>> = _cost

    /**
     * The card is nullable: a successful fetch with no saved cards yields Success holding null.
     */
    private val _card = MutableLiveData<Resource<PaymentMethod.CardMethod?>>()
    val card: LiveData<Resource<PaymentMethod.CardMethod?>> = _card

    private val _payment = MutableLiveData<Resource<PaymentMethod.CardMethod>>()
    val payment: LiveData<Resource<PaymentMethod.CardMethod>> = _payment

    /**
     * Reads the keys "capture_fields", "eventid", "sessionid" and "session_time"; session_time is
     * cast without null handling, so it must be present as a String.
     */
    fun validateAdHocOrderCost(payLoadData: Map<String, Any>) {
        getUpdatedData(_cost) {
            // The safe cast only checks for an ArrayList, and if the key is missing or holds
            // another type, the request is priced with an empty capture field list.
            val order = AdHocOrderCostRequest(
                "eventV2",
                payLoadData["capture_fields"] as? ArrayList<CaptureFieldsModel> ?: emptyList()
            )
            order.eventId = payLoadData["eventid"] as String?
            order.sessionId = payLoadData["sessionid"] as String?
            order.sessionTime = payLoadData["session_time"] as String

            val result = adhocOrderRepository.adHocOrderCost(order)

            // The mapped result carries the original payLoadData alongside the computed cost.
            emit(
                result.transform {
                    // The building's displayTax setting is passed into the mapping of the
                    // repository data.
                    ValidateAdHocOrderCostResult(
                        it.mapDataToAdHocOrderCost(buildingDataModel.displayTax),
                        payLoadData
                    )
                }
            )
        }
    }

    /**
     * Given saved id "c2" and cards [c1, c2], c2 is chosen; if the saved id matches none, c1 is
     * chosen; an empty list gives null.
     */
    fun getCards() = viewModelScope.launch {
        _card.value = Resource.Loading()
        _card.value = paymentRepository.fetchCreditCards().transform { cards ->
            val savedCardId = sharedPrefs.cardId
            // Prefer the previously selected card, otherwise fall back to the first one
            return@transform (cards.find { it.cardId == savedCardId } ?: cards.firstOrNull())?.let {
                // Saving the picked id means a later call selects the same card, including when
                // the fallback first card was used.
                sharedPrefs.cardId = it.cardId
                PaymentMethod.CardMethod(it.cardId, it.last4, it.brand)
            }
        }
    }

    fun acceptPolicies(
        policyList: ArrayList<Policy>,
        payLoadData: Map<String, Any>
    ) = viewModelScope.launch {
        _state.value = Resource.Loading()
        // Each accepted policy is sent as its id paired with the status from getStatus().
        val policies = policyList.map { PolicyRequest(it.id, it.getStatus()) }
        val policyAcceptanceRequest = PolicyAcceptanceRequest(policies = policies)
        // On success this coroutine sets no final state; bookEvent launches its own coroutine,
        // which sets Loading again and then the booking outcome.
        when (val response = policyRepository.setPolicyAcceptance(policyAcceptanceRequest)) {
            is Resource.Failure -> _state.value = Resource.Failure(response.throwable)
            is Resource.Loading -> _state.value = Resource.Loading()
            is Resource.Success -> bookEvent(payLoadData)
        }
    }

    /**
     * Unlike the other state writers, this one sets no Loading first; the finalisePayment result
     * is transformed into Booked with the same booking id.
     */
    fun confirmPayment(bookingId: String) = viewModelScope.launch {
        _state.value = paymentRepository.finalisePayment(
            feature = PaymentFeature.EVENT,
            id = bookingId
        ).transform { EventCheckoutState.Booked(bookingId) }
    }

    /**
     * Casts are strict: cost must already be a Double (an Int value fails the cast),
     * capture_fields must be a MutableList and session_time a non-null String.
     */
    fun bookEvent(payLoadData: Map<String, Any>) = viewModelScope.launch {
        _state.value = Resource.Loading()
        val request = BookEventRequest(
            paymentTiming = payLoadData["payment_timing"] as String?,
            cardId = payLoadData["card_id"] as String?,
            cost = payLoadData["cost"] as Double,
            captureFields = payLoadData["capture_fields"] as MutableList<CaptureFieldsModel>,
            eventId = payLoadData["eventid"] as String?,
            sessionId = payLoadData["sessionid"] as String?,
            sessionTime = payLoadData["session_time"] as String
        )
        when (val response = eventsRepository.bookEvent(request)) {
            is Resource.Failure -> _state.value = Resource.Failure(response.throwable)
            is Resource.Loading -> _state.value = Resource.Loading()
            is Resource.Success -> {
                // process reports a PaymentStateResult to the callback, and each result branch
                // becomes a new state value.
                val paymentState = response.data.paymentState
                paymentState.process { result ->
                    _state.value = when (result) {
                        is PaymentStateResult.Failure ->
                            Resource.Failure(
                                Throwable(resources.getString(R.string.common_something_went_wrong))
                            )

                        is PaymentStateResult.UnknownProvider ->
                            Resource.Success(EventCheckoutState.UnknownPaymentProvider)

                        is PaymentStateResult.Success ->
                            Resource.Success(EventCheckoutState.Booked(response.data.bookingId))

                        is PaymentStateResult.PaymentChallenge ->
                            Resource.Success(
                                EventCheckoutState.PaymentChallenge(
                                    secret = result.clientSecret,
                                    key = result.publicKey,
                                    accountId = result.account,
                                    bookingId = response.data.bookingId
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Payload carried by a successful state Resource after booking or payment finalisation.
     */
    sealed class EventCheckoutState {
        data object UnknownPaymentProvider : EventCheckoutState()

        /**
         * Built from the challenge's clientSecret, publicKey and account, plus the booking id from
         * the booking response.
         */
        data class PaymentChallenge(
            val secret: String,
            val key: String,
            val accountId: String,
            val bookingId: String
        ) : EventCheckoutState()

        /**
         * Holds the booking id, taken either from the booking response or from the id passed to
         * confirmPayment.
         */
        data class Booked(val id: String) : EventCheckoutState()
    }
}
