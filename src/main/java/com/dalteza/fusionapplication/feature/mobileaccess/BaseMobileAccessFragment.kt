/*
 * Shared behaviour of the lift and door access screens whose list depends on device state. During
 * onCreate it adds whichever of the four Bluetooth and location observers a subclass has set, then
 * calls initViewModels. Each time a view is created it observes the view model's items until the
 * view is destroyed. The click helpers open the Bluetooth, permission and location prompts from
 * the current activity and do nothing when the fragment is detached.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.getLocationPermission
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.extensions.goToLocationSettings
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import com.dalteza.fusionapplication.utility.observers.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationServicesObserver

/**
 * Base of the access screens that show a device-checked list (lifts, doors): a subclass gives its
 * list and view model through getRecyclerView()/getViewModel() and may assign any of the four
 * observers before addLocationObservers() runs. Without a view model nothing is observed.
 */
abstract class BaseMobileAccessFragment(layoutId: Int) : CbreFragment(layoutId) {
    /**
     * These are null by default. A subclass must set them before onCreate adds them, because an
     * observer set later is never added to the lifecycle.
     */
    protected var bluetoothObserver: BluetoothObserver? = null
    protected var bluetoothPermissionsObserver: BluetoothPermissionsObserver? = null
    protected var locationServicesObserver: LocationServicesObserver? = null
    protected var locationPermissionsObserver: LocationPermissionsObserver? = null

    /**
     * The default is null, so the default item observer then does nothing.
     */
    open fun getRecyclerView(): RecyclerView? = null

    /**
     * The default is null, so no items are observed.
     */
    open fun getViewModel(): BaseMobileAccessViewModel? = null

    /** By default the whole list is handed to the RecyclerView on every emission. */
    open fun getItemObserver(): Observer<List<AdapterItem<*>>> = Observer { items -> getRecyclerView()?.withItems(items) }

    /**
     * Runs after the observers are added, so a subclass can wire its view models here.
     */
    protected open fun initViewModels() {}

    /**
     * Null observers are skipped, so a subclass may set any subset of the four.
     */
    protected open fun addLocationObservers() {
        listOf(bluetoothObserver, bluetoothPermissionsObserver, locationServicesObserver, locationPermissionsObserver)
            .forEach { observer: LifecycleObserver? -> observer?.let { lifecycle.addObserver(it) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addLocationObservers()
        initViewModels()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle owner, so a new view after a back-stack return
        // observes again and gets the current items.
        getViewModel()?.items?.observe(viewLifecycleOwner, getItemObserver())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every observer on items owned by this view lifecycle, including one a subclass
        // added itself.
        getViewModel()?.items?.removeObservers(viewLifecycleOwner)
    }

    protected fun onEnableBleClicked() {
        activity?.enableBluetooth()
    }

    protected fun onBluetoothPermissionClicked() {
        // The permission helper is given the shared preferences as well as the activity.
        activity?.let { getBluetoothPermission(it, sharedPrefWrapper) }
    }

    protected fun onOpenLocationSettingsClicked() {
        context?.goToLocationSettings()
    }

    protected fun onLocationPermissionClicked() {
        activity?.let { getLocationPermission(it, sharedPrefWrapper) }
    }
}
