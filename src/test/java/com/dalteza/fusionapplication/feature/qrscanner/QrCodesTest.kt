package com.dalteza.fusionapplication.feature.qrscanner

import android.app.Activity
import android.app.Application
import android.content.Intent
import backend.Backend
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.EventsTestApi
import com.dalteza.fusionapplication.feature.EventsTestApi.await
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessService
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayRepository
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayService
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayViewModel
import com.dalteza.fusionapplication.feature.qrdisplay.model.Code
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.ScanContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The QR display of access codes (getMobileAccess) and the QR scanner that opens a door, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodesTest {
    private val backend = Backend.start(0)
    private val api = EventsTestApi.retrofit(backend, EventsTestApi.USER)

    @After fun tearDown() = backend.stop()

    @Test fun accessCodeIsShownAndRefreshedOnRequest() {
        val vm = QrDisplayViewModel(QrDisplayRepository(api.create(QrDisplayService::class.java), EventsTestApi.GSON))
        val first = (await(vm.state) { vm.fetchQRCode() } as Resource.Success<Code>).data
        assertEquals("Building access" to 30, first.title to first.automaticRefresh)
        assertEquals(first.code, (await(vm.state) { vm.fetchQRCode() } as Resource.Success<Code>).data.code)
        assertNotEquals(first.code, (await(vm.state) { vm.fetchQRCode(true) } as Resource.Success<Code>).data.code)
    }

    /** The camera's answer comes back through zxing's ScanContract, as CaptureActivity returns it. */
    private fun scanned(code: String) =
        ScanContract().parseResult(Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code)).contents

    @Test fun scannedDoorCodeOpensTheDoorAndAnUnknownOneIsDenied() {
        val vm = QrScannerViewModel(MobileAccessRepository(api.create(MobileAccessService::class.java)))
        assertTrue(await(vm.state) { vm.onScanSuccess(scanned("door-101-lobby")) } is Resource.Success)
        assertEquals("Door not found", (await(vm.state) { vm.onScanSuccess(scanned("door-999")) } as Resource.Failure).throwable?.message)
    }
}
