/*
 * Describes one saved-card list row and picks its layout from isProfile: a profile card layout or
 * a plain row layout. layoutRes and initializeViewBinding must agree on that flag. bind then finds
 * views by id on the binding's root, so both layouts need the ids creditCardIcon, cardExpiryLabel,
 * moreBtn and cardDigitsLabel, or the lookups return null and bind fails.
 */
package com.dalteza.fusionapplication.feature.payment.managecards.model

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemProfileCreditCardBinding
import com.dalteza.fusionapplication.databinding.RowCreditCardBinding
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.expandTouchArea
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus

data class CardAdapterItem(
    override var itemId: String,
    val brand : String,
    val last4 : String,
    val expDate : String,
    val isDefault : Boolean,
    val isEditable : Boolean,
    val isProfile : Boolean,
    val onCardClicked: () -> Unit,
): AdapterItem<ViewBinding>() {
    override val layoutRes: Int
      get() {
        return if(isProfile) R.layout.item_profile_credit_card else R.layout.row_credit_card
      }

    /**
     * Returns the binding class that matches the layout chosen in layoutRes; bind only uses its
     * root, so either type works there.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        return if(isProfile) ItemProfileCreditCardBinding.bind(view)
        else  RowCreditCardBinding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.root.findViewById<ImageView>(R.id.creditCardIcon).setImageDrawable(
            AppUtil.getCardIcon(brand, context)
        )
        viewBinding.root.findViewById<TextView>(R.id.cardExpiryLabel).text = expDate
        // A non-editable card hides the more button but still attaches the click listener to it.
        val moreBtn = viewBinding.root.findViewById<View>(R.id.moreBtn)
        moreBtn.visibility = if(isEditable) View.VISIBLE else View.GONE
        moreBtn.setOnClickListener {
            onCardClicked.invoke()
        }
        // Only the plain row widens the button's hit area, by 16 dp converted to pixels, measured
        // against the root.
        if(!isProfile) {
            moreBtn.expandTouchArea(viewBinding.root, Utility.getPixelFromDp(16f, context))
        }
        // With the button gone, a non-editable card makes the whole row clickable and calls the
        // same callback.
        if(!isEditable) {
            viewBinding.root.setOnClickListener {
                onCardClicked.invoke()
            }
        }
        // For last4 "4242": a default profile card shows it plus card_default unstyled, a default
        // row shows card_default coloured status_complete, and a non-default card shows only the
        // digits.
        viewBinding.root.findViewById<TextView>(R.id.cardDigitsLabel).text =
            if(isDefault && isProfile) {
                last4.normal().plus(
                    context.resources.getString(
                        R.string.card_default
                    )
                )
            } else if(isDefault) {
                last4.normal().plus(
                    context.resources.getString(
                        R.string.card_default
                    ).color(context.getColor(R.color.status_complete))
                )
            }
            else {
                last4.normal()
            }
    }
}
