package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

/**
 * Same image and both action texts as SineErrorState; only the header and message differ.
 */
class SineNotFoundState(val context: Context) : EmptyStateView.EmptyState(
    image = AppCompatResources.getDrawable(context, R.drawable.ic_sine_error_image),
    header = context.getString(R.string.sine_no_user_title),
    message = context.getString(R.string.sine_no_user_caption),
    ctaText = context.getString(R.string.try_again),
    secondaryCtaText = context.getString(R.string.contact_support),
    false
)
