/*
 * Shows a bottom sheet of HID unlock settings. Its switches start from the presenter's
 * HidSettingsState, and each change is saved through the presenter at once. The mobile-ID
 * protection and twist-and-go rows are only made visible and wired when the current building
 * leaves that setting to the user. The sound and vibration switches are always wired. Each toggle
 * saves first, then sends analytics, and some also trigger side effects. Pressing done dismisses
 * the sheet and notifies an optional listener. Create the sheet through newInstance so the
 * has_mobile_keys argument exists.
 */
package com.dalteza.fusionapplication.feature.hid.settings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.customview.CustomLinearLayout
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle
import com.dalteza.fusionapplication.databinding.FragmentHidSettingsBinding
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.sound.HidSound
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.selbevia.origo.OrigoKeysApiFacade
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class HidSettingsFragment :
    CustomBottomSheet(R.layout.fragment_hid_settings) {

    private val binding: FragmentHidSettingsBinding by viewBinding(FragmentHidSettingsBinding::bind)

    private lateinit var presenter: HidSettingsPresenter

    /**
     * Read from the arguments in initView and handed to HidSound whenever the sound switch
     * changes.
     */
    private var hasMobileKeys = false
    /**
     * Optional; when it is null, pressing done only dismisses the sheet.
     */
    var callback: OnSettingsSavedListener? = null
    /**
     * Taken from the application's service manager; its scan configuration is reapplied whenever
     * twist-and-go changes.
     */
    private lateinit var mobileKeysApiFacade: OrigoKeysApiFacade

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before initView, which reads hidSettingsState to seed every
        // switch.
        presenter = HidSettingsPresenter(requireContext())
        // This cast assumes the application class is CbreApplication; any other Application would
        // throw ClassCastException here.
        mobileKeysApiFacade =
            (requireContext().applicationContext as CbreApplication).mobileAccessServiceManager.hidServiceHolder
        initView()
    }

    private fun initView() {
        binding.apply {
            // requireArguments throws if the sheet was created without a bundle; if the bundle
            // lacks the key, the result is false.
            hasMobileKeys = requireArguments().getBoolean("has_mobile_keys")
            // The row is only shown and given a listener when the building policy is USER;
            // otherwise this code leaves the row untouched.
            if (requireContext().getBuilding().enableMobileId == HIDSettingToggle.USER) {
                mobileIdRow.visibility = View.VISIBLE
                // The checked state is set before the listener is attached, so seeding it does not
                // fire a save or an analytics event.
                switchMobileIdProtection.isChecked =
                    presenter.hidSettingsState.switchMobileIdProtection
                switchMobileIdProtection.setOnCheckedChangeListener { _, isChecked ->
                    presenter.saveHidSettings(HidConsts.SWITCH_MOBILE_ID_PROTECTION, isChecked)
                    presenter.sendAnalytics(
                        requireContext(),
                        HidConsts.SWITCH_MOBILE_ID_PROTECTION,
                        isChecked
                    )
                }
            }
            if (requireContext().getBuilding().enableTwistGo == HIDSettingToggle.USER) {
                twistAndGoRow.visibility = View.VISIBLE
                switchTwistAndGo.isChecked = presenter.hidSettingsState.switchTwistAndGo
                switchTwistAndGo.setOnCheckedChangeListener { _, isChecked ->
                    presenter.saveHidSettings(HidConsts.SWITCH_TWIST_AND_GO, isChecked)
                    // Runs after the save, so the new choice is stored before the scan trigger
                    // configuration is refreshed.
                    HidUtils.updateTriggerConfig(
                        context,
                        mobileKeysApiFacade.origoScanConfiguration
                    )
                    presenter.sendAnalytics(
                        requireContext(),
                        HidConsts.SWITCH_TWIST_AND_GO,
                        isChecked
                    )
                }
            }
            // Sound and vibration are never building-controlled, so they are seeded for every
            // building, again before their listeners exist.
            switchUnlockSound.isChecked = presenter.hidSettingsState.switchSoundOnUnlock
            switchUnlockVibration.isChecked = presenter.hidSettingsState.switchVibrateOnUnlock

            switchUnlockSound.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveHidSettings(HidConsts.SWITCH_SOUND_ON_UNLOCK, isChecked)
                // Passes both the mobile-keys flag and the new choice so HidSound can create or
                // release its player.
                HidSound.createOrReleasePlayer(context, hasMobileKeys, isChecked)
                presenter.sendAnalytics(
                    requireContext(),
                    HidConsts.SWITCH_SOUND_ON_UNLOCK,
                    isChecked
                )
            }
            switchUnlockVibration.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveHidSettings(HidConsts.SWITCH_VIBRATE_ON_UNLOCK, isChecked)
                presenter.sendAnalytics(
                    requireContext(),
                    HidConsts.SWITCH_VIBRATE_ON_UNLOCK,
                    isChecked
                )
            }
            // Dismisses the sheet before notifying; the safe call means a sheet without a callback
            // simply closes.
            done.setOnClickListener {
                dismiss()
                callback?.onSettingsSaved()
            }
        }
    }

    /**
     * Exposes the binding root to CustomBottomSheet; the layout's root must be a
     * CustomLinearLayout for this to compile.
     */
    override val rootView: CustomLinearLayout get() {
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(hasMobileKeys: Boolean): HidSettingsFragment {
            return HidSettingsFragment().apply {
                arguments = bundleOf("has_mobile_keys" to hasMobileKeys)
            }
        }
    }

    /**
     * Declared as a fun interface so a host can assign callback with a lambda.
     */
    fun interface OnSettingsSavedListener {
        fun onSettingsSaved()
    }
}
