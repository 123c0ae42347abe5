/*
 * Empty state for loading bay screens, built from the context: truck drawable, title and subtitle
 * strings passed to EmptyStateView.EmptyState.
 */
package com.dalteza.fusionapplication.common

import android.content.Context

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class LoadingBayEmptyState(val context: Context) : EmptyStateView.EmptyState(
    ContextCompat.getDrawable(context, R.drawable.ic_truck),
    context.getString(R.string.loading_bay_empty_state_title),
    context.getString(R.string.loading_bay_empty_state_subtitle)
)
