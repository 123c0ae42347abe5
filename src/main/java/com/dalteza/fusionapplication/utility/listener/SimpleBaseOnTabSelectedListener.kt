package com.dalteza.fusionapplication.utility.listener

import com.google.android.material.tabs.TabLayout

/**
 * Simple extension interface of the [com.google.android.material.tabs.TabLayout.OnTabSelectedListener].
 * Extend and override only the methods necessary as the other 'empty' implementations are done for you.
 */
abstract class SimpleBaseOnTabSelectedListener : TabLayout.OnTabSelectedListener {
    /**
     * Every callback is empty, so a subclass overriding only this one ignores unselect and
     * reselect events.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // No-op
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // No-op
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // No-op
    }
}
