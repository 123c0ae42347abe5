/*
 * Holds one building's settings as read from JSON, with each property bound to its snake_case key
 * through Gson's SerializedName. The class is Parcelable so that it can be passed between Android
 * components. Most properties are exposed to Java as plain public fields through JvmField. The
 * date formats are kept private and reached only through a getter.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.legal.model.PolicyResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

/**
 * Parcelize builds the parcel read and write code from the constructor properties, so each
 * property type, including DateFormats and PolicyResponse, must be one that Parcelize can write.
 */
@Parcelize
data class BuildingInfo(
    @SerializedName("id")
    @JvmField
    val buildingID: String,

    @SerializedName("building_name")
    @JvmField
    val buildingName: String,

    @SerializedName("address")
    @JvmField
    val buildingAddress: String,

    @SerializedName("client_id")
    @JvmField
    val clientId: String,

    @SerializedName("is_conceirge_url")
    @JvmField
    val conciergeURL: String,

    @SerializedName("timezone")
    @JvmField
    val buildingTimeZone: String,

    @SerializedName("footer_menu_style")
    @JvmField
    val buildingFooterMenuStyle: Int,

    @SerializedName("launch_menu_onload")
    @JvmField
    val launchMenuOnLoad: Int?,

    @SerializedName("currency_symbol")
    @JvmField
    val currencySymbol: String,

    @SerializedName("mobile_prefix")
    @JvmField
    val mobilePrefix: String,

    @SerializedName("min_digits")
    @JvmField
    val mobileMin: Int,

    @SerializedName("max_digits")
    @JvmField
    val mobileMax: Int,

    @SerializedName("country_prefix_list")
    @JvmField
    val listCountryCode: List<Map<String, String>>,

    @SerializedName("dallanex_email")
    @JvmField
    val dallanexRequestEmail: String?,

    @SerializedName("date_formats")
    private val dateFormats: DateFormats,

    @SerializedName("policy")
    @JvmField
    val policy : PolicyResponse,

    @SerializedName("offline_access_enabled")
    @JvmField
    val offlineAccessEnabled: Boolean?
) : Parcelable {
    /**
     * A private constructor val gets no generated getter, so this method is the only way to read
     * the date formats from outside the class.
     */
    fun getDateFormats(): DateFormats = dateFormats
}
