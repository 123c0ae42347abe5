/*
 * Holds one vendor's ordering settings as read from JSON, with each property bound to its key
 * through Gson's SerializedName, and is carried as a Serializable value inside VendorList.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.feature.legal.model.PolicyUnit
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills this class by field without running Kotlin's null checks, so a missing key leaves
 * non-null properties such as paymentNote, openingHours or servingOptions null, Booleans false and
 * disablePromoCode zero. Availability arrives as a String and promo disabling as an Int, not as
 * Booleans. Java serialization of an instance also needs OpenCloseTime, PaymentType, PolicyUnit
 * and TipOption to be Serializable.
 */
data class VendorDetail(
    @SerializedName("id")
    val vendorID: String?,
    @SerializedName("location")
    val location: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("opening_hours")
    val openingHours: Map<String, OpenCloseTime>,
    @SerializedName("is_available")
    val isAvailable: String?,
    @SerializedName("not_available_msg")
    val notAvailableMessage: String?,
    @SerializedName("multiday_product_categories")
    val hasMultiDayCategories: Boolean,
    @SerializedName("serving_options_string")
    val servingOptionsDisplay: String?,
    @SerializedName("buildingid")
    val buildingId: String?,
    @SerializedName("vendor_name")
    val name: String?,
    @SerializedName("serving_options")
    val servingOptions: List<String>,
    @SerializedName("webview_url")
    val webViewUrl: String?,
    @SerializedName("use_internal_browser")
    val useInternalBrowser: Boolean,
    @SerializedName("payment_types")
    val paymentTypes: List<PaymentType>,
    @SerializedName("payment_label")
    val paymentLabel: String?,
    @SerializedName("payment_note")
    val paymentNote: String,
    @SerializedName("policy")
    val policy: PolicyUnit?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("vendor_banner")
    val banner: String?,
    @SerializedName("vendor_service_category")
    val category: String?,
    @SerializedName("enable_gratuity")
    val isTippingEnabled: Boolean,
    @SerializedName("gratuity")
    val tipOptions: List<TipOption>,
    @SerializedName("is_name_displayed")
    val isNameDisplayed: Boolean,
    @SerializedName("disable_promo_code")
    val disablePromoCode: Int,
) : Serializable
