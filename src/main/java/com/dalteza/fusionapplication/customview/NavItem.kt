/*
 * Immutable description of one bottom bar entry, keyed by action.
 */
package com.dalteza.fusionapplication.customview

data class NavItem(
    val title: String?,
    val url: String?,
    val icon: String?,
    val action: String,
    val isActive: Boolean,
)
