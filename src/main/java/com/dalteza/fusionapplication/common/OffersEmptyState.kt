/*
 * Describes the empty state shown when no offers are available, with an offers illustration, a
 * title, a message and a back-to-home button label. Each of them is resolved from resources when
 * the object is constructed.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class OffersEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = ContextCompat.getDrawable(context, R.drawable.ic_offers_empty),
    title = context.getString(R.string.offers_no_available),
    subtitle = context.getString(R.string.offers_empty_state_message),
    buttonText = context.getString(R.string.back_to_home)
)
