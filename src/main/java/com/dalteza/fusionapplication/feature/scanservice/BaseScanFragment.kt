/*
 * Launches a barcode/QR scan through the ZXing embedded scanner contract, after first making sure
 * the camera permission is granted. Subclasses supply the prompt text through getPrompt and
 * receive the decoded text in onScanSuccess. startQrScanner is the entry point. It either starts
 * the scanner directly, shows a rationale dialog, or requests the permission. The permission
 * callback then starts the scanner or shows a settings message. Both launchers are created as
 * property initializers so they are registered before the fragment is created, which the Activity
 * Result API requires.
 */
package com.dalteza.fusionapplication.feature.scanservice

import android.Manifest
import android.content.DialogInterface
import android.text.SpannableString
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.utility.permissionsDenied
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.getAppName
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

abstract class BaseScanFragment(layoutId: Int) : CbreFragment(layoutId) {

    /**
     * A cancelled scan returns null contents, so onScanSuccess is only called with an actual
     * result.
     */
    private val qrScanner = registerForActivityResult(ScanContract()) {
        val result = it.contents
        if (result != null) {
            onScanSuccess(result)
        }
    }

    protected val requestPermission: ActivityResultLauncher<String> =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                // Granting the permission leads straight into the scan, so a caller does not need
                // to call startQrScanner again.
                if (it) {
                    startScanner()
                } else {
                    showError(requireContext().run { getString(R.string.camera_permission_settings_msg, getAppName()) })
                }
            }

    abstract fun getPrompt(): String?

    abstract fun onScanSuccess(contents: String)

    protected fun startQrScanner() {
        // Returns without doing anything when the fragment is detached, so no dialog or request is
        // made.
        val activity = activity ?: return
        val appName = requireContext().getAppName()
        val message = SpannableString(getString(R.string.camera_permission_msg, appName))
        // highlight the app name inside the permission message
        message.bold(message.toString().indexOf(appName), appName.length)
        if (!permissionsDenied(activity, arrayOf(Manifest.permission.CAMERA))) {
            startScanner()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Utility.getConfirmDialog(
                    context,
                    "",
                    message,
                    getString(R.string.continue_button),
                    getString(R.string.dismiss_button_text),
                    true,
                    object : SimpleDialogListener() {
                        override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                            requestPermission.launch(Manifest.permission.CAMERA)
                        }
                    })
        } else {
            // On a first request, or after a permanent denial, the system may answer false at
            // once, which leads to the settings error above.
            requestPermission.launch(Manifest.permission.CAMERA)
        }
    }

    protected fun startScanner() {
        qrScanner.launch(ScanOptions().apply {
            setOrientationLocked(false)
            setPrompt(getPrompt())
            setBeepEnabled(false)
        })
    }
}
