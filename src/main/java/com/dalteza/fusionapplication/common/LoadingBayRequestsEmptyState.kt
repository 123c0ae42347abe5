/*
 * Empty state for loading bay request lists: truck drawable with the requests-specific title and
 * subtitle strings resolved from the given context.
 */
package com.dalteza.fusionapplication.common

import android.content.Context

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class LoadingBayRequestsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    ContextCompat.getDrawable(context, R.drawable.ic_truck),
    context.getString(R.string.loading_bay_requests_empty_state_title),
    context.getString(R.string.loading_bay_requests_empty_state_subtitle)
)
