/*
 * Supplies the empty-state content for the ordering screen when there are no vendors: an
 * illustration, a title, a subtitle and a back-to-home button label, all read from resources once,
 * at construction.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class VendorsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_ordering_empty_state),
    title = context.getString(R.string.ordering_no_vendors_title),
    subtitle = context.getString(R.string.ordering_no_vendors_subtitle),
    buttonText = context.getString(R.string.back_to_home),
)
