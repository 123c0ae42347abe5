/*
 * Describes the empty state for an order history with no entries. It supplies an ordering
 * illustration, a title, a subtitle and a call-to-action label, each read from resources at
 * construction; the trailing comma leaves every later parent parameter at its default.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class OrderHistoryEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_ordering_empty_state),
    title = context.getString(R.string.empty_state_title_order_history),
    subtitle = context.getString(R.string.empty_state_subtitle_order_history),
    buttonText = context.getString(R.string.empty_state_cta_order_history),
)
