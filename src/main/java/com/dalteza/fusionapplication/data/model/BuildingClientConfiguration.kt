/*
 * Holds the per-building client settings read from server JSON and makes them Parcelable, so one
 * instance can be passed between Android components through Bundles and Intents.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.Category
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BuildingClientConfiguration(
    @SerializedName("allow_id_scanning") @JvmField val allowIdScanning: String,
    @SerializedName("analytics_consent") @JvmField val analyticsOptIn: String,
    @SerializedName("enable_polls") @JvmField val pollsEnabled: String?,
    @SerializedName("display_interest_groups") @JvmField val displayInterestGroups: String?,
    @SerializedName("building_tenant_suggest_num_chars") @JvmField val clientHintChars: Int?,
    @SerializedName("qr_code_expiry_seconds") @JvmField val qrExpirySeconds: Int?,
    @SerializedName("news_categories") @JvmField val newsCategories: List<Category>,
    @SerializedName("event_categories") @JvmField val eventCategories: List<Category>,
    @SerializedName("concierge_categories") @JvmField val conciergeCategories: List<Category>,
    @SerializedName("spaces_categories") @JvmField val spaceCategories: List<Category>,
    @SerializedName("default_promo_code") @JvmField val defaultPromoCode: String,
    @SerializedName("deeplink_scheme") @JvmField val deeplink_schema: String?,
    @SerializedName("reg_terms_policy_text") @JvmField val regTermsText: String?,
    @SerializedName("reg_privacy_policy_text") @JvmField val regPrivacyText: String?,
    @SerializedName("reg_general_vendor_policy_text") @JvmField val regGeneralVendorText: String?,
    @SerializedName("reg_individual_vendors_policy_text") @JvmField val regIndividualVendorsText: String?,
    @SerializedName("global_vendor_policy_title") @JvmField val globalVendorsTitle: String?,
    @SerializedName("reg_marketing_consent_wording") @JvmField val regMarketingText: String?,
    @SerializedName("enable_concierge_qr_scanning") @JvmField val enableConciergeQrScan: String?,
    @SerializedName("enable_stripe_subscriptions") @JvmField val enable_stripe_subscriptions: String?,
    @SerializedName("enable_stripe_subscription_source") @JvmField val enable_stripe_subscription_source: String?,
    @SerializedName("display_tax") @JvmField val displayTax: String?,
    @SerializedName("disable_product_popup") @JvmField val disableProductPopup: String?,
    @SerializedName("app_store_urls") @JvmField val appStoreUrls: AppStoreUrls?,
) : Parcelable
