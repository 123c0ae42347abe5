/*
 * Base view model that tracks Bluetooth and location readiness and prebuilds the list items shown
 * when either is missing. Four callbacks write platform status into MutableStateFlows, which
 * subclasses can combine into their items list. Each button item's click posts Unit to one of four
 * event LiveData objects. Those are exposed as read-only LiveData and cast back to MutableLiveData
 * internally, so only this class and subclasses can fire them.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import android.content.res.Resources
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessTextButtonAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseMobileAccessViewModel(protected val resources: Resources) : ViewModel() {

    /**
     * Declared as LiveData but built as MutableLiveData, which the click listeners rely on when
     * they cast and set Unit; setValue must run on the main thread, as click callbacks do.
     */
    val enableBle: LiveData<Unit> = MutableLiveData<Unit>()
    val requestBluetoothPermission: LiveData<Unit> = MutableLiveData<Unit>()
    val enableLocationService: LiveData<Unit> = MutableLiveData<Unit>()
    val requestLocationPermission: LiveData<Unit> = MutableLiveData<Unit>()

    /**
     * Bluetooth implementation
     */
    protected val bluetoothEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Initializers run in declaration order and use the resources constructor parameter, so the
     * strings are resolved once when the view model is built.
     */
    protected open val bluetoothErrorItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_bluetooth, null),
            resources.getString(R.string.mobile_access_enable_service, resources.getString(R.string.mobile_access_bluetooth)),
            resources.getString(R.string.mobile_access_error_service_text, resources.getString(R.string.mobile_access_bluetooth)))
    /**
     * Shares the first argument "bluetooth_item" with bluetoothPermissionsButtonItem.
     */
    protected val bluetoothEnableButtonItem =
        MobileAccessTextButtonAdapterItem("bluetooth_item",
            resources.getString(R.string.mobile_access_enable_service, resources.getString(R.string.mobile_access_bluetooth)),
            ButtonStyle.FILLED,
            true,
            View.OnClickListener {
                (enableBle as MutableLiveData<Unit>).value = Unit
            })

    /**
     * Starts as an empty array, which the callback later replaces with whatever permission array
     * it receives.
     */
    protected val bluetoothPermissionRequired: MutableStateFlow<Array<String>> = MutableStateFlow(arrayOf())
    /**
     * getText(...).toString() keeps only the plain characters and drops any styling in the
     * resource.
     */
    protected open val bluetoothPermissionsErrorItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_bluetooth, null),
            resources.getString(R.string.mobile_access_enable_service, resources.getString(R.string.mobile_access_bluetooth)),
            resources.getText(R.string.mobile_access_bluetooth_permission_warning).toString())
    protected val bluetoothPermissionsButtonItem =
        MobileAccessTextButtonAdapterItem("bluetooth_item",
            resources.getString(R.string.allow),
            ButtonStyle.FILLED,
            true,
            View.OnClickListener {
                (requestBluetoothPermission as MutableLiveData<Unit>).value = Unit
            })

    /**
     * Location implementation
     */
    protected val locationServiceEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    protected open val locationServiceItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_empty_list, null),
            resources.getString(R.string.mobile_access_enable_service, resources.getString(R.string.mobile_access_location_service)),
            resources.getString(R.string.mobile_access_error_service_text, resources.getString(R.string.mobile_access_location_service)))
    protected val locationEnableButtonItem =
        MobileAccessTextButtonAdapterItem("location_access_item",
            resources.getString(R.string.mobile_access_enable_service, resources.getString(R.string.mobile_access_location_service)),
            ButtonStyle.FILLED, true,
            View.OnClickListener {
                (enableLocationService as MutableLiveData<Unit>).value = Unit
            })
    /**
     * Empty until locationPermissionsCallback supplies an array.
     */
    protected val locationPermissionsRequired: MutableStateFlow<Array<String>> = MutableStateFlow(arrayOf())
    /**
     * The foreground and background items differ only in their warning string, each formatted with
     * the app name.
     */
    protected open val locationForegroundPermissionsItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_empty_list, null),
            resources.getString(R.string.mobile_access_enable_service, resources.getString(R.string.mobile_access_location_service)),
            resources.getString(R.string.mobile_access_location_fg_warning, resources.getString(R.string.app_name)))
    protected open val locationBackgroundPermissionsItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_empty_list, null),
            resources.getString(R.string.mobile_access_enable_service, resources.getString(R.string.mobile_access_location_service)),
            resources.getString(R.string.mobile_access_location_bg_warning, resources.getString(R.string.app_name)))
    protected val locationFgPermissionsButtonItem =
        MobileAccessTextButtonAdapterItem("location_item",
            resources.getString(R.string.mobile_access_enable_now),
            ButtonStyle.FILLED, true,
            View.OnClickListener {
                (requestLocationPermission as MutableLiveData<Unit>).value = Unit
            })
    /**
     * Both the foreground and background buttons fire the same requestLocationPermission event, so
     * the receiver cannot tell which was pressed.
     */
    protected val locationBgPermissionsButtonItem =
        MobileAccessTextButtonAdapterItem("location_item",
            resources.getString(R.string.mobile_access_update_settings),
            ButtonStyle.FILLED, true,
            View.OnClickListener {
                (requestLocationPermission as MutableLiveData<Unit>).value = Unit
            })

    /**
     * Subclasses decide which of the prebuilt items appear, typically from the state flows above.
     */
    abstract val items: LiveData<List<AdapterItem<*>>>
    /**
     * bluetoothEnabled starts as true, so Bluetooth counts as on until the first callback;
     * STATE_ON maps to true and every other State to false.
     */
    fun bluetoothCallback(bleState: State) {
        bluetoothEnabled.value = (bleState == State.STATE_ON)
    }

    fun bluetoothPermissionRequiredCallback(requirePermission: Array<String>) {
        // StateFlow conflates equal values, and arrays compare by reference, so a new array with
        // the same contents still emits.
        bluetoothPermissionRequired.value = requirePermission
    }

    fun locationServicesCallback(isEnabled: Boolean) {
        // Repeating the current Boolean does not emit again; for example, true followed by true
        // produces one emission.
        locationServiceEnabled.value = isEnabled
    }

    fun locationPermissionsCallback(requirePermission: Array<String>) {
        locationPermissionsRequired.value = requirePermission
    }
}
