/*
 * One option in a selection list: a required title and an optional subtitle.
 */
package com.dalteza.fusionapplication.common

data class Selection(
    val title: String,
    val subtitle: String?,
)
