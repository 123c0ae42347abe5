/*
 * Base fragment that renders a view model's list of adapter items in a RecyclerView and routes
 * Bluetooth and location prompts to system screens. In onCreate it registers whichever of the four
 * optional lifecycle observers a subclass has set, then calls initViewModels. Item updates are
 * observed only between onViewCreated and onDestroyView, tied to the view lifecycle owner.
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

abstract class BaseMobileAccessListDoorsFragment(layoutId: Int) : CbreFragment(layoutId) {
    protected abstract val viewModel: BaseMobileAccessViewModel
    protected abstract val recyclerView: RecyclerView
    /**
     * These stay null unless a subclass assigns them, and any still null when onCreate runs are
     * never registered.
     */
    protected var bluetoothObserver: BluetoothObserver? = null
    protected var bluetoothPermissionsObserver: BluetoothPermissionsObserver? = null
    protected var locationServicesObserver: LocationServicesObserver? = null
    protected var locationPermissionsObserver: LocationPermissionsObserver? = null

    protected abstract fun initViewModels()

    /**
     * Open so subclasses can change rendering; the default replaces the recycler's content with
     * each emitted list, reading recyclerView only when a list arrives.
     */
    protected open val itemObserver: Observer<List<AdapterItem<*>>> = Observer { items ->
        recyclerView.withItems(items)
    }

    protected open fun addLocationObservers() {
        addObserver(bluetoothObserver)
        addObserver(bluetoothPermissionsObserver)
        addObserver(locationServicesObserver)
        addObserver(locationPermissionsObserver)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered before initViewModels, so they exist by the time subclass view
        // model setup runs.
        addLocationObservers()
        initViewModels()
    }

    protected fun onEnableBleClicked() {
        // Each click handler does nothing when the fragment is detached and activity or context is
        // null.
        activity?.let { it.enableBluetooth() }
    }

    protected fun onBluetoothPermissionClicked() {
        activity?.let { getBluetoothPermission(it, sharedPrefWrapper) }
    }

    protected fun onOpenLocationSettingsClicked() {
        context?.let { it.goToLocationSettings() }
    }

    protected fun onLocationPermissionClicked() {
        activity?.let { getLocationPermission(it, sharedPrefWrapper) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the view lifecycle owner stops delivery once the view is destroyed, so the
        // observer never touches a stale recyclerView.
        viewModel.items.observe(viewLifecycleOwner, itemObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.items.removeObservers(viewLifecycleOwner)
    }

    /**
     * Null observers are skipped rather than passed to the lifecycle.
     */
    private fun addObserver(observer: LifecycleObserver?) {
        observer?.let { lifecycle.addObserver(it) }
    }
}
