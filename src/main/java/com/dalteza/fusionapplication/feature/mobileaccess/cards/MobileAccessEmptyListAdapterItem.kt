/*
 * Builds the mobile access empty-list row with an optional refresh button and an optional
 * contact-support link, each set to GONE when its callback is null. bind stores the row's action
 * button so that restore can later undo the pressed look. The refresh lambda changes that pressed
 * look before it calls onRefreshAction. restore does nothing until bind has run, because the
 * stored reference starts as null.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.cards

import android.graphics.drawable.Drawable
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ProgressBarImageButton
import com.dalteza.fusionapplication.databinding.RowMobileAccessEmptyListBinding
import timber.log.Timber

class MobileAccessEmptyListAdapterItem(
    private val actionButtonLabel: String,
    private val actionButtonImage: Drawable?,
    private val actionButtonTextColor: Int,
    private val actionButtonBackgroundColor: Int,
    private val actionButtonActionBackgroundColor: Int,
    private val onRefreshAction: (() -> Unit)?,
    private val onContactSupportAction: (() -> Unit)?
) : AdapterItem<RowMobileAccessEmptyListBinding>() {
    override val layoutRes: Int
        get() = R.layout.row_mobile_access_empty_list

    /**
     * Set on each bind, so after a rebind it points at the newest view; restore acts only on this
     * reference.
     */
    private var actionButton: ProgressBarImageButton? = null

    override var itemId: String = "MobileAccessEmptyList"

    override fun initializeViewBinding(view: View): RowMobileAccessEmptyListBinding {
        return RowMobileAccessEmptyListBinding.bind(view)
    }

    override fun bind(viewBinding: RowMobileAccessEmptyListBinding, position: Int) {
        actionButton = viewBinding.mobileAccessEmptyAction
        // The trailing lambda switches to the pressed background, hides the label and then calls
        // onRefreshAction, in that order.
        actionButton?.bind(
            actionButtonLabel,
            actionButtonTextColor,
            actionButtonBackgroundColor,
            actionButtonImage
        ) {
            Timber.d("actionButton: $actionButton")
            actionButton?.changeBackgroundColor(
                actionButtonActionBackgroundColor
            )
            actionButton?.showHideText(false)
            onRefreshAction?.invoke()
        }
        // The button is bound even when onRefreshAction is null and is only hidden afterwards.
        viewBinding.mobileAccessEmptyAction.visibility =
            if (onRefreshAction == null) View.GONE else View.VISIBLE
        viewBinding.mobileAccessEmptyContactSupport.setOnClickListener {
            onContactSupportAction?.let {
                onContactSupportAction.invoke()
            }
        }
        viewBinding.mobileAccessEmptyContactSupport.visibility =
            if (onContactSupportAction == null) View.GONE else View.VISIBLE
    }

    /**
     * public method to restore to original state
     */
    fun restore() {
        // Reverses the lambda's changes: hides the progress bar, shows the label and puts back the
        // resting background colour.
        actionButton?.showHideProgressBar(false)
        actionButton?.showHideText(true)
        actionButton?.changeBackgroundColor(actionButtonBackgroundColor)
    }
}
