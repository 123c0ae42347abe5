/*
 * Shows the elevator-calling screen as a list of items published by BraxosElevatorViewModel and
 * reacts to what that view model emits. Scanning starts in onStart; call results open an arrival
 * dialog, and failures open a modal chosen by exception type. The flag bounded and the pending
 * refresh event refreshBeaconAnalytics are shared across the lifecycle callbacks. release must run
 * whenever the screen is left by back press or close, so that no dialog or observer fires after
 * the user has gone.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.NetworkConnectionSettingParam
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosElevatorBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.trackEvent
import com.dalteza.fusionapplication.feature.analytics.trackEvents
import com.dalteza.fusionapplication.feature.braxos.data.BraxosBeaconsTooFarAwayException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosEmptyLocationException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosRefreshTokenExpiredException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosTokenException
import com.dalteza.fusionapplication.feature.braxos.braxosNetworkAnalytics
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosConfirmDetailsFragment
import com.dalteza.fusionapplication.feature.braxos.removeContactSupportFragment
import com.dalteza.fusionapplication.feature.braxos.settings.BraxosSettingsFragment
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import com.dalteza.fusionapplication.utility.observers.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationServicesObserver
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

/**
 * The annotation names BaseMobileAccessFragment, which supplies the toolbar, the list wiring and
 * the location observer setup that this class overrides.
 */
