/*
 * Defines a list row that shows when registration for an event opens, putting the given openDate
 * text into the row's label.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowEventRegistrationOpensBinding

class RegistrationOpeningAdapterItem(
    val openDate:String
):AdapterItem<RowEventRegistrationOpensBinding>() {
    override fun initializeViewBinding(view: View): RowEventRegistrationOpensBinding = RowEventRegistrationOpensBinding.bind(view)

    override val layoutRes: Int = R.layout.row_event_registration_opens


    /**
     * The id comes from the date text, so two rows with the same date share one id.
     */
    override var itemId: String = openDate
    override fun bind(viewBinding: RowEventRegistrationOpensBinding, position: Int) {
        viewBinding.infoLabel.label = openDate
    }


}
