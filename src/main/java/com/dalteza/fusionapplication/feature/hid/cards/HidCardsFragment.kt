/*
 * Shows the user's HID mobile key cards and keeps warning banners for Bluetooth, location,
 * permissions and NFC in step with the device's state. Lifecycle observers registered in onCreate
 * report changes. Bluetooth state and permission changes go through
 * MobileAccessBluetoothViewModel, whose LiveData drives the Bluetooth banner. The other observers
 * update their banners directly. Endpoint setup and updates are delegated to HidCardsPresenter,
 * which reports back through onUpdate, onCardsLoaded and presentCards. While the fragment is
 * resumed, the getCards runnable posted on the handler refreshes the endpoint again and again.
 * Registration runs as a chain: the new-registration dialog starts endpoint setup, and a
 * successful setup opens a success dialog whose confirmation triggers an endpoint update and then
 * a key reload.
 */
package com.dalteza.fusionapplication.feature.hid.cards

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.databinding.FragmentHidKeysBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsFragment
import com.dalteza.fusionapplication.feature.hid.sound.HidSound
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.*
import com.dalteza.fusionapplication.utility.extensions.goToLocationSettings
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.extensions.mobileAccess
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import com.dalteza.fusionapplication.utility.observers.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationServicesObserver
import com.dalteza.fusionapplication.utility.observers.NfcObserver
import com.selbevia.origo.OrigoKeysApiFacade
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class HidCardsFragment : Hilt_HidCardsFragment(R.layout.fragment_hid_keys), HidCardsPresenter.IView {

    companion object {
        @JvmStatic
        fun newInstance(launchedFrom: Int, invitationCode: String?): HidCardsFragment {
            return HidCardsFragment().apply {
                arguments = bundleOf(
                    "TutorialLaunchedFrom" to launchedFrom,
                    "invitationCode" to invitationCode
                )
            }
        }
    }

    /**
     * Keeps its default of 0 when no arguments are supplied, so onBackPressed then takes the
     * home-screen path.
     */
    private var source = 0
    /**
     * Created in onCreate and shared by startPolling, stopPolling and getCards, so all three work
     * on the same message queue.
     */
    private var handler: Handler? = null
    private lateinit var mobileKeysApiFacade: OrigoKeysApiFacade
    private var invitationCode: String? = null
    /**
     * The same set is given to LocationPermissionsObserver and checked in refreshView, so the
     * observer and the warning agree on which permissions count.
     */
    private val foregroundPermissions = getForegroundPermissions()
    private val viewModel: MobileAccessBluetoothViewModel by viewModels()
    private lateinit var presenter: HidCardsPresenter
    private val binding by viewBinding(FragmentHidKeysBinding::bind)
    private var newRegistrationDialog: NewRegistrationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            source = it.getInt("TutorialLaunchedFrom")
            invitationCode = it.getString("invitationCode")
            // Removing the code from the arguments bundle means a recreated fragment reads null
            // and does not open the registration dialog a second time.
            it.remove("invitationCode")
        }
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so the polling runnable runs on the UI thread.
        handler = Handler()
        mobileKeysApiFacade = requireContext().mobileAccess.hidServiceHolder
        presenter = HidCardsPresenter()
        // Each observer is tied to the fragment lifecycle. Bluetooth state and permission results
        // are sent to the view model rather than to the UI directly.
        lifecycle.addObserver(BluetoothObserver(requireContext()) { bluetoothUpdated(it) })
        lifecycle.addObserver(
            BluetoothPermissionsObserver(requireContext()) {
                bluetoothPermissionUpdated(
                    it
                )
            })
        lifecycle.addObserver(
            LocationPermissionsObserver(
                requireContext(),
                foregroundPermissions
            ) { locationPermissionsUpdated(it) })
        lifecycle.addObserver(LocationServicesObserver(requireContext()) {
            locationServicesUpdated(
                it
            )
        })
        lifecycle.addObserver(NfcObserver(requireContext()) { nfcUpdated(it) })
        // Every emission replaces the Bluetooth banner's text, buttons and click action in
        // bluetoothStatusDataUpdated.
        viewModel.bluetoothLiveData.observe(this) {
            bluetoothStatusDataUpdated(
                it
            )
        }
    }

    /**
     * A missing foreground permission takes precedence over a missing background one. The
     * background check counts only on API 29 (Q) or newer, and only when switchMobileIdProtection
     * is off. For example, on API 29 with protection off, foreground granted and background
     * denied, the banner shows the background text with an update-settings button.
     */
    private fun refreshView() {
        val activityThis = requireActivity()
        val hidSettings = sharedPrefWrapper.hidSettings
        val fgPermissionDenied =
            permissionsDenied(activityThis, foregroundPermissions)
        val bgPermissionDenied = !hidSettings.switchMobileIdProtection && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissionsDenied(activityThis, AppConsts.BACKGROUND_LOCATION_PERMISSIONS)
        val showWarning = fgPermissionDenied || bgPermissionDenied
        if (fgPermissionDenied) {
            binding.cvLocationPermissionWarning.label = (
                getString(
                    R.string.mobile_access_location_fg_warning,
                    getString(R.string.app_name)
                )
            )
        } else if (bgPermissionDenied) {
            binding.cvLocationPermissionWarning.label = (
                getString(
                    R.string.mobile_access_location_bg_warning,
                    getString(R.string.app_name)
                )
            )
            // The positive label is set only in this branch; the foreground branch keeps whatever
            // label the view already has.
            binding.cvLocationPermissionWarning.setPositiveLabel(getString(R.string.mobile_access_update_settings))
        }
        binding.cvLocationPermissionWarning.isVisible = showWarning
        binding.cvLocationPermissionWarning.onNegativeClick = View.OnClickListener { binding.cvLocationPermissionWarning.isVisible = false }
        val nfcSupported = HidUtils.isNfcSupportedOnDevice(activityThis)
        if (nfcSupported) {
            // The NFC banner appears only when the device has an adapter and that adapter is
            // disabled.
            val nfcAdapter = context?.let { NfcAdapter.getDefaultAdapter(it) }
            binding.cvNfcWarning.isVisible = nfcAdapter != null && !nfcAdapter.isEnabled
        } else {
            binding.cvNfcWarning.isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single item with a null card fills the list before the presenter delivers the real
        // cards.
        presentCards(listOf(HidCardAdapterItem(null)))
        // Attaching here lets presenter callbacks reach the fragment; onPause clears this
        // reference again.
        presenter.iView = this
        cbreToolbar.setMenuIcon(R.drawable.ic_hid_settings)
        binding.btnRegister.setOnClickListener {
            // Handle Analytics
            AnalyticsUtil.trackEventsForFb(context, EventName.HID_REGISTER_NEW_TAPPED.key, null)
            AnalyticsHelper.trackEvent(
                AnalyticsEvent.HID_REGISTER_NEW_TAPPED,
                AnalyticsCategory.HID
            )
            showNewRegistrationDialog()
        }
        binding.locationServicesWarning.onPositiveClick = View.OnClickListener {
            requireContext().goToLocationSettings()
        }
        binding.cvBleWarning.onNegativeClick = View.OnClickListener { binding.cvBleWarning.isVisible = false }
        binding.cvNfcWarning.onPositiveClick = View.OnClickListener {
            val intent = Intent(Settings.ACTION_NFC_SETTINGS)
            intent.launchSafely(requireContext()) {
                showError(getString(R.string.hid_system_settings_error))
            }
        }
        binding.cvNfcWarning.onNegativeClick = View.OnClickListener { binding.cvNfcWarning.isVisible = false }
        // Both location banners request the same permission set, whichever warning caused the
        // banner to appear.
        binding.cvLocationPermissionWarning.onPositiveClick = View.OnClickListener {
            getLocationPermission(
                requireActivity(), sharedPrefWrapper, AppConsts.FOREGROUND_LOCATION_PERMISSIONS_S
            )
        }
        // Only a code that passes isValidStr opens the dialog automatically; otherwise the user
        // must tap register.
        if (JavaUtil.isValidStr(invitationCode)) {
            showNewRegistrationDialog()
        }
        theme.stylesheet_content_font_colour?.toInt()?.let { color ->
            binding.cardsWarningHeading.setTextColor(color)
            binding.cardsWarningText.setTextColor(color)
        }
        sharedPrefWrapper.saveIsHidUser(true)
    }

    override fun onResume() {
        super.onResume()
        // The order matters. The view is attached first, then the banners are recomputed and
        // loading is shown before the endpoint update starts, and finally polling is scheduled
        // with getCards.
        presenter.resume(this)
        refreshView()
        showLoading()
        presenter.callEndpointUpdate(mobileKeysApiFacade)
        presenter.startPolling(handler, getCards)
    }

    override fun onPause() {
        super.onPause()
        // Detach the view while paused so presenter callbacks that arrive in the background do not
        // touch the binding. onResume attaches it again, with a setup result that came meanwhile.
        presenter.iView = null
        // Uses the same handler and runnable as startPolling so that the pending poll can be
        // removed.
        presenter.stopPolling(handler, getCards)
    }

    override fun onMenuClicked() {
        // The settings sheet receives whether keys exist. Saving settings triggers refreshView
        // because the protection switch changes whether the background-location warning applies.
        HidSettingsFragment.newInstance(presenter.hasMobileKeys()).apply {
            callback = HidSettingsFragment.OnSettingsSavedListener {
                refreshView()
            }
        }.show(childFragmentManager, "")
        AnalyticsUtil.trackEventsForFb(context, EventName.HID_SETTINGS_TAPPED.key, null)
        AnalyticsHelper.trackEvent(
            AnalyticsEvent.HID_SETTINGS_TAPPED, AnalyticsCategory.HID,
            params = mapOf(AnalyticsParameter.TYPE to AnalyticsCategory.HID.key)
        )
    }

    private fun prepareRegistrationSuccessScreen() {
        showRegistrationSuccessDialog()
    }

    private fun onEndpointSetupFailure() {
        // Posting to the root view defers the dialog change to the main thread's queue, after the
        // current callback returns.
        binding.root.post {
            newRegistrationDialog?.prepareRegistrationFailureScreen()
        }
    }

    /**
     * The facade is told the setup finished, then loading hides and the entry dialog closes before
     * the success dialog opens, whose confirmation starts an endpoint update.
     */
    private fun onEndpointSetupComplete() {
        mobileKeysApiFacade.onEndpointSetUpComplete()
        hideLoading()
        newRegistrationDialog?.dismiss()
        prepareRegistrationSuccessScreen()
    }

    override fun onUpdate(eventType: Int) {
        // Both update outcomes end in loadAccessKeys. On failure, the facade is first marked as
        // not personalized. Codes not listed here are ignored.
        when (eventType) {
            // show loading
            HidConsts.SHOW_PROGRESS -> showLoading()
            // hide loading
            HidConsts.HIDE_PROGRESS -> hideLoading()
            // endpoint setup complete
            HidConsts.ON_ENDPOINT_SETUP_SUCCESS -> onEndpointSetupComplete()
            // endpoint setup failure
            HidConsts.ON_ENDPOINT_SETUP_FAILURE -> onEndpointSetupFailure()
            // keys complete
            HidConsts.ON_ENDPOINT_UPDATE_SUCCESS -> {
                mobileKeysApiFacade.onEndpointSetUpComplete()
                presenter.loadAccessKeys(mobileKeysApiFacade)
            }

            // endpoint not personalized
            HidConsts.ON_ENDPOINT_UPDATE_FAILURE -> {
                mobileKeysApiFacade.endpointNotPersonalized()
                presenter.loadAccessKeys(mobileKeysApiFacade)
            }

            else -> { /* Do nothing */
            }
        }
    }

    private fun bluetoothStatusDataUpdated(data: MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData) {
        // NONE hides the banner. Any other value shows it, with a label and button taken from
        // resources only when the value carries them.
        binding.cvBleWarning.isVisible = data != MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.NONE
        data.labelTextRes?.let { binding.cvBleWarning.label = (getString(it)) }
        data.buttonTextRes?.let {
            binding.cvBleWarning.setButtonLabels(
                getString(it),
                getString(R.string.common_not_now)
            )
        }
        // The listener is rebuilt on each emission and captures that emission's value. PERMISSIONS
        // requests the Bluetooth permissions, and every other value asks to turn Bluetooth on.
        binding.cvBleWarning.onPositiveClick = View.OnClickListener {
            if (data == MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS) {
                activity?.let { activity ->
                    getBluetoothPermission(
                        activity,
                        sharedPrefWrapper
                    )
                }
            } else {
                activity?.let { activity -> activity.enableBluetooth() }
            }
        }
    }

    private fun locationServicesUpdated(isLocationEnabled: Boolean) {
        binding.locationServicesWarning.isVisible = !isLocationEnabled
    }

    private fun nfcUpdated(state: State) {
        // Only STATE_OFF shows the banner; refreshView can also change this banner's visibility
        // from the adapter's state.
        binding.cvNfcWarning.isVisible = state == State.STATE_OFF
    }

    /**
     * Scanning and HID NFC start only when cards exist. The sound player is created or released
     * according to hasCards, which is passed for both flags.
     */
    override fun onCardsLoaded(hasCards: Boolean) {
        if (hasCards) {
            HidUtils.startScanning(requireContext())
            HidUtils.enableHidNfc(requireContext())
        }
        HidSound.createOrReleasePlayer(
            requireContext(),
            hasCards,
            hasCards
        )
    }

    override fun presentCards(cards: List<HidCardAdapterItem>) = binding.rvHidKeys.withItems(cards)

    private fun showNewRegistrationDialog() {
        // A missing invitation code reaches the dialog as an empty string.
        newRegistrationDialog = NewRegistrationDialog.newInstance(invitationCode.orEmpty())
        // The value the dialog returns starts endpoint setup. Its success or failure comes back
        // through onUpdate.
        newRegistrationDialog?.listener = NewRegistrationDialog.RegistrationDialogListener {
            presenter.callEndPointSetup(mobileKeysApiFacade, it)
        }
        newRegistrationDialog?.show(parentFragmentManager, null)
    }

    private fun showRegistrationSuccessDialog() {
        RegistrationSuccessDialog.newInstance().apply {
            listener = RegistrationSuccessDialog.SuccessDialogListener {
                presenter.callEndpointUpdate(mobileKeysApiFacade)
            }
        }.show(parentFragmentManager, null)
    }

    private fun locationPermissionsUpdated(permissions: Array<String>) {
        // An empty array leaves the banners unchanged.
        if (permissions.isNotEmpty()) refreshView()
    }

    // Refreshes the endpoint and schedules the next poll
    private val getCards = object : Runnable {
        // Each run refreshes the endpoint and then schedules itself again through startPolling.
        // The chain continues until stopPolling removes it in onPause.
        override fun run() {
            presenter.callEndpointUpdate(mobileKeysApiFacade)
            presenter.startPolling(handler, this)
        }
    }

    private fun bluetoothUpdated(state: State) {
        viewModel.bluetoothStatusCallback(state)
    }

    private fun bluetoothPermissionUpdated(permissions: Array<String>) {
        viewModel.allPermissionsGrantedCallback(permissions)
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only when the fragment was launched with source 0 and goToHomeScreen
        // reports that it handled navigation; otherwise the default handling applies.
        return if (source == 0 && goToHomeScreen()) true else super.onBackPressed()
    }
}
