package com.dalteza.fusionapplication.feature.openpath

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore
import com.dalteza.fusionapplication.feature.openpath.model.DoorStatus
import com.google.gson.Gson
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import doors.NorvevikReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Openpath doors through the app's OpenpathManager, its view models and the SDK, against the backend
 * stand-in (seed: door 12 "Main door" behind reader 1001, door 11 "Garage" behind reader 1002).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenpathTest {
    private val api = ContentBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val manager = OpenpathManager()
    private val core = OpenpathMobileAccessCore.getInstance()

    init {
        System.setProperty(OpenpathMobileAccessCore.API_URL_PROPERTY, api.backend.baseUrl() + "openpath/")
        ContextWrapper.appContext = app
        core.init(app, manager) // as OpenpathManager.bind does for the app
    }

    @After fun tearDown() { manager.unprovision(); manager.unbind(); core.destroy(); api.stop() }

    /** The check-user screen's provisioning: the host's mobile token, then the SDK provisions and syncs the user. */
    private fun provision() {
        val config = CbreConfig::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(app)
        config.saveBuildingData(Gson().fromJson("{\"building\":{\"id\":\"101\"}}", com.dalteza.fusionapplication.data.model.BuildingDataModel::class.java))
        val vm = OpenpathProvisioningViewModel(manager, OpenpathRepository(manager, api.service(), ResourceProviderImpl(app), Gson(), config))
        vm.syncUserResponse.observeForever {}
        vm.provision()
        awaitMain { vm.syncUserResponse.value?.second is Resource.Success }
    }

    @Test fun getsTheHostTokenProvisionsAndListsTheDoors() {
        provision()
        assertTrue(manager.isProvisioned())
        assertEquals(listOf("Garage", "Main door"), manager.doorInfo.value.map { it.name })
    }

    @Test fun scanSettingFindsTheDoorInRangeThenUnlocksIt() {
        provision()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(NorvevikReader(1001, 'p').advertisement(adapter))
        // The settings sheet's switch (on by default) turns scanning for doors off, then on again.
        val settings = OpenpathSettingsViewModel(app, manager, MobileAccessScanForDoorsDataStore(app))
        settings.items.observeForever {}
        fun switch() = settings.items.value?.get(0) as? SwitchSettingAdapterItem
        awaitMain { switch()?.isEnabled == true }
        switch()!!.run { onSwitchChecked(itemId) }
        awaitMain { switch()?.isEnabled == false }
        assertFalse(manager.doorInfo.value.any { it.isInRange })
        switch()!!.run { onSwitchChecked(itemId) }
        awaitMain { switch()?.isEnabled == true }
        awaitMain { manager.doorInfo.value.any { it.isInRange } }
        val door = manager.doorInfo.value.single { it.isInRange }
        assertEquals("Main door", door.name)

        manager.unlock(door.id, door.type)
        awaitMain { manager.unlockResponse.value is Resource.Success }
        assertEquals(DoorStatus.STATE_UNLOCKED, (manager.unlockResponse.value as Resource.Success).data.doorStatus)
    }
}
