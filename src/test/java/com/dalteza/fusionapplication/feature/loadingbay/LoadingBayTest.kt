package com.dalteza.fusionapplication.feature.loadingbay

import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.BuildingDataService
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel
import com.dalteza.fusionapplication.feature.loadingbay.model.BayStatus
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestError
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel
import com.dalteza.fusionapplication.feature.loadingbay.request.model.LoadingBayRequestState
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Loading bays through the screens' view models against the backend stand-in: list, request a slot, my requests, cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoadingBayTest {
    private val api = ContentBackend()
    private val repo = LoadingBayRepository(api.service())
    private val res = ResourceProviderImpl(RuntimeEnvironment.getApplication())
    private val building = runBlocking { api.service<BuildingDataService>().getBuildingData("getBuildingData").body()!!.data!! }

    @After fun tearDown() = api.stop()

    private fun <T> Resource<T>?.done() = this != null && this !is Resource.Loading

    @Test fun requestASlotThenSeeAndCancelIt() {
        val bays = LoadingBaysViewModel(repo, res, building)
        bays.fetchLoadingBays()
        awaitMain { bays.state.value.done() }
        (bays.state.value as Resource.Success).data[0].let { it.onClick(it.id) }
        val form = LoadingBayRequestViewModel(repo, building.dateFormats, res, building).apply { loadingBay = bays.selectedBay.value!! }
        form.getState(null)
        val day = ((form.state.value as Resource.Success).data as LoadingBayRequestState.ViewState.AvailableLoadingBay).availableDays[0]
        form.calculateAvailableTimes(day)
        val times = ((form.state.value as Resource.Success).data as LoadingBayRequestState.ViewState.AvailableLoadingBay).availableTimes
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)
        fun submit(): Resource<LoadingBayRequestState> {
            form.submit(0, 2, "1201", "Fast Freight", "Van", "ABC 123", date, times[0].title, "")
            awaitMain { form.state.value.done() }
            return form.state.value!!
        }
        assertTrue((submit() as Resource.Success).data is LoadingBayRequestState.Submitted)
        // The same slot again: the screen shows the server's message as a generic error.
        val taken = (submit() as Resource.Failure).throwable
        assertEquals(LoadingBayRequestError.GenericError("That time is already requested"), taken)

        val mine = MyBayRequestsViewModel(repo, res, building.dateFormats)
        mine.fetchMyRequests()
        awaitMain { mine.state.value.done() }
        val row = (mine.state.value as Resource.Success).data.single()
        assertEquals(BayStatus.PENDING, row.requestStatus)
        row.onViewDetails()
        val request = mine.selectedRequest.value!!
        assertEquals("ABC123", request.registrationNumber)
        mine.cancelRequest(request)
        awaitMain { mine.cancelled.value.done() }
        assertTrue(mine.cancelled.value is Resource.Success)
        mine.fetchMyRequests()
        awaitMain { mine.state.value.done() }
        assertEquals(BayStatus.CANCELLED, (mine.state.value as Resource.Success).data.single().requestStatus)
    }
}
