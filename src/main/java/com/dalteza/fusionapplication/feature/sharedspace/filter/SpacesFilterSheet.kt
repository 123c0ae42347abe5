/*
 * Bottom sheet where the user filters shared spaces by date and time, duration, capacity, features
 * and category. newInstance packs the inputs into the fragment arguments, onViewCreated unpacks
 * them into SpacesFilterViewModel.buildState, and each FilterState the view model emits is drawn
 * by render, which also rebinds every field's listener so that edits flow back to the view model.
 * The footer button validates the date and duration fields and then asks the view model to build
 * selections. Each value emitted on viewModel.filter is passed to the listener, and the sheet then
 * dismisses itself.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetSpacesFilterBinding
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterState
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceFeature
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/**
 * The Hilt-generated base class Hilt_SpacesFilterSheet is given CustomBottomSheet as its
 * superclass, so this sheet gets injection together with the custom sheet behaviour.
 */
@AndroidEntryPoint(CustomBottomSheet::class)
class SpacesFilterSheet : Hilt_SpacesFilterSheet(R.layout.bottom_sheet_spaces_filter) {

    private val binding: BottomSheetSpacesFilterBinding by viewBinding(BottomSheetSpacesFilterBinding::bind)
    private val viewModel: SpacesFilterViewModel by viewModels()

    /**
     * The caller sets this after newInstance. When it is null, filter results are dropped, but the
     * sheet still dismisses.
     */
    var listener: FilterListener? = null

    fun interface FilterListener {
        fun onFilterUpdate(filterSelections: FilterSelections?)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            features: List<SharedSpaceFeature>,
            selections: FilterSelections?,
            category: String?
        ): SpacesFilterSheet =
            SpacesFilterSheet().apply {
                // These keys must match the ones read in onViewCreated. The category is stored as
                // a string and only parsed to an Int when it is read back.
                arguments = bundleOf(
                    "features" to features,
                    "selections" to selections,
                    "category" to category
                )
            }
    }

    override val rootView: CoordinatorLayout get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers are registered in onCreate with the fragment as owner, so each one is
        // added once per fragment instance, not once per view creation.
        viewModel.state.observe(this) { render(it) }
        viewModel.filter.observe(this) {
            listener?.onFilterUpdate(it)
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extract filter selections
        val filterSelections = arguments?.getParcelable<FilterSelections>("selections")

        // Extract features
        val features = arguments?.getParcelableArrayList<SharedSpaceFeature>("features")

        // Extract category
        val category = arguments?.getString("category")
        // A numeric category string such as "12" becomes 12. A null or non-numeric value becomes
        // null, which buildState receives as no category.
        val categoryId = category?.toIntOrNull()

        // This runs on every view creation, so the view model rebuilds its state from the original
        // arguments each time.
        viewModel.buildState(filterSelections, features, categoryId)

        binding.dateTimeField.fragmentManager = parentFragmentManager
        binding.dateTimeField.minDateNotice = 0
        // This first listener only forwards picked dates. render replaces it with one that also
        // reports the completed date-time string.
        binding.dateTimeField.listener = object : DateTimeInputView.DateTimeCustomFieldListener {
            override fun onDateSelected(calendar: Calendar) {
                viewModel.updateTimeFrom(calendar)
            }
        }

        binding.durationField.fragmentManager = parentFragmentManager
        binding.durationField.hideQuantityAndPriceControls = true

        binding.capacityField.label = getString(R.string.capacity)
        binding.selectedFeaturesInfo.state = InfoLabelView.State.INFO

        binding.categoriesField.fragmentManager = parentFragmentManager
        binding.categoriesField.hideQuantityAndPriceControls = true

        binding.footerButton.setOnClickListener {
            // Builds the filter selections only when the form is valid
            if (isFormValid()) {
                // The date value is only read after isFormValid passes, so the date field has
                // passed its validation check when it is read here.
                viewModel.buildSelections(
                    binding.dateTimeField.value as FormFieldValue.StringValue,
                    binding.capacityField.value
                )
            }
        }
        binding.footerButton.setSecondaryButton(getString(R.string.clear_filters)) {
            viewModel.clearSelections()
        }

        binding.closeBtn.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Validates both date & time and duration controls.
     * @return if both are valid
     */
    private fun isFormValid(): Boolean {
        // Both checks always run, without short-circuiting, so the date field and the duration
        // field can each show their error in the same tap.
        var isValid = true

        if (binding.dateTimeField.shouldShowError()) {
            binding.dateTimeField.showError()
            isValid = false
        }

        if (binding.durationField.shouldShowError()) {
            binding.durationField.showError()
            isValid = false
        }

        return isValid
    }

    private fun render(data: FilterState) {

        binding.dateTimeField.timeFrom = data.timeFrom
        data.dateAndTime?.let {
            binding.dateTimeField.value = FormFieldValue.StringValue(it)
        }
        binding.dateTimeField.listener = object : DateTimeInputView.DateTimeCustomFieldListener {
            override fun onDateSelected(calendar: Calendar) {
                viewModel.updateTimeFrom(calendar)
            }

            override fun onComplete(dateTime: String) {
                viewModel.onDateSelected(dateTime)
            }
        }

        // The listener is detached while the options are replaced and the stored position is
        // reselected, so the programmatic selection does not echo back into selectTimer. It is
        // attached again below.
        binding.durationField.listener = null
        binding.durationField.options = data.durationOptions
        data.selectedTimerPosition?.let { binding.durationField.selectItem(it) }
        binding.durationField.listener = SelectionFormFieldView.SelectionCustomViewListener { position ->
            if (data.selectedTimerPosition == null || position != data.selectedTimerPosition!!) {
                viewModel.selectTimer(position)
            }
        }

        data.capacity?.let { binding.capacityField.text = it.toInt().toString() }

        data.featuresHint?.let {
            binding.featuresField.value = FormFieldValue.StringValue(it)
        }
        binding.selectedFeaturesInfo.label = data.featuresInfo
        // The info label is hidden when featuresInfo is null or blank, and shown otherwise.
        binding.selectedFeaturesInfo.visibility =
            if (data.featuresInfo.isNullOrBlank()) View.GONE else View.VISIBLE
        // The click handler captures this render's data, so the multi-select sheet always opens
        // with the most recently rendered selectableFeatures.
        binding.featuresField.setOnClickListener {
            MultiSelectBottomSheet.newInstance(
                data.selectableFeatures,
                getString(R.string.features)
            ).also {
                it.listener = MultiSelectBottomSheet.OnSelectedListener { options ->
                    viewModel.updateFeatures(options)
                }
            }.show(parentFragmentManager, null)
        }

        binding.categoriesField.options = data.categoryOptions
        binding.categoriesField.listener = SelectionFormFieldView.SelectionCustomViewListener { position ->
            val categoryId = data.categoryOptions[position].id
            if (data.selectedCategory == null || categoryId != data.selectedCategory) {
                viewModel.selectCategory(categoryId)
            }
        }
    }
}
