/*
 * Empty state for the cards list. It pairs the add-card icon with title, message and add-cards
 * label strings, all resolved from the given context at construction.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.EmptyStateView

class CardsEmptyState(val context: Context) : EmptyStateView.EmptyState(
    ContextCompat.getDrawable(context, R.drawable.ic_card_add),
    context.getString(R.string.add_card_empty_state_title),
    context.getString(R.string.add_card_empty_state_message),
    context.getString(R.string.manage_cards_add_cards)
)