@AndroidEntryPoint(BaseMobileAccessFragment::class)
class BraxosElevatorFragment :
    Hilt_BraxosElevatorFragment(R.layout.fragment_braxos_elevator) {
    companion object {
        /**
         * Takes no arguments, so the fragment needs no argument bundle to be restored.
         */
        @JvmStatic
        fun newInstance(): BraxosElevatorFragment = BraxosElevatorFragment()
    }
    /**
     * Bound from the inflated layout, so it can only be read while the fragment's view exists.
     */
    private val binding by viewBinding(FragmentBraxosElevatorBinding::bind)

    /**
     * Holds a refresh that is waiting for network, recorded when the user is sent to network
     * settings. onResume replays it, and onSaveInstanceState and onCreate keep it across
     * recreation.
     */
    private var refreshBeaconAnalytics: AnalyticsEvent? = null

    override fun getRecyclerView(): RecyclerView = binding.recyclerview
    /**
     * Scoped to this fragment, so it is shared with the base class through getViewModel.
     */
    val elevatorViewModel: BraxosElevatorViewModel by viewModels()
    override fun getViewModel() : BaseMobileAccessViewModel = elevatorViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cbreToolbar.setMenuIcon(R.drawable.ic_settings_cog)
        getRecyclerView().setItemDecorator(SpaceItemDecoration(0, true, true))
        // Pads the list by the activity's bottom navigation height.
        getRecyclerView().inset(activityBottomNavigationHeight)
    }

    /**
     * The old elevator item is read from the adapter before withItems replaces the list. If the
     * old list held item id 7 and the new list also has id 7, the old instance gets the new
     * fromLevel and floors; if the new id is 8, nothing is updated.
     */
    private val itemObserver = Observer<List<AdapterItem<*>>> { items ->
        val oldItemController = getRecyclerView().adapter as? ItemAdapter
        val oldElevatorItem = oldItemController?.items?.firstOrNull { it is BraxosElevatorItem } as? BraxosElevatorItem
        val newElevatorItem = items.firstOrNull { it is BraxosElevatorItem } as? BraxosElevatorItem
        getRecyclerView().withItems(items)

        if (oldElevatorItem != null && newElevatorItem != null && oldElevatorItem.itemId == newElevatorItem.itemId) {
            oldElevatorItem.update(newElevatorItem.fromLevel, newElevatorItem.floors)
        }

        // Any error card in the list stops scanning until something restarts it.
        if (items.any { it is MobileAccessErrorAdapterItem }) {
            elevatorViewModel.stopScanning(this@BraxosElevatorFragment)
        }
    }

    override fun getItemObserver(): Observer<List<AdapterItem<*>>> = itemObserver

    /**
     * Each user action here is logged twice, once through the context extension and once through
     * the fragment extension, before the screen opens.
     */
    override fun onMenuClicked() {
        requireContext().trackEvent(EventName.BRAXOS_SETTINGS_COG, EventCategory.BRAXOS)
        trackEvent(AnalyticsEvent.BRAXOS_SETTINGS_COG, AnalyticsCategory.BRAXOS)
        BraxosSettingsFragment.newInstance().display(requireActivity())
    }

    override fun onResume() {
        super.onResume()

        removeContactSupportFragment()

        // Count the error cards currently shown
        val numberOfCards = elevatorViewModel.items.value?.count { it is MobileAccessErrorAdapterItem }
        // Only retry the pending beacon refresh while no error card is shown
        val eventToTrack = if (numberOfCards == null || numberOfCards == 0) {
            refreshBeaconAnalytics
        } else {
            null
        }
        eventToTrack?.let {
            refreshBeacon(it)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            refreshBeaconAnalytics =
                savedInstanceState.getSerializable("KEY_REFRESH_BEACON_ANALYTICS") as? AnalyticsEvent
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no refresh is pending, so after restore the field stays null.
        refreshBeaconAnalytics?.let {
            outState.putSerializable("KEY_REFRESH_BEACON_ANALYTICS", it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * True until release runs. It gates the error dialogs and the arrival dialog so that neither
     * appears once the screen is closing.
     */
    private var bounded = true

    /**
     * Only a Failure arriving while bounded is handled. Scanning stops first in every such case.
     * No dialog is shown if the fragment has no activity or if the throwable matches none of the
     * three branches.
     */
    private val dialogErrorObserver = Observer<Resource<Unit>> { resource ->
        (resource as? Resource.Failure)?.takeIf { bounded }?.let { failure ->
            elevatorViewModel.stopScanning(this@BraxosElevatorFragment)
            activity?.let { context ->
                when (failure.throwable) {
                    is BraxosBeaconsTooFarAwayException -> {
                        // The "too far away" modal offers refresh as its action and contact
                        // support as its dismiss choice. Closing it through its image closes the
                        // whole screen.
                        CbreModalDialog.newInstance(
                                title = getString(R.string.braxos_too_far_away_title),
                                subtitle = SpannableString(getString(R.string.braxos_too_far_away_caption)),
                                image = ContextCompat.getDrawable(context, R.drawable.ic_elevator_error),
                                ctaText = getString(R.string.common_refresh),
                                dismissText = getString(R.string.contact_support),
                                modalListener = object : CbreModalDialog.ModalListener {
                                    override fun onCtaClicked() {
                                        refreshBeacon(AnalyticsEvent.BRAXOS_TOO_FAR_AWAY_REFRESH)
                                    }

                                    override fun onDismissClicked() {
                                        context.trackEvent(EventName.BRAXOS_TOO_FAR_AWAY_CONTACT_SUPPORT, EventCategory.BRAXOS)
                                        trackEvent(AnalyticsEvent.BRAXOS_TOO_FAR_AWAY_CONTACT_SUPPORT, AnalyticsCategory.BRAXOS)
                                        // Opens the support screen with a fixed error code and
                                        // integration name.
                                        MobileAccessTroubleRegisteringFragment.newInstance(
                                                errorCode = "requestBraxos",
                                                title = getString(R.string.contact_support),
                                                integrationName = "Braxos"
                                        ).display(context)
                                    }

                                    // Closing the modal also leaves the elevator screen, so the
                                    // user is not left on a list with scanning stopped.
                                    override fun onDismissImageViewClicked() {
                                        closeFragment()
                                    }
                                }
                        ).show(parentFragmentManager, null)
                    }
                    is BraxosEmptyLocationException -> {
                        // The "no floors" modal has no action button, because refreshing is not
                        // offered for this case, only support or closing.
                        CbreModalDialog.newInstance(
                                title = getString(R.string.braxos_no_floors_title),
                                subtitle = SpannableString(getString(R.string.braxos_no_floors_caption)),
                                image = ContextCompat.getDrawable(context, R.drawable.ic_elevator_error),
                                dismissText = getString(R.string.contact_support),
                                modalListener =
                                object : CbreModalDialog.ModalListener {
                                    override fun onDismissClicked() {
                                        context.trackEvent(EventName.BRAXOS_NO_FLOORS_CONTACT_SUPPORT, EventCategory.BRAXOS)
                                        trackEvent(AnalyticsEvent.BRAXOS_NO_FLOORS_CONTACT_SUPPORT, AnalyticsCategory.BRAXOS)
                                        MobileAccessTroubleRegisteringFragment.newInstance(
                                                errorCode = "requestBraxos",
                                                title = getString(R.string.contact_support),
                                                integrationName = "Braxos"
                                        ).display(context)
                                    }

                                    override fun onDismissImageViewClicked() {
                                        closeFragment()
                                    }
                                }
                        ).show(parentFragmentManager, null)
                    }
                    is BraxosRefreshTokenExpiredException -> {
                        // Passes the failure's throwable to the confirm-details screen instead of
                        // showing a modal.
                        BraxosConfirmDetailsFragment.newInstance(failure.throwable as BraxosTokenException)
                                .display(context)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Observers are registered here with the fragment as owner, and scanning starts after the call
     * observer is in place.
     */
    override fun onStart() {
        super.onStart()

        // The call result arrives as a pair of call text and floor. A blank call is ignored. The
        // response is reset even when the screen is unbound, so it is not delivered again.
        elevatorViewModel.callLiveData.observe(this) { (call: String, floor: String) ->
            if (call.isNotBlank()) {
                elevatorViewModel.resetCallResponse()

                if (bounded) {
                    requireContext().trackEvent(EventName.BRAXOS_ARRIVING_SOON, EventCategory.BRAXOS)
                    trackEvent(AnalyticsEvent.BRAXOS_ARRIVING_SOON, AnalyticsCategory.BRAXOS)
                    // When the arrival dialog finishes, the elevator item's selected floor is set
                    // to -1.
                    BraxosElevatorCalledDialog.newInstance(call, floor) {
                        elevatorViewModel.items.value?.firstOrNull { it is BraxosElevatorItem }?.let {
                            (it as BraxosElevatorItem).setSelectedFloor(-1)
                        }
                    }.show(parentFragmentManager, "elevatorArriving")
                }
            }
        }

        elevatorViewModel.startScanning(this)
        // The same observer instance is passed on each start, and release removes it by that
        // reference.
        elevatorViewModel.dialogError.observe(this, dialogErrorObserver)
    }

    override fun onBackPressed(): Boolean {
        // The observers are released before the base class handles the back press.
        release()
        return super.onBackPressed()
    }

    internal fun closeFragment() {
        // The back stack is popped synchronously, and then the observers are released.
        parentFragmentManager.popBackStackImmediate()
        release()
    }

    /**
     * bounded is cleared first, so any event already in flight is ignored. Then the observers are
     * removed, scanning stops and the beacons are cleared.
     */
    private fun release() {
        bounded = false
        elevatorViewModel.callLiveData.removeObservers(this)
        elevatorViewModel.dialogError.removeObserver(dialogErrorObserver)
        elevatorViewModel.stopScanning(this)
        elevatorViewModel.clearBeacons()
    }

    /**
     * The pending event is cleared first. Without network, the pre-launch action stores the event
     * again so that onResume replays it on return from settings. With network, the event is logged
     * and the beacons are refreshed.
     */
    internal fun refreshBeacon(analyticsEvent: AnalyticsEvent) {
        refreshBeaconAnalytics = null
        Utility.ifNetworkConnected(
                context,
                NetworkConnectionSettingParam(true, object : NetworkConnectionSettingParam.PreLaunchSettingsAction {
                    override fun action() {
                        refreshBeaconAnalytics = analyticsEvent
                    }
                }),
                braxosNetworkAnalytics
        ) {
            requireContext().trackEvents(analyticsEvent.key, EventCategory.BRAXOS.key, null, null)
            trackEvent(analyticsEvent, AnalyticsCategory.BRAXOS)
            elevatorViewModel.refreshBeacons()
        }
    }

    /**
     * Connects each one-off event from the view model to its handler in the base class or here,
     * all owned by this fragment's lifecycle.
     */
    override fun initViewModels() {
        with(elevatorViewModel) {
            enableBle.observe(this@BraxosElevatorFragment) {
                onEnableBleClicked()
            }
            requestBluetoothPermission.observe(this@BraxosElevatorFragment) {
                onBluetoothPermissionClicked()
            }
            enableLocationService.observe(this@BraxosElevatorFragment) {
                requireContext().trackEvent(EventName.BRAXOS_ENABLE_LOCATION_SERVICES, EventCategory.BRAXOS)
                trackEvent(AnalyticsEvent.BRAXOS_ENABLE_LOCATION_SERVICES, AnalyticsCategory.BRAXOS)
                onOpenLocationSettingsClicked()
            }
            requestLocationPermission.observe(this@BraxosElevatorFragment) {
                onLocationPermissionClicked()
            }
            onCall.observe(this@BraxosElevatorFragment) {
                // A call is logged and placed only when the network check passes. Otherwise the
                // network helper takes over with the default settings parameter.
                Utility.ifNetworkConnected(
                        context,
                        Utility.defaultNetworkConnectionSettingParam,
                        braxosNetworkAnalytics
                ) {
                    requireContext().trackEvent(EventName.BRAXOS_CALL_ELEVATOR_BUTTON, EventCategory.BRAXOS)
                    trackEvent(AnalyticsEvent.BRAXOS_CALL_ELEVATOR_BUTTON, AnalyticsCategory.BRAXOS)
                    callCar(it!!)
                }
            }
            onRefresh.observe(this@BraxosElevatorFragment) {
                refreshBeacon(AnalyticsEvent.BRAXOS_REFRESH_BUTTON)
            }
            // Nothing opens when no elevator item is in the list. The selection dialog starts on
            // the current selection, and the chosen position is written back to that item.
            onDestination.observe(this@BraxosElevatorFragment) { floors ->
                items.value?.firstOrNull { it is BraxosElevatorItem }?.let {
                    SelectionDialogFragment.newInstance(floors!!, (it as BraxosElevatorItem).getSelectedFloor()) { position ->
                        requireContext().trackEvent(EventName.BRAXOS_TO_FLOOR_BUTTON, EventCategory.BRAXOS)
                        trackEvent(AnalyticsEvent.BRAXOS_TO_FLOOR_BUTTON, AnalyticsCategory.BRAXOS)
                        it.setSelectedFloor(position)
                    }.show(parentFragmentManager, "destinationFloors")
                }
            }

            // Restarting after an error calls refreshBeacons directly, with no network check, no
            // analytics and no change to refreshBeaconAnalytics, unlike refreshBeacon.
            restartScanningFromError.observe(this@BraxosElevatorFragment) {
                elevatorViewModel.refreshBeacons()
            }
        }
    }

    /**
     * The four observers are assigned to the view model with this screen's context and callbacks
     * before the base implementation runs.
     */
    override fun addLocationObservers() {
        val context = requireContext()
        with(elevatorViewModel) {
            bluetoothObserver = BluetoothObserver(context, ::bluetoothCallback)
            bluetoothPermissionsObserver = BluetoothPermissionsObserver(context, ::bluetoothPermissionRequiredCallback)
            locationServicesObserver = LocationServicesObserver(context, ::locationServicesCallback)
            locationPermissionsObserver = LocationPermissionsObserver(context, callback = ::locationPermissionsCallback)
        }
        super.addLocationObservers()
    }
}
