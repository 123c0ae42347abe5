/*
 * A TabLayout whose tabs hold CustomTabView views. The views are set up in two ways:
 * setupWithViewPager replaces the pager-made tabs' views using titles from a TabAdapter, and
 * addTabs builds tabs from a title list. Each constructor sets the indicator color from the theme
 * and adds a listener that switches the matching view's active styling on selection changes. The
 * stored titles link these steps, and stretchScrollableTabsToFit changes the scrollable minimum
 * tab width through reflection.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleBaseOnTabSelectedListener
import com.google.android.material.tabs.TabLayout

import timber.log.Timber

class CustomTabLayout : TabLayout {

    /**
     * Read eagerly, so the config must be available whenever the view is constructed.
     */
    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme

    /**
     * All three constructors repeat this indicator color and listener setup, so a change here must
     * be made in each of them.
     */
    constructor(context: Context) : super(context) {
        setSelectedTabIndicatorColor(
            themeModel.button_big_color ?: ContextCompat.getColor(context, R.color.text_color)
        )

        addOnTabSelectedListener(object : SimpleBaseOnTabSelectedListener() {
            // The nullable cast passes tabs with no custom view, but a custom view of any type
            // other than CustomTabView throws ClassCastException.
            override fun onTabUnselected(tab: Tab) {
                (tab.customView as CustomTabView?)?.setActive(false)
            }

            override fun onTabSelected(tab: Tab) {
                (tab.customView as CustomTabView?)?.setActive(true)
            }
        })
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        setSelectedTabIndicatorColor(
            themeModel.button_big_color ?: ContextCompat.getColor(context, R.color.text_color)
        )

        addOnTabSelectedListener(object : SimpleBaseOnTabSelectedListener() {
            override fun onTabUnselected(tab: Tab) {
                (tab.customView as CustomTabView?)?.setActive(false)
            }

            override fun onTabSelected(tab: Tab) {
                (tab.customView as CustomTabView?)?.setActive(true)
            }
        })
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setSelectedTabIndicatorColor(
            themeModel.button_big_color ?: ContextCompat.getColor(context, R.color.text_color)
        )

        addOnTabSelectedListener(object : SimpleBaseOnTabSelectedListener() {
            override fun onTabUnselected(tab: Tab) {
                (tab.customView as CustomTabView?)?.setActive(false)
            }

            override fun onTabSelected(tab: Tab) {
                (tab.customView as CustomTabView?)?.setActive(true)
            }
        })
    }

    /**
     * Only tabs created by addTabs call this listener.
     */
    var tabClickListener: TabClickListener? = null
    private var titles: List<String>? = null

    override fun setupWithViewPager(viewPager: ViewPager?) {
        // super creates the tabs from the pager adapter first; the loop below then swaps in custom
        // views.
        super.setupWithViewPager(viewPager)

        (viewPager?.adapter as? TabAdapter)?.let {
            titles = it.titles()
        }

        // tabs[i] runs for every i below tabCount, so the list needs at least tabCount entries or
        // it throws IndexOutOfBoundsException.
        titles?.takeIf { it.isNotEmpty() }?.let { tabs ->
            for (i in 0 until tabCount) {
                getTabAt(i)?.let { tab ->
                    val customView = CustomTabView(context)
                    customView.title = tabs[i]
                    // The selection listener reacts only to later changes, so the first active
                    // state comes from the pager's current item.
                    customView.setActive(viewPager?.currentItem == i)

                    tab.customView = customView
                }
            }
        }
    }

    fun addTabs(tabTitles: List<String>) {
        // Replaces the stored titles, but the tabs are appended after any existing ones.
        titles = tabTitles

        for (tab in tabTitles) {
            val newTab = newTab()
            val customView = CustomTabView(context)
            customView.title = tab
            // The click goes to tabClickListener with this tab; when no listener is set, this
            // callback does nothing.
            customView.setOnClickListener {
                tabClickListener?.onTabClick(newTab)
            }

            newTab.customView = customView

            addTab(newTab)
        }
    }

    /**
     * Stretch the width of each tab of a scrollable tab layout to fit into the screen width.
     *
     * @param numberOfTabs Number of tabs in this tab layout
     */
    fun stretchScrollableTabsToFit(numberOfTabs: Int) {
        // Example: a 1080 px screen with 4 tabs gives 270 px per tab. A numberOfTabs of 0 throws
        // ArithmeticException, which is not caught.
        try {
            // Getting the current width of the screen
            val width = getScreenWidth(context)

            // Dividing it by the number of tabs to get the width of each tab.
            val tabWidth = width / numberOfTabs

            // Changing the minWidth of the scrollableTab through reflection
            val scrollableTabMinWidth =
                TabLayout::class.java.getDeclaredField("scrollableTabMinWidth").apply {
                    // The field is not public, so it must be made accessible before set() will
                    // work.
                    isAccessible = true
                }
            scrollableTabMinWidth.set(this, tabWidth)
        } catch (e: NoSuchFieldException) {
            // When the field is not found, the error is logged and the minimum width stays
            // unchanged.
            Timber.e(e)
        } catch (e: IllegalAccessException) {
            Timber.e(e)
        }
    }

    /**
     * Get screen width.
     *
     * @param context The current context
     * @return The current screen width
     */
    @Suppress("DEPRECATION")
    private fun getScreenWidth(context: Context): Int {
        // Fills size through the deprecated defaultDisplay.getSize and returns its x, the display
        // width in pixels.
        val size = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(size)

        return size.x
    }

    companion object
}
