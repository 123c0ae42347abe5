/*
 * Builds the list of payment options for a payment selection screen and publishes it through state
 * as a Resource. Setting paymentTypes rebuilds the pay-later and pay-on-arrival entries and, when
 * cards are allowed, calls loadCards, which fetches saved cards and puts them, or an add-card
 * entry, at the front of the list. Tapping a pay-later, pay-on-arrival or card item sets
 * selectedMethod and calls updateList, which recomputes every selection flag and republishes.
 * Tapping the add-card entry emits on addCard instead. Set onArrivalLabel and selectedMethod
 * before paymentTypes, because the setter reads them when it creates the items.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.model.CardModel
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.AddCardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PayLaterAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PayOnArrivalAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SelectPaymentMethodViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val resources: ResourceProvider,
    private val sharedPreferences: SharedPrefWrapper
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    val state: LiveData<Resource<List<AdapterItem<*>>>> get() = _state

    private val _addCard = MutableLiveData<Unit>()
    val addCard: LiveData<Unit> get() = _addCard

    /**
     * Backing list for every published state. updateList swaps in a rebuilt list, so never keep a
     * reference to an old one.
     */
    private var paymentOptions = mutableListOf<AdapterItem<*>>()
    /**
     * Refreshed from shared preferences at the start of each loadCards. It is used both to
     * preselect a card and to mark that card as the default.
     */
    private var defaultCardId: String? = null
    var paymentTypes: List<PaymentType> = emptyList()
        set(value) {
            field = value
            paymentOptions.clear()
            // field is assigned first, so value and paymentTypes refer to the same list for the
            // rest of this setter.
            if (value.contains(PaymentType.LATER))
                paymentOptions.add(
                        PayLaterAdapterItem(selectedMethod == PaymentMethod.PayLaterMethod) {
                            selectedMethod = PaymentMethod.PayLaterMethod
                            updateList()
                        })
            // The setter clears paymentOptions and rebuilds it from the new types.
            if (paymentTypes.contains(PaymentType.ON_ARRIVAL))
                paymentOptions.add(
                        PayOnArrivalAdapterItem(
                                onArrivalLabel,
                                selectedMethod == PaymentMethod.PayOnArrivalMethod
                        ) {
                            selectedMethod = PaymentMethod.PayOnArrivalMethod
                            updateList()
                        })
            // With cards expected, the state is Loading that already carries the non-card options.
            // Otherwise the list is final and is published as Success.
            _state.value = if (paymentTypes.contains(PaymentType.CARD)) Resource.Loading(
                    paymentOptions
            ) else Resource.Success(paymentOptions)
            if (paymentTypes.contains(PaymentType.CARD)) loadCards()
        }

    /**
     * Read only when paymentTypes is set, so changing it later does not relabel an existing
     * pay-on-arrival item.
     */
    var onArrivalLabel: String? = null

    /**
     * Null means nothing is chosen, and then no item is marked selected.
     */
    var selectedMethod: PaymentMethod? = null

    fun loadCards() {
        // Drop the add-card entry and previously loaded cards before reloading
        paymentOptions.firstOrNull { it is AddCardAdapterItem }?.let { paymentOptions.remove(it) }
        paymentOptions.removeAll { it is CardAdapterItem }
        // This replaces the earlier state with a Loading that carries no list until the fetch
        // resolves.
        _state.value = Resource.Loading()
        defaultCardId = sharedPreferences.cardId
        viewModelScope.launch {
            // A failure falls back to the add-card entry. Any other Resource type is ignored, and
            // the state stays Loading.
            when (val response = paymentRepository.fetchCreditCards()) {
                is Resource.Failure -> {
                    paymentOptions.add(
                            0, AddCardAdapterItem {
                        _addCard.value = Unit
                    })
                    updateList()
                }
                is Resource.Success -> {
                    if (response.data.isNotEmpty()) {
                        // A card is preselected only when nothing is chosen yet, so an earlier
                        // pick survives a reload. For example, with a saved id "c2" and cards c1
                        // and c2, c2 becomes selected. If no card matches, the selection stays
                        // null.
                        if (selectedMethod == null) {
                            val defaultCard =
                                    response.data.firstOrNull { card -> card.cardId == defaultCardId }
                            defaultCard?.let {
                                selectedMethod = PaymentMethod.CardMethod(
                                        it.cardId,
                                        it.last4,
                                        it.brand
                                )
                            }
                        }
                        // Inserting at index 0 keeps the cards, in repository order, ahead of the
                        // pay-later and pay-on-arrival entries.
                        paymentOptions.addAll(0, response.data.map { mapToAdapterItem(it) })
                    } else
                        paymentOptions.add(
                                0, AddCardAdapterItem {
                            _addCard.value = Unit
                        })
                    updateList()
                }
                else -> {}
            }
        }
    }

    private fun updateList() {
        // Each selectable item is copied with isSelected set by comparing its itemId against
        // selectedMethod's id. The add-card entry passes through unchanged.
        paymentOptions = paymentOptions.map {
            when (it) {
                is PayLaterAdapterItem -> it.copy(isSelected = it.itemId == selectedMethod?.id)
                is PayOnArrivalAdapterItem -> it.copy(isSelected = it.itemId == selectedMethod?.id)
                is CardAdapterItem -> it.copy(isSelected = it.itemId == selectedMethod?.id)
                else -> it
            }
        }.toMutableList()
        _state.value = Resource.Success(paymentOptions)
    }

    /**
     * The card row shows brand text built from last4, an expiry built from month and year, and a
     * default flag that is true when the id matches defaultCardId.
     */
    private fun mapToAdapterItem(cardModel: CardModel) = CardAdapterItem(
            cardModel.cardId, cardModel.brand,
            resources.getString(
                    R.string.payment_card_brand_and_number,
                    cardModel.last4
            ),
            resources.getString(R.string.payment_card_expiry, cardModel.expMonth,
            cardModel.expYear),
            cardModel.cardId == defaultCardId,
            cardModel.cardId == selectedMethod?.id
    ) {
        // The callback supplies the id. last4 and brand are captured from this cardModel.
        selectedMethod = PaymentMethod.CardMethod(it, cardModel.last4, cardModel.brand)
        updateList()
    }

}
