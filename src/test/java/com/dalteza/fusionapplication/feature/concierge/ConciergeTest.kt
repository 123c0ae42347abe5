package com.dalteza.fusionapplication.feature.concierge

import android.net.Uri
import androidx.lifecycle.LiveData
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.BuildingDataService
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListViewModel
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel
import com.dalteza.fusionapplication.feature.concierge.request.ConciergeRequestViewModel
import com.dalteza.fusionapplication.feature.concierge.request.NoPlanSelectedException
import com.dalteza.fusionapplication.feature.customfields.UploadRepository
import com.dalteza.fusionapplication.feature.customfields.UploadViewModel
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Concierge through the screens' view models against the backend stand-in (seed: services c1, c2 with a plan, loan c4). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConciergeTest {
    private val api = ContentBackend()
    private val res = ResourceProviderImpl(RuntimeEnvironment.getApplication())
    private val repo = ConciergeRepository(api.service(), Gson())
    private val building = runBlocking { api.service<BuildingDataService>().getBuildingData("getBuildingData").body()!!.data!! }

    @After fun tearDown() = api.stop()

    private fun <T> LiveData<Resource<T>>.after(action: () -> Unit): Resource<T> {
        val old = value
        action()
        awaitMain { value != null && value !== old && value !is Resource.Loading }
        return value!!
    }

    @Test fun borrowALoanWithAnUploadedFileAndTrackIt() {
        val list = ConciergeListViewModel(repo)
        val loan = (list.state.after { list.getServices(null, "Loans") } as Resource.Success).data.services.single()
        assertEquals("loan", loan.mode)
        // The ID photo goes up through the custom fields' upload first; the request carries its id.
        val photo = File.createTempFile("idcard", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val upload = UploadViewModel(UploadRepository(api.service()))
        val ids = (upload.state.after { upload.uploadFiles(listOf(photo)) } as Resource.Success).data
        val fields = hashMapOf<String, FormFieldValue>("cf_id_photo" to FormFieldValue.ImagesValue(arrayListOf(Uri.fromFile(photo)), ArrayList(ids), ""))
        val request = ConciergeRequestViewModel(repo, AdhocOrderRepository(api.service()), building)
        val borrowed = (request.state.after { request.requestService(loan, fields, 0) } as Resource.Success).data
        assertTrue(borrowed.qrCodeUrl.startsWith("SR:"))

        val mine = ConciergeRequestsViewModel(repo, res, building.dateFormats)
        val row = (mine.state.after { mine.getRequests() } as Resource.Success).data.single()
        row.onViewQR()
        assertEquals(borrowed.qrCodeUrl, mine.viewQr.value)
        row.onViewDetails()
        assertEquals(ids.single(), mine.viewDetails.value!!.captureFields.single().files.single().id)
    }

    @Test fun aPlanMustBePickedBeforeASubscriptionIsPriced() {
        val list = ConciergeListViewModel(repo)
        val flowers = (list.state.after { list.getServices(null, "Services") } as Resource.Success).data.services.first { it.subscriptions.isNotEmpty() }
        val request = ConciergeRequestViewModel(repo, AdhocOrderRepository(api.service()), building)
        request.setupSubscriptionOptions(flowers.subscriptions)
        assertTrue((request.adHocOrderCostResult.after { request.validateAdHocOrderCost(hashMapOf(), flowers.id) } as Resource.Failure).throwable is NoPlanSelectedException)
        request.onSubscriptionOptionSelected(flowers.subscriptions[0].planId)
        assertEquals(25.0, (request.adHocOrderCostResult.after { request.validateAdHocOrderCost(hashMapOf(), flowers.id) } as Resource.Success).data.totalCost, 0.001)
    }
}
