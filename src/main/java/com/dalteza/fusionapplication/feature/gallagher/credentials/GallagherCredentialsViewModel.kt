/*
 * Builds the item list for a credentials screen and republishes it as the device and permission
 * state changes. The list is ordered as warning banners, then credential cards, then one
 * button-controls item at the end. startPolling fetches credentials from GallagherManager at once
 * and then every 10 seconds, passing each result to updateList. The Bluetooth, permission, NFC and
 * location callbacks change state flags or add and remove warnings in the same shared adapterItems
 * list, and each change publishes Resource.Success. Unit LiveData fields act as one-shot signals
 * telling the UI to open settings or request permissions.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.gallagher.credentials.model.ButtonControlsAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.feature.mobileaccess.model.WarningAdapterItem
import com.dalteza.fusionapplication.utility.extensions.emit
import com.dalteza.fusionapplication.utility.extensions.isBluetoothItem
import com.dalteza.fusionapplication.utility.extensions.isBluetoothPermissionsItem
import com.dalteza.fusionapplication.utility.extensions.isLocationItem
import com.dalteza.fusionapplication.utility.extensions.isLocationServicesItem
import com.dalteza.fusionapplication.utility.extensions.isNfcItem

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class GallagherCredentialsViewModel @Inject constructor(
    val resources: ResourceProvider,
    cbreConfig: CbreConfig,
) : ViewModel() {

    /**
     * Read once in init and passed to every credential fetch, so a building change made later is
     * not picked up by this instance.
     */
    private var buildingData: BuildingDataModel

    /**
     * Every publish wraps the same adapterItems list, which is changed in place between publishes.
     */
    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    fun getState(): LiveData<Resource<List<AdapterItem<*>>>> {
        return _state
    }

    /**
     * These Unit LiveData fields carry no data: setting a value only signals the observer to act,
     * for example on the register and contact buttons.
     */
    private val _newAccess = MutableLiveData<Unit>()
    fun getNewAccess(): LiveData<Unit> {
        return _newAccess
    }

    private val _contactSupport = MutableLiveData<Unit>()
    fun getContactSupport(): LiveData<Unit> {
        return _contactSupport
    }

    private val _enableBle = MutableLiveData<Unit>()
    fun getEnableBle(): LiveData<Unit> {
        return _enableBle
    }

    private val _grantBlePermissions = MutableLiveData<Unit>()
    fun getGrantBlePermissions(): LiveData<Unit> {
        return _grantBlePermissions
    }

    private val _enableNfc = MutableLiveData<Unit>()
    fun getEnableNfc(): LiveData<Unit> {
        return _enableNfc
    }

    /**
     * This and _locationServices are fired through the emit extension, while the other signals
     * assign value directly.
     */
    private val _requestLocationPermission = MutableLiveData<Unit>()
    fun getRequestLocationPermission(): LiveData<Unit> {
        return _requestLocationPermission
    }

    private val _locationServices = MutableLiveData<Unit>()
    fun getLocationServices(): LiveData<Unit> {
        return _locationServices
    }

    init {
        buildingData = cbreConfig.getBuildingData()
    }

    /**
     * Holds the running loop so that a repeated startPolling can cancel it before launching a new
     * one.
     */
    private var pollingJob: Job? = null

    /**
     * Fetches once synchronously, then the loop waits 10000 ms before its first fetch, so the
     * initial result is not fetched twice in a row.
     */
    fun startPolling() {
        // Initial fetch
        updateList(
            credentials = GallagherManager.getMobileCredentials(
                resources = resources,
                buildingData = buildingData
            )
        )

        // Without this cancel, each extra call to startPolling would leave another loop fetching
        // in parallel.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // Poll for changes to credentials every 10 seconds
            delay(10000)
            // Runs until viewModelScope is cancelled when the ViewModel is cleared. Each call to
            // startPolling replaces the previous loop.
            while (true) {
                updateList(
                    credentials = GallagherManager.getMobileCredentials(
                        resources = resources,
                        buildingData = buildingData
                    )
                )
                delay(10000)
            }
        }
    }

    /**
     * Warnings are kept at the front and the button item at the end, and card insertion depends on
     * that order.
     */
    private var adapterItems: ArrayList<AdapterItem<*>> = arrayListOf()

    /**
     * The defaults assume Bluetooth and NFC are on, so no warning shows until a callback reports
     * otherwise.
     */
    private var bleState = State.STATE_ON
    private var bleRequirePermissions = false

    private var nfcState = State.STATE_ON

    /**
     * A null credentials argument leaves the existing cards alone and only reconciles the
     * Bluetooth, NFC and button items. When permissions are still needed, the permissions warning
     * wins and any Bluetooth-off warning is removed, whatever bleState is.
     */
    private fun updateList(credentials: List<CardAdapterItem>? = null) {
        if (bleRequirePermissions) {
            adapterItems.firstOrNull { it.isBluetoothItem() }?.let {
                adapterItems.remove(it)
            }

            if (adapterItems.none { it.isBluetoothPermissionsItem() }) {
                adapterItems.add(
                    0, WarningAdapterItem.buildBluetoothPermissionWarning(
                        resources = resources,
                        onDismissClick = ::dismissBlePermissionsWarning,
                        onAffirmativeClick = ::requestBlePermissions,
                    )
                )
            }
        } else {
            // With permissions granted, STATE_ON clears both Bluetooth warnings and STATE_OFF
            // swaps the permissions warning for the Bluetooth-off one. Any other state leaves the
            // list as it is.
            when (bleState) {
                State.STATE_ON -> {
                    adapterItems.firstOrNull { it.isBluetoothPermissionsItem() }?.let {
                        adapterItems.remove(it)
                    }

                    adapterItems.firstOrNull { it.isBluetoothItem() }?.let {
                        adapterItems.remove(it)
                    }
                }

                State.STATE_OFF -> {
                    adapterItems.firstOrNull { it.isBluetoothPermissionsItem() }?.let {
                        adapterItems.remove(it)
                    }

                    // The none check stops repeated OFF callbacks or polls from stacking duplicate
                    // warnings.
                    if (adapterItems.none { it.isBluetoothItem() }) {
                        adapterItems.add(
                            0, WarningAdapterItem.buildBluetoothWarning(
                                resources = resources,
                                onDismissClick = ::dismissBleWarning,
                                onAffirmativeClick = ::openBleSettings,
                            )
                        )
                    }
                }

                else -> {}
            }
        }

        // The NFC warning is also inserted at index 0, so if it is added in the same pass as a
        // Bluetooth warning, NFC ends up above it.
        when (nfcState) {
            State.STATE_ON -> {
                adapterItems.firstOrNull { it.isNfcItem() }?.let {
                    adapterItems.remove(it)
                }
            }

            State.STATE_OFF -> {
                if (adapterItems.none { it.isNfcItem() }) {
                    adapterItems.add(
                        0, WarningAdapterItem.buildNfcWarning(
                            resources = resources,
                            onDismissClick = ::dismissNfcWarning,
                            onAffirmativeClick = ::openNfcSettings,
                        )
                    )
                }
            }

            else -> {}
        }

        // Calculate the number of WarningAdapterItems before adding credentials
        val offset = adapterItems.count { it is WarningAdapterItem }

        // Add the currently available credentials
        credentials?.let {
            // Example: with two warnings present, offset is 2. The old cards are removed and the
            // new ones are inserted at index 2, between the warnings and the button item. An empty
            // credentials list clears all cards.
            adapterItems.removeAll { it is CardAdapterItem }
            adapterItems.addAll(offset, it)
        }

        // Build the adapter items list, adding the control buttons, if necessary
        if (adapterItems.none { it is ButtonControlsAdapterItem }) {
            // Added only on the first update, so it stays last because cards are always inserted
            // before it.
            adapterItems.add(
                ButtonControlsAdapterItem(
                    onRegister = {
                        _newAccess.value = Unit
                    }, onContact = {
                        _contactSupport.value = Unit
                    }
                )
            )
        }

        // postValue delivers on the main thread later, unlike the immediate value assignments in
        // the dismiss and location methods.
        _state.postValue(Resource.Success(adapterItems))
    }

    /**
     * Only the item is removed and bleState stays as it was. While Bluetooth is still off, the
     * next updateList call, such as the next poll, adds this warning again.
     */
    private fun dismissBleWarning() {
        adapterItems.firstOrNull { it.isBluetoothItem() }?.let {
            adapterItems.remove(it)
        }

        _state.value = Resource.Success(adapterItems)
    }

    /**
     * bleRequirePermissions stays true, so the next updateList call brings this warning back while
     * permissions are still missing.
     */
    private fun dismissBlePermissionsWarning() {
        adapterItems.firstOrNull { it.isBluetoothPermissionsItem() }?.let {
            adapterItems.remove(it)
        }

        _state.value = Resource.Success(adapterItems)
    }

    private fun openBleSettings() {
        _enableBle.value = Unit
    }

    private fun requestBlePermissions() {
        _grantBlePermissions.value = Unit
    }

    /**
     * nfcState is left unchanged, so the warning comes back on the next updateList call while NFC
     * is still off.
     */
    private fun dismissNfcWarning() {
        adapterItems.firstOrNull { it.isNfcItem() }?.let {
            adapterItems.remove(it)
        }

        _state.value = Resource.Success(adapterItems)
    }

    private fun openNfcSettings() {
        _enableNfc.value = Unit
    }

    /**
     * Calls updateList without credentials, so the cards stay the same and only the warnings
     * change.
     */
    fun bluetoothCallback(bleState: State) {
        this.bleState = bleState

        updateList()
    }

    /**
     * An empty array means nothing is left to request. That hides the permissions warning and
     * falls back to the bleState rules.
     */
    fun bluetoothPermissionsCallback(permissions: Array<String>) {
        bleRequirePermissions = permissions.isNotEmpty()

        updateList()
    }

    fun nfcCallback(nfcState: State) {
        this.nfcState = nfcState

        updateList()
    }

    /**
     * A non-null msg replaces any existing location warning with a new one that shows msg. A null
     * msg removes the warning. updateList never touches this item, so it survives polling.
     */
    fun locationPermissionCallback(msg: String? = null, isBackground: Boolean) {
        msg?.let {
            adapterItems.firstOrNull { it.isLocationItem() }?.let {
                adapterItems.remove(it)
            }

            // Calculate the number of WarningAdapterItems before adding the location permission warning
            val offset = adapterItems.count { it is WarningAdapterItem }

            // offset is counted after the old item is removed, so the new warning goes after the
            // remaining warnings rather than at index 0.
            adapterItems.add(
                offset,
                WarningAdapterItem.buildLocationPermissionWarning(
                    description = it,
                    isBackground = isBackground,
                    resources = resources,
                    onDismissClick = ::dismissLocationPermissionWarning,
                    onAffirmativeClick = ::requestLocationPermission,
                )
            )

            _state.value = Resource.Success(adapterItems)
        } ?: run {
            dismissLocationPermissionWarning()
        }
    }

    private fun dismissLocationPermissionWarning() {
        adapterItems.firstOrNull { it.isLocationItem() }?.let {
            adapterItems.remove(it)
        }

        _state.value = Resource.Success(adapterItems)
    }

    private fun requestLocationPermission() {
        _requestLocationPermission.emit()
    }

    /**
     * The warning is added only when it is missing and services are disabled. Enabling services
     * removes it and republishes the list.
     */
    fun locationServicesEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            dismissLocationServicesWarning()
        } else if (adapterItems.any { it.isLocationServicesItem() }) {
            // Do nothing, the warning is already displayed
        } else {
            // Calculate the number of WarningAdapterItems before adding location services
            val offset = adapterItems.count { it is WarningAdapterItem }

            adapterItems.add(
                offset, WarningAdapterItem.buildLocationAccessWarning(
                    resources = resources,
                    onDismissClick = ::dismissLocationServicesWarning,
                    onAffirmativeClick = ::goToLocationServices,
                )
            )

            _state.value = Resource.Success(adapterItems)
        }
    }

    /**
     * Once dismissed, the warning stays hidden until locationServicesEnabled(false) is called
     * again.
     */
    private fun dismissLocationServicesWarning() {
        adapterItems.firstOrNull { it.isLocationServicesItem() }?.let {
            adapterItems.remove(it)
        }

        _state.value = Resource.Success(adapterItems)
    }

    private fun goToLocationServices() {
        _locationServices.emit()
    }

    companion object
}
