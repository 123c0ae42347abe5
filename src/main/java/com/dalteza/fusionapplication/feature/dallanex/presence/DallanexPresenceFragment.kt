/*
 * Runs the Dallanex reader presence screen. It acts as the display for DallanexPresencePresenter,
 * passes reader-SDK callbacks (scans, errors, unlocks) on to the presenter, and shows its own
 * warnings for Bluetooth, location permission and location services. Three warning flags and
 * isReaderInRange together decide which reader panel is shown, and any active warning hides both
 * panels. The presenter must exist in onCreate before the lifecycle observers that reference it.
 * The display and the reader callback are attached in onResume and removed in onPause, so reader
 * events only reach the presenter while the screen is resumed.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.databinding.FragmentDallanexPresenceBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.settings.DallanexSettingsSheet
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.getLocationPermission
import com.dalteza.fusionapplication.utility.permissionsDenied
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.extensions.goToLocationSettings
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import com.dalteza.fusionapplication.utility.observers.BluetoothPermissionsObserver
import com.dalteza.fusionapplication.utility.observers.LocationServicesObserver
import com.dallanex.kastlesdk.ble.KSBLECallback
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects repository before onCreate runs, and onCreate needs it to build the presenter. The
 * listener interfaces let the PIN dialog, the settings sheet and the reader SDK call back into
 * this fragment.
 */
