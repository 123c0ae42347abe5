package com.dalteza.fusionapplication.feature.scanservice

import android.app.Application
import backend.Backend
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.BuildingDataService
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.EventsTestApi
import com.dalteza.fusionapplication.feature.EventsTestApi.await
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeRepository
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeService
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeViewModel
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanRepository
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanService
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanViewModel
import com.dalteza.fusionapplication.feature.scanservice.event.model.AfterScanModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The staff event scanner against the backend stand-in: an event ticket (attempt), then attendees (send_user_key). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffScanTest {
    private val backend = Backend.start(0)
    private val api = EventsTestApi.retrofit(backend, EventsTestApi.USER)
    private val res = ResourceProviderImpl(RuntimeEnvironment.getApplication())
    private val building: BuildingDataModel =
        (runBlocking { BuildingRepository(api.create(BuildingDataService::class.java)).getBuildingData("101") } as Resource.Success).data

    @After fun tearDown() = backend.stop()

    private fun failure(r: Resource<*>?) = (r as Resource.Failure).throwable?.message

    @Test fun eventTicketIsUnlockedWithItsCodeThenAPersonIsCheckedIn() {
        val vm = EventScanViewModel(EventScanRepository(api.create(EventScanService::class.java), EventsTestApi.GSON), res, building)
        vm.attemptUnlockEvent("2030-06-20", " ")
        assertEquals(res.getString(R.string.toast_event_code), failure(vm.state.value))
        assertEquals("No event matches that code and date", failure(await(vm.state) { vm.attemptUnlockEvent("2030-06-20", "YOGA1") }))
        assertEquals("Friday wine tasting", await(vm.startScan) { vm.attemptUnlockEvent("2030-06-20", "WINE1") })

        // The scanned code is the attendee's own QR code; an unknown one is reported with the event.
        val qr = MyQrCodeViewModel(MyQrCodeRepository(api.create(MyQrCodeService::class.java), EventsTestApi.GSON))
        val myQr = (await(qr.status) { qr.getMyQrCode() } as Resource.Success).data
        val unknown = (await(vm.state) { vm.registerUserForEvent("USR-nobody") } as Resource.Failure).throwable as EventScanViewModel.SendUserKeyError
        assertEquals("Unknown user QR code" to "e2", unknown.message to unknown.event.eventid)
        val seen = (await(vm.state) { vm.registerUserForEvent(myQr) } as Resource.Success<AfterScanModel>).data
        assertEquals("Alex Example" to "Friday wine tasting", seen.userName to seen.event.eventName)
    }
}
