package com.dalteza.fusionapplication.feature.openpath

import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessListDoorsFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomRecyclerView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentOpenpathListDoorsBinding
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessEmptyListAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import com.dalteza.fusionapplication.utility.observers.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationServicesObserver
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Hilt injects this fragment through Hilt_OpenpathListDoorsFragment, which extends the class named
 * in the annotation, so the mobile-access base logic runs with the injected dependencies.
 */
@AndroidEntryPoint(BaseMobileAccessListDoorsFragment::class)
class OpenpathListDoorsFragment : Hilt_OpenpathListDoorsFragment(R.layout.fragment_openpath_list_doors) {

    private val binding: FragmentOpenpathListDoorsBinding by viewBinding(FragmentOpenpathListDoorsBinding::bind)

    override val recyclerView: CustomRecyclerView
        get() = binding.cardsList

    /**
     * Hands the Openpath list view model to the base fragment, so the shared mobile-access
     * behaviour acts on this same instance.
     */
    override val viewModel: BaseMobileAccessViewModel
        get() = listDoorViewModel

    val listDoorViewModel: OpenpathListDoorViewModel by viewModels()

    val provisioningViewModel: OpenpathProvisioningViewModel by viewModels()

    /**
     * The three observers are assigned before the super call, so the base class's handling of them
     * sees these instances and each reports to a listDoorViewModel callback.
     */
    override fun addLocationObservers() {
        requireContext().run {
            bluetoothObserver = BluetoothObserver(this, listDoorViewModel::bluetoothCallback)
            locationServicesObserver = LocationServicesObserver(this, listDoorViewModel::locationServicesCallback)
            locationPermissionsObserver = LocationPermissionsObserver(this, callback = listDoorViewModel::locationPermissionsCallback)
        }
        super.addLocationObservers()
    }

    override fun initViewModels() {
        // The first element of the emitted pair is ignored, and only the Resource decides the
        // branch.
        provisioningViewModel.syncUserResponse.observe(this) { (_, response) ->
            binding.root.post { hideLoading() }
            when (response) {
                is Resource.Success -> {
                    response.data.run {
                        Timber.d("User sync process succeeded: $first $second")
                    }
                }
                is Resource.Failure -> {
                    Timber.e(response.throwable, "User sync process failed")
                }
                else -> Unit
            }

            // Runs after every sync result, success, failure or any other state, so the empty-list
            // card is reset whenever a sync finishes.
            val emptyListItem = listDoorViewModel.items.value?.firstOrNull { it is MobileAccessEmptyListAdapterItem } as? MobileAccessEmptyListAdapterItem
            emptyListItem?.restore()
        }

        listDoorViewModel.unlockResponse.observe(this) { response ->
            when (response) {
                is Resource.Success -> response.data?.run {
                    // Only a success carrying non-null data updates a door; a null payload or any
                    // other state changes nothing.
                    listDoorViewModel.updateDoorStatus(id, type, doorStatus)
                }
                else -> {
                    // TODO: do we need to handle it somehow?
                }
            }
        }

        listDoorViewModel.contactSupport.observe(this) {
            // Opens the support flow with logs attached, using fixed Openpath identifiers for the
            // error code and integration name.
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = "requestOpenpath",
                title = getString(R.string.contact_support),
                integrationName = "OpenPath",
                sendLogs = true
            ).display(requireActivity())
        }

        // These three events only forward to the base fragment's handlers for Bluetooth, location
        // settings and location permission.
        listDoorViewModel.enableBle.observe(this) { onEnableBleClicked() }
        listDoorViewModel.enableLocationService.observe(this) { onOpenLocationSettingsClicked() }
        listDoorViewModel.requestLocationPermission.observe(this) { onLocationPermissionClicked() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cbreToolbar.setMenuIcon(R.drawable.ic_settings_cog)

        recyclerView.apply {
            // A spacing of 0 adds no extra gap between cards beyond what the decoration itself
            // applies.
            setItemDecorator(SpaceItemDecoration(0, true))
            // Pads the list by activityBottomNavigationHeight.
            inset(activityBottomNavigationHeight)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so door status is cleared here and does not carry over
        // to the next view.
        listDoorViewModel.clearDoorStatus()
    }

    override fun onDestroy() {
        // These observers use the fragment, not the view, as owner, so they stay across view
        // recreation until this point.
        listDoorViewModel.unlockResponse.removeObservers(this)
        listDoorViewModel.contactSupport.removeObservers(this)
        super.onDestroy()
    }

    override fun onMenuClicked() {
        // Shown with a null tag from the parent fragment manager.
        OpenpathSettingsBottomSheet.newInstance().show(parentFragmentManager, null)
    }

    companion object {
        @JvmStatic
        fun newInstance() = OpenpathListDoorsFragment()
    }
}
