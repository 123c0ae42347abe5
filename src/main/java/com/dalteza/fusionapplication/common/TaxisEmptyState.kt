/*
 * Describes the empty state for taxis with a notice illustration, a title and a subtitle. It
 * passes no button text, so the button fields keep the parent's defaults.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class TaxisEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_no_notice),
    title = context.getString(R.string.taxi_empty_state_title),
    subtitle = context.getString(R.string.taxi_empty_state_subtitle)
)
