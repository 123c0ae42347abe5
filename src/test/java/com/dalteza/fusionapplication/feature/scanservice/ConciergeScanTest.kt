package com.dalteza.fusionapplication.feature.scanservice

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.Backend
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.repository.BuildingDataService
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.EventsTestApi
import com.dalteza.fusionapplication.feature.EventsTestApi.await
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository
import com.dalteza.fusionapplication.feature.concierge.ConciergeService
import com.dalteza.fusionapplication.feature.concierge.model.ServicesRequest
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanRepository
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanService
import com.dalteza.fusionapplication.feature.scanservice.concierge.complete.ScanCompleteFragment
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.ScanConfirmationViewModel
import com.dalteza.fusionapplication.feature.scanservice.concierge.scan.ConciergeScanViewModel
import com.squareup.picasso.Picasso
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** The staff concierge scanner in the app (CbreApplication): a request's QR with the scan password, then its confirmation screen. */
@RunWith(RobolectricTestRunner::class)
class ConciergeScanTest {
    companion object {
        private lateinit var backend: Backend
        @BeforeClass @JvmStatic fun start() { backend = Backend.start(0); System.setProperty("fusion.baseUrl", backend.baseUrl()) }
        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test fun requestIsScannedWithThePasswordCompletedAndConfirmed() {
        val api = EventsTestApi.retrofit(backend, EventsTestApi.USER)
        val app = RuntimeEnvironment.getApplication() as CbreApplication
        val res = ResourceProviderImpl(app)
        val buildings = BuildingRepository(api.create(BuildingDataService::class.java))
        Timber.uprootAll() // the key store stand-in keeps no encrypted user: logged, not reported
        Picasso.setSingletonInstance(Picasso.Builder(app).build()) // as its manifest provider makes it
        runBlocking {
            app.cbreConfig.saveBuildingData((buildings.getBuildingData("101") as Resource.Success).data)
            app.cbreConfig.saveTheme((buildings.getClientTheme() as Resource.Success).data)
        }
        app.cbreConfig.saveUserDetails(UserModel(firstName = "Alex", lastName = "Example", emailAddress = "alex@example.com", deviceID = "device-registered-0001"))
        val mine = (runBlocking { ConciergeRepository(api.create(ConciergeService::class.java), EventsTestApi.GSON).setService(ServicesRequest("c1")) }
                as Resource.Success).data
        val scanned = """{"id":"${mine.serviceId}","hash":"${mine.hash}"}"""
        val repository = ConciergeScanRepository(api.create(ConciergeScanService::class.java), EventsTestApi.GSON)
        val scan = ConciergeScanViewModel(repository, res)
        assertEquals("Incorrect password", (await(scan.state) { scan.getServiceRequest(scanned, "0000") } as Resource.Failure).throwable?.message)
        val found = (await(scan.state) { scan.getServiceRequest(scanned, "2468") } as Resource.Success).data
        val confirm = ScanConfirmationViewModel(repository, app.cbreConfig.buildingData.dateFormats, res)
        val done = await(confirm.checkout) { confirm.doCheckoutOrReturn(found.data, found.hash, "2468") }

        // The confirmation screen as the scanner opens it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ScanCompleteFragment.newInstance(done)).commitNow()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("Dry cleaning", "Alex Example", app.getString(R.string.loan_status_returned)),
                listOf(text(R.id.loanNameLabel), text(R.id.userNameLabel), text(R.id.statusLabel)))
        // A completed request scanned again is refused as the scanner says.
        assertEquals(app.getString(R.string.scan_service_completed),
                (await(scan.state) { scan.getServiceRequest(scanned, "2468") } as Resource.Failure).throwable?.message)
    }
}
