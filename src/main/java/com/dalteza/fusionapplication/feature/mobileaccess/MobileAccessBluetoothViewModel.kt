/*
 * Turns the Bluetooth adapter state and the permission-check result into one LiveData that tells
 * the UI which warning and button to show, if any. Callbacks post into two private sources. A
 * MediatorLiveData recomputes the warning whenever either source changes, and the result goes
 * through the project's debounce extension before it is exposed. Missing permissions take priority
 * over Bluetooth being off.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.utility.debounce
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.jvm.JvmField

@HiltViewModel
class MobileAccessBluetoothViewModel
@Inject constructor(
) : ViewModel() {

    // Pairs a label string with a button string; NONE carries nulls for both, meaning nothing to
    // display.
    enum class BluetoothStatusPermissionsData(
        @JvmField @StringRes val labelTextRes: Int?,
        @JvmField @StringRes val buttonTextRes: Int?
    ) {
        NONE(null, null),
        PERMISSIONS(
            R.string.mobile_access_bluetooth_permission_warning,
            R.string.allow
        ),
        SERVICE(
            R.string.mobile_access_bluetooth_warning,
            R.string.mobile_access_enable_bluetooth
        )
    }

    // Both sources start false, while the mediator starts at NONE until a source delivers a value
    // to it.
    private val bluetoothStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    private val allPermissionsGranted: MutableLiveData<Boolean> = MutableLiveData(false)

    private fun getLiveDataValue(
        bluetoothStatus: Boolean?,
        allPermissionsGranted: Boolean?
    ): BluetoothStatusPermissionsData {
        return when {
            // Order matters: with permissions false and Bluetooth false the result is PERMISSIONS,
            // not SERVICE. A null input matches neither branch, so it yields NONE.
            allPermissionsGranted == false -> BluetoothStatusPermissionsData.PERMISSIONS
            bluetoothStatus == false -> BluetoothStatusPermissionsData.SERVICE
            else -> BluetoothStatusPermissionsData.NONE
        }
    }

    val bluetoothLiveData: MediatorLiveData<BluetoothStatusPermissionsData>

    init {
        val liveData = MediatorLiveData<BluetoothStatusPermissionsData>()
        liveData.value = BluetoothStatusPermissionsData.NONE
        // Each source handler reads the other source's current value, so a change on either side
        // recomputes from both inputs.
        liveData.addSource(bluetoothStatus) {
            liveData.value = getLiveDataValue(it, allPermissionsGranted.value)
        }
        liveData.addSource(allPermissionsGranted) {
            liveData.value = getLiveDataValue(bluetoothStatus.value, it)
        }
        bluetoothLiveData = liveData.debounce()
    }

    fun bluetoothStatusCallback(state: State) {
        // postValue lets this be called off the main thread; every state other than STATE_ON
        // counts as off.
        bluetoothStatus.postValue((state == State.STATE_ON))
    }

    fun allPermissionsGrantedCallback(permissions: Array<String>) {
        // An empty array is treated as all permissions granted; any entry at all gives false.
        allPermissionsGranted.postValue(permissions.isEmpty())
    }
}