@AndroidEntryPoint(CbreFragment::class)
class DallanexPresenceFragment : Hilt_DallanexPresenceFragment(R.layout.fragment_dallanex_presence),
    DallanexPresencePresenter.Display, KSBLECallback, DallanexPINUnlockDialogFragment.DialogListener,
    DallanexSettingsSheet.CallbackListener {

    companion object {
        fun newInstance() = DallanexPresenceFragment()
    }

    /**
     * Only usable while the fragment has a view. The LiveData observer in onCreate can still use
     * it because a lifecycle owner delivers values only once it is started, which is after
     * onViewCreated.
     */
    private val binding: FragmentDallanexPresenceBinding by viewBinding(FragmentDallanexPresenceBinding::bind)
    private lateinit var presenter: DallanexPresencePresenter
    /**
     * The three should* flags feed isReaderVisible, and each one is set by the code that shows or
     * hides its warning card.
     */
    private var shouldDisplayBluetoothError = false
    private var shouldShowLocationPermissionWarning = false
    private var shouldShowLocationServicesWarning = false
    /**
     * Holds the last in-range result from the presenter, so the panels can be redrawn correctly
     * after a warning clears.
     */
    private var isReaderInRange = false

    @Inject
    lateinit var repository: DallanexRepository
    /**
     * Scoped to this fragment. The Bluetooth and permission observers below push status into it,
     * and its LiveData drives the Bluetooth card.
     */
    val viewModel: MobileAccessBluetoothViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onViewCreated because the LocationServicesObserver on the
        // next lines binds a reference to presenter::locationServicesEnabled.
        presenter = DallanexPresencePresenter(context, activity, repository, lifecycleScope)
        lifecycle.apply {
            addObserver(LocationServicesObserver(requireContext(), presenter::locationServicesEnabled))
            addObserver(BluetoothObserver(requireContext(), viewModel::bluetoothStatusCallback))
            addObserver(BluetoothPermissionsObserver(requireContext(), viewModel::allPermissionsGrantedCallback))
        }
        viewModel.bluetoothLiveData.observe(this) { data ->
            when (data) {
                // The PERMISSIONS and SERVICE cases share one card and differ only in their text
                // and button action. The !! assumes both resources are set for these two entries.
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS -> {
                    shouldDisplayBluetoothError = true
                    binding.cvBluetoothDisabled.apply {
                        label = getString(data.labelTextRes!!)
                        setButtonLabels(getString(data.buttonTextRes!!))
                        setVisibility(View.VISIBLE)
                        onPositiveClick = View.OnClickListener {
                            activity?.let { getBluetoothPermission(it, sharedPrefWrapper) }
                        }
                    }
                }
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.SERVICE -> {
                    shouldDisplayBluetoothError = true
                    binding.cvBluetoothDisabled.apply {
                        label = getString(data.labelTextRes!!)
                        setButtonLabels(getString(data.buttonTextRes!!))
                        setVisibility(View.VISIBLE)
                        onPositiveClick = View.OnClickListener {
                            activity?.enableBluetooth()
                        }
                    }
                }
                else -> {
                    shouldDisplayBluetoothError = false
                    binding.cvBluetoothDisabled.setVisibility(View.GONE)
                }
            }
            // Redraws the panels from the updated flag. Example: if the Bluetooth flag is true,
            // isReaderVisible is false, so both panels go GONE whatever the range.
            binding.readerInRange.setVisibility(if (isReaderVisible() && isReaderInRange) View.VISIBLE else View.GONE)
            binding.noReaderInRange.setVisibility(if (isReaderVisible() && !isReaderInRange) View.VISIBLE else View.GONE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.display = this
        // retainInstance keeps this fragment instance across configuration changes.
        retainInstance = true
        // onResume calls this again, so on first display the presenter's onViewCreated runs twice.
        presenter.onViewCreated(lifecycle.coroutineScope)
        view.setBackgroundColor(Color.WHITE)

        // Button styling
        val span = SpannableString(getString(R.string.dallanex_refresh))
        // Bolds the text from the end of the description string to the end of the refresh string.
        // This assumes the refresh text starts with the description text: with a 10-char
        // description and a 17-char refresh string, characters 10–16 are bold. setSpan throws if
        // the description is longer.
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            getString(R.string.dallanex_refresh_description).length,
            getString(R.string.dallanex_refresh).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.apply {
            btnRefresh.setText(span)
            cbreToolbarView.setTitle(getString(R.string.dallanex_registered_access))
            cbreToolbarView.setMenuIcon(R.drawable.ic_settings_cog)
            // The settings icon stays disabled and grey until the user preference has been
            // initialized.
            cbreToolbarView.setMenuIconEnabled(false)
            cbreToolbarView.tintMenuIcon(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.button_disabled
                )
            )
        }

        // The callback re-enables the icon. activity?.let skips the work if the fragment has
        // already left its activity.
        DallanexUtils.initDallanexUserPreference {
            activity?.let {
                cbreToolbar.setMenuIconEnabled(true)
                cbreToolbar.tintMenuIcon(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                // Forces modeOfOperation to 1 when a stored preference holds another value, and
                // saves a new model with only that field assigned here. A null preference or null
                // mode is left unchanged. checkLocationPermission treats mode 1 as needing
                // background location.
                val modeOfOperation = DallanexUtils.getUserPreference()?.modeOfOperation
                if (modeOfOperation != null && modeOfOperation != 1) {
                    DallanexUtils.saveAdvancedSettings(KSAdvanceSettingModel().apply {
                        this.modeOfOperation = 1
                    })
                }
            }

        }

        binding.btnUnlock.setOnClickListener {
            synchronized(binding) {
                presenter.onUnlockButtonClicked()
            }
        }
        binding.btnRefresh.setOnClickListener {
            presenter.refreshDallanexReader()
        }
        // Pads the root by the activity's bottom navigation height so content is not hidden behind
        // it.
        binding.root.inset(activityBottomNavigationHeight)
    }

    /**
     * Disables the icon so the sheet cannot be opened twice. onDismissDialog turns it back on
     * after reinitializing preferences.
     */
    override fun onMenuClicked() {
        binding.cbreToolbarView.setMenuIconEnabled(false)
        binding.cbreToolbarView.tintMenuIcon(
            ContextCompat.getColor(
                requireContext(),
                R.color.button_disabled
            )
        )
        val dallanexSettingsSheet = DallanexSettingsSheet.newInstance().apply {
            callbackListener = this@DallanexPresenceFragment
        }
        dallanexSettingsSheet.show(requireActivity().supportFragmentManager, dallanexSettingsSheet.tag)
    }

    /**
     * Runs on every onResume, so permission changes made in system settings are picked up when the
     * user returns.
     */
    private fun checkLocationPermission() {
        val basePermissionsDenied = permissionsDenied(requireContext(), AppConsts.FOREGROUND_LOCATION_PERMISSIONS)
        val backgroundLocationViaSettings = DallanexUtils.getUserPreference()?.let { preference ->
            preference.modeOfOperation == 1
        } ?: false

        // Example: foreground granted, mode 1, API 30, background denied gives a warning with the
        // background text and the "update settings" button. Below Q, only foreground permissions
        // count.
        shouldShowLocationPermissionWarning = basePermissionsDenied || (backgroundLocationViaSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissionsDenied(requireContext(), 
            AppConsts.BACKGROUND_LOCATION_PERMISSIONS))

        binding.cvLocationPermissionWarning.label =
            when {
                // The else branch is reached only when no warning is needed, and in that case the
                // card is hidden anyway.
                basePermissionsDenied -> getString(R.string.mobile_access_location_fg_warning, getString(R.string.app_name))
                shouldShowLocationPermissionWarning -> getString(R.string.mobile_access_location_bg_warning, getString(R.string.app_name))
                else -> getString(R.string.mobile_access_location_fg_warning, getString(R.string.app_name))
            }
        binding.cvLocationPermissionWarning.onPositiveClick = View.OnClickListener {
            getLocationPermission(requireActivity(), this@DallanexPresenceFragment.sharedPrefWrapper)
        }
        // Dismissing hides the card but leaves shouldShowLocationPermissionWarning true. The
        // reader panels stay hidden until the next onResume recheck.
        binding.cvLocationPermissionWarning.onNegativeClick = View.OnClickListener {
            binding.cvLocationPermissionWarning.setVisibility(View.GONE)
        }
        binding.cvLocationPermissionWarning.setVisibility(if (shouldShowLocationPermissionWarning) View.VISIBLE else View.GONE)
        // changes the button text after the user tries to give background location via settings
        if (!basePermissionsDenied && shouldShowLocationPermissionWarning) {
            binding.cvLocationPermissionWarning.setPositiveLabel(getString(R.string.mobile_access_update_settings))
        }
        binding.readerInRange.setVisibility(if (isReaderVisible() && isReaderInRange) View.VISIBLE else View.GONE)
        binding.noReaderInRange.setVisibility(if (isReaderVisible() && !isReaderInRange) View.VISIBLE else View.GONE)
    }

    /**
     * True only when none of the three warnings is active.
     */
    private fun isReaderVisible(): Boolean {
        return !(shouldDisplayBluetoothError || shouldShowLocationPermissionWarning || shouldShowLocationServicesWarning)
    }

    /**
     * Order matters. The display is attached before location is rechecked and the presenter
     * refreshed, and the reader callback is registered last.
     */
    override fun onResume() {
        super.onResume()
        if (activity is FragmentRouter) {
            (activity as FragmentRouter).setBottomNavigationVisibility(View.VISIBLE)
        }
        presenter.display = this
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        checkLocationPermission()
        presenter.onViewCreated(lifecycle.coroutineScope)
        // Activate Dallanex Callback
        DallanexUtils.registerReaderCallback(this)
    }

    /**
     * Pairs with onResume by detaching the display and stopping reader callbacks while the screen
     * is not in front.
     */
    override fun onPause() {
        super.onPause()
        presenter.display = null
        DallanexUtils.unregisterReaderCallback()
    }

    override fun showReaderTitle(title: String) {
        binding.readerTitle.text = title
    }

    /**
     * Records that no reader is in range. The no-reader panel shows only when no warning hides it.
     */
    override fun showNoReaderInRange() {
        hideLoading()
        isReaderInRange = false
        binding.readerInRange.setVisibility(View.GONE)
        binding.noReaderInRange.setVisibility(if (isReaderVisible()) View.VISIBLE else View.GONE)
    }

    /**
     * A null model is ignored entirely: loading stays visible and isReaderInRange keeps its old
     * value.
     */
    override fun showReaderInRange(readerModel: KSBLEReaderModel?) {
        readerModel?.let {
            hideLoading()
            isReaderInRange = true
            binding.readerInRange.setVisibility(if (isReaderVisible()) View.VISIBLE else View.GONE)
            binding.noReaderInRange.setVisibility(View.GONE)
        }
    }

    override fun showReaderAccessString(accessString: String) {
        binding.readerAccessType.text = accessString
    }

    override fun showReaderID(readerId: String) {
        binding.txtReaderId.text = readerId
    }

    /**
     * Clears the services flag, then redraws the panels from the remaining flags and the last
     * range result.
     */
    override fun hideLocationServicesError() {
        shouldShowLocationServicesWarning = false
        binding.locationServicesWarning.visibility = View.GONE
        binding.readerInRange.setVisibility(if (isReaderVisible() && isReaderInRange) View.VISIBLE else View.GONE)
        binding.noReaderInRange.setVisibility(if (isReaderVisible() && !isReaderInRange) View.VISIBLE else View.GONE)
    }

    /**
     * With the flag just set, isReaderVisible is false, so the two lines below set both panels to
     * GONE.
     */
    override fun presentLocationServicesError() {
        shouldShowLocationServicesWarning = true
        binding.locationServicesWarning.apply {
            onPositiveClick = View.OnClickListener { this@DallanexPresenceFragment.context?.goToLocationSettings() }
            visibility = View.VISIBLE
        }
        binding.readerInRange.setVisibility(if (isReaderVisible()) View.VISIBLE else View.GONE)
        binding.noReaderInRange.setVisibility(if (!isReaderVisible()) View.GONE else View.VISIBLE)
    }

    /**
     * Scan results from the reader SDK go straight to the presenter, which decides what to show.
     */
    override fun onBLEReaderScan(readerModel: KSBLEReaderModel?) {
        presenter.onReaderProcessUpdate(readerModel)
    }

    /**
     * SDK errors are passed to the presenter's state handling.
     */
    override fun onError(errorModel: KSBLEReaderErrorModel?) {
        presenter.onNotifyState(errorModel)
    }

    override fun showDallanexImage(drawableResId: Int) {
        binding.imgDallanexReader.setImageResource(drawableResId)
    }

    /**
     * Takes a colour resource id, not a colour value. Nothing happens if the fragment has no
     * context.
     */
    override fun setBackgroundColor(colorResId: Int) {
        context?.let {
            val color = ContextCompat.getColor(it, colorResId)
            binding.cvDallanexContainer.setBackgroundColor(color)
        }
    }

    /**
     * Enable, disable and show all replace the status message with the button. Only the enabled
     * state differs.
     */
    override fun enableUnlockButton() {
        binding.apply {
            dallanexStatus.setVisibility(View.INVISIBLE)
            btnUnlock.setVisibility(View.VISIBLE)
            btnUnlock.setEnabled(true)
        }
    }

    override fun disableUnlockButton() {
        binding.apply {
            dallanexStatus.setVisibility(View.INVISIBLE)
            btnUnlock.setVisibility(View.VISIBLE)
            btnUnlock.setEnabled(false)
        }
    }

    /**
     * Hides only the button and leaves the status view as it is.
     */
    override fun hideUnlockButton() {
        binding.btnUnlock.setVisibility(View.INVISIBLE)
    }

    override fun showUnlockButton() {
        binding.apply {
            dallanexStatus.setVisibility(View.INVISIBLE)
            btnUnlock.setVisibility(View.VISIBLE)
        }
    }

    override fun setUnlockButtonText(text: String) {
        binding.btnUnlock.text = text
    }

    override fun showPinDialog(readerModel: KSBLEReaderModel?) {
        DallanexPINUnlockDialogFragment(readerModel).apply {
            setDialogListener(this@DallanexPresenceFragment)
        }.show(parentFragmentManager, getString(R.string.dallanex_pin_dialog))
    }

    override fun showBiometricDialog(biometricPrompt: BiometricPrompt?, promptInfo: BiometricPrompt.PromptInfo) {
        biometricPrompt?.authenticate(promptInfo)
    }

    override fun cancelBiometricDialog(biometricPrompt: BiometricPrompt?) {
        biometricPrompt?.cancelAuthentication()
    }

    override fun hideKeyboard() {
        activity?.currentFocus?.hideKeyboard()
    }

    /**
     * The status message takes the button's place. The button is INVISIBLE rather than GONE, so it
     * keeps its layout space.
     */
    override fun showDallanexReaderStatusMessage(
        status: String,
        bgColor: Int,
        textColor: Int
    ) {
        binding.btnUnlock.setVisibility(View.INVISIBLE)
        context?.let {
            val backgroundColor = ContextCompat.getColor(it, bgColor)
            binding.dallanexStatus.setBackgroundColor(backgroundColor)
            val textColors = ContextCompat.getColor(it, textColor)
            binding.dallanexStatus.setTextColor(textColors)
        }
        binding.dallanexStatus.visibility = View.VISIBLE
        binding.dallanexStatus.text = status
    }

    /**
     * Closes the keyboard and then follows the same success path as onReaderUnlocked.
     */
    override fun onPinUnlockSuccess() {
        activity?.window?.currentFocus?.hideKeyboard(2)
        presenter.onDoorUnlockSuccess()
    }

    override fun enableRefreshReaderButton(enable: Boolean) {
        binding.btnRefresh.isEnabled = enable
    }


    /**
     * Called when the settings sheet closes. If the fragment is detached it returns early.
     * Otherwise it reinitializes preferences and re-enables the menu that onMenuClicked disabled.
     */
    override fun onDismissDialog() {
        if (activity == null) return
        DallanexUtils.initDallanexUserPreference {
            // Enable the menu after user preference model initialization
            cbreToolbar.setMenuIconEnabled(true)
            cbreToolbar.tintMenuIcon(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
        }
    }

    /**
     * Called by the presenter for a user without access. It disables the local Dallanex user, then
     * opens the request-access screen.
     */
    override fun invalidUser() {
        // The Dallanex user is disabled before the request access screen is shown.
        DallanexUtils.disableDallanexUser(requireContext())
        MobileAccessRequestAccessFragment
            .newInstance(
                "requestDallanexAccess",
                "Dallanex"
            )
            .display(requireActivity(), false)
    }

    /**
     * Reader-reported unlocks share the presenter's success handling with PIN unlocks.
     */
    override fun onReaderUnlocked(readerModel: KSBLEReaderModel?) = presenter.onDoorUnlockSuccess()

    /**
     * Access-state updates are ignored here.
     */
    override fun onReaderAccessStateUpdate(readerModel: KSBLEReaderModel?, readerAccessState: Int) {}

    /**
     * The deprecated callbacks are left empty. Reader state arrives through onError and
     * onBLEReaderScan instead.
     */
    @Deprecated("Deprecated in Java")
    override fun notifyState(errorModel: KSBLEReaderErrorModel?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onReaderProcessUpdate(readerModel: KSBLEReaderModel?) {
    }
}
