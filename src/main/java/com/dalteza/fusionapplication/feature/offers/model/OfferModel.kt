/*
 * Holds one offer as Gson reads it from JSON with snake_case keys, and picks the label for its
 * redeem button from the two remaining-redemption counters. The class implements Serializable, and
 * the nullable property types mark the values that may come back as null.
 */
package com.dalteza.fusionapplication.feature.offers.model

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.feature.customfields.model.CustomField
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import kotlin.jvm.JvmField

data class OfferModel(
    @SerializedName("offer_id")
    @JvmField val offerId: Int,
    @SerializedName("offer_title")
    @JvmField val offerTitle: String,
    @SerializedName("offer_summary")
    @JvmField val offerSummary: String,
    @SerializedName("offer_details")
    @JvmField val offerDetails: String?,
    @SerializedName("offer_terms")
    @JvmField val offerTerms: String?,
    @SerializedName("user_redemption_limit")
    @JvmField val userRedemptionLimit: Int,
    @SerializedName("user_redemption_remaining")
    @JvmField val userRedemptionRemaining: Int,
    @SerializedName("total_redemption_limit")
    @JvmField val totalRedemptionLimit: Int,
    @SerializedName("total_redemption_remaining")
    @JvmField val totalRedemptionRemaining: Int,
    @SerializedName("offer_type")
    @JvmField val offerType: String?,
    @SerializedName("expiration")
    @JvmField val expiry: String,
    @SerializedName("redeemable")
    @JvmField val redeemable: Boolean,
    @SerializedName("images")
    @JvmField val images: ArrayList<String>?,
    @SerializedName("has_pin")
    @JvmField val hasPin: Boolean,
    @SerializedName("external_links")
    @JvmField val externalLinks: ExternalLinks,
    @SerializedName("capture_fields")
    @JvmField val customFields: ArrayList<CustomField>,
    @SerializedName("display_redeem_button")
    @JvmField val displayRedeemButton: Boolean
) : Serializable {

    /**
     * Gets the text through the given provider, and uses only the two remaining counters. It does
     * not check redeemable or displayRedeemButton.
     */
    fun getRedemptionLabel(resources: ResourceProvider): String {
        return when {
            // The total count is checked first. An offer with none left overall shows the
            // all-redeemed label even when this user still has some left, for example user 2 and
            // total 0.
            totalRedemptionRemaining == 0 -> resources.getString(R.string.offers_all_redeemed)
            // Only an exact zero matches here, so a negative count falls through to the redeem
            // label.
            userRedemptionRemaining == 0 -> resources.getString(R.string.offers_redeemed)
            else -> resources.getString(R.string.offers_redeem)
        }
    }
}
