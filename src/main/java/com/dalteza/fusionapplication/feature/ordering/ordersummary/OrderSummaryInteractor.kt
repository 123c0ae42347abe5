/*
 * Wraps the ordering, payment and policy calls used by an order summary screen. Delivery
 * locations, saved cards and policy acceptance are passed straight to their sources. Price quotes
 * and order placement both turn cart products into the same request shape, and both drop the
 * delivery date and time when no delivery location is given. Only after a successful placement
 * does placeOrder record a purchase analytics event with one parameter map per product. A reorder
 * is marked in that event through the constructor flag, and the currency is read from
 * Order.currentVendor.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.AddonDetails
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.CustomFieldDetails
import com.dalteza.fusionapplication.feature.ordering.model.GetDeliveryLocationsRequest
import com.dalteza.fusionapplication.feature.ordering.model.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderDetails
import com.dalteza.fusionapplication.feature.ordering.model.OrderPlaced
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceDetails
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceRequest
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderDetails
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.ProductDetails
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.model.CardModel

/**
 * Interactor for summary screen
 *
 * @property isFromOrderHistory flag to track reorder
 */
class OrderSummaryInteractor(
    private val orderingRepository: OrderingRepository,
    private val paymentRepository: PaymentRepository,
    private val isFromOrderHistory: Boolean
) {

    /**
     * Wraps the vendor id in a request and returns the repository's Resource unchanged.
     */
    suspend fun getVendorDeliveryLocations(vendorId: String): Resource<List<OrderDeliveryLocationModel>> {
        val request = GetDeliveryLocationsRequest(vendorId)
        return orderingRepository.getDeliveryLocations(request)
    }

    /** Sends the vendor policy's acceptance to the server. */
    suspend fun updateVendorPolicy(policy: Policy) = PolicyProvider.getInstance().syncToServer(policy)

    /**
     * Passes the payment repository's card result through as is.
     */
    suspend fun getCardList(): Resource<List<CardModel>> {
        return paymentRepository.fetchCreditCards()
    }

    /**
     * Builds a price request without custom fields; tipId is 0 when the caller gives none.
     */
    suspend fun getOrderPrice(
        cardId: String,
        vendorId: String,
        products: List<CartProduct>,
        promoCode: String?,
        deliveryDate: String?,
        deliveryLocation: Int?,
        deliveryTime: Int?,
        paymentType: PaymentType,
        tipId: Int = 0
    ): Resource<OrderPriceDetails> {
        // Cost and count are sent as strings. Addons in category "Product_Size" are removed, e.g.
        // addons of categories "Product_Size" and "Sauce" leave only the "Sauce" one.
        val cartList = products.map { product ->
            ProductDetails(
                product.cost.toString(),
                product.size,
                product.count.toString(),
                product.id,
                product.addons
                    .filter { it.categoryId != "Product_Size" }
                    .map { AddonDetails(it.categoryId, it.addonId) }
            )
        }
        // Date and time are kept only when deliveryLocation is non-null: with location null and
        // date "x", the request carries a null date.
        val orderDetails = OrderDetails(
            cardId = cardId,
            vendorId = vendorId,
            gratuityId = tipId,
            paymentType = paymentType.value,
            promoCode = promoCode,
            deliveryDate = deliveryDate.takeIf { deliveryLocation != null },
            deliveryLocation = deliveryLocation,
            deliveryTime = deliveryTime.takeIf { deliveryLocation != null },
            customFields = null,
            products = cartList
        )
        val request = OrderPriceRequest(orderDetails)
        return orderingRepository.getOrderPrice(request)
    }

    /**
     * Uses the same conversions as getOrderPrice, and also sends the cost and any custom fields.
     */
    suspend fun placeOrder(
        cardId: String,
        vendorId: String,
        cost: Float,
        products: List<CartProduct>,
        promoCode: String?,
        deliveryDate: String?,
        deliveryLocation: Int?,
        deliveryTime: Int?,
        customFields: Map<String, String>?,
        tipId: Int,
        paymentType: PaymentType
    ): Resource<OrderPlaced> {
        // This mapping matches the one in getOrderPrice, so a change to one should be made to both
        // or the quote and the placed order will describe the cart differently.
        val cartList = products.map { product ->
            ProductDetails(
                product.cost.toString(),
                product.size,
                product.count.toString(),
                product.id,
                product.addons
                    .filter { it.categoryId != "Product_Size" }
                    .map { AddonDetails(it.categoryId, it.addonId) }
            )
        }

        // Each custom field entry becomes a key/value CustomFieldDetails; a null map stays null
        // and an empty map gives an empty list.
        val placeOrderDetails = PlaceOrderDetails(
            cardId = cardId,
            vendorId = vendorId,
            cost = cost,
            gratuityId = tipId,
            paymentType = paymentType.value,
            promoCode = promoCode,
            deliveryDate = deliveryDate.takeIf { deliveryLocation != null },
            deliveryLocation = deliveryLocation,
            deliveryTime = deliveryTime.takeIf { deliveryLocation != null },
            customFields = customFields?.map { CustomFieldDetails(it.key, it.value) },
            products = cartList
        )
        val placeOrderRequest = PlaceOrderRequest(placeOrderDetails)
        val orderPlaced = orderingRepository.placeOrder(placeOrderRequest)

        // Analytics run only on Success; any other result is returned without tracking.
        if (orderPlaced is Resource.Success) {
            // Builds one parameter map per cart product, with its id, name, category, count and
            // total item cost.
            val items = products.map {
                mapOf(
                    AnalyticsParameter.ITEM_ID to it.id,
                    AnalyticsParameter.ITEM_NAME to it.name,
                    AnalyticsParameter.ITEM_CATEGORY to it.category,
                    AnalyticsParameter.QUANTITY to it.count,
                    AnalyticsParameter.PRICE to it.totalItemCost
                )
            }
            // VALUE is the caller's cost and is not recomputed from the items. The transaction id
            // comes from the server's orderId. Currency is an empty string when there is no
            // current vendor, no details or no currency.
            AnalyticsHelper.trackEvent(
                event = AnalyticsEvent.ECOMMERCE_PURCHASE,
                category = AnalyticsCategory.FOOD_AND_BEV,
                params = mutableMapOf(
                    AnalyticsParameter.VENDOR_ID to vendorId,
                    AnalyticsParameter.VALUE to cost,
                    AnalyticsParameter.TRANSACTION_ID to orderPlaced.data.orderId,
                    AnalyticsParameter.CURRENCY to (Order.currentVendor?.details?.currency ?: "")
                ).also {
                    // The promo code is added only when it is non-null and non-empty.
                    promoCode?.takeIf { promo -> promo.isNotEmpty() }?.let { promo ->
                        it[AnalyticsParameter.PROMO_CODE] = promo
                    }
                    // The RE_ORDER key is present only when the interactor was built with
                    // isFromOrderHistory true; otherwise it is left out.
                    if (isFromOrderHistory) {
                        it[AnalyticsParameter.RE_ORDER] = "Yes"
                    }
                },
                items = items
            )
        }
        // Returns the repository result unchanged, whether it succeeded or not.
        return orderPlaced
    }

}
