package com.dalteza.fusionapplication.feature.lendlease

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import backend.Backend
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.lendlease.checkuser.CheckUserViewModel
import com.dalteza.fusionapplication.feature.lendlease.checkuser.CheckUserViewModel.CheckUserState
import com.dalteza.fusionapplication.feature.lendlease.linkaccount.LinkAccountViewModel
import com.dalteza.fusionapplication.feature.lendlease.linkedaccount.LinkedAccountViewModel
import com.dalteza.fusionapplication.feature.lendlease.verifyaccount.VerifyAccountViewModel
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Linking a partner account: the four view models against the backend stand-in's integration handlers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LendLeaseLinkTest {
    private val backend = Backend.start(0)
    private val repository = LendLeaseRepository(
        Retrofit.Builder().baseUrl(backend.baseUrl() + "api/")
            .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "tok-registered-0001").build()) }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(LendleaseService::class.java),
        Gson().fromJson("{\"building\":{\"client_id\":\"1\"}}", BuildingDataModel::class.java))

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until the state leaves Loading. */
    private fun <T> LiveData<Resource<T>>.settled(): Resource<T> {
        val end = System.currentTimeMillis() + 10_000
        while ((value == null || value is Resource.Loading) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun linkWithOneTimeCodeThenUnlink() {
        val check = CheckUserViewModel(repository)
        check.getUser()
        assertTrue((check.state.settled() as Resource.Success).data is CheckUserState.UnVerifiedUser)

        val link = LinkAccountViewModel(repository)
        link.onSubmit("0400000000")
        assertEquals(LinkAccountViewModel.LinkAccountState.Complete, (link.state.settled() as Resource.Success).data)

        val verify = VerifyAccountViewModel(repository)
        verify.onSubmit("0400000000", "000000")
        assertTrue(verify.state.settled() is Resource.Failure)
        verify.onSubmit("0400000000", "123456")
        assertEquals(VerifyAccountViewModel.VerifyAccountState.Complete, (verify.state.settled() as Resource.Success).data)

        check.getUser()
        assertTrue((check.state.settled() as Resource.Success).data is CheckUserState.VerifiedUser)

        val linked = LinkedAccountViewModel(repository)
        linked.unlink()
        assertTrue(linked.state.settled() is Resource.Success)
        check.getUser()
        assertTrue((check.state.settled() as Resource.Success).data is CheckUserState.UnVerifiedUser)
    }
}
