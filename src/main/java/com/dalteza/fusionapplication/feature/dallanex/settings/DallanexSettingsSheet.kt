/*
 * Shows and edits the feature's alert settings in a bottom sheet: sound and vibrate switches, a
 * distance seek bar, seven work-day checkboxes, start and finish times, a feedback button, a PIN
 * reset button and a banner about the phone-state permission. The sheet is a passive view. Input
 * is forwarded to DallanexSettingsPresenter, and the presenter pushes values back through the
 * Display setters. The presenter is created in onViewCreated, and its display reference is cleared
 * in onPause and set again in onResume. The permission banner is rebuilt on creation and after a
 * permission result; its visibility is also rechecked on return from the system settings screen.
 * Dismissal notifies the presenter first, then the optional callbackListener.
 */
package com.dalteza.fusionapplication.feature.dallanex.settings

import android.Manifest
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TimePicker
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetDallanexSettingsBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.pin.reset.DallanexResetPinConfirmationDialog
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexSettingsSheet : CustomBottomSheet(R.layout.bottom_sheet_dallanex_settings),
    DallanexSettingsPresenter.Display {

    /**
     * Bound lazily to the fragment's view, so it is usable only between view creation and view
     * destruction.
     */
    private val binding by viewBinding(BottomSheetDallanexSettingsBinding::bind)

    /**
     * Notified on each dismissal after the presenter; null means nobody outside is told.
     */
    var callbackListener: CallbackListener? = null
    interface CallbackListener {
        fun onDismissDialog()
    }

    private lateinit var presenter: DallanexSettingsPresenter
    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. The result
     * itself is ignored, and on return only the banner visibility is recomputed from the real
     * permission state.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updatePhonePermissionVisibility() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = DallanexSettingsPresenter()
        presenter.display = this
        // Restored before the listeners are attached: a restored work day would otherwise toggle
        // itself off again through its listener and be saved.
        presenter.onViewCreated()

        DallanexUtils.getLogFile { }

        with(binding) {
            // vibrate/sound section
            switchSound.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onSwitchSoundChanged(
                    isChecked
                )
            }
            switchVibrate.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onSwitchVibrateChanged(
                    isChecked
                )
            }

            // distance setting
            seekBarRange.max = DALLANEX_STEP_INCREMENTS

            // The seek bar has zero width until its first layout, so the step markers are placed
            // once the width is known.
            seekBarRange.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setSeekBarStepCounters(seekBarRange.width.toFloat())
                }
            });

            // Every progress change from this point on reaches the presenter, whether it comes
            // from the user or from setSeekDistance.
            seekBarRange.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {
                    presenter.onDistanceSelected(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })

            // work days setting
            chkWorkDaysMon.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onMondayToggled()
            }
            // Like the Monday handler, this ignores isChecked and relies on the presenter toggling
            // its own flag. Checkbox and presenter stay in step only because CompoundButton fires
            // the listener once per actual change.
            chkWorkDaysTue.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onTuesdayToggled()
            }
            chkWorkDaysWed.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onWednesdayToggled()
            }
            chkWorkDaysThu.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onThursdayToggled()
            }
            chkWorkDaysFri.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onFridayToggled()
            }
            chkWorkDaysSat.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onSaturdayToggled()
            }
            chkWorkDaysSun.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                presenter.onSundayToggled()
            }

            // work times setting
            editStartTime.setOnClickListener {
                // The presenter's start time is read as a count of minutes; for example, 510 gives
                // hour 8 and minute 30.
                val startTime = presenter.startTime
                val hour = startTime / MINUTES_PER_HOUR
                val minute = startTime % MINUTES_PER_HOUR
                // The last argument false makes the picker use 12-hour mode. The chosen time is
                // stored first, then shown using the presenter's formatting.
                val dialog = TimePickerDialog(
                    activity,
                    { view: TimePicker, hourOfDay: Int, minuteOfHour: Int ->
                        presenter.onStartTimeSelected(
                            hourOfDay,
                            minuteOfHour
                        )
                        editStartTime.setText(
                            presenter.getDisplayTime(
                                hourOfDay,
                                minuteOfHour
                            )
                        )
                    },
                    hour,
                    minute,
                    false
                )
                dialog.setTitle(getString(R.string.dallanex_settings_start_time))
                dialog.show()
            }

            // This mirrors the start-time picker, using the finish time and its own title.
            editFinishTime.setOnClickListener {
                val finishTime = presenter.finishTime
                val hour = finishTime / MINUTES_PER_HOUR
                val minute = finishTime % MINUTES_PER_HOUR
                val dialog = TimePickerDialog(
                    activity,
                    { view: TimePicker, hourOfDay: Int, minuteOfHour: Int ->
                        presenter.onFinishTimeSelected(hourOfDay, minuteOfHour)
                        editFinishTime.setText(
                            presenter.getDisplayTime(
                                hourOfDay,
                                minuteOfHour
                            )
                        )
                    },
                    hour,
                    minute,
                    false
                )
                dialog.setTitle(getString(R.string.dallanex_settings_finish_time))
                dialog.show()
            }

            // feedback
            btnFeedback.setOnClickListener {
                val activity: FragmentActivity = requireActivity()
                // The labelled intents from DallanexUtils are passed as EXTRA_INITIAL_INTENTS, so
                // the chooser lists them ahead of the apps that match the bare ACTION_SENDTO
                // intent.
                DallanexUtils.getFeedbackEmailIntents(activity) { intents: List<LabeledIntent> ->
                    val emailIntent =
                        Intent.createChooser(
                            Intent(Intent.ACTION_SENDTO),
                            getString(R.string.common_share)
                        )
                    emailIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
                    requireActivity().startActivity(emailIntent)
                }
            }

            // reset pin
            btnResetPin.setOnClickListener {
                // The presenter runs before dismiss(), because dismissal triggers onDismiss and
                // presenter.onDialogDismiss. The presenter may call showResetPINConfirmationDialog
                // while the display is still attached.
                presenter.onResetPinClicked()
                dismiss()
            }

            // done
            btnDone.setOnClickListener {
                // As with reset, the presenter handles Done before dismissal reaches
                // onDialogDismiss.
                presenter.onDoneClicked()
                dismiss()
            }
        }

        // 'switch' permission section
        updatePhonePermissionVisibility()
        // alert content
        updatePhonePermissionText()
    }

    override fun onPause() {
        super.onPause()
        // While paused the presenter holds no reference to this sheet; onResume restores it.
        presenter.display = null
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
    }

    /**
     * Returns early when detached. The denied text is chosen only when all three hold: the
     * permission is not granted, it was requested before, and no rationale should be shown. That
     * combination is how Android reports a request the user has blocked from being asked again.
     */
    private fun updatePhonePermissionText() {
        with(context ?: return) {
            val sharedPref = SharedPrefWrapper(this)
            binding.phoneDisabled.label = (
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                    && sharedPref.hasPermissionRequested(Manifest.permission.READ_PHONE_STATE) == true
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.READ_PHONE_STATE
                    )
                ) {
                    getText(R.string.dallanex_phone_permission_denied)
                } else {
                    getText(R.string.dallanex_phone_permission_message)
                }
            )

            // Does nothing once the permission is granted. A first request, or one still eligible
            // for a rationale, opens the system dialog. A blocked request sends the user to the
            // app settings screen, since the system dialog would no longer appear.
            binding.phoneDisabled.onPositiveClick = View.OnClickListener {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {

                    if (sharedPref.hasPermissionRequested(Manifest.permission.READ_PHONE_STATE) != true) {
                        // Request code 103 must match the branch in onRequestPermissionsResult,
                        // which records the request and updates the banner.
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_PHONE_STATE),
                            103
                        )
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_PHONE_STATE),
                            103
                        )
                    } else {
                        launchAppSettings()
                    }
                }
            }
            binding.phoneDisabled.onNegativeClick = View.OnClickListener {
                // This hides the banner only until the next visibility update, which happens again
                // after returning from settings.
                binding.phoneDisabled.visibility = View.GONE
            }
        }
    }

    /**
     * The banner is visible exactly while READ_PHONE_STATE is not granted; nothing happens if the
     * fragment is detached.
     */
    private fun updatePhonePermissionVisibility() {
        context?.run {
            binding.phoneDisabled.visibility =
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * Supplies the layout root, typed as CoordinatorLayout, to the CustomBottomSheet base.
     */
    override val rootView: CoordinatorLayout get() {
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            103 -> {
                // An empty permissions array, such as from a cancelled request, skips recording.
                // The granted state is re-read from the system rather than taken from
                // grantResults.
                if (permissions.isNotEmpty()) {
                    val status = ContextCompat.checkSelfPermission(
                        requireContext(),
                        permissions.first()
                    )
                    val permissionGranted = status == PackageManager.PERMISSION_GRANTED

                    // Recording the request lets the next tap tell a blocked request apart from a
                    // first one.
                    SharedPrefWrapper(requireContext()).requestedPermission(
                        Manifest.permission.READ_PHONE_STATE,
                        true
                    )
                    binding.phoneDisabled.visibility = if (permissionGranted) View.GONE else View.VISIBLE
                }
            }
        }
        // The banner text is refreshed for any request code, so a new denial switches it to the
        // denied message.
        updatePhonePermissionText()
    }

    /**
     * The presenter is told before the external listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter.onDialogDismiss()
        callbackListener?.onDismissDialog()
    }

    /**
     * The Display setters write straight to the views. Once listeners are attached, a changed
     * value also fires the matching listener back into the presenter.
     */
    override fun switchSound(on: Boolean) {
        binding.switchSound.isChecked = on
    }

    override fun switchVibrate(on: Boolean) {
        binding.switchVibrate.isChecked = on
    }

    override fun setSeekDistance(position: Int) {
        binding.seekBarRange.progress = position
    }

    override fun setWorkDayMon(on: Boolean) {
        binding.chkWorkDaysMon.isChecked = on
    }

    override fun setWorkDayTue(on: Boolean) {
        binding.chkWorkDaysTue.isChecked = on
    }

    override fun setWorkDayWed(on: Boolean) {
        binding.chkWorkDaysWed.isChecked = on
    }

    override fun setWorkDayThu(on: Boolean) {
        binding.chkWorkDaysThu.isChecked = on
    }

    override fun setWorkDayFri(on: Boolean) {
        binding.chkWorkDaysFri.isChecked = on
    }

    override fun setWorkDaySat(on: Boolean) {
        binding.chkWorkDaysSat.isChecked = on
    }

    override fun setWorkDaySun(on: Boolean) {
        binding.chkWorkDaysSun.isChecked = on
    }

    /**
     * The text arrives already formatted by the presenter.
     */
    override fun setWorkStartTime(time: String) {
        binding.editStartTime.setText(time)
    }

    override fun setWorkFinishTime(time: String) {
        binding.editFinishTime.setText(time)
    }

    /**
     * Spaces the step markers evenly along the track. The step width is the track width inside
     * padding divided by seekBarRange.max. For example, a width of 1000 with 40 px padding on each
     * side and a max of 8 gives 920 / 8 = 115.
     */
    private fun setSeekBarStepCounters(parentWidth: Float) {
        with(binding) {
            val stepWidth =
                ((parentWidth - seekBarRange.paddingLeft - seekBarRange.paddingRight) / seekBarRange.max).toInt()
            // The stepper width dimension, read in pixels, is divided by display density before
            // being passed to Utility.getPixelFromDp.
            val padding = resources.getDimension(R.dimen.dallanex_settings_seekbar_stepper_width).let{
                    padding -> (Utility.getPixelFromDp(padding / resources.displayMetrics.density, context)).toInt()
            }

            val params1 = seekBarStepper1.layoutParams as MarginLayoutParams
            // Only the first marker adds the seek bar's left padding. With step 115 and padding 6,
            // its margin is 40 + 115 − 6 = 149, and the following plain markers get 109 each.
            params1.leftMargin = seekBarRange.paddingLeft + stepWidth - padding
            seekBarStepper1.layoutParams = params1

            val params2 = seekBarStepper2.layoutParams as MarginLayoutParams
            params2.leftMargin = stepWidth - padding
            seekBarStepper2.layoutParams = params2

            val params3 = seekBarStepper3.layoutParams as MarginLayoutParams
            params3.leftMargin = stepWidth - padding
            seekBarStepper3.layoutParams = params3

            val params4 = seekBarMidPoint.layoutParams as MarginLayoutParams
            // Half of the midpoint marker's measured width is taken off here and again for the
            // next stepper.
            params4.leftMargin = stepWidth - seekBarMidPoint.width / 2 - padding
            seekBarMidPoint.layoutParams = params4

            val params5 = seekBarStepper4.layoutParams as MarginLayoutParams
            params5.leftMargin = stepWidth - seekBarMidPoint.width / 2 - padding
            seekBarStepper4.layoutParams = params5

            val params6 = seekBarStepper5.layoutParams as MarginLayoutParams
            params6.leftMargin = stepWidth - padding
            seekBarStepper5.layoutParams = params6

            val params7 = seekBarStepper6.layoutParams as MarginLayoutParams
            params7.leftMargin = stepWidth - padding
            seekBarStepper6.layoutParams = params7
        }
    }

    /**
     * This is reached when the presenter decides to confirm a PIN reset, and shows the dialog on
     * the parent fragment manager.
     */
    override fun showResetPINConfirmationDialog() {
        DallanexResetPinConfirmationDialog.newInstance().show(
            parentFragmentManager,
            ::DallanexResetPinConfirmationDialog.javaClass.name
        )
    }

    /**
     * Opens the system app-details screen for the package given in the Uri. When the user comes
     * back, the launcher's callback updates the banner.
     */
    private fun launchAppSettings() {
        startActivityForResult.launch(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "it.monte.rosa", null)
            )
        )
    }

    companion object {

        /**
         * This is the seek bar maximum, so progress runs from 0 to 8, giving nine positions. It is
         * also the divisor for the marker spacing.
         */
        const val DALLANEX_STEP_INCREMENTS = 8
        /**
         * Splits a minute count into hour and minute for the time pickers.
         */
        const val MINUTES_PER_HOUR = 60

        /**
         * Creates the sheet with no arguments; all state comes from the presenter in
         * onViewCreated.
         */
        fun newInstance(): DallanexSettingsSheet {
            return DallanexSettingsSheet()
        }
    }
}
