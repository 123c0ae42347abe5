/*
 * A list row for one mobile access card. initializeViewBinding wraps the inflated
 * item_mobile_access_card view in its generated binding, and bind then copies the strings into the
 * labels. Title and subtitle are set directly, while the nullable count and registered date go
 * through displayValidText.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemMobileAccessCardBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * A mobile access card item
 */
data class CardAdapterItem(
    val id: String,
    val subtitle: String,
    val credentialCount: String?,
    val title: String,
    val registeredDate: String?
) : AdapterItem<ItemMobileAccessCardBinding>() {
    override val layoutRes: Int = R.layout.item_mobile_access_card

    /**
     * itemId starts as the constructor id; being a var, later reassignment leaves id unchanged.
     */
    override var itemId: String = id

    override fun initializeViewBinding(view: View): ItemMobileAccessCardBinding {
        return ItemMobileAccessCardBinding.bind(view)
    }

    override fun bind(viewBinding: ItemMobileAccessCardBinding, position: Int) {
        viewBinding.apply {
            labelSubtitle.text = subtitle
            labelCount.displayValidText(credentialCount)
            labelTitle.text = title
            labelRegisteredDate.displayValidText(registeredDate)
        }
    }
}
