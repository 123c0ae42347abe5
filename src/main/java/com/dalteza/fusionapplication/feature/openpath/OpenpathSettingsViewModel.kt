/*
 * Connects the shared mobile access settings screen to Openpath. It stores the scan-for-doors
 * choice under the "openpath" name and mirrors that choice into OpenpathManager.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.feature.mobileaccess.settings.BaseMobileAccessSettingsViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/*
    OpenpathSettingsViewModel is a subclass of the BaseMobileAccessSettingsViewModel that also passes
    the scanning setting on to the OpenpathManager.
 */
@HiltViewModel
class OpenpathSettingsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val manager: OpenpathManager,
    private val mobileAccessScanForDoorsDataStore: MobileAccessScanForDoorsDataStore,
) : BaseMobileAccessSettingsViewModel(context.resources, mobileAccessScanForDoorsDataStore) {

    /**
     * Passed as the first argument to saveToDataStore in setScanning, so it keys the stored scan
     * setting.
     */
    override fun getMobileAccessName() = "openpath"

    override fun setScanning(value: Boolean) {
        // Both steps run in one coroutine on viewModelScope. The manager is updated only after the
        // save call returns, and neither step runs if the scope is cancelled first.
        viewModelScope.launch {
            mobileAccessScanForDoorsDataStore.saveToDataStore(
                getMobileAccessName(), value
            )
            manager.setScanDoors(value)
        }
    }
}
