/*
 * Optional tab-jump hooks for main screens; both default to doing nothing.
 */
package com.dalteza.fusionapplication.common

interface MainFragment {
    fun selectFirstTab() {}
    fun selectLastTab() {}
}
