/*
 * Builds the home screen's quick links row from the config's app menu. At construction it keeps
 * the menu entries flagged as quick links whose position is "1" to "4", and bind fills four cards
 * from the first four of them. Each card shows the menu title and, when the icon URL is valid, an
 * icon loaded with Picasso and tinted with the theme colour. Tapping a card either asks the user
 * to validate their email or counts the tap, opens the menu's fragments and reports the tap to two
 * analytics helpers.
 */
package com.dalteza.fusionapplication.feature.home.model

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.URLUtil
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.databinding.QuickLinksItemBinding
import com.dalteza.fusionapplication.databinding.QuickLinksItemCardBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.getActivity
import com.dalteza.fusionapplication.utility.extensions.getMenu
import com.dalteza.fusionapplication.utility.extensions.getThemeModel
import com.dalteza.fusionapplication.utility.extensions.getUser as getAppUser
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import timber.log.Timber

data class QuickLinksAdapterItem(private val cbreConfig: CbreConfig) :
    AdapterItem<QuickLinksItemBinding>() {
    override val layoutRes: Int
        get() = R.layout.quick_links_item
    override var itemId = "QuickLinks"

    /**
     * Computed once when the item is created, so later changes to cbreConfig are not picked up.
     */
    private val quickLinksMap = getQuickLinkMap()
    /**
     * bind takes subList(0, 4) of the entries, so the row should be shown only when this is true.
     */
    val isVisible = quickLinksMap.size >= 4

    override fun initializeViewBinding(view: View) = QuickLinksItemBinding.bind(view)

    override fun bind(viewBinding: QuickLinksItemBinding, position: Int) {
        val userModel = viewBinding.root.context.getAppUser()
        val menu = viewBinding.root.context.getMenu()
        // A null theme value falls back to white, and renderQuickLink treats white as "no tint".
        val stylesheetQuickLinkIconColor =
            viewBinding.root.context.getThemeModel().stylesheet_quick_link_icon_color?.toInt()
                ?: Color.WHITE

        // Entries are sorted by position string and then by menu index. For example, {5:"2",
        // 1:"1", 3:"2", 7:"4"} gives indexes 1, 3, 5, 7. The nth of these fills the nth card and
        // is reported with position n+1, not with its configured position.
        val quickLinkCards = listOf(
            viewBinding.linkOne,
            viewBinding.linkTwo,
            viewBinding.linkThree,
            viewBinding.linkFour
        )
        //Sort quickLinksMap by values then by keys.
        val quickLinksList =
            quickLinksMap.entries.sortedWith(compareBy({ it.value }, { it.key })).map { it.key }

        //Loop first 4 elements of quickLinksList
        quickLinksList.subList(0, 4).forEachIndexed { index, i ->
            renderQuickLink(
                index + 1,
                menu[i],
                quickLinkCards[index],
                stylesheetQuickLinkIconColor,
                userModel
            )
        }
    }

    /**
     * The key is the index in appMenuData, and bind looks it up in the list from getMenu(), so
     * both lists must share the same order.
     */
    private fun getQuickLinkMap(): Map<Int, String> {
        //HashMap <key : index of menu from original cbre_config menu data , value : Quick link position>
        val quickLinkDataMap = mutableMapOf<Int, String>()

        //Available Quick link positions
        val validQuickLinkPositions = listOf("1", "2", "3", "4")

        cbreConfig.appMenuData?.forEachIndexed { i, menuModel ->
            menuModel.params?.let {
                // Entries with null params are skipped. The position must match one of the four
                // strings exactly, so values such as "5" or "01" are dropped, while duplicate
                // positions are all kept.
                if (it.quicklinkEnabled == "1" && validQuickLinkPositions.contains(it.quicklinkPosition)) {
                    quickLinkDataMap[i] = it.quicklinkPosition
                }
            }
        }
        return quickLinkDataMap
    }

    private fun renderQuickLink(
        position: Int,
        menu: MenuModel,
        binding: QuickLinksItemCardBinding,
        iconColor: Int,
        userModel: UserModel
    ) {
        binding.root.setOnClickListener {
            val context = it.context
            // For an unvalidated user the safe cast means nothing happens if the host is not a
            // MainActivity. The validated branch below casts without a check.
            if (!AppUtil.isUserEmailValidated(userModel)) {
                (context.getActivity() as? MainActivity)?.showValidationDialog()
            } else {
                // The tap is counted per menuTileId before navigation starts.
                SharedPrefWrapper(context).increaseMenuTileTapCount(menu.menuTileId)
                val mainActivity = context.getActivity() as MainActivity
                mainActivity.addFragments(menu)
                //Track Analytics Events
                trackEvents(context, menu.action, position)
            }
        }

        val icon = binding.quickLinkItemCardIcon
        // With an invalid URL nothing is loaded, and the icon view is left as it already is.
        if (URLUtil.isValidUrl(menu.iconUrl)) {
            Picasso.get().load(menu.iconUrl).into(icon, object : Callback {
                override fun onSuccess() {
                    if (iconColor != Color.WHITE)
                        icon.setColorFilter(iconColor, android.graphics.PorterDuff.Mode.SRC_ATOP)
                }

                override fun onError(e: java.lang.Exception?) {
                    // On load failure the default icon is shown instead and the error is logged.
                    Picasso.get().load(R.drawable.quick_link_default_icon).into(icon)
                    Timber.e(e)
                }
            })
        }
        val itemCardText = binding.quickLinkItemCardText
        itemCardText.text = menu.title
    }

    /** Track quick link tapped analytics events */
    private fun trackEvents(context: Context, menuAction: String, position: Int) {
        val analyticsParams = mapOf(
            EventParameter.QUICK_LINK_ACTION.key to menuAction,
            EventParameter.QUICK_LINK_POSITION.key to position.toString()
        )
        // The same tap is sent twice: here with string keys for name, category and parameters, and
        // below with typed analytics constants. Position is the card slot from 1 to 4.
        AnalyticsUtil.trackEventsWithMap(
            context, EventName.QUICK_LINK_TAPPED.key,
            EventCategory.QUICK_LINK_TAPPED.key, null, analyticsParams
        )

        AnalyticsHelper.trackEvent(
            AnalyticsEvent.QUICK_LINK_TAPPED,
            AnalyticsCategory.QUICK_LINK,
            mapOf(
                AnalyticsParameter.QUICK_LINK_ACTION to menuAction,
                AnalyticsParameter.QUICK_LINK_POSITION to position.toString(),
            )
        )
    }
}
