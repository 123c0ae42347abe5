/*
 * Holds the cart and checkout choices of the order being built as process-wide mutable state that
 * any screen reads and writes directly. @JvmStatic exposes the annotated members to Java callers
 * as static members.
 */
package com.dalteza.fusionapplication.feature.ordering.utils

import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod

/**
 * Class representing the order currently being created/assembled/modified
 */
object Order {

    @JvmStatic
    var cartItems = arrayListOf<CartProduct>()
    @JvmStatic
    var currentVendor: Vendor? = null
    @JvmStatic
    var browsingVendor: Vendor? = null
    @JvmStatic
    var appliedPromoCode: String? = null
    @JvmStatic
    var selectedLocationName: String? = null
    @JvmStatic
    var selectedDate: String? = null
    var selectedPaymentMethod: PaymentMethod? = null
    var deliveryTime: Int? = null
    var deliveryLocation: Int? = null
    var deliveryDate: String? = null
    @JvmStatic
    var warningShown = false
    @JvmStatic
    var customFieldResponses: Map<String, String>? = null

    @JvmStatic
    fun clearAll() {
        // A new list replaces the old one, so any reference to the previous list keeps its items.
        // browsingVendor and the three delivery fields are left as they were.
        cartItems = arrayListOf()
        warningShown = false
        currentVendor = null
        appliedPromoCode = null
        selectedLocationName = null
        selectedDate = null
        selectedPaymentMethod = null
        customFieldResponses = null
    }

    @JvmStatic
    fun addToCart(cartProduct: CartProduct) {
        // Appends without merging, so adding the same product twice gives two entries.
        cartItems.add(cartProduct)
    }
}
