/*
 * Extension helpers that read the app config from Utility.getCbreConfig for building, menu, user
 * and theme data, name analytics screens after menu tiles, decide analytics consent, build
 * analytics category parameters and open policy screens. Each config property calls getCbreConfig
 * again on every access. Screen names flow from getScreenName to getScreenNameUsingAction, which
 * looks up a MenuModel with AppUtil.getMatchingMenuModel. MenuModel.getScreenName then picks the
 * tile's params name, else its title, else the fallback. getCategoryParams resolves the category
 * label through getCategoryById.
 */
@file:JvmName("AppExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.externalrequest.data.Destination
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.Utility
import java.text.NumberFormat
import java.util.Locale

/**
 * A labelRes of 0 means the label was set as plain text, so it is read from nonLocalizedLabel
 * instead of the resources.
 */
val Context.appName: String
    get() = if (applicationInfo.labelRes == 0)
        applicationInfo.nonLocalizedLabel.toString()
    else resources.getString(applicationInfo.labelRes)

val Context.building: BuildingDataModel
    get() = Utility.getCbreConfig(this).buildingData

val Context.menu: List<MenuModel>
    get() = Utility.getCbreConfig(this).appMenuData

val Context.user: UserModel
    get() = Utility.getCbreConfig(this).userDetails

val Context.themeModel: ThemeModel
    get() = Utility.getCbreConfig(this).theme

/**
 * The application context must be a CbreApplication; any other type makes this cast throw.
 */
val Context.mobileAccess: MobileAccessServiceManager
    get() = (applicationContext as CbreApplication).mobileAccessServiceManager

/**
 * Returns the first tile whose id equals tileId, or null if none does. A null tileId matches the
 * first tile with a null id.
 */
fun Context.getMenuTileFromMenuTileId(tileId: String?): MenuModel? = this.menu.firstOrNull {
    it.menuTileId == tileId
}

/**
 * For example, an action outside the five-entry list drops any given category, so the lookup uses
 * the action alone.
 */
fun Context.getScreenName(menuAction: String, menuCategory: String?, fallback: String): String {
    val menuActionList = listOf(
        Destination.SPACE.action,
        Destination.FOOD_BEV.action,
        Destination.CONCIERGE.action,
        Destination.EVENT.action,
        Destination.NEWS.action
    )

    // the category only narrows the match for actions that have categories
    val matchId = if (menuCategory != null && menuAction in menuActionList) {
        menuCategory
    } else {
        null
    }
    return this.getScreenNameUsingAction(menuAction, matchId, fallback)
}

@JvmOverloads
fun Context.getScreenNameUsingAction(menuAction: String, menuCategory: String? = null, fallback: String = ""): String {
    val menuModel = AppUtil.getMatchingMenuModel(menuAction, menuCategory, 0, this.menu)
    return menuModel.getScreenName(fallback)
}

@JvmOverloads
fun MenuModel?.getScreenName(fallback: String = ""): String = this?.params?.name?.takeIf { it.isNotBlank() } ?: this?.title?.takeIf { it.isNotBlank() } ?: fallback

fun Context.getTsrStepTitle(currentStep: Int): String {
    // the "Response" integration has one step less
    val totalStep = if (SharedPrefWrapper(this).tsrIntegration.equals("Response", ignoreCase = true)) {
        3
    } else {
        4
    }
    // Both numbers use the default locale's formatting. Step 2 under the "Response" integration
    // fills step_title with "2" and "3".
    return getString(R.string.step_title, NumberFormat.getInstance(Locale.getDefault()).format(currentStep), NumberFormat.getInstance(Locale.getDefault()).format(totalStep))
}

fun Policy.viewPolicy(context: Context, screen: AnalyticsScreen, category: AnalyticsCategory, forceMode: TermsModalActivity.Mode? = null) {
    // forceMode wins when given. Otherwise mandatory policies open read-only (READ) and the others
    // open in WRITE mode.
    val mode = forceMode ?: if (isMandatory) {
        TermsModalActivity.Mode.READ
    } else {
        TermsModalActivity.Mode.WRITE
    }
    ContextCompat.startActivity(context, TermsModalActivity.createIntent(context, this, mode, screen, category), null)
}

fun Context.isAnalyticsConsentRequired(): Boolean {
    val building = Utility.getCbreConfig(this).buildingData
    val localPrefs = SharedPrefWrapper(this)
    // A null stored consent means the user has not answered yet. Consent is required only then,
    // and only when the building sets analyticsOptIn to "1". A null clientConfiguration gives
    // false.
    return building.clientConfiguration?.analyticsOptIn == "1" && localPrefs.analyticsConsent == null
}

fun Context.shouldSendGoogleAnalytics(): Boolean {
    val user = Utility.getCbreConfig(this).userDetails
    // A null or unregistered user never sends. Example: analyticsOptIn "0" with no stored answer
    // sends, while a stored false blocks sending.
    if (user != null && user.isRegistered()) {
        val building = Utility.getCbreConfig(this).buildingData
        val localPrefs = SharedPrefWrapper(this)

        // send if consent was given, or if the building needs no opt-in and consent was not refused
        return localPrefs.analyticsConsent == true || (building?.clientConfiguration?.analyticsOptIn == "0" && localPrefs.analyticsConsent != false)
    }
    return false
}

fun Context.getFragmentRouter(): FragmentRouter? {
    // The safe cast gives null when the activity is not a FragmentRouter.
    return this.getActivity() as? FragmentRouter
}

fun Context?.getCategoryParams(category: AnalyticsCategory, categoryId: String?): MutableMap<AnalyticsParameter, String>? {
    // A null context or a blank id yields no parameters at all.
    if (this == null || categoryId.isNullOrBlank()) {
        return null
    }
    val building = Utility.getCbreConfig(this).buildingData
    // Only NEWS, EVENT, CONCIERGE and SPACES are handled. Any other category returns null from the
    // whole function, not just from this branch.
    val categoryName = when (category) {
        AnalyticsCategory.NEWS -> getCategoryById(building.newsCategories, categoryId)
        AnalyticsCategory.EVENT -> getCategoryById(building.eventCategories, categoryId)
        AnalyticsCategory.CONCIERGE -> getCategoryById(building.conciergeCategories, categoryId)
        AnalyticsCategory.SPACES -> getCategoryById(building.spaceCategories, categoryId)
        else -> return null
    }
    // CATEGORY_ID is always present. CATEGORY_NAME is added only when a non-blank label was found.
    return mutableMapOf<AnalyticsParameter, String>(AnalyticsParameter.CATEGORY_ID to categoryId).apply {
        if (!categoryName.isNullOrBlank()) {
            put(AnalyticsParameter.CATEGORY_NAME, categoryName)
        }
    }
}

/**
 * Compares each id's string form, so id 12 matches "12". The first match wins, and no match gives
 * null.
 */
fun getCategoryById(categories: List<Category>, categoryId: String?): String? = categories.firstOrNull { it.id.toString() == categoryId }?.label
