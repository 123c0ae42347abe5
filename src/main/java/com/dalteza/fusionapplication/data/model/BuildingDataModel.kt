/*
 * Holds the building payload that Gson builds, made up of building info, user profile, tenants,
 * access settings, client configuration and visitor tenant, and exposes flat getters so callers
 * never reach into the nested objects. Each getter recomputes on every read. Null strings become
 * empty strings, flag strings become Booleans through JavaUtil, and numeric settings fall back to
 * defaults. The only mutable state is user. sanitise and the isDallanexRegisteredUser setter
 * replace it with a copy, so every user-backed getter reflects the change from then on.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle
import com.dalteza.fusionapplication.feature.legal.model.PolicyResponse
import com.dalteza.fusionapplication.feature.registration.model.CompanyModel
import com.dalteza.fusionapplication.utility.JavaUtil
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

/**
 * Built by Gson from the building payload and Parcelable so it can travel in bundles; user stays
 * mutable so sanitise() and the Dallanex setter can swap in a copy.
 */
@Parcelize
data class BuildingDataModel(
    @SerializedName("building")
    @JvmField
    val building: BuildingInfo,
    @SerializedName("user_profile")
    @JvmField
    var user: BuildingUserInfo,
    @SerializedName("tenants")
    @JvmField
    val tenantList: List<CompanyModel>,
    @SerializedName("building_access")
    @JvmField
    val buildingAccess: BuildingAccessInfo?,
    @SerializedName("client_configuration")
    @JvmField
    val clientConfiguration: BuildingClientConfiguration,
    @SerializedName("visitor_tenant")
    @JvmField
    val guessAccess: BuildingGuessAccess?
) : Parcelable {

    // Clears the user's personal details
    fun sanitise() {
        // Only the four contact fields are blanked; tenant, IDs and flags survive. Because user is
        // reassigned rather than mutated, a BuildingUserInfo reference taken earlier still holds
        // the old details.
        user = user.copy(
            userFirstName = "",
            userLastName = "",
            userEmail = "",
            userMobileNumber = "",
        )
    }

    // region convenience mappers
    val listCountryCode: List<ModelCountryCode>
        get() = building.listCountryCode.flatMap { map ->
            map.map {
                // Every key/value entry of every map becomes one item, in list order then map
                // iteration order. For example, two maps holding 2 and 1 entries give three
                // ModelCountryCode items.
                ModelCountryCode(
                    it.key,
                    it.value
                )
            }
        }

    /**
     * True only for exactly 1; 0, 2 or any other value gives false.
     */
    val launchMenuOnLoad: Boolean get() = building.launchMenuOnLoad == 1
    /**
     * These orEmpty getters hand back an empty string for null, so callers cannot tell a missing
     * value from a blank one.
     */
    val buildingID: String get() = building.buildingID.orEmpty()
    val clientId: String get() = building.clientId.orEmpty()
    val buildingName: String get() = building.buildingName.orEmpty()
    val buildingAddress: String get() = building.buildingAddress.orEmpty()
    val conciergeURL: String get() = building.conciergeURL.orEmpty()
    val buildingTimeZone: String get() = building.buildingTimeZone.orEmpty()
    val buildingFooterMenuStyle: Int get() = building.buildingFooterMenuStyle

    val allowIdScanning: Boolean get() = JavaUtil.stringToBool(clientConfiguration.allowIdScanning)
    val pollsEnabled: Boolean get() = JavaUtil.stringToBool(clientConfiguration.pollsEnabled)
    val displayInterestGroups: Boolean get() = JavaUtil.stringToBool(clientConfiguration.displayInterestGroups)

    /**
     * Both null and 0 fall back to 1. A negative value passes through unchanged.
     */
    val clientHintChars: Int get() = clientConfiguration.clientHintChars?.takeIf { it != 0 } ?: 1
    /**
     * Null or 0 gives 30, and any other value is used as sent.
     */
    val qrExpirySeconds: Int get() = clientConfiguration.qrExpirySeconds?.takeIf { it != 0 } ?: 30

    val mobilePrefix: String get() = building.mobilePrefix.orEmpty()
    val mobileMin: Int get() = building.mobileMin
    val mobileMax: Int get() = building.mobileMax
    val currencySymbol: String get() = building.currencySymbol.orEmpty()

    /**
     * tenant is returned as stored, while tenantID turns null into an empty string.
     */
    val tenant: String get() = user.tenant
    val tenantID: String get() = user.tenantID.orEmpty()

    // region security
    //- Dallanex Systems
    var isDallanexRegisteredUser: Boolean
        get() = JavaUtil.stringToBool(user.isDallanexRegisteredUser)
        set(value) {
            // Writes the flag back as the string form of JavaUtil.boolToInt(value) on a fresh copy
            // of user, so the getter reads it through stringToBool.
            user = user.copy(isDallanexRegisteredUser = JavaUtil.boolToInt(value).toString())
        }

    //- Gallagher
    val isGallagherUser: Boolean get() = JavaUtil.stringToBool(user.isGallagherUser)
    /**
     * Passed through as nullable, with no empty-string fallback.
     */
    val dallanexRequestEmail: String? get() = building.dallanexRequestEmail

    // - Access Control Systems
    val isHidEnabled: Boolean get() = buildingAccess?.isHidEnabled ?: false
    /**
     * A missing building_access block makes both access flags false.
     */
    val isGallagherEnabled: Boolean get() = buildingAccess?.isGallagherEnabled ?: false

    // - HID Systems Toggle Settings
    val enableMobileId: HIDSettingToggle
        get() = HIDSettingToggle.fromString(buildingAccess?.enableMobileId ?: "")
    /**
     * As with enableMobileId, a null buildingAccess or field hands fromString an empty string, so
     * the toggle chosen then is whatever fromString maps that to.
     */
    val enableTwistGo: HIDSettingToggle
        get() = HIDSettingToggle.fromString(buildingAccess?.enableTwistGo ?: "")
    // endregion


    //region ClientConfiguration Conversion
    val newsCategories: List<Category> get() = clientConfiguration.newsCategories
    val eventCategories: List<Category> get() = clientConfiguration.eventCategories
    val conciergeCategories: List<Category> get() = clientConfiguration.conciergeCategories
    val spaceCategories: List<Category> get() = clientConfiguration.spaceCategories

    /**
     * Returned as stored, unlike regMarketingText below, which turns null into an empty string.
     */
    val defaultPromoCode: String get() = clientConfiguration.defaultPromoCode
    val regTermsText: String? get() = clientConfiguration.regTermsText
    val regPrivacyText: String? get() = clientConfiguration.regPrivacyText
    val regGeneralVendorText: String? get() = clientConfiguration.regGeneralVendorText
    val regIndividualVendorsText: String? get() = clientConfiguration.regIndividualVendorsText
    val globalVendorsTitle: String? get() = clientConfiguration.globalVendorsTitle
    val regMarketingText: String get() = clientConfiguration.regMarketingText.orEmpty()

    val enableConciergeQrScan: Boolean get() = JavaUtil.stringToBool(clientConfiguration.enableConciergeQrScan)
    val enable_stripe_subscriptions: Boolean get() = JavaUtil.stringToBool( clientConfiguration.enable_stripe_subscriptions )
    val enable_stripe_subscription_source: Boolean get() = JavaUtil.stringToBool( clientConfiguration.enable_stripe_subscription_source )

    val deeplink_schema: String? get() = clientConfiguration.deeplink_schema
    //endregion


    //region visitor_tenant
    val visitorTenantId: String? get() = guessAccess?.visitorTenantId
    /**
     * Both visitor getters are null when visitor_tenant is absent.
     */
    val visitorTenantName: String? get() = guessAccess?.visitorTenantName
    //endregion


    //region Legal convenience Mapper
    val policy: PolicyResponse get() = building.policy
    /**
     * Calls building.getDateFormats() anew on every read.
     */
    val dateFormats: DateFormats get() = building.getDateFormats()
    //endregion


    //region Profile data encapsulation
    val userFirstName: String get() = user.userFirstName
    val userLastName: String get() = user.userLastName
    val userEmail: String get() = user.userEmail
    val userMobileNumber: String get() = user.userMobileNumber
    val userCanToggleBuilding: Boolean get() = JavaUtil.stringToBool(user.userCanToggleBuilding)
    /**
     * Reads clientConfiguration, not the user profile, despite its place in this region.
     */
    val displayTax: Boolean get() = JavaUtil.stringToBool(clientConfiguration.displayTax)
    /**
     * A null value counts as disabled.
     */
    val offlineAccessEnabled: Boolean get() = building.offlineAccessEnabled ?: false
    //endregion
    val softUpdateVersion: String? get()  = clientConfiguration.appStoreUrls?.softUpdateVersion


}
