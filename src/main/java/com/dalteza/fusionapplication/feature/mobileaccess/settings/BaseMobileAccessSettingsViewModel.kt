/*
 * Builds the settings screen for one mobile-access type from a stored scan flag. Each Boolean from
 * the data store is turned into a fresh list of a scan switch, a message text and a
 * contact-support button, which is exposed as LiveData. Subclasses supply the name used to look up
 * the flag and the action that stores a new scan setting.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.settings

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonAdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem
import com.dalteza.fusionapplication.customview.TextAdapterItem
import com.dalteza.fusionapplication.utility.extensions.emit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class BaseMobileAccessSettingsViewModel(
    protected val resources: Resources,
    protected val dataStore: MobileAccessScanForDoorsDataStore,
) : ViewModel() {

    protected abstract fun getMobileAccessName(): String
    protected abstract fun setScanning(value: Boolean)

    /**
     * Read when the base class is constructed, so the subclass's getMobileAccessName must already
     * return its final name at that point.
     */
    private val requireScanning = dataStore.getFlowFromDataStore(getMobileAccessName())

    private val _contactSupport: MutableLiveData<Unit> = MutableLiveData()
    public val contactSupport: LiveData<Unit>
        get() = _contactSupport

    /**
     * Each value from requireScanning yields a whole new three-item list. asLiveData collects the
     * flow only while the LiveData is observed.
     */
    val items = object : Flow<List<AdapterItem<*>>> {
        override suspend fun collect(collector: FlowCollector<List<AdapterItem<*>>>) {
            requireScanning.collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    collector.emit(
                        buildList {
                            add(
                                SwitchSettingAdapterItem(
                                    resources.getString(R.string.mobile_access_scan_for_doors),
                                    value
                                ) {
                                    // Uses the inverse of the value this list was built with, then
                                    // updates the message in this same list so it matches at once.
                                    // For example, value false calls setScanning(true) and shows
                                    // the disable message.
                                    setScanning(!value)
                                    (find { it is TextAdapterItem } as? TextAdapterItem)?.changeText(
                                        getAutoScanningMsg(
                                            !value
                                        )
                                    )
                                }
                            )
                            // A stored true shows the disable message, and false shows the enable
                            // message.
                            add(TextAdapterItem(getAutoScanningMsg(value)))
                            add(
                                ButtonAdapterItem(
                                    resources.getString(R.string.contact_support),
                                    ButtonStyle.OUTLINED,
                                ) { _contactSupport.emit() }
                            )
                        }
                    )
                }
            })
        }
    }.asLiveData()

    private fun getAutoScanningMsg(isScan: Boolean): String =
        if (isScan) resources.getString(R.string.mobile_access_scan_disable_msg)
        else resources.getString(R.string.mobile_access_scan_enable_msg)

}
