/*
 * Shows the Gallagher settings list that GallagherSettingsViewModel builds, inside a bottom sheet.
 * The state observer is registered in onCreate, and onViewCreated then asks the viewmodel to emit
 * the rows. A Success result binds the rows and the close button. A Failure only logs its message,
 * and Loading changes nothing.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings

import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetMobileAccessSettingsBinding
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint(CustomBottomSheet::class)
class GallagherSettingsBottomSheet : Hilt_GallagherSettingsBottomSheet(R.layout.bottom_sheet_mobile_access_settings) {

    companion object {
        fun newInstance() = GallagherSettingsBottomSheet()
    }

    private val viewModel by viewModels<GallagherSettingsViewModel>()
    private val binding by viewBinding(BottomSheetMobileAccessSettingsBinding::bind)

    override val rootView: CoordinatorLayout get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData delivers values only while the fragment is at least started, which comes after
        // onViewCreated, so handleState runs once the binding exists.
        viewModel.state.observe(this, this::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilds the rows each time a view is created, so a recreated view gets a fresh Success
        // emission.
        viewModel.displaySettings()
    }

    /**
     * Each Resource case is listed in this when.
     */
    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Success -> state.data.handleData()
            is Resource.Failure -> state.throwable?.localizedMessage.handleError()
            is Resource.Loading -> { }
        }
    }

    /**
     * The close listener is set again on every Success, and each time it replaces the previous
     * one.
     */
    private fun List<AdapterItem<*>>.handleData() {
        binding.apply {
            closeBtn.setOnClickListener {
                dismiss()
            }
            // Inside apply, this refers to the binding, so the labelled receiver is needed to pass
            // the item list itself.
            settingsList.withItems(this@handleData)
        }
    }

    /**
     * A null message, such as from a throwable with no localized message, logs nothing.
     */
    private fun String?.handleError() {
        this?.let(Timber::e)
    }
}
