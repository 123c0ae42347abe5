/*
 * Shared helpers for the feature tests. ContentBackend starts the backend, rewrites the global
 * AppConsts base URLs to point at it, and builds a Retrofit whose every request carries the given
 * token as its Authorization header. awaitMain polls the Robolectric main looper until a condition
 * holds. registerApp uses a ContentBackend's services to fill the app config with the fetched
 * theme, the building data and a registered user. Code that reads the AppConsts base URLs before a
 * ContentBackend is built still sees the old values. Call stop when done.
 */
package com.dalteza.fusionapplication.feature

import android.content.Context
import android.os.Looper
import backend.Backend
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * The backend stand-in on a free port with the app pointed at it, and the host API's Retrofit as
 * di/ApplicationModule builds it; the header stands in for AuthenticationInterceptor's (the seed's
 * registered user of building 101, tenant 1001).
 */
class ContentBackend(token: String = "tok-registered-0001") {
    /**
     * Port 0 lets the system pick a free port, and backend.baseUrl() then reports it.
     */
    val backend: Backend = Backend.start(0)
    val retrofit: Retrofit

    init {
        AppConsts.BASE_URL = backend.baseUrl()
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/"
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", token).build()) }.build()
        retrofit = Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * The reified T lets the inline function pass T's class to Retrofit, so
     * service<BuildingDataService>() returns that interface's implementation.
     */
    inline fun <reified T> service(): T = retrofit.create(T::class.java)

    fun stop() = backend.stop()
}

/** Runs the main looper until [done] holds (view models answer on Dispatchers.Main). */
fun awaitMain(done: () -> Boolean) {
    // Ten-second deadline. check throws IllegalStateException with "timed out" once it has passed.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling runs the tasks posted to the main looper so far. The short sleep gives background
        // threads time to post more before the next check.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/**
 * The app's config (the real Application's, or one made as it makes it) holding the seed's registered user: theme and
 * building data as the app fetches them, and the user (kept in memory: Robolectric has no key store for the encrypted copy,
 * and the failure is logged; the real Application's log tree would report it to Crashlytics, which has no FirebaseApp here).
 */
fun ContentBackend.registerApp(): CbreConfig {
    val app = RuntimeEnvironment.getApplication()
    Timber.uprootAll()
    // A real CbreApplication supplies its own config. Otherwise CbreConfig's declared Context
    // constructor is made accessible and called with the application.
    val config = (app as? CbreApplication)?.cbreConfig ?: CbreConfig::class.java.getDeclaredConstructor(Context::class.java)
        .apply { isAccessible = true }.newInstance(app)
    val buildings = BuildingRepository(service())
    // Each Success cast throws ClassCastException if its fetch failed, which stops the caller
    // before any user is saved.
    config.saveTheme((runBlocking { buildings.getClientTheme() } as Resource.Success).data)
    // getBuildingData gets null here. The request is still authorised, because the interceptor
    // adds its header to every call.
    config.saveBuildingData((runBlocking { buildings.getBuildingData(null) } as Resource.Success).data)
    config.saveUserDetails(UserModel(firstName = "Alex", lastName = "Example", mobileNumber = "400000001",
        emailAddress = "alex@example.com", deviceID = "device-registered-0001", mobilePrefix = "+61", mobileMin = 8, mobileMax = 12))
    return config
}
