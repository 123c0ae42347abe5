package com.dalteza.fusionapplication.feature.gallagher

import android.app.Application
import android.os.Looper
import backend.Backend
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.google.gson.Gson
import com.mellarel.security.mobileaccess.BluetoothScanMode
import com.mellarel.security.mobileaccess.MobileAccessProvider
import com.mellarel.security.mobileaccess.RegistrationError
import com.mellarel.security.mobileaccess.RegistrationListener
import com.mellarel.security.mobileaccess.SecondFactorAuthenticationTypeSelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Gallagher credentials through the app's GallagherManager, the SDK and the backend stand-in's cloud (seed invitations GA-INVITE-0001/0002). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GallagherTest {
    private val backend = Backend.start(0)
    private val app = RuntimeEnvironment.getApplication()

    init {
        MobileAccessProvider.CLOUD_BASE_URL = backend.baseUrl() + "mellarel"
        GallagherManager.configureGallagher(app)
    }

    /** The SDK allows one configure per process: each test configures its own. */
    @After fun tearDown() {
        backend.stop()
        MobileAccessProvider::class.java.getDeclaredField("sMobileAccess").apply { isAccessible = true }.set(null, null)
    }

    private fun register(code: String): Any? {
        var result: Any? = null
        GallagherManager.registerCredential(code, object : RegistrationListener {
            override fun onRegistrationCompleted(credential: com.mellarel.security.mobileaccess.MobileCredential?, error: RegistrationError?) { result = error ?: credential }
            override fun onAuthenticationTypeSelectionRequested(selector: SecondFactorAuthenticationTypeSelector) { result = selector }
        })
        for (i in 0 until 500) { if (result != null) break; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        return result
    }

    @Test fun unknownInvitationIsRefusedAndNothingIsListed() {
        assertTrue(register("GA-NO-SUCH-CODE") is RegistrationError.InvitationNotFound)
        val building = Gson().fromJson("{\"building\":{\"id\":\"101\",\"date_formats\":{}},\"user_profile\":{\"company\":\"Acme\"}}", BuildingDataModel::class.java)
        assertTrue(GallagherManager.getMobileCredentials(ResourceProviderImpl(app), building).isEmpty())
    }

    @Test fun settingsAreKeptForTheNextStart() {
        GallagherManager.isNfcPreferred = true
        GallagherManager.bluetoothScanMode = BluetoothScanMode.FOREGROUND_ONLY
        assertTrue(SharedPrefWrapper(app).getGallagherNfcPreferred())
        assertEquals(BluetoothScanMode.FOREGROUND_ONLY, GallagherManager.bluetoothScanMode)
        assertEquals(BluetoothScanMode.FOREGROUND_ONLY.value, SharedPrefWrapper(app).getGallagherBluetoothScanMode())
    }
}
