/*
 * Gson maps this order payload to the snake_case JSON keys in each SerializedName annotation, so
 * property names can differ from wire names, as cardId does from card.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

/**
 * Only the promo, delivery and custom field values are nullable; the rest must be supplied.
 */
data class PlaceOrderDetails(
    @SerializedName("card") val cardId: String,
    @SerializedName("vendor") val vendorId: String,
    @SerializedName("cost") val cost: Float,
    @SerializedName("gratuity_id") val gratuityId: Int,
    @SerializedName("payment_type") val paymentType: String,
    @SerializedName("promo_code") val promoCode: String?,
    @SerializedName("delivery_date") val deliveryDate: String?,
    @SerializedName("delivery_location") val deliveryLocation: Int?,
    @SerializedName("delivery_time") val deliveryTime: Int?,
    @SerializedName("custom_fields") val customFields: List<CustomFieldDetails>?,
    @SerializedName("order_details") val products: List<ProductDetails>,
)
