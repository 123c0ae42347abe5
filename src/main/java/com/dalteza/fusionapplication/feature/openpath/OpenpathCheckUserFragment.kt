/*
 * Gates entry to the Openpath door screen by checking Bluetooth permissions and then binding,
 * syncing or provisioning the Openpath manager. Observers registered in onCreate drive the flow:
 * bluetoothLiveData either requests permissions or calls onPermissionGranted, which starts a sync
 * or a provisioning. The provisioning view model's three LiveData streams report the outcome, and
 * each end state passes through onProvisioningResult. That method shows the door list on success
 * or a request-access screen on failure.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.utility.areAllPermissionsGranted
import com.dalteza.fusionapplication.utility.getBluetoothPermission
import com.dalteza.fusionapplication.utility.observers.BluetoothPermissionsObserver
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseMobileAccessFragment::class)
class OpenpathCheckUserFragment: Hilt_OpenpathCheckUserFragment(R.layout.fragment_mobile_access_check_user) {

    val viewModel by viewModels<MobileAccessBluetoothViewModel>()
    val provisioningViewModel by viewModels<OpenpathProvisioningViewModel>()
    /**
     * Kept in a field so onPermissionDeclined can detach it from the lifecycle.
     */
    private var bluetoothPermissionsObserver: BluetoothPermissionsObserver? = null

    companion object {
        /**
         * Creates a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance() = OpenpathCheckUserFragment()
    }

    //------------------------------------------------------------------------------------
    // Overrides
    //------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers use the fragment itself as lifecycle owner, so they are registered before any
        // view exists; this is why later UI work goes through view?.post.
        initObservers()
    }

    private fun initObservers() {
        // Bluetooth permissions observer
        bluetoothPermissionsObserver = BluetoothPermissionsObserver(
            requireContext(),
            viewModel::allPermissionsGrantedCallback
        ).also {
            lifecycle.addObserver(it)
        }

        viewModel.bluetoothLiveData.observe(this) {
            Timber.d("===== bluetoothLiveData observed $it")

            when (it) {
                // Permissions are still missing, so they are requested, and the trailing lambda
                // ends the flow through onPermissionDeclined.
                MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData.PERMISSIONS -> {
                    activity?.let { activity ->

                        getBluetoothPermission(activity, sharedPrefWrapper) {
                            onPermissionDeclined()
                        }
                    }
                }
                else -> {
                    // Every status other than PERMISSIONS is treated as granted.
                    onPermissionGranted()
                }
            }
        }

        // Provision status
        provisioningViewModel.provisionStatus.observe(this) {
            if (it is Resource.Loading) {
                // Posting to the view defers showing the loader, and nothing is shown if the view
                // is null at that moment.
                view?.post { showLoading() }
            } else if (it is Resource.Failure) {
                handleFailure(it.throwable, false)

                // A provisioning failure always ends on the request-access screen.
                onProvisioningResult(false)
            }
        }

        // Sync status
        // A failure without a throwable triggers a fresh provisioning;
        // any other failure ends the flow with the request access screen.
        provisioningViewModel.syncUserResponse.observe(this) {
            // The result sits in the pair's second element; the first is not read here.
            if (it.second is Resource.Success) {
                onProvisioningResult(true)
            } else if (it.second is Resource.Failure) {
                if ((it.second as Resource.Failure<Unit>).throwable == null) {
                    // unprovision is called before provision, so a fresh provisioning follows a
                    // failure that has no throwable.
                    provisioningViewModel.unprovision()
                    provisioningViewModel.provision()
                } else {
                    onProvisioningResult(false)
                }
            }
        }

        // Provision error
        provisioningViewModel.provisionError.observe(this) {
            // Blank messages are ignored; only a non-blank error ends the flow.
            if (it!!.isNotBlank()) {
                onProvisioningResult(false)
            }
        }
    }

    /**
     * Runs after a 125 ms delay and is skipped entirely if the view is null. For example, success
     * = false hides the loader and opens the request-access screen with the arguments
     * "requestOpenpath" and "OpenPath".
     */
    private fun onProvisioningResult(success: Boolean) {
        view?.postDelayed({
            hideLoading()

            val fragment = if (success) {
                OpenpathListDoorsFragment.newInstance()

            } else {
                MobileAccessRequestAccessFragment.newInstance("requestOpenpath", "OpenPath")
            }
            fragment.display(requireActivity(), false)
        }, 125)

    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Timber.d("===== bluetooth permission ${grantResults.areAllPermissionsGranted()}")

        // Only a denial is handled here; a grant needs no action in this method.
        if (!grantResults.areAllPermissionsGranted()) {
            onPermissionDeclined()
        }
    }

    /**
     * Detaching the observer stops further permission callbacks before the fragment leaves through
     * onBackPressed.
     */
    private fun onPermissionDeclined() {
        bluetoothPermissionsObserver?.let { observer ->
            lifecycle.removeObserver(observer)
        }

        onBackPressed()
    }

    private fun onPermissionGranted() {
        activity?.let { context ->
            val application = context.applicationContext as CbreApplication
            val openpathManager = application.mobileAccessServiceManager.openpathManager

            // There are three cases. If the manager is bound, provisioned and has not yet synced,
            // it syncs the user. If it is bound in any other state, it provisions. If it is
            // unbound, it is only bound, with no sync or provisioning in this call.
            if (openpathManager.binded) {
                if (openpathManager.isProvisioned() && !openpathManager.hasTriggeredSync()) {
                    openpathManager.syncUser()
                } else {
                    provisioningViewModel.provision()
                }
            } else {
                openpathManager.bind(application)
            }
        }
    }

}
