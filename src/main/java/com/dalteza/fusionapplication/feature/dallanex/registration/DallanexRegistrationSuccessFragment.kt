/*
 * Shows the screen after a completed registration and lets the user go on only once Bluetooth
 * permission and the Bluetooth adapter are both in order. In onCreate, two lifecycle observers
 * report status to the view model through method references. The fragment then observes
 * bluetoothLiveData and switches the note card and the start button with each emission.
 * onViewCreated sets up BLE and makes the start button open the presence screen, while onResume
 * shows the bottom navigation.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.databinding.FragmentDallanexRegistrationSuccessBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.extensions.enableBluetooth
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import com.dalteza.fusionapplication.utility.observers.BluetoothPermissionsObserver
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class DallanexRegistrationSuccessFragment : Hilt_DallanexRegistrationSuccessFragment(R.layout.fragment_dallanex_registration_success) {
    private val binding by viewBinding(FragmentDallanexRegistrationSuccessBinding::bind)
    val viewModel: MobileAccessBluetoothViewModel by viewModels()

    override fun onResume() {
        // The bottom navigation is shown only when the host activity implements FragmentRouter;
        // otherwise the as? cast yields null and nothing happens.
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers are tied to the fragment lifecycle, not the view lifecycle, so they are
        // registered once per fragment instance.
        lifecycle.addObserver(BluetoothObserver(requireContext(), viewModel::bluetoothStatusCallback))
        lifecycle.addObserver(BluetoothPermissionsObserver(requireContext(), viewModel::allPermissionsGrantedCallback))

        // Every emission resets the gate: both error branches disable the button, and only the
        // else branch enables it again.
        viewModel.bluetoothLiveData.observe(this) {
            when(it) {
                //these are errors, permission or enable bluetooth
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS -> {
                    binding.btnStartUsing.isEnabled = false

                    binding.cvDeviceRegistrationNote.apply {
                        // The PERMISSIONS and SERVICE values are expected to carry both text
                        // resources; the !! throws if either is null.
                        label = getString(it.labelTextRes!!)
                        setButtonLabels(getString(it.buttonTextRes!!))
                        visibility = View.VISIBLE
                        // If the fragment is detached and activity is null, the tap does nothing.
                        onPositiveClick = View.OnClickListener {
                            activity?.let { activity ->
                                getBluetoothPermission(activity, sharedPrefWrapper)
                            }
                        }
                    }
                }
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.SERVICE -> {
                    binding.btnStartUsing.isEnabled = false

                    binding.cvDeviceRegistrationNote.apply {
                        label = getString(it.labelTextRes!!)
                        setButtonLabels(getString(it.buttonTextRes!!))
                        visibility = View.VISIBLE
                        // For the SERVICE state, the same card asks the activity to turn Bluetooth
                        // on instead of requesting permission.
                        onPositiveClick = View.OnClickListener {
                            activity?.let { activity ->
                                activity.enableBluetooth()
                            }
                        }
                    }
                }
                else -> {
                    // Any status other than PERMISSIONS or SERVICE clears the gate and hides the
                    // note card.
                    binding.btnStartUsing.isEnabled = true
                    binding.cvDeviceRegistrationNote.visibility = View.GONE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)

        // initBLE runs again each time the view is recreated, not only once per fragment.
        DallanexUtils.initBLE()

        binding.btnStartUsing.setOnClickListener {
            DallanexPresenceFragment.newInstance().display(activity, false)
        }
    }

    companion object {
        fun newInstance() = DallanexRegistrationSuccessFragment()
    }
}
