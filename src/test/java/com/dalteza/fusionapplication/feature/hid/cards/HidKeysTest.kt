package com.dalteza.fusionapplication.feature.hid.cards

import android.app.Application
import android.os.Looper
import android.text.SpannableStringBuilder
import backend.Backend
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationPresenter
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils
import com.dalteza.fusionapplication.feature.hid.utils.isValidInput
import com.selbevia.origo.OrigoKeysApiFacade
import com.selbevia.origo.api.OrigoApiConfiguration
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.ble.OrigoScanConfiguration
import com.selbevia.origo.api.tsm.OrigoEnvironment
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
 * Mobile keys: the registration and key-list presenters with the SDK against the backend stand-in (seed
 * invitation ABCD-1234-EFGH-5678, key 10042). The facade is the SDK's instance, as HidServiceHolder hands
 * it on (HidServiceHolder itself needs the app's Application).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HidKeysTest {
    private val backend = Backend.start(0)
    private val api = OrigoMobileKeysApi.getInstance().apply {
        OrigoEnvironment.setServerUrl(backend.baseUrl() + "origo/")
        initialize(RuntimeEnvironment.getApplication(), OrigoApiConfiguration.Builder().setApplicationId("HID-EXAMPLE-APP").build(),
            OrigoScanConfiguration.Builder(arrayOf(), arrayOf(2)).build(), "token")
    }
    private val facade = object : OrigoKeysApiFacade {
        override fun getMobileKeys() = api.mobileKeys
        override fun getReaderConnectionController() = api.origiReaderConnectionController
        override fun getOrigoScanConfiguration() = api.origiReaderConnectionController.scanConfiguration
        override fun onStartUpComplete() {}
        override fun onEndpointSetUpComplete() {}
        override fun endpointNotPersonalized() {}
        override fun isEndpointSetUpComplete() = api.mobileKeys.isEndpointSetupComplete()
    }

    @After fun tearDown() { OrigoMobileKeysApi.reset(); backend.stop() }

    private fun await(done: () -> Boolean) {
        for (i in 0 until 500) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test fun registerWithAnInvitationCodeThenListMyKeys() {
        assertFalse(SpannableStringBuilder("ABCD1234EFGH5678").isValidInput())
        // A full code is taken on the check after the one that first sees all 19 characters.
        val code = SpannableStringBuilder("ABCD-1234-EFGH-5678")
        assertFalse(code.isValidInput())
        assertTrue(code.isValidInput())
        val registration = HidRegistrationPresenter(null)
        registration.startHidSdk(facade)
        await { HidUtils.getHidSdkStatus() }
        registration.callEndPointSetup(facade, "ABCD-1234-EFGH-5678")
        await { api.mobileKeys.listMobileKeys().isNotEmpty() } // the setup transaction has completed

        val cards = mutableListOf<HidCardAdapterItem>()
        HidCardsPresenter().apply {
            iView = object : HidCardsPresenter.IView {
                override fun presentCards(list: List<HidCardAdapterItem>) { cards.addAll(list) }
                override fun onCardsLoaded(hasMobileKeys: Boolean) {}
                override fun onUpdate(statusCode: Int) {}
            }
        }.loadAccessKeys(facade)
        assertEquals(listOf("10042"), cards.map { it.key!!.cardNumber })
    }
}
