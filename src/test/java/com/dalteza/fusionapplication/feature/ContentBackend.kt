package com.dalteza.fusionapplication.feature

import android.os.Looper
import backend.Backend
import com.dalteza.fusionapplication.common.consts.AppConsts
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend stand-in on a free port with the app pointed at it, and the host API's Retrofit as
 * di/ApplicationModule builds it; the header stands in for AuthenticationInterceptor's (the seed's
 * registered user of building 101, tenant 1001).
 */
class ContentBackend(token: String = "tok-registered-0001") {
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

    inline fun <reified T> service(): T = retrofit.create(T::class.java)

    fun stop() = backend.stop()
}

/** Runs the main looper until [done] holds (view models answer on Dispatchers.Main). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
