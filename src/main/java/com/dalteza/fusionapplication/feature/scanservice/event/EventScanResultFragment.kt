/*
 * Shows the attendee and booking details from an event QR scan and lets the user scan the next
 * attendee. The scan result arrives as an AfterScanModel in the arguments under "after_scan".
 * onViewCreated reads it, gives its event to the view model and fills the views. The return button
 * opens the barcode scanner, whose decoded text goes to viewModel.registerUserForEvent. The view
 * model's state, observed from onCreate, drives handleState: on success the new model replaces the
 * old one and the views are filled again, and on a SendUserKeyError a dialog offers another scan.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentScanResultBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.scanservice.event.model.AfterScanModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class EventScanResultFragment : Hilt_EventScanResultFragment(R.layout.fragment_scan_result) {
	private val viewModel: EventScanViewModel by viewModels()

	/**
	 * Registered as a property initializer so registration happens before the fragment starts. A
	 * cancelled scan gives null contents, so nothing is sent to the view model.
	 */
	private val qrScanner: ActivityResultLauncher<ScanOptions> = registerForActivityResult(ScanContract()) { result ->
		result.contents?.let {
			viewModel.registerUserForEvent(it)
		}
	}

	private val binding by viewBinding(FragmentScanResultBinding::bind)
	private lateinit var afterScanModel: AfterScanModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The owner is the fragment itself, not the view lifecycle, so state updates are delivered
		// from creation until the fragment is destroyed.
		viewModel.state.observe(this) {
			handleState(it)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val bundle = requireArguments()
		// A missing key fails with IllegalArgumentException, and a value of the wrong type fails
		// with IllegalStateException. newInstance always supplies the key.
		if (!bundle.containsKey("after_scan")) {
			throw IllegalArgumentException("Bundle has no key after_scan")
		}
		afterScanModel = bundle.get("after_scan") as? AfterScanModel
			?: throw IllegalStateException("Wrong type found in Bundle for key after_scan")
		// Set before the controls are built so that later registerUserForEvent calls are made for
		// this event.
		viewModel.event = afterScanModel.event
		initializeControls()
	}
	/**
	 * Hides the bottom navigation on every resume, but only when the host activity is a
	 * FragmentRouter.
	 */
	override fun onResume() {
		super.onResume()
		(activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
	}



	/**
	 * Also called after each successful scan, so it reads the current afterScanModel and resets
	 * every listener and visibility each time.
	 */
	private fun initializeControls() {
		this.view?.setBackgroundColor(requireContext().getColor(R.color.white))
		cbreToolbar.setTitle(afterScanModel.event.eventName)

		binding.btnReturn.setOnClickListener {
			startBarcodeScanner(afterScanModel.event.eventName)
		}
		binding.attendeeHeader.setHeader(getString(R.string.attendee))
		binding.detailsHeader.setHeader(getString(R.string.booking_details))
		binding.nameLabel.text = afterScanModel.fullName
		binding.companyLabel.text = afterScanModel.company
		val transformation =
			RoundedTransformation(Utility.getPixelFromDp(3f, requireContext()).toInt(), 0)
		binding.profileImage.load(
			afterScanModel.imageUrl,
			R.drawable.ic_profile_placeholder,
			0,
			transformation
		)

		binding.profileImage.setOnClickListener {
			binding.imageViewer.displayImage(afterScanModel.imageUrl)
		}

		// A null list and an empty list both take the empty-state branch.
		if (afterScanModel.customFieldList.orEmpty().isNotEmpty()) {
			binding.emptyState.isVisible = false
			binding.responseContainer.isVisible = true
			binding.detailsHeader.isVisible = true
			binding.responseContainer.setResponses(afterScanModel.customFieldList.orEmpty()) { url ->
				binding.imageViewer.displayImage(url)
			}
		} else {
			binding.emptyState.isVisible = true
			binding.responseContainer.isVisible = false
			binding.detailsHeader.isVisible = false
			// Stretch the empty state over the space left below the details
			binding.scrollView.post {
				binding.emptyState.apply {
					layoutParams = (binding.emptyState.layoutParams as LinearLayout.LayoutParams).apply {
						// post delays this until layout has run, so the heights are measured. For
						// example, a 1200 px scroll view with the details ending at 700 px gives a
						// 500 px empty state.
						height = binding.scrollView.height - binding.detailsContainer.bottom
					}
				}
			}
		}
	}

	/**
	 * A null event name gives an empty prompt.
	 */
	private fun startBarcodeScanner(eventName: String?) {
		val options = ScanOptions()
		options.setOrientationLocked(false)
		options.setPrompt(eventName.orEmpty())
		options.setBeepEnabled(false)
		qrScanner.launch(options)
	}

	private fun handleState(state: Resource<AfterScanModel>) {
		when (state) {
			is Resource.Success -> {
				hideLoading()
				// The model is replaced first so that analytics and the rebuilt views use the
				// newly scanned attendee.
				afterScanModel = state.data
				AnalyticsUtil.trackQREventScanSuccess(context, afterScanModel.event)
				AnalyticsHelper.trackQREventScanSuccess(afterScanModel.event)
				initializeControls()
			}

			is Resource.Loading -> showLoading()

			is Resource.Failure -> {
				// Only a SendUserKeyError gets the dialog and failure tracking. This lambda takes
				// no action for other throwables.
				handleFailure(state.throwable) { throwable ->
					if (throwable is EventScanViewModel.SendUserKeyError) {
						Utility.showScanErrorDialog(
							context,
							throwable.message,
							object : SimpleDialogListener() {
								// The dialog's negative button starts another scan for the same
								// event.
								override fun negativeMethod(dialog: DialogInterface?, id: Int) {
									startBarcodeScanner(afterScanModel.event.eventName)
								}
							}
						)
						AnalyticsUtil.trackQREventScanFailure(context, throwable.event, throwable.message)
						AnalyticsHelper.trackQREventScanFailure(throwable.event, throwable.message)
					}
				}
			}
		}
	}

	companion object {
		/**
		 * Stores the model under the "after_scan" key that onViewCreated requires.
		 */
		fun newInstance(afterScanModel: AfterScanModel) = EventScanResultFragment().apply {
			arguments = bundleOf("after_scan" to afterScanModel)
		}
	}
}
