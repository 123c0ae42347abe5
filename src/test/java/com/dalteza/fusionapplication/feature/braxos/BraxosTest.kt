package com.dalteza.fusionapplication.feature.braxos

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.braxos.data.BraxosInvalidLinkingCodeException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosNotRegisteredException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfileNotMatchedException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosRefreshTokenExpiredException
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorItem
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorViewModel
import com.dalteza.fusionapplication.feature.braxos.profilelinking.BraxosProfileLinkingViewModel
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosPinViewModel
import com.google.gson.Gson
import doors.LiftBeacon
import keystore.SoftwareKeyStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration

/** Lift calls: the app's Braxos repository and view models against the backend stand-in's host and lift API (seed: code 135790, link code 246810). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BraxosTest {
    private val api = ContentBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPrefWrapper(app).also { SoftwareKeyStore.install() } // the tokens are kept in encrypted preferences

    private val gson = Gson()
    private val lift = Retrofit.Builder().baseUrl(api.backend.baseUrl() + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { // BraxosApiInterceptor's header (it also logs to Crashlytics, which has no FirebaseApp here)
            it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${getStoredBraxosTokens(prefs, gson)?.accessToken.orEmpty()}").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create(gson)).build()
    private val repository = BraxosRepository(api.backend.baseUrl() + "v1/", api.service(), lift.create(BraxosApiService::class.java), gson)
    private val provisioning = BraxosProvisioningViewModel(prefs, repository).apply { provisionLiveData.observeForever {} }

    @After fun tearDown() { api.stop(); SoftwareKeyStore.uninstall() }

    private fun provisioned(): Resource<Long> {
        provisioning.resetProvisionFlow()
        provisioning.provision()
        awaitMain { provisioning.provisionLiveData.value.let { it != null && it !is Resource.Loading } }
        return provisioning.provisionLiveData.value!!
    }

    private fun register() = runBlocking {
        repository.verifyPin(prefs, "101", "135790")
        assertTrue(repository.submitLinkingCode("246810") is Resource.Success)
    }

    @Test fun verifyWithTheHostsCodeThenLinkTheProfile() {
        assertTrue((provisioned() as Resource.Failure).throwable is BraxosNotRegisteredException)
        // Confirm details: the host sends a verification code.
        provisioning.userVerificationLiveData.observeForever {}
        provisioning.verifyUser("101")
        awaitMain { provisioning.userVerificationLiveData.value is Resource.Success }

        val pin = BraxosPinViewModel(prefs, repository).apply { status.observeForever {} }
        pin.verifyPin("101", "000000")
        awaitMain { pin.status.value is Resource.Failure }
        pin.verifyPin("101", "135790")
        // The PIN is taken; the profile is not linked yet, so the app goes on to profile linking.
        awaitMain { (pin.status.value as? Resource.Failure)?.throwable is BraxosProfileNotMatchedException }

        val config = CbreConfig::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(app)
        config.saveUserDetails(UserModel(firstName = "Ada", lastName = "Lovelace", emailAddress = "ada@example.com"))
        val linking = BraxosProfileLinkingViewModel(config, repository).apply { submitStatus.observeForever {} }
        linking.submitLinkingCode("111111")
        awaitMain { linking.submitStatus.value is Resource.Failure }
        assertTrue((linking.submitStatus.value as Resource.Failure).throwable is BraxosInvalidLinkingCodeException)
        linking.submitLinkingCode("246810")
        awaitMain { linking.submitStatus.value is Resource.Success }
        assertTrue(provisioned() is Resource.Success)
    }

    @Test fun liftsInRangeThenCallACarToAFloor() {
        register()
        val beacons = LiftOffBeaconManager(app)
        val elevators = BraxosElevatorViewModel(repository, beacons, app).apply { items.observeForever {}; callLiveData.observeForever {} }
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        elevators.startScanning(owner)

        // The lobby beacon as the library reports it: its frame read with the manager's parser, ranged in its region.
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val frame = LiftBeacon(1, 0x10005).advertisement(adapter, -65)
        org.altbeacon.beacon.Beacon.setDistanceCalculator(CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992))
        val manager = BeaconManager.getInstanceForApplication(app)
        val beacon = manager.beaconParsers.first().fromScanData(frame.scanRecord!!.bytes, frame.rssi, frame.device, System.currentTimeMillis())
        manager.getRegionViewModel(Region("com.braXos.liftoff0", Identifier.parse(LiftBeacon.LOBBY.toString()), null, null))
            .rangedBeacons.value = listOf(beacon)

        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); elevators.items.value.orEmpty().any { it is BraxosElevatorItem } }
        val panel = elevators.items.value!!.filterIsInstance<BraxosElevatorItem>().single()
        assertEquals("G", panel.fromLevel!!.floorMarking)
        assertEquals(listOf("12", "14"), panel.floors.map { it.floorMarking })

        elevators.callCar(panel.floors[1])
        awaitMain { elevators.callLiveData.value?.first == "14" }
        assertEquals("A", elevators.callLiveData.value!!.second)
        elevators.stopScanning(owner)
    }

    @Test fun expiredAccessSendsTheUserBackToConfirmDetails() {
        register()
        // Both stored tokens are no longer known to the lift API.
        prefs.saveAuthState("Braxos", "{\"accessToken\":\"old\",\"refreshToken\":\"old\"}")
        assertTrue((provisioned() as Resource.Failure).throwable is BraxosRefreshTokenExpiredException)
    }
}
