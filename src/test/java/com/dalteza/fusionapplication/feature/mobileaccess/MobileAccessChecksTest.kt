package com.dalteza.fusionapplication.feature.mobileaccess

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import backend.Backend
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel.BluetoothStatusPermissionsData
import com.dalteza.fusionapplication.utility.observers.BluetoothObserver
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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

/** The shared access screens' jobs: the help request to the backend stand-in and the Bluetooth check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileAccessChecksTest {
    private fun repository(backend: Backend, token: String) = MobileAccessRepository(
        Retrofit.Builder().baseUrl(backend.baseUrl() + "api/")
            .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", token).build()) }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(MobileAccessService::class.java))

    @Test
    fun troubleRegisteringSendsTheHelpRequest() {
        val backend = Backend.start(0)
        try {
            runBlocking {
                assertTrue(repository(backend, "tok-registered-0001").submitHelpRequest("I cannot register", "requestOpenpath", null, "OpenPath") is Resource.Success)
                assertTrue(repository(backend, "tok-unknown").submitHelpRequest("I cannot register", null, null, null) is Resource.Failure)
            }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun bluetoothCheckAsksForPermissionsThenForBluetooth() {
        val viewModel = MobileAccessBluetoothViewModel()
        val seen = mutableListOf<BluetoothStatusPermissionsData>()
        viewModel.bluetoothLiveData.observeForever { seen.add(it) }
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.addObserver(BluetoothObserver(RuntimeEnvironment.getApplication(), viewModel::bluetoothStatusCallback))
        BluetoothAdapter.getDefaultAdapter().disable()

        viewModel.allPermissionsGrantedCallback(arrayOf(android.Manifest.permission.BLUETOOTH_CONNECT))
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(BluetoothStatusPermissionsData.PERMISSIONS, seen.last())

        viewModel.allPermissionsGrantedCallback(arrayOf())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(BluetoothStatusPermissionsData.SERVICE, seen.last())

        BluetoothAdapter.getDefaultAdapter().enable()
        RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(BluetoothStatusPermissionsData.NONE, seen.last())
    }
}
