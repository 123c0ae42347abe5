/*
 * Shows three buttons as a single-choice group, reports the tapped index (0 to 2) through
 * onButtonSelect, and draws the button at selected filled. Styling, click handling and line
 * measuring all run in a task posted after layout. A second posted task then grows every button to
 * fit the most wrapped label.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.ItemButtonGroupBinding

data class BleSensitivityAdapterItem(
    val selected: Int,
    val onButtonSelect: (Int) -> Unit
)  : AdapterItem<ItemButtonGroupBinding>() {
    override val layoutRes: Int = R.layout.item_button_group
    override var itemId: String = "bluetooth_sensitivity"
    override fun initializeViewBinding(view: View): ItemButtonGroupBinding {
        return ItemButtonGroupBinding.bind(view)
    }

    /**
     * Lives on the item across binds and is only ever raised.
     */
    private var textLineCount = 1

    override fun bind(viewBinding: ItemButtonGroupBinding, position: Int) {
        val buttons = arrayListOf(
            viewBinding.buttonVeryLow,
            viewBinding.buttonLow,
            viewBinding.buttonNormal
        )

        // A selected value outside 0 to 2 leaves every button outlined.
        viewBinding.root.post {
            buttons.forEachIndexed { index, button ->
                button.applyStyle(
                    if (selected == index) ButtonStyle.FILLED else ButtonStyle.OUTLINED
                )
                button.setOnClickListener {
                    onButtonSelect(index)
                    // Restyles in place without a rebind; selected itself keeps its old value.
                    buttons.forEachIndexed { i, btn ->
                        btn.applyStyle(if (i == index) ButtonStyle.FILLED else ButtonStyle.OUTLINED)
                    }
                }

                button.setSingleLine(false)
                textLineCount = textLineCount.coerceAtLeast(button.lineCount)
            }
        }

        // Grow every button so the tallest wrapped label fits
        viewBinding.root.post {
            if (textLineCount > 1) {
                buttons.forEach { btn ->
                    val baseHeight = (btn.tag as? Int) ?: btn.height.also { btn.tag = it }
                    btn.setHeight(baseHeight + (btn.lineHeight * (textLineCount - 1)))
                }
            }
        }
    }
}
