/*
 * Supplies the visitor empty-state content, read from resources at construction; unlike the
 * vendors variant it passes no buttonText, so that argument keeps the EmptyState default.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class VmsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_visitor_card),
    title = context.getString(R.string.vms_empty_state_title),
    subtitle = context.getString(R.string.vms_empty_state_subtitle),
)
