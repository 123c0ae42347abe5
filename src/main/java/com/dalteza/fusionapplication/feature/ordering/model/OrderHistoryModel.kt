/*
 * Holds one past order as read from JSON, covering the vendor, costs, card and payment, status,
 * delivery details, line items and custom fields. Gson maps each snake_case key to a property
 * through @SerializedName, so a property can be renamed freely but changing an annotation string
 * stops that field from being read. Implementing Serializable lets a parsed order be written out
 * whole with Java serialization.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.dalteza.fusionapplication.data.PaymentType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills these fields reflectively rather than through this constructor, so the non-null
 * Kotlin types are not checked when parsing. A missing key leaves a Float at 0 or a Boolean at
 * false, and leaves vendorId, taxName or either list null. isFavorite and reorderValidity hold the
 * raw String values rather than Boolean, while taxInclusive and isCancellable are parsed as
 * Boolean.
 */
data class OrderHistoryModel(

    @SerializedName("vendor_name")
    val vendorName: String?,

    @SerializedName("vendor_location")
    val vendorLocation: String?,

    @SerializedName("vendor_banner")
    val vendorBanner: String?,

    @SerializedName("vendor_id")
    val vendorId: String,

    @SerializedName("vendor_business_number_name")
    val vendorBusinessNumberName: String?,

    @SerializedName("vendor_business_number")
    val vendorBusinessNumber: String?,

    @SerializedName("order_id")
    val orderId: String?,

    @SerializedName("invoice_number")
    val invoiceNumber: String?,

    @SerializedName("cost_subtotal")
    val ordersubtotal: Float,

    @SerializedName("cost_total")
    val orderTotal: Float,

    @SerializedName("cost_discounted")
    val costDiscount: Float,

    @SerializedName("cost_total_discounted")
    val costTotalDiscounted: Float,

    @SerializedName("card_brand")
    val cardBrand: String?,

    @SerializedName("card_last4")
    val cardLastFourDigits: String?,

    @SerializedName("cost_delivery")
    val deliveryCost: Float,

    @SerializedName("cost_gratuity")
    val tipCost: Float,

    @SerializedName("gratuity")
    val tipDetails: TipOption?,

    @SerializedName("promotion_code")
    val promoCode: String?,

    @SerializedName("order_date")
    val orderDate: String?,

    @SerializedName("is_favourite")
    val isFavorite: String?,

    @SerializedName("valid_for_reorder")
    val reorderValidity: String?,

    @SerializedName("reorder_validation")
    val reorderValidation: ReorderValidation?,

    @SerializedName("tax_inclusive")
    val taxInclusive: Boolean,

    @SerializedName("tax_name")
    val taxName: String,

    @SerializedName("cost_tax")
    val taxCost: Float,

    @SerializedName("cost_delta")
    val costDelta: String?,

    @SerializedName("payment_status")
    val paymentStatus: PaymentStatus?,

    @SerializedName("payment_type")
    val paymentType: PaymentType?,

    @SerializedName("status")
    val status: OrderStatus?,

    @SerializedName("status_text")
    val statusText: String?,

    @SerializedName("status_text_long")
    val statusTextLong: String?,

    @SerializedName("delivery_date")
    val deliveryDate: String?,

    @SerializedName("delivery_time")
    val deliveryTime: String?,

    @SerializedName("delivery_location")
    val deliveryLocation: String?,

    @SerializedName("delivery_location_serving_type")
    val deliveryLocationServingType: String?,

    @SerializedName("order_details")
    val orderItems: List<OrderItem>,

    @SerializedName("sms_pin")
    val collectionCode: String?,

    @SerializedName("custom_fields")
    val customFields: List<OrderingCustomFieldResponse>,

    @SerializedName("isCancellable")
    val isCancellable: Boolean,

    ) : Serializable
