/*
 * Describes the empty state for when there are no visitor invitations: an invitation illustration,
 * a title and a caption. The null buttonText means no primary button label is supplied.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class SineEmptyState(val context: Context) : EmptyStateView.EmptyState(
    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sine_empty_invitation),
    title = context.getString(R.string.sine_no_visitor_invitations_title),
    subtitle = context.getString(R.string.sine_no_visitor_invitations_caption),
    buttonText = null
)
