/*
 * Bottom navigation bar that rebuilds its entries from the stored config each time update() runs.
 * update() reads the theme, building data and auth, finds which action was active, and builds the
 * NavItem list: home first, then a concierge entry, up to two custom entries or nothing, and menu
 * last. It then hands the list to addNavItems, which throws away the old entry views and adds one
 * equal-width NavigationItemView per item. A tap either shows the validation dialog or clears that
 * action's notifications and routes to it. updateActiveItem only moves the highlight and does not
 * rebuild anything.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalteza.fusionapplication.databinding.ViewMainNavigationBinding
import com.dalteza.fusionapplication.feature.pushnotifications.NotificationDataStore
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getFragmentRouter

class MainNavigationView : FrameLayout {

    private val binding: ViewMainNavigationBinding
    /**
     * Holds the entry views in the same order as the children of binding.linearLayout. update
     * reads it to carry the selection across a rebuild, and updateActiveItem walks it. It is empty
     * on the first update.
     */
    private val itemViews = mutableListOf<NavigationItemView>()

    constructor(context: Context) : super(context) {
        // binding has to be assigned before update() runs, because update() tints
        // binding.linearLayout and fills it. Each constructor fills the bar as soon as the view
        // exists.
        binding = ViewMainNavigationBinding.inflate(LayoutInflater.from(context), this)
        update()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewMainNavigationBinding.inflate(LayoutInflater.from(context), this)
        update()
    }

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewMainNavigationBinding.inflate(LayoutInflater.from(context), this)
        update()
    }

    fun update() {
        val theme = Utility.getCbreConfig(context).theme
        val bd = Utility.getCbreConfig(context).buildingData
        val auth = Utility.getCbreConfig(context).auth
        // The bar background takes bottom_menu_background_color, or mobileDark when that is null.
        Utility.changeDrawableColorWithColorInt(
                binding.linearLayout.background,
                theme.bottom_menu_background_color ?: theme.mobileDark
        )

        // Keep the currently selected item selected after rebuilding the items
        val activeNavItemAction: String? = itemViews.firstOrNull {
            // NavigationItemView.setActive keeps navItem.isActive current, so a selection made
            // through updateActiveItem also survives the rebuild.
            it.navItem.isActive
        }?.navItem?.action

        val navItems: MutableList<NavItem> = mutableListOf()

        // Home is active when it was active before or when nothing was active, as on the first
        // build. If the old active action is not in the new list, for example a custom action that
        // was removed, no entry is active.
        navItems.add(
                NavItem(
                        title = theme.bottom_navigation_home_name,
                        url = theme.footer_image_home,
                        icon = theme.bottom_navigation_home_icon ?: "homeIcon",
                        action = "home",
                        isActive = (activeNavItemAction == "home" || activeNavItemAction == null)
                )
        )

        // The comparison with "1" ignores case, and a null auth counts as not concierge. The
        // concierge entry replaces the custom entries, so the bar ends with 2 to 4 entries.
        if (auth?.isConcierge.equals("1", true)) {
            navItems.add(
                    NavItem(
                            title = theme.bottom_navigation_concierge_name,
                            url = null,
                            icon = theme.bottom_navigation_concierge_icon ?: "concierge",
                            action = "nav_concierge",
                            isActive = activeNavItemAction == "nav_concierge"
                    )
            )
        } else if (bd.buildingFooterMenuStyle != 1) {
            // Each custom entry is added only when its action is non-null. Its name, image and
            // icon may still be null.
            theme.bottom_navigation_custom_action_1?.let {
                navItems.add(
                        NavItem(
                                title = theme.bottom_navigation_custom_name_1,
                                url = theme.footer_image_item1,
                                icon = theme.bottom_navigation_custom_icon_1,
                                action = it,
                                isActive = activeNavItemAction == it
                        )
                )
            }

            theme.bottom_navigation_custom_action_2?.let {
                navItems.add(
                        NavItem(
                                title = theme.bottom_navigation_custom_name_2,
                                url = theme.footer_image_item2,
                                icon = theme.bottom_navigation_custom_icon_2,
                                action = it,
                                isActive = activeNavItemAction == it
                        )
                )
            }
        }

        // Menu is always the last entry.
        navItems.add(
                NavItem(
                        title = theme.bottom_navigation_menu_name,
                        url = theme.footer_image_menu,
                        icon = theme.bottom_navigation_menu_icon ?: "ic_navigation_hamburger",
                        action = "menu",
                        isActive = activeNavItemAction == "menu"
                )
        )

        addNavItems(navItems)
    }

    /**
     * Only views whose action equals the given action are highlighted. A null or unknown action
     * clears every highlight.
     */
    fun updateActiveItem(action: String?) {
        itemViews.forEach {
            it.setActive(it.navItem.action == action)
        }
    }

    /**
     * Reads 0 until the layout has been measured and laid out.
     */
    val navHeight: Int
        get() = binding.linearLayout.height

    /**
     * Rebuilds all entries from scratch, so the callers' NavItem.isActive values decide the
     * initial highlight.
     */
    private fun addNavItems(navItems: List<NavItem>) {
        binding.linearLayout.removeAllViews()
        itemViews.clear()

        navItems.forEach {
            NavigationItemView(context).apply {
                setItem(it)
                // Inside this listener, it is the NavItem. Validation is checked against the
                // config at tap time, so a later validation takes effect without a rebuild. If no
                // fragment router is found, the tap does nothing.
                setOnClickListener { _ ->
                    if (!AppUtil.isUserEmailValidated(Utility.getCbreConfig(context).userDetails)) {
                        this@MainNavigationView.getFragmentRouter()?.showValidationDialog()
                    } else {
                        // Notifications whose type matches the action are removed before
                        // navigating.
                        NotificationDataStore.getInstance(context)
                                .removeNotificationByType(it.action)
                        this@MainNavigationView.getFragmentRouter()?.startFragmentOnAction(
                                it.action,
                                null,
                                null,
                                it.title
                        )
                    }
                }
                // A width of 0 with weight 1 splits the bar equally: with 4 entries, each takes a
                // quarter of the width.
                val linearLayoutParams = LinearLayoutCompat.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT
                )
                linearLayoutParams.weight = 1f
                binding.linearLayout.addView(this, linearLayoutParams)
                itemViews.add(this)
            }
        }
    }

}
