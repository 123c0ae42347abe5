package com.dalteza.fusionapplication.feature.dallanex

import android.app.Application
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.dallanex.model.DallanexUserModel
import com.dallanex.kastlesdk.config.KSConfigurationManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Dallanex registration through the app's DallanexUtils and DallanexRepository, the SDK and the backend stand-in (seed: alex@example.com, temporary PIN 112233, app PIN 112233). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DallanexTest {
    private val api = ContentBackend()

    init {
        System.setProperty(KSConfigurationManager.SERVER_URL_PROPERTY, api.backend.baseUrl())
        DallanexUtils.init(RuntimeEnvironment.getApplication())
    }

    @After fun tearDown() { api.stop(); System.clearProperty(KSConfigurationManager.SERVER_URL_PROPERTY) }

    private fun validate(email: String): Int {
        var code: Int? = null
        DallanexUtils.validateUser(email) { errorCode, _ -> code = errorCode }
        awaitMain { code != null }
        return code!!
    }

    private fun register(pin: String): Pair<Int, DallanexUserModel?> {
        var result: Pair<Int, DallanexUserModel?>? = null
        DallanexUtils.registerUserWithPIN(pin) { errorCode, _, user -> result = errorCode to user }
        awaitMain { result != null }
        return result!!
    }

    @Test fun validateByEmailThenTheTemporaryPin() {
        assertEquals(9011, validate("kim@collins.example"))
        assertEquals(0, validate("alex@example.com"))
        assertEquals(9010, register("000000").first)
        val (code, user) = register("112233")
        assertEquals(0, code)
        assertEquals("Example", user!!.lastName)
    }

    @Test fun appPinIsSentThenValidated() = runBlocking {
        val repository = DallanexRepository(api.service(), Gson())
        assertTrue(repository.getPin() is Resource.Success)
        assertEquals(false, (repository.validatePin("000000") as Resource.Success).data.valid)
        assertEquals(true, (repository.validatePin("112233") as Resource.Success).data.valid)
    }
}
