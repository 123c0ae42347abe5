/*
 * Defines one door row in a mobile-access list. The item holds the door's id, type, expanded flag
 * and status, plus a ViewData with ready-made text, drawables, colours and callbacks. bind copies
 * ViewData into the row's views and wires the row tap to expansion and the button tap to
 * unlocking. It then uses status to choose between the status icon and a spinner, and isExpanded
 * to show the extra info and the button text.
 */
package com.dalteza.fusionapplication.feature.openpath.model

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMobileAccessEntryBinding

data class DoorInfoItem(
    override var itemId: String,
    val type: String,
    val id: Int,
    val isExpanded: Boolean,
    val status: DoorStatus,
    val viewData: ViewData
) : AdapterItem<RowMobileAccessEntryBinding>() {

    override val layoutRes: Int get() = R.layout.row_mobile_access_entry

    override fun initializeViewBinding(view: View): RowMobileAccessEntryBinding =
        RowMobileAccessEntryBinding.bind(view)

    override fun bind(viewBinding: RowMobileAccessEntryBinding, position: Int) {
        viewBinding.mobileAccessEntryTitle.text = viewData.name
        // A tap anywhere on the row reports id and type. The row does not change itself, because
        // it only reflects isExpanded, which is fixed for this instance.
        viewBinding.root.setOnClickListener { viewData.onExpandClicked.invoke(id, type) }
        viewBinding.mobileAccessEntryStatusIconImage.setImageDrawable(viewData.statusIcon)
        viewBinding.mobileAccessEntryStatusLabel.text = viewData.statusLabel
        viewBinding.mobileAccessEntryStatusLabel.setTextColor(viewData.statusLabelColor)
        viewBinding.mobileAccessEntryExpandStatus.setImageDrawable(viewData.expandedIcon)
        viewBinding.mobileAccessEntryExtraInfo.visibility = if (isExpanded) View.VISIBLE else View.GONE
        viewBinding.mobileAccessEntryButton.bind(
            viewData.buttonLabel,
            viewData.buttonLabelColor,
            viewData.buttonBackgroundColor,
            viewData.buttonIcon
        ) {
            // The label makes id mean this item's id. When onUnlockClicked is null, a button tap
            // does nothing.
            viewData.onUnlockClicked?.invoke(this@DoorInfoItem.id, type)
        }
        // Button text starts hidden on each bind and is shown again only by the isExpanded check
        // below.
        viewBinding.mobileAccessEntryButton.showHideText(false)

        // Covers all four DoorStatus values. Only STATE_CONNECTING swaps the status icon for a
        // spinner and turns on the button's progress bar.
        when (status) {
            DoorStatus.STATE_LOCKED -> {
                viewBinding.mobileAccessEntryStatusIconImage.visibility = View.VISIBLE
                viewBinding.mobileAccessEntryStatusProgress.visibility = View.GONE
                viewBinding.mobileAccessEntryButton.showHideProgressBar(false)
            }
            DoorStatus.STATE_CONNECTING -> {
                viewBinding.mobileAccessEntryStatusIconImage.visibility = View.GONE
                viewBinding.mobileAccessEntryStatusProgress.visibility = View.VISIBLE
                viewBinding.mobileAccessEntryButton.showHideProgressBar(true)
            }
            DoorStatus.STATE_UNLOCKED, DoorStatus.STATE_FAILED -> {
                viewBinding.mobileAccessEntryStatusIconImage.visibility = View.VISIBLE
                viewBinding.mobileAccessEntryStatusProgress.visibility = View.GONE
                viewBinding.mobileAccessEntryButton.showHideProgressBar(false)
                // Runs on every bind of an unlocked or failed row, passing this item's id and
                // type. It is skipped when restoreLockedStatus is null.
                viewData.restoreLockedStatus?.invoke(id, type)
            }
        }

        // Comes after the status branch, so an expanded row shows button text whatever its status.
        if (isExpanded) {
            viewBinding.mobileAccessEntryButton.showHideText(true)
        }
    }


    data class ViewData(
        val name: String,
        val expandedIcon: Drawable,
        val statusIcon: Drawable?,
        val statusLabel: String,
        @ColorInt val statusLabelColor: Int,
        val buttonIcon: Drawable?,
        val buttonLabel: String,
        @ColorInt val buttonLabelColor: Int,
        @ColorInt val buttonBackgroundColor: Int,
        val onExpandClicked: (id: Int, type: String) -> Unit,
        val restoreLockedStatus: ((id: Int, type: String) -> Unit)?,
        val onUnlockClicked: ((id: Int, type: String) -> Unit)?
    )
}
