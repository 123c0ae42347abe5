/*
 * Shows the user's Gallagher credentials as a list and turns view-model events into system actions
 * such as settings screens, permission requests and navigation. The view model publishes a
 * Resource state that handleState routes to the list, the loading indicator or the log. In
 * onCreate, lifecycle observers for location services, Bluetooth, Bluetooth permissions, NFC and
 * location permissions report their results back to the view model. Location-permission results go
 * through checkLocationPermission first, which picks a warning and may restart scanning. Polling
 * starts on every resume, and the screen title passed in the arguments is kept for the
 * registration screen.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreToolbarFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentGallagherCredentialsBinding
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.gallagher.settings.GallagherSettingsBottomSheet
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.getForegroundPermissions
import com.dalteza.fusionapplication.utility.getLocationPermission
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.extensions.goToLocationSettings
import com.dalteza.fusionapplication.utility.extensions.startActivitySafely
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import com.dalteza.fusionapplication.utility.observers.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationServicesObserver
import com.dalteza.fusionapplication.utility.observers.NfcObserver
import com.mellarel.security.mobileaccess.BluetoothScanMode
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.Arrays

@AndroidEntryPoint(CbreToolbarFragment::class)
class GallagherCredentialsFragment :
  Hilt_GallagherCredentialsFragment(R.layout.fragment_gallagher_credentials) {

  /**
   * Built once per fragment instance and shared by the permission request, the permission observer
   * and the content comparison in checkLocationPermission, so all three use the same array.
   */
  private val foregroundPermissions = getForegroundPermissions()

  /**
   * Filled in onViewCreated from the "title" argument and passed to the registration screen; it
   * stays null when no title was given.
   */
  private var screenTitle: String? = null

  val viewModel: GallagherCredentialsViewModel by viewModels()
  private val binding by viewBinding(FragmentGallagherCredentialsBinding::bind)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Every observer here is registered once in onCreate with the fragment as owner, so events are
    // received for the fragment's whole lifecycle, not just while its view exists.
    viewModel.getState().observe(this, ::handleState)

    viewModel.getNewAccess().observe(this) {
      newAccess()
    }
    viewModel.getEnableBle().observe(this) {
      activity?.let { it.enableBluetooth() }
    }
    viewModel.getGrantBlePermissions().observe(this) {
      activity?.let { getBluetoothPermission(it, sharedPrefWrapper) }
    }
    viewModel.getEnableNfc().observe(this) {
      context?.let { it.startActivitySafely(Settings.ACTION_NFC_SETTINGS) }
    }
    viewModel.getContactSupport().observe(this) {
      contactSupport()
    }
    viewModel.getRequestLocationPermission().observe(this) {
      getLocationPermission(
        requireActivity(),
        sharedPrefWrapper,
        foregroundPermissions
      )
    }
    viewModel.getLocationServices().observe(this) {
      context?.let { it.goToLocationSettings() }
    }

    // Each observer is tied to the fragment lifecycle and forwards its result to a view-model
    // callback, except the location-permission one, which calls checkLocationPermission.
    lifecycle.addObserver(
      LocationServicesObserver(
        requireContext(),
        viewModel::locationServicesEnabled
      )
    )

    lifecycle.addObserver(
      BluetoothObserver(
        requireContext(),
        viewModel::bluetoothCallback
      )
    )

    lifecycle.addObserver(
      BluetoothPermissionsObserver(
        requireContext(),
        viewModel::bluetoothPermissionsCallback
      )
    )

    lifecycle.addObserver(
      NfcObserver(
        requireContext(),
        viewModel::nfcCallback
      )
    )

    lifecycle.addObserver(
      LocationPermissionsObserver(
        requireContext(),
        foregroundPermissions,
        ::checkLocationPermission
      )
    )

    // Marks the user as a Gallagher user each time this fragment is created.
    sharedPrefWrapper.saveIsGallagherUser(true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.credentialsList.setItemDecorator(SpaceItemDecoration(true))
    // Offsets the list by the activity's bottom navigation height.
    binding.credentialsList.inset(activityBottomNavigationHeight)

    binding.cbreToolbarView.setMenuIcon(R.drawable.ic_settings_cog)
    // Reads the key written by newInstance; the toolbar title is set only when the value is
    // non-null.
    screenTitle = arguments?.getString("title")?.also {
      binding.cbreToolbarView.setTitle(it)
    }
  }

  override fun onMenuClicked() {
    GallagherSettingsBottomSheet.newInstance().show(parentFragmentManager, null)
  }

  /**
   * Chooses a warning from whichever permission set is reported as missing, comparing array
   * contents rather than references.
   */
  fun checkLocationPermission(requirePermission: Array<String>) {
    val activity = requireActivity()

    // Below Android Q this is always false, so a background-permission result there falls through
    // to the else branch.
    val requireBackgroundLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
      GallagherManager.bluetoothScanMode != BluetoothScanMode.FOREGROUND_ONLY &&
      Arrays.equals(requirePermission, AppConsts.BACKGROUND_LOCATION_PERMISSIONS)

    when {
      // Checked first, so a foreground match wins even if the arrays also equal the background
      // set; this branch does not call determineScanning.
      Arrays.equals(
        requirePermission,
        foregroundPermissions
      ) -> {
        viewModel.locationPermissionCallback(
          msg = getString(
            R.string.mobile_access_location_fg_warning,
            getString(R.string.app_name)
          ),
          isBackground = false
        )
      }

      // For example, on Android Q or later with a scan mode other than FOREGROUND_ONLY and a
      // background-permission array, the background warning is shown and scanning is re-evaluated.
      requireBackgroundLocationPermission -> {
        viewModel.locationPermissionCallback(
          msg = getString(
            R.string.mobile_access_location_bg_warning,
            getString(
              R.string.app_name
            )
          ),
          isBackground = true
        )
        GallagherManager.determineScanning(activity.application)
      }

      else -> {
        // No warning message is passed, and scanning is still re-evaluated for the current
        // permission state.
        viewModel.locationPermissionCallback(null, false)
        GallagherManager.determineScanning(activity.application)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, including the first, so polling restarts each time the fragment comes
    // back to the foreground.
    viewModel.startPolling()
  }

  private fun handleState(state: Resource<List<AdapterItem<*>>>) {
    when (state) {
      is Resource.Success -> handleData(state.data)
      is Resource.Loading -> showLoading()
      is Resource.Failure -> handleError(state.throwable?.localizedMessage)
    }
  }

  private fun handleData(data: List<AdapterItem<*>>) {
    hideLoading()
    binding.credentialsList.withItems(data)
  }

  private fun handleError(errorMessage: String?) {
    hideLoading()
    // A null message means nothing is logged.
    errorMessage?.let { message ->
      Timber.e(message)
    }
  }

  private fun newAccess() {
    GallagherRegistrationFragment.newInstance(screenTitle).display(requireActivity())
  }

  private fun contactSupport() {
    val message = getString(R.string.contact_support)
    MobileAccessTroubleRegisteringFragment.newInstance(
      errorCode = "requestGallagherAccess",
      title = message,
      integrationName = "Gallagher"
    ).display(requireActivity())
  }

  companion object {
    fun newInstance(screenTitle: String?) = GallagherCredentialsFragment().apply {
      // A null title is stored as null, so onViewCreated leaves the toolbar title unchanged.
      arguments = bundleOf("title" to screenTitle)
    }
  }
}
