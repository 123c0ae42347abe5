/*
 * Runs a QR scan as soon as the view exists and turns its outcome into a modal dialog. Scanned
 * text goes to the view model, which reports back through a LiveData that handleState observes. A
 * failure shows a dialog that either rescans or leaves the screen. A success shows a dialog that
 * leaves the screen when dismissed. Loading changes nothing.
 */
package com.dalteza.fusionapplication.feature.qrscanner

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(CbreFragment::class)
class QrScannerFragment : Hilt_QrScannerFragment(R.layout.fragment_qr_scanner) {

    private val viewModel: QrScannerViewModel by viewModels()

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * the AndroidX result API requires. Only non-null scan contents reach the view model; a null
     * result is ignored.
     */
    private val qrScanner: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract()) {
            when {
                it.contents != null -> {
                    viewModel.onScanSuccess(it.contents)
                }
            }
        }

    companion object {
        @JvmStatic
        fun newInstance() = QrScannerFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the fragment's own lifecycle rather than the view's, so results keep arriving
        // while the view is recreated.
        viewModel.state.observe(this, { handleState(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scanner opens right away; no button or other input is needed.
        launchScanner()
    }

    private fun launchScanner() {
        qrScanner.launch(ScanOptions().apply {
            setBeepEnabled(false)
        })
    }

    private fun handleState(state: Resource<String>) {
        when (state) {
            is Resource.Failure -> handleFailure(state.throwable) {
                // Everything in this block is handed to handleFailure to run.
                Timber.e(state.throwable)
                val failureDialog =
                    CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ACCESS_DENIED)
                failureDialog.setListener(object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        launchScanner()
                    }

                    override fun onDismissClicked() {
                        onBackPressed()
                    }
                })
                // Back and outside taps cannot close the dialog, so the user must choose between
                // scanning again and leaving.
                failureDialog.isCancelable = false
                failureDialog.show(parentFragmentManager, null)
            }
            is Resource.Success -> {
                val dialog =
                    CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ACCESS_GRANTED)
                dialog.setListener(object : CbreModalDialog.ModalListener {
                    override fun onDismissed() {
                        onBackPressed()
                    }
                })
                dialog.show(parentFragmentManager, null)
            }
            is Resource.Loading -> {
            }
        }
    }
}
