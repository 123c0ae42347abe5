/*
 * Shows one group of TSR requests as a list row. bind fills in the title and a badge with the
 * group's entry count; the badge is coloured and the arrow is shown according to whether the group
 * has entries, and the divider follows showDivider. initializeViewBinding tints the arrow drawable
 * from the theme and sets a row click that passes this item's data and itemId back to the caller.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.databinding.RowServiceRequestBinding
import com.dalteza.fusionapplication.utility.Utility

data class TSRRequestListItem(
    override var itemId: String,
    private val title: String,
    private val itemData:ArrayList<TSRListDataModel>,
    private val showDivider:Boolean,
    private val themeModel: ThemeModel,
    private val onClicked:((ArrayList<TSRListDataModel>,String)->Unit)):AdapterItem<RowServiceRequestBinding>() {
    override val layoutRes: Int = R.layout.row_service_request

    override fun bind(viewBinding: RowServiceRequestBinding, position: Int) {
        viewBinding.apply {
            tvService.text=title
            tvBadge.text=itemData.size.toString()
            // An empty group still shows a badge of "0", but in the negative theme colour and with
            // no arrow; any count of 1 or more uses the positive colour and shows the arrow.
            if (itemData.isEmpty()){
                Utility.changeBackgroundThemeColor(tvBadge,themeModel.mobileNegative)
                ivArrowImage.visibility=View.GONE
            }else {
                Utility.changeBackgroundThemeColor(tvBadge,themeModel.mobilePositive)
                ivArrowImage.visibility=View.VISIBLE
            }
            view.visibility=if (showDivider) View.VISIBLE else View.GONE

        }
    }

    override fun initializeViewBinding(view: View): RowServiceRequestBinding {
        val binding = RowServiceRequestBinding.bind(view)
        // The click listener captures this item's itemData and itemId, so a click reports the
        // group behind this row.
        Utility.changeDrawableColor(R.drawable.right_arrow, binding.root.context,themeModel)
        binding.root.setOnClickListener {
            onClicked.invoke(itemData,itemId)
        }
        return binding
    }
}
