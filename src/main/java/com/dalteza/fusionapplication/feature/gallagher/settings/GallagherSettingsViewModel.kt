/*
 * Builds the settings rows for the Gallagher bottom sheet and publishes them once as a Success in
 * state. Every row reads its starting value from the GallagherManager object, and each row's
 * callback writes the user's choice straight back to it, so the viewmodel keeps no copy of the
 * settings. The rows always come in a fixed order: the NFC switch, the access mode header and
 * selector, then the Bluetooth sensitivity header and selector. The scan mode is normalised before
 * the rows are built.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.gallagher.settings.model.AccessModeAdapterItem
import com.dalteza.fusionapplication.feature.gallagher.settings.model.BleSensitivityAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.mellarel.security.mobileaccess.BluetoothConnectionSensitivity
import com.mellarel.security.mobileaccess.BluetoothScanMode

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class GallagherSettingsViewModel @Inject constructor(
    val resources: ResourceProvider
) : ViewModel() {
    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    val state: LiveData<Resource<List<AdapterItem<*>>>> get() = _state

    fun displaySettings() {
        val displayItems = mutableListOf<AdapterItem<*>>()
        // GallagherManager is referenced as an object, so every viewmodel instance reads and
        // writes the same shared settings.
        val gallagherManager = GallagherManager

        // The switch callback flips isNfcPreferred rather than setting it from an argument, so
        // each call inverts whatever is currently stored.
        displayItems.add(
            SwitchSettingAdapterItem(
                label = resources.getString(R.string.gallagher_use_nfc),
                isEnabled = gallagherManager.isNfcPreferred,
                onSwitchChecked = {
                    gallagherManager.isNfcPreferred =
                        !gallagherManager.isNfcPreferred
                }
            )
        )

        // Fall back to low-power background scanning when the current mode is not one of the selectable ones
        val currentScanMode = gallagherManager.bluetoothScanMode
        if (!(
            currentScanMode == BluetoothScanMode.BACKGROUND_LOW_POWER ||
                currentScanMode == BluetoothScanMode.BACKGROUND_BALANCED ||
                currentScanMode == BluetoothScanMode.FOREGROUND_ONLY ||
                currentScanMode == BluetoothScanMode.BACKGROUND_SCREEN_ON
            )
        ) {
            // This write happens before the selector reads the mode below, so the selector always
            // starts on one of the four listed modes.
            gallagherManager.bluetoothScanMode = BluetoothScanMode.BACKGROUND_LOW_POWER
        }

        displayItems.run {
            add(
                MenuHeaderAdapterItem(
                    title = resources.getString(R.string.gallagher_access_mode)
                )
            )
            add(
                AccessModeAdapterItem(
                    mode = gallagherManager.bluetoothScanMode,
                    selectMode = {
                        if (gallagherManager.bluetoothScanMode != it) {
                            // Skips the write when the same mode is picked again.
                            gallagherManager.bluetoothScanMode = it
                        }
                    }
                )
            )
            add(
                MenuHeaderAdapterItem(
                    title = resources.getString(R.string.gallagher_bluetooth_sensitivity)
                )
            )
            // The initial selection is a button index, for example LOW gives 1.
            add(
                BleSensitivityAdapterItem(
                    selected = gallagherManager.bluetoothSensitivity.toButtonIndex(),
                    onButtonSelect = {
                        if (gallagherManager.bluetoothSensitivity != it.toSensitivity()) {
                            // Compares and writes the converted value, so tapping the already
                            // selected button does not write again.
                            gallagherManager.bluetoothSensitivity = it.toSensitivity()
                        }
                    }
                )
            )
        }

        // The rows capture mode and sensitivity as they were at build time; the selections made
        // later are not re-emitted here.
        _state.value = Resource.Success(displayItems)
    }

    /**
     * Because this when is an expression, it must cover every constant, and indices 0 to 2 are the
     * inverse of toSensitivity.
     */
    private fun BluetoothConnectionSensitivity.toButtonIndex() = when (this) {
        BluetoothConnectionSensitivity.VERY_LOW -> 0
        BluetoothConnectionSensitivity.LOW -> 1
        BluetoothConnectionSensitivity.NORMAL -> 2
    }

    /**
     * Any index other than 0 or 1, including 2, negatives or larger values, maps to NORMAL, so 2
     * round-trips correctly.
     */
    private fun Int.toSensitivity() = when (this) {
        0 -> BluetoothConnectionSensitivity.VERY_LOW
        1 -> BluetoothConnectionSensitivity.LOW
        else -> BluetoothConnectionSensitivity.NORMAL
    }
}
