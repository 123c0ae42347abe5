/*
 * Supplies a ViewPager with the fragments and titles from a fixed list of tabs. When the pager
 * shows a fragment instance other than the one stored for that position, the stored one is
 * replaced, so later getItem calls return the instance actually on screen.
 */
package com.dalteza.fusionapplication.customview

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabAdapter(fragmentManager: FragmentManager, val tabs: List<Tab>) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * fragment is mutable only so setPrimaryItem can swap in the instance the pager really
     * displays.
     */
    class Tab(var fragment: Fragment, val title: String)

    override fun getItem(position: Int): Fragment {
        return tabs[position].fragment
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): String {
        return tabs[position].title
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        // Keep the tab in sync with the fragment instance the pager actually shows
        if (getItem(position) != item && item is Fragment) {
            tabs[position].fragment = item
        }

        super.setPrimaryItem(container, position, item)
    }

    fun titles(): List<String> {
        return tabs.map { it.title }
    }
}
