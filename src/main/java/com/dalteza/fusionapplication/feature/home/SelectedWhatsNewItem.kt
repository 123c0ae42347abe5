/*
 * Holds the link, optional id and optional category of a selected item.
 */
package com.dalteza.fusionapplication.feature.home

data class SelectedWhatsNewItem(
    @JvmField val linkTo: String,
    @JvmField val id: String?,
    @JvmField val category: String?
)
