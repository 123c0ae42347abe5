/*
 * Shows a dialog saying an elevator has been called, with the destination floor and car number
 * taken from the fragment arguments. newInstance puts both strings into the arguments bundle and
 * keeps the dismiss callback in a plain field. The view is filled once in onViewCreated. The
 * callback runs from onDismiss, so it fires on any dismissal, including the one started by the
 * close image.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogBraxosElevatorCalledBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class BraxosElevatorCalledDialog : CbreDialogFragment(R.layout.dialog_braxos_elevator_called) {
    private var onDismissModal: (() -> Unit)? = null
    /**
     * Read lazily from the arguments on first use, which happens in updateViews once the view
     * exists.
     */
    private val destinationFloor: String? by lazy { arguments?.getString(DESTINATION) }
    private val car: String? by lazy { arguments?.getString(CAR) }

    private val binding by viewBinding(DialogBraxosElevatorCalledBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
    }

    /**
     * Calls the stored callback after the base dismissal, whichever way the dialog was closed.
     */
    override fun onDismiss(dialog: DialogInterface){
        super.onDismiss(dialog)
        onDismissModal?.invoke()
    }

    private fun updateViews() {
        // A missing destination is formatted into the caption as an empty string rather than the
        // text "null".
        binding.braxosElevatorCalledDestination.text =
            getString(R.string.braxos_elevator_called_caption, destinationFloor ?: "")
        binding.braxosElevatorCalledCarText.text = car

        // The close image only calls dismiss(); the callback itself runs from onDismiss.
        binding.modalDismissImage.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            destinationFloor: String, car: String,
            onDismissImageClicked: (() -> Unit)? = null
        ): BraxosElevatorCalledDialog=
            BraxosElevatorCalledDialog().apply {
                // The callback is stored in a field, while the two strings go through the
                // arguments bundle.
                onDismissModal = onDismissImageClicked
                arguments = bundleOf(DESTINATION to destinationFloor, CAR to car)
            }

        private const val DESTINATION = "DESTINATION"
        private const val CAR = "CAR"
    }
}
