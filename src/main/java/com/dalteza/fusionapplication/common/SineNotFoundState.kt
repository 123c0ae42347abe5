/*
 * Describes the state shown when no user is found. It reuses the error illustration, try-again
 * label, contact-support label and positional false from the error state, with its own title and
 * caption.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class SineNotFoundState(val context: Context) : EmptyStateView.EmptyState(
    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sine_error_image),
    title = context.getString(R.string.sine_no_user_title),
    subtitle = context.getString(R.string.sine_no_user_caption),
    buttonText = context.getString(R.string.try_again),
    secondaryButtonText = context.getString(R.string.contact_support),
    false
)
