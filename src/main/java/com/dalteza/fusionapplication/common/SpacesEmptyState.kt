/*
 * Describes the empty state shown when no spaces are available, with a calendar illustration, a
 * title, a message and a back-to-home label, each resolved from resources at construction.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class SpacesEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_empty_state_calendar),
    title = context.getString(R.string.spaces_no_available),
    subtitle = context.getString(R.string.spaces_empty_state_message),
    buttonText = context.getString(R.string.back_to_home)
)
