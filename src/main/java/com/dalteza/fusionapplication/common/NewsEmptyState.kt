/*
 * Describes the empty state for news with nothing to show: a generic illustration, a title,
 * explanatory text and a back-to-home button label, resolved from resources at construction.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class NewsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_empty_state_generic),
    title = context.getString(R.string.news_empty),
    subtitle = context.getString(R.string.news_empty_text),
    buttonText = context.getString(R.string.back_to_home)
)
