/*
 * Callback contract for reacting to clicks on a Material TabLayout tab.
 */
package com.dalteza.fusionapplication.customview

import com.google.android.material.tabs.TabLayout

interface TabClickListener {
    fun onTabClick(tab: TabLayout.Tab)
}
