package com.dalteza.fusionapplication.feature.events

import android.app.Application
import backend.Backend
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.repository.BuildingDataService
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.EventsTestApi
import com.dalteza.fusionapplication.feature.EventsTestApi.await
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsViewModel
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsViewModel.EventCancellation
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import com.dalteza.fusionapplication.feature.events.checkout.EventCheckoutViewModel
import com.dalteza.fusionapplication.feature.events.details.EventDetailsViewModel
import com.dalteza.fusionapplication.feature.events.details.model.AddToCalendarAdapterItem
import com.dalteza.fusionapplication.feature.events.details.model.EventSessionStatus
import com.dalteza.fusionapplication.feature.events.details.model.HeaderWithIconViewModel
import com.dalteza.fusionapplication.feature.events.events.EventsViewModel
import com.dalteza.fusionapplication.feature.events.model.ValidateAdHocOrderCostResult
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationViewModel
import com.dalteza.fusionapplication.feature.legal.PolicyRepository
import com.dalteza.fusionapplication.feature.legal.PolicyService
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.payment.AdhocOrderService
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.PaymentService
import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.dalteza.fusionapplication.feature.payment.model.SetupPaymentResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Events and classes through their view models and the app's Retrofit services, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsTest {
    private val backend = Backend.start(0)
    private val api = EventsTestApi.retrofit(backend, EventsTestApi.USER)
    private val app = RuntimeEnvironment.getApplication()
    private val res = ResourceProviderImpl(app)
    private val building: BuildingDataModel =
        (runBlocking { BuildingRepository(api.create(BuildingDataService::class.java)).getBuildingData("101") } as Resource.Success).data
    private val events = EventsRepository(api.create(EventsService::class.java), EventsTestApi.GSON)
    private val adhoc = AdhocOrderRepository(api.create(AdhocOrderService::class.java))
    private val payments = PaymentRepository(api.create(PaymentService::class.java))
    private val details = EventDetailsViewModel(adhoc, building, events, res, EventsTestApi.GSON.fromJson("{}", ThemeModel::class.java))
    private val checkout = EventCheckoutViewModel(adhoc, building, payments, SharedPrefWrapper(app), PolicyRepository(api.create(PolicyService::class.java)), events, res)

    @After fun tearDown() = backend.stop()

    private fun open(id: String) = (await(details.event) { details.getEventById(id) } as Resource.Success).data

    private fun book(payload: Map<String, Any>, extra: Map<String, Any>) =
        await(checkout.state) { checkout.bookEvent(payload + mapOf("cost" to 0.0) + extra) }

    private fun payload(event: String, session: String, time: String, fields: ArrayList<CaptureFieldsModel> = ArrayList()) =
        mapOf("session_time" to time, "sessionid" to session, "eventid" to event, "capture_fields" to fields)

    @Test fun freeEventIsBrowsedBookedWithItsLinkAndCalendarThenCancelledFromMyBookings() {
        val list = EventsViewModel(events, res, building)
        assertEquals(listOf("Morning yoga"), (await(list.state) { list.getEvents("Wellness") } as Resource.Success).data.map { it.title })
        assertEquals(EventSessionStatus.NORMAL, open("e1").let { details.footerInfo.value!!.sessionStatus })

        val cost = (await(details.cost) { details.validateAdHocOrderCost(payload("e1", "s1", "2030-06-15 07:30:00")) }
                as Resource.Success<ValidateAdHocOrderCostResult>).data
        assertEquals(0.0, cost.costItem.totalCost, 0.0)
        assertTrue(book(cost.payLoadData, mapOf("payment_timing" to "pay_later")) is Resource.Success)

        // Booked: the session shows the meeting link and offers the calendar entry.
        val booked = open("e1").items
        assertEquals(EventSessionStatus.BOOKED, details.footerInfo.value!!.sessionStatus)
        assertEquals(backend.baseUrl() + "web/meet/yoga",
                await(details.meeting) { booked.filterIsInstance<HeaderWithIconViewModel>().first { it.typeId == "meetingLink" }.onClick() })
        val calendar = await(details.calendar) { booked.filterIsInstance<AddToCalendarAdapterItem>().single().onClick() }
        assertTrue(calendar.eventTitle == "Morning yoga" && calendar.endTime - calendar.startTime == 3_600_000L)

        val mine = MyEventsViewModel(events, building)
        val item = (await(mine.state) { mine.getMyEventBookings() } as Resource.Success<List<MyEventAdapterItem>>).data.single()
        val initiate = await(mine.cancel) { item.onCancelClick(item.title, item.eventId, item.sessionId, null) } as EventCancellation.Initiate
        assertTrue(await(mine.cancel) { mine.cancelBooking(initiate) } is EventCancellation.Completed)
        assertEquals(emptyList<Any>(), (await(mine.state) {} as Resource.Success).data)
    }

    @Test fun paidEventIsRegisteredWithItsCustomFieldAndPaidByCard() {
        assertEquals("Dietary requirements", open("e2").eventDetails!!.customFields.single().label)
        val fields = arrayListOf(CaptureFieldsModel("cf-diet", "Vegetarian", null))
        val registration = EventRegistrationViewModel(adhoc, building)
        val cost = (await(registration.cost) { registration.validateAdHocOrderCost(payload("e2", "s3", "2030-06-20 17:00:00", fields)) }
                as Resource.Success<ValidateAdHocOrderCostResult>).data
        assertTrue(cost.costItem.totalCost == 15.0 && cost.costItem.payNow)

        // The card the payment part saved is the one checkout pays with.
        runBlocking { payments.confirmPaymentMethod((payments.createPaymentMethod() as Resource.Success<SetupPaymentResponse>).data.id) }
        val card = (await(checkout.card) { checkout.getCards() } as Resource.Success).data!!
        val pay = mapOf("payment_timing" to "pay_now", "card_id" to card.id, "cost" to cost.costItem.totalCost)
        assertTrue(book(cost.payLoadData, pay) is Resource.Success)
        assertEquals("You have already booked this session", (book(cost.payLoadData, pay) as Resource.Failure).throwable?.message)
    }
}
