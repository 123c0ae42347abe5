/*
 * Describes the empty state for requests with only an illustration and a title. Every other parent
 * parameter keeps its default.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class TsrRequestsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_no_notice),
    title = context.getString(R.string.tsr_requests_empty_state),
)
