/*
 * Describes a generic failure state for the invitation feature, with an error illustration, a
 * caption, a try-again label and a contact-support label. The trailing false goes positionally
 * into the parent's next parameter.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class SineErrorState(val context: Context) : EmptyStateView.EmptyState(
    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sine_error_image),
    title = context.getString(R.string.common_something_went_wrong),
    subtitle = context.getString(R.string.sine_error_caption),
    buttonText = context.getString(R.string.try_again),
    secondaryButtonText = context.getString(R.string.contact_support),
    false
)
