/*
 * Fetches the customer's credit cards to pick a card id, then prices the current order for a
 * chosen tip and publishes the result as a display string through price. It reads the cart,
 * vendor, promo code and delivery details from the shared Order object. init should finish before
 * getPrice is called, because the request sends whatever cardId holds at that moment. getPrice
 * posts Loading right away, and the repository call runs through the debounce wrapper.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.AddonDetails
import com.dalteza.fusionapplication.feature.ordering.model.OrderDetails
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceRequest
import com.dalteza.fusionapplication.feature.ordering.model.ProductDetails
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.utility.extensions.debounce

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class OrderTippingViewModel @Inject constructor(
    private val orderingRepository: OrderingRepository,
    private val paymentRepository: PaymentRepository,
    private val sharedPrefWrapper: SharedPrefWrapper,
    internal val resources: ResourceProvider
) : ViewModel() {

    private val _price = MutableLiveData<Resource<String>>()
    private val debounceGetOrderPrice = debounce<Int>(coroutineScope = viewModelScope) { makeGetOrderPriceCall(it) }
    /**
     * This stays empty until init finds a card, and any price request sent before then carries an
     * empty card id.
     */
    private var cardId: String = ""
    val price: LiveData<Resource<String>>
        get() = _price
    /**
     * Set from costValues.total of each transformed price response, so it tracks the most recent
     * priced tip.
     */
    var totalCost: Float = 0.0f

    fun init() = viewModelScope.launch {
        val cardLoad = paymentRepository.fetchCreditCards()
        if (cardLoad is Resource.Success) {
            val cards = cardLoad.data

            // Prefer the saved card; without a saved id fall back to the first card
            var card = when {
                sharedPrefWrapper.cardId.isNullOrEmpty() || cards.isEmpty() -> {
                    cards.firstOrNull()
                }
                else -> {
                    // Matching ignores case. The result is null when the saved id is not among the
                    // fetched cards.
                    cards.find { it.cardId.equals(sharedPrefWrapper.cardId, true) }

                }
            }

            // A saved id with no matching card is replaced by the first card's id. When no id was
            // saved, the first branch picks the first card but leaves the preference unchanged.
            if (card == null && cards.isNotEmpty()) {
                card = cards.first()
                sharedPrefWrapper.cardId = cards.first().cardId
            }

            // When the card list is empty, cardId keeps its previous value.
            card?.let { cardId = it.cardId }
        }
    }

    fun getPrice(tip: Int) {
        // Loading is posted before the debounced call so the screen updates even though the
        // request is deferred.
        _price.value = Resource.Loading()
        debounceGetOrderPrice(tip)
    }

    private fun makeGetOrderPriceCall(tip: Int) = viewModelScope.launch {
        _price.value = orderingRepository.getOrderPrice(
            OrderPriceRequest(
                order = OrderDetails(
                    cardId = cardId,
                    vendorId = Order.currentVendor?.details?.vendorID.orEmpty(),
                    gratuityId = tip,
                    paymentType = Order.currentVendor?.details?.paymentTypes?.firstOrNull()?.value
                        ?: PaymentType.INVALID_TYPE.value,
                    promoCode = Order.appliedPromoCode,
                    deliveryDate = if (Order.deliveryDate == null || Order.deliveryLocation == null) null else Order.deliveryDate,
                    deliveryLocation = Order.deliveryLocation,
                    deliveryTime = if (Order.deliveryTime == null || Order.deliveryLocation == null) null else Order.deliveryTime,
                    customFields = null,
                    products = Order.cartItems.map {
                        ProductDetails(
                            cost = it.cost.toString(),
                            size = it.size,
                            count = it.count.toString(),
                            id = it.id,
                            addons = (it.addons.filter { addon -> addon.categoryId != "Product_Size" }).map {
                                AddonDetails(it.categoryId, it.addonId)
                            }
                        )
                    },
                )
            )
        ).transform {
            totalCost = it.costValues.total
            // A positive tip appends the formatted tip text to the total. A tip of 0.0 appends an
            // empty string, so only the total is shown.
            it.pricing.total + if (it.costValues.tip > 0.0f) resources.getString(
                R.string.ordering_tip,
                it.pricing.tip
            )
            else ""
        }
    }
}
