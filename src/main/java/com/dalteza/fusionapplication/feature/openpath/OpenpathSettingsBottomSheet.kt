/*
 * Openpath version of the mobile access settings bottom sheet, supplying its own view model and
 * identifiers to the shared base sheet.
 */
package com.dalteza.fusionapplication.feature.openpath

import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.feature.mobileaccess.settings.BaseMobileAccessSettingsBottomSheet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMobileAccessSettingsBottomSheet::class)
class OpenpathSettingsBottomSheet : Hilt_OpenpathSettingsBottomSheet() {

    public override val viewModel: OpenpathSettingsViewModel by viewModels()

    /**
     * Fixed Openpath identifiers that override members declared by
     * BaseMobileAccessSettingsBottomSheet.
     */
    override val errorCode: String
        get() = "requestOpenpath"

    override val integration: String get() = "OpenPath"

    companion object {
        @JvmStatic
        fun newInstance(): OpenpathSettingsBottomSheet {
            return OpenpathSettingsBottomSheet()
        }
    }
}
