/*
 * Shows a row for picking a Bluetooth scan mode. Three buttons pick hands-free, screen-on or
 * foreground-only, and under hands-free two radio options pick low power or balanced. Each click
 * reports the new mode through selectMode and then calls updateState, which sets the button
 * styles, radio checks, option visibility and description text from that one mode. After binding,
 * two posted tasks run in order: the first finds how many lines the longest button label wraps to,
 * and the second grows all buttons to fit it.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.CustomMaterialButton
import com.dalteza.fusionapplication.databinding.ViewGallagherAccessModeBinding
import com.mellarel.security.mobileaccess.BluetoothScanMode

data class AccessModeAdapterItem(
    val mode: BluetoothScanMode,
    val selectMode: (BluetoothScanMode) -> Unit
) : AdapterItem<ViewGallagherAccessModeBinding>() {
    override val layoutRes: Int = R.layout.view_gallagher_access_mode
    override var itemId: String = "access_mode"
    override fun initializeViewBinding(view: View): ViewGallagherAccessModeBinding {
        return ViewGallagherAccessModeBinding.bind(view)
    }

    /**
     * Filled on each bind and read by the posted sizing tasks, so bind must run before those tasks
     * do.
     */
    private lateinit var buttons: Array<CustomMaterialButton>
    /**
     * Largest label line count seen so far; it starts at 1, is only ever raised and lives on the
     * item across binds.
     */
    private var textLineCount = 1

    override fun bind(viewBinding: ViewGallagherAccessModeBinding, position: Int) {
        buttons = arrayOf(
            viewBinding.handsFreeBtn,
            viewBinding.screenOnBtn,
            viewBinding.foregroundBtn)

        // Draws the state from the item's own mode before any listener is attached.
        updateState(viewBinding, mode)

        // Tapping the whole option row toggles its radio; an uncheck reaches the listener below
        // with isChecked false and changes nothing.
        viewBinding.lightOption.setOnClickListener {
            viewBinding.lightOptionRadio.isChecked = !viewBinding.lightOptionRadio.isChecked
        }
        viewBinding.lightOptionRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val newMode = BluetoothScanMode.BACKGROUND_LOW_POWER
                selectMode(newMode)
                updateState(viewBinding, newMode)
            }
        }

        viewBinding.normalOption.setOnClickListener {
            viewBinding.normalOptionRadio.isChecked = !viewBinding.normalOptionRadio.isChecked
        }
        viewBinding.normalOptionRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val newMode = BluetoothScanMode.BACKGROUND_BALANCED
                selectMode(newMode)
                updateState(viewBinding, newMode)
            }
        }

        // The hands-free button always resets to low power, whichever hands-free option was chosen
        // before.
        viewBinding.handsFreeBtn.setOnClickListener {
            val newMode = BluetoothScanMode.BACKGROUND_LOW_POWER
            selectMode(newMode)
            updateState(viewBinding, newMode)
        }

        viewBinding.screenOnBtn.setOnClickListener {
            val newMode = BluetoothScanMode.BACKGROUND_SCREEN_ON
            selectMode(newMode)
            updateState(viewBinding, newMode)
        }

        viewBinding.foregroundBtn.setOnClickListener {
            val newMode = BluetoothScanMode.FOREGROUND_ONLY
            selectMode(newMode)
            updateState(viewBinding, newMode)
        }

        // Posted so the buttons have been laid out before lineCount is read; turning off single
        // line first lets the labels wrap.
        viewBinding.root.post {
            buttons.forEach { btn ->
                btn.setSingleLine(false)
                textLineCount = textLineCount.coerceAtLeast(btn.lineCount)
            }
        }

        // Grow every button so the tallest wrapped label fits
        viewBinding.root.post {
            // One line leaves heights alone; otherwise, for example, a base height of 48, a
            // lineHeight of 20 and three lines give 48 + 20 * 2 = 88.
            if (textLineCount > 1) {
                buttons.forEach { btn ->
                    // The height before any growth is kept on the view, so a recycled row starts
                    // from it rather than from an already grown height.
                    val baseHeight = (btn.tag as? Int) ?: btn.height.also { btn.tag = it }
                    btn.setHeight(baseHeight + (btn.lineHeight * (textLineCount - 1)))
                }
            }
        }
    }

    /**
     * Derives every visible piece from scanMode alone, so calling it after a change leaves nothing
     * from the old mode.
     */
    private fun updateState(viewBinding: ViewGallagherAccessModeBinding, scanMode: BluetoothScanMode) {
        viewBinding.lightOption.visibility =
            if (scanMode.isHandsFree()) View.VISIBLE else View.GONE
        viewBinding.lightOptionRadio.isChecked =
            scanMode == BluetoothScanMode.BACKGROUND_LOW_POWER

        viewBinding.normalOption.visibility =
            if (scanMode.isHandsFree()) View.VISIBLE else View.GONE
        viewBinding.normalOptionRadio.isChecked =
            scanMode == BluetoothScanMode.BACKGROUND_BALANCED

        viewBinding.handsFreeBtn.applyStyle(
            if (scanMode.isHandsFree()) ButtonStyle.FILLED else ButtonStyle.OUTLINED
        )
        viewBinding.screenOnBtn.applyStyle(
            if (scanMode == BluetoothScanMode.BACKGROUND_SCREEN_ON) ButtonStyle.FILLED else ButtonStyle.OUTLINED
        )
        viewBinding.foregroundBtn.applyStyle(
            if (scanMode == BluetoothScanMode.FOREGROUND_ONLY) ButtonStyle.FILLED else ButtonStyle.OUTLINED
        )

        // Both hands-free modes share one description; only screen-on and foreground-only have
        // their own.
        viewBinding.accessModeDescription.text = when (scanMode) {
            BluetoothScanMode.BACKGROUND_SCREEN_ON ->
                viewBinding.root.resources.getString(R.string.gallagher_screen_on_description)
            BluetoothScanMode.FOREGROUND_ONLY ->
                viewBinding.root.resources.getString(R.string.mobile_access_foreground_description)
            else ->
                viewBinding.root.resources.getString(R.string.mobile_access_hands_free_description)
        }
    }

    /**
     * Any value other than screen-on and foreground-only counts as hands-free, so low power and
     * balanced both fill the hands-free button and show the two radio options.
     */
    private fun BluetoothScanMode.isHandsFree(): Boolean {
        return this != BluetoothScanMode.BACKGROUND_SCREEN_ON && this != BluetoothScanMode.FOREGROUND_ONLY
    }

}
