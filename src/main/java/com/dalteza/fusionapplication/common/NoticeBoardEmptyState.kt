/*
 * Describes the notice board's empty state, with a generic illustration, a title, a message and a
 * back-to-home label, all read from resources when the object is built.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

/**
 * Unlike most states here, it passes an explicit null secondary button text and a positional false
 * into the parent's next parameter.
 */
class NoticeBoardEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_empty_state_generic),
    title = context.getString(R.string.notices_empty_state_title),
    subtitle = context.getString(R.string.empty_notices),
    buttonText = context.getString(R.string.back_to_home),
    secondaryButtonText = null,
    false
)
