/*
 * Describes one section-header row in a list. bind() passes the stored title, the optional
 * subtitle and action text, and the listener to the header view in the row's layout, and any of
 * these left out reach it as null.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ListSectionHeaderView
import com.dalteza.fusionapplication.databinding.RowMenuHeaderBinding

class MenuHeaderAdapterItem(
    val title: String,
    private val subTitle: String? = null,
    private val actionText: String? = null,
    val listener: ListSectionHeaderView.ListSectionHeaderListener? = null,
) : AdapterItem<RowMenuHeaderBinding>() {

    override var layoutRes: Int = R.layout.row_menu_header

    /**
     * The id comes from the title, so two headers with the same title report the same itemId.
     */
    override var itemId: String = title

    override fun initializeViewBinding(view: View): RowMenuHeaderBinding {
        return RowMenuHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: RowMenuHeaderBinding, position: Int) {
        with(viewBinding) {
            headerView.setHeader(
                title,
                subTitle,
                actionText,
                listener,
            )
        }
    }
}
