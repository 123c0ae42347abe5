/*
 * Drives an elevator-call screen by finding the best nearby beacon, loading the car groups
 * reachable from it and letting the user call a car. Three state flows (closest beacon, car
 * groups, call response) combine with the base class's device-state flows into the list items, a
 * dialog error and a restart signal. startScanning starts the beacon manager and runs
 * refreshBeacons, and a found beacon then triggers refreshCargroups. callCar sends a call through
 * the repository, and stopScanning cancels the search and stops the manager.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBinding
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.CommonLottieProgressItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.braxos.BraxosRepository
import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager
import com.dalteza.fusionapplication.feature.braxos.data.BraxosBeacon
import com.dalteza.fusionapplication.feature.braxos.data.BraxosBeaconsTooFarAwayException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosCarGroupWithRegion
import com.dalteza.fusionapplication.feature.braxos.data.BraxosFloorWithRegion
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

@HiltViewModel
class BraxosElevatorViewModel @Inject constructor(
    private val repository: BraxosRepository,
    private val beaconManager: LiftOffBeaconManager,
    @ApplicationContext context: Context
) : BaseMobileAccessViewModel(context.getResources()) {
    /**
     * Job of the running beacon search. refreshBeacons cancels the previous job before replacing
     * it, and the search loop and its onEach check this job's cancelled flag.
     */
    private var refreshBeaconDisposable: Job? = null

    /**
     * Shown when Bluetooth is off: the title and body are format strings, each filled with the
     * Bluetooth service name.
     */
    override val bluetoothErrorItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_bluetooth, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_bluetooth)
        ),
        resources.getString(
            R.string.mobile_access_error_service_text,
            resources.getString(R.string.mobile_access_bluetooth)
        )
    )

    /**
     * Shown when Bluetooth permissions are missing; the body is the fixed permission warning text.
     */
    override val bluetoothPermissionsErrorItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_bluetooth, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_bluetooth)
        ),
        resources.getText(R.string.mobile_access_bluetooth_permission_warning).toString()
    )

    /**
     * The location-service items below reuse one icon and title and differ only in their body
     * text, which for the permission items is filled with the app name.
     */
    override val locationServiceItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_location_service, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_location_service)
        ),
        resources.getString(
            R.string.mobile_access_error_service_text,
            resources.getString(R.string.mobile_access_location_service)
        )
    )

    override val locationForegroundPermissionsItem: MobileAccessErrorAdapterItem =
        MobileAccessErrorAdapterItem(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_location_service, null),
            resources.getString(
                R.string.mobile_access_enable_service,
                resources.getString(R.string.mobile_access_location_service)
            ),
            resources.getString(
                R.string.mobile_access_location_fg_warning,
                resources.getString(R.string.app_name)
            )
        )

    override val locationBackgroundPermissionsItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_location_service, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_location_service)
        ),
        resources.getString(
            R.string.mobile_access_location_bg_warning,
            resources.getString(
                R.string.app_name
            )
        )
    )

    /**
     * Only the first matching check wins, in this order: Bluetooth permissions, Bluetooth on,
     * location service on, then location permissions. For example, with Bluetooth off and location
     * permissions missing, only the Bluetooth error and its button are shown. The 250 ms debounce
     * lets quick state changes settle before anything is emitted.
     */
    private val deviceErrorItems = combine(
        bluetoothEnabled,
        bluetoothPermissionRequired,
        locationServiceEnabled,
        locationPermissionsRequired
    ) { btEnabled, btPermissions, locationEnabled, locationPermissions ->
        when {
            btPermissions.isNotEmpty() -> listOf(
                bluetoothPermissionsErrorItem,
                bluetoothPermissionsButtonItem
            )
            !btEnabled -> listOf(
                bluetoothErrorItem,
                bluetoothEnableButtonItem
            )
            !locationEnabled -> listOf(
                locationServiceItem,
                locationEnableButtonItem
            )
            // The missing set must equal one of the two constants exactly; any other non-empty set
            // yields no error items.
            locationPermissions.isNotEmpty() -> when {
                locationPermissions == AppConsts.FOREGROUND_LOCATION_PERMISSIONS -> listOf(
                    locationForegroundPermissionsItem,
                    locationFgPermissionsButtonItem
                )
                locationPermissions == AppConsts.BACKGROUND_LOCATION_PERMISSIONS -> listOf(
                    locationBackgroundPermissionsItem,
                    locationBgPermissionsButtonItem
                )
                else -> emptyList()
            }
            else -> emptyList()
        }
    }.debounce(250L)

    /**
     * Starts as Loading so the list shows the scanning item until the first search result arrives.
     */
    private val closestBeacon = MutableStateFlow<Resource<BraxosBeacon>>(Resource.Loading())

    private val cargroupFlowable =
        MutableStateFlow<Resource<List<BraxosCarGroupWithRegion>>>(Resource.Loading())

    /**
     * A Success holding two empty strings is the neutral state: it neither shows the scanning item
     * nor raises a dialog error.
     */
    private val callResponse = MutableStateFlow<Resource<Pair<String, String>>>(Resource.Success("" to ""))
    /**
     * Only Success payloads reach observers, and this includes the neutral empty pair.
     */
    val callLiveData = callResponse.transform { if (it is Resource.Success) emit(it.data) }.asLiveData()

    /**
     * Reports the first failure in the order beacon, car groups, call. Two successes count as
     * equal, and two failures count as equal when their throwables share a class. So a second
     * failure of the same exception class is not emitted again.
     */
    private val dialogErrorFlow = combine(
        closestBeacon,
        cargroupFlowable,
        callResponse
    ) { beacon, cargroup, call ->
        when {
            beacon is Resource.Failure -> Resource.Failure<Unit>(beacon.throwable)
            cargroup is Resource.Failure -> Resource.Failure<Unit>(cargroup.throwable)
            call is Resource.Failure -> Resource.Failure<Unit>(call.throwable)
            else -> Resource.Success(Unit)
        }
    }.debounce(250L).distinctUntilChanged { old, new ->
        if (old is Resource.Success && new is Resource.Success) true
        else if (old is Resource.Failure && new is Resource.Failure)
            old.throwable?.javaClass == new.throwable?.javaClass
        else false
    }

    val dialogError = dialogErrorFlow.asLiveData()

    /**
     * distinctUntilChanged drops repeated values, then only true passes. So this fires each
     * time device errors and dialog errors both become clear.
     */
    val restartScanningFromError = combine(deviceErrorItems, dialogErrorFlow) { deviceErrors, error ->
        deviceErrors.isEmpty() && error is Resource.Success
    }.distinctUntilChanged().filter { it }.asLiveData()

    /**
     * These are exposed as read-only but created as MutableLiveData, and the item callbacks cast
     * them back to post clicks.
     */
    val onCall: LiveData<BraxosFloorWithRegion> = MutableLiveData()
    val onDestination: LiveData<List<Selection>> = MutableLiveData()
    val onRefresh: LiveData<Unit> = MutableLiveData()

    private val scanningItems = listOf(
        CommonLottieProgressItem(
            R.string.common_loading,
            R.string.braxos_scanning
        )
    )

    /**
     * Device errors take priority, then a Loading state in any of the three flows shows the
     * scanning item. Otherwise a single elevator item is shown, so a Failure also falls through to
     * it while dialogError reports the failure.
     */
    override val items: LiveData<List<AdapterItem<out ViewBinding>>> = combine(
        deviceErrorItems,
        closestBeacon,
        cargroupFlowable,
        callResponse
    ) { deviceErrors, beacon, cargroup, call ->
        val sourceFloor = getSourceFloor(cargroup)
        val destinationFloors = getDestinationFloors(cargroup)
        when {
            deviceErrors.isNotEmpty() -> deviceErrors
            beacon is Resource.Loading -> scanningItems
            cargroup is Resource.Loading -> scanningItems
            call is Resource.Loading -> scanningItems
            else -> listOf(
                BraxosElevatorItem(
                    fromLevel = sourceFloor,
                    floors = destinationFloors,
                    onDestinationFloorClicked = { (onDestination as MutableLiveData<List<Selection>>).postValue(it) },
                    onCallClicked = { (onCall as MutableLiveData<BraxosFloorWithRegion>).postValue(it) },
                    onRefreshClicked = { (onRefresh as MutableLiveData<Unit>).postValue(Unit) }
                )
            )
        }
    }.debounce(250L).asLiveData()

    @Suppress("EXPERIMENTAL_API_USAGE")
    fun refreshBeacons() {
        refreshBeaconDisposable?.cancel()
        // Polls once per second. Each miss adds 1000 to i, so the 15th miss reaches 15000 and
        // emits BraxosBeaconsTooFarAwayException after about 14 one-second waits. A hit emits
        // Success and ends the loop after one more delay.
        refreshBeaconDisposable = flow<Resource<BraxosBeacon>> {
            val job = refreshBeaconDisposable
            var i = 0L
            var searching = true
            emit(Resource.Loading())
            while (searching && job?.isCancelled != true) {
                // Only beacons that are in range, not expired and not invalid are considered; the
                // one with the highest filteredAccuracy wins.
                val beacon = beaconManager.braxosBeacons.toList()
                    .filter { it.inRange && !it.expired && !it.invalid }
                    .maxByOrNull { it.filteredAccuracy }
                if (beacon != null) {
                    emit(Resource.Success(beacon))
                    searching = false // stop brute beacon searches
                } else
                    i += 1000L
                if (i >= 15000L) {
                    emit(Resource.Failure(BraxosBeaconsTooFarAwayException()))
                    break
                } else delay(1000L) // wait before looping again
            }
        }.flowOn(Dispatchers.IO).onEach {
            if (refreshBeaconDisposable?.isCancelled == true) return@onEach
            closestBeacon.value = it
            if (it is Resource.Success)
                refreshCargroups(it.data)
        }.launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * Puts the call state back to the neutral empty-pair Success, clearing a call failure from
     * dialogError.
     */
    fun resetCallResponse() {
        callResponse.value = Resource.Success("" to "")
    }

    /**
     * Unlike refreshBeacons, this picks the highest filteredAccuracy among all beacons without the
     * range, expiry or validity filter. With no beacon at all it starts a new search, and this
     * block emits nothing.
     */
    fun callCar(destinationFloor: BraxosFloorWithRegion) {
        callResponse.getUpdatedData {
            val nearestBeacon = beaconManager.braxosBeacons.toList()
                .maxByOrNull { it.filteredAccuracy }
            if (nearestBeacon == null)
                refreshBeacons()
            else {
                emit(Resource.Loading())
                emit(repository.callElevator(nearestBeacon, destinationFloor))
            }
        }
    }

    /**
     * Emits Loading first so the list shows the scanning item while the repository loads locations
     * for the beacon.
     */
    private fun refreshCargroups(beacon: BraxosBeacon) {
        cargroupFlowable.getUpdatedData {
            emit(Resource.Loading())
            emit(repository.getLocations(beacon))
        }
    }

    /**
     * Both states return to Loading, so the list shows the scanning item until a new search
     * succeeds.
     */
    fun clearBeacons() {
        refreshBeaconDisposable = null
        closestBeacon.value = Resource.Loading()
        cargroupFlowable.value = Resource.Loading()
    }

    /**
     * The manager is started before the search begins, so the search reads beacons from a running
     * manager.
     */
    fun startScanning(lifecycleOwner: LifecycleOwner) {
        beaconManager.start()
        beaconManager.beaconLiveData.observe(lifecycleOwner) { } // empty observer keeps the beacon LiveData active
        refreshBeacons()
    }

    /**
     * Reverses startScanning: it cancels the search, drops this owner's observers, then stops the
     * manager.
     */
    fun stopScanning(lifecycleOwner: LifecycleOwner) {
        refreshBeaconDisposable?.cancel()
        beaconManager.beaconLiveData.removeObservers(lifecycleOwner)
        beaconManager.stop()
    }

    /**
     * All groups' source floors are flattened and the first is taken. For example, groups with
     * source floors [3, 5] and [1] give 3. The result is null when the groups are not a Success or
     * have no source floors.
     */
    private fun getSourceFloor(cargroup: Resource<List<BraxosCarGroupWithRegion>>) = cargroup
        .let { if (it is Resource.Success) it.data else null }
        ?.map { it.sourceFloors }
        ?.flatten()
        ?.firstOrNull()

    /**
     * Each destination floor is paired with its own group's region. For example, region R with
     * floors 7 and 9 gives two entries, both tagged R.
     */
    private fun getDestinationFloors(cargroup: Resource<List<BraxosCarGroupWithRegion>>) =
        cargroup.let { if (it is Resource.Success) it.data else null }
            ?.map {
                it.destinationFloors
                    .map { floor -> BraxosFloorWithRegion(floor.floorId, floor.floorMarking, it.region) }
            }?.flatten() ?: emptyList()

    companion object
}
