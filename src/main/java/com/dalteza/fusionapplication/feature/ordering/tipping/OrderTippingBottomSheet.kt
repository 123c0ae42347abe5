/*
 * Bottom sheet that lets the user pick a tip, shows the resulting price on the submit button and
 * passes the choice to a listener. It builds one toggle button for "none", then one for each tip
 * option of Order.currentVendor, and keeps them in a list in the same order as the button group.
 * Clicking a button records its id, asks the view model for a price and restyles all buttons. The
 * price LiveData drives handleState, which enables and labels the submit button. Submitting sends
 * the selected id and the view model's total cost to listener, then dismisses the sheet.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.CustomMaterialButton
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetOrderingTippingBinding
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.FontWeight
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.extensions.toPercentage
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseThemeBottomSheet::class)
class OrderTippingBottomSheet :
	Hilt_OrderTippingBottomSheet(R.layout.bottom_sheet_ordering_tipping) {
	private val viewModel: OrderTippingViewModel by viewModels()
	/**
	 * Id of the chosen tip option; 0 stands for the "none" button, which is added first.
	 */
	private var selectedTip = 0
	private val buttons = ArrayList<CustomMaterialButton>()
	/**
	 * The caller must assign this before the submit button is tapped, or reading the lateinit
	 * property throws.
	 */
	lateinit var listener: TippingCompleteListener
	private val binding by viewBinding(BottomSheetOrderingTippingBinding::bind)

	override val rootView: CoordinatorLayout
		get() = binding.root

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Every price result from the view model is passed to handleState.
		viewModel.price.observe(this) {
			handleState(it)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Initialised before the buttons are built, because the default click below already calls
		// getPrice.
		viewModel.init()
		addButton(getString(R.string.ordering_tip_none), 0)
		val tipOptions = Order.currentVendor?.details?.tipOptions
		tipOptions?.forEach { addButton(it.amount.toPercentage(), it.id) }

		// Button 0 is "none", so the tip option at index i sits at i + 1
		val indexOfDefault = tipOptions?.indexOfFirst { it.isDefault }
		// indexOfFirst returns -1 when no option is the default, so -1 + 1 selects button 0, the
		// "none" button. The first button is clicked only when tipOptions is null.
		indexOfDefault?.let {
			buttons[it + 1].performClick()
		} ?: buttons.first().performClick()

		binding.submitOrderBtn.setOnClickListener {
			listener.onComplete(selectedTip, viewModel.totalCost)
			dismiss()
		}
	}

	private fun addButton(
		label: String,
		id: Int,
	) {
		val newBtn = CustomMaterialButton(requireContext()).apply {
			// Zero width with weight 1 makes all buttons share the group's width equally.
			layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
			minHeight = resources.getDimension(R.dimen.button_height_large).toInt()
			setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.button_text))
			text = label
			setOnClickListener {
				selectedTip = id
				viewModel.getPrice(selectedTip)
				updateButtons(this)
			}
		}
		binding.buttonGroup.addView(newBtn)
		buttons.add(newBtn)
	}

	/**
	 * Fills and semi-bolds only the clicked button and outlines the rest, so exactly one button
	 * looks selected.
	 */
	private fun updateButtons(button: View) {
		buttons.forEach {
			it.applyStyle(
				if (it == button) ButtonStyle.TOGGLE_FILLED else ButtonStyle.TOGGLE_OUTLINE,
			)
			val fontWeight = if (it == button) FontWeight.SEMI_BOLD else FontWeight.REGULAR
			it.typeface = PresentationMapper.getTypeFace(
				requireContext(),
				AppUtil.getFontFamily(requireContext(), themeModel),
				fontWeight,
			)
		}
	}

	@VisibleForTesting
	internal fun handleState(resource: Resource<String>) {
		// Submit stays disabled in any state other than Success, so a tip cannot be sent without a
		// formatted price. Failures are only logged.
		binding.submitOrderBtn.isEnabled = resource is Resource.Success
		if (resource is Resource.Success) {
			binding.submitOrderBtn.text = getString(R.string.ordering_send_order_with_tip, resource.data)
		} else if (resource is Resource.Failure) {
			Timber.e(resource.throwable)
		}
	}

	companion object {
		fun newInstance() = OrderTippingBottomSheet()
	}

	fun interface TippingCompleteListener {
		fun onComplete(tipId: Int, totalCost: Float)
	}
}
