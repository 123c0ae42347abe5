/*
 * Defines a fixed EmptyStateView.EmptyState whose illustration, title, subtitle and button text
 * are read from resources through the given context, once, at construction.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class ConciergeListEmptyState(
    val context: Context
): EmptyStateView.EmptyState(
    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_empty_state_generic),
    title = context.getString(R.string.empty_services),
    subtitle = context.getString(R.string.empty_services_subtitle),
    buttonText = context.getString(R.string.back_to_home)
)
