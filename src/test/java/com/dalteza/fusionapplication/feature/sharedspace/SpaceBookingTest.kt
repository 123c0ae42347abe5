package com.dalteza.fusionapplication.feature.sharedspace

import com.dalteza.fusionapplication.NewProcess
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.BuildingDataService
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.legal.PolicyRepository
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceViewModel
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceViewModel
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpacesViewModel
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceViewModel
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel
import com.dalteza.fusionapplication.feature.sharedspace.checkout.CheckoutInfo
import com.dalteza.fusionapplication.feature.sharedspace.checkout.CheckoutViewModel
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.model.PaymentMethod
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersViewModel
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceBookingFormView
import com.google.gson.Gson
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Booking a shared space through the screens' view models and booking form, in the app's own Application, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SpaceBookingTest {
    private val api = ContentBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val res = ResourceProviderImpl(app)
    private val spaces = SpacesRepository(api.service(), res, Gson())
    private val payments = PaymentRepository(api.service())
    // Saved into the app's config as the splash screen does; the form fields read the currency from it.
    private val building = runBlocking { api.service<BuildingDataService>().getBuildingData("getBuildingData").body()!!.data!! }
        .also { (app as CbreApplication).cbreConfig.saveBuildingData(it) }

    @After fun tearDown() { NewProcess.reset(); api.stop() }

    /** Runs [action] and waits for the next settled value. */
    private fun <T> LiveData<Resource<T>>.after(action: () -> Unit): Resource<T> {
        val old = value
        action()
        awaitMain { value != null && value !== old && value !is Resource.Loading }
        return value!!
    }

    @Test fun browseFilterPickASlotPaySeeOpenAndCancel() {
        val browse = BrowseSpaceViewModel(spaces, building)
        assertEquals(2, (browse.state.after { browse.getSpaceList(null) } as Resource.Success).data.items.size)
        val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        val big = (browse.state.after { browse.getFilteredSpaces(FilterSelections(monday.toString(), "10:00", 60, 10, emptyList(), null)) }
                as Resource.Success).data.items.single()
        big.onViewRatesClick(big.item)
        val rates = PaymentTiersViewModel(res).calculateTiers(browse.rates.value!!.paymentTiers, browse.rates.value!!.blockInMinute)
        assertEquals(listOf("Short stay", "Long stay"), rates.map { it.name })
        big.onBookNowClick(big.item)
        val spaceId = browse.booking.value!!.spaceId

        // The calendar screen: a free slot on Monday fills the booking form.
        val calendar = SpaceCalendarViewModel(spaces, res, building).also { it.spaceId = spaceId }
        val day = CalendarDay.from(monday.year, monday.monthValue, monday.dayOfMonth)
        val slot = (calendar.availability.after { calendar.onDateSelected(day) } as Resource.Success).data.second.first { it.startTime == "10:00" }
        val book = BookSpaceViewModel(AdhocOrderRepository(api.service()), spaces, PolicyRepository(api.service()), res, building)
        book.spaceId = spaceId
        val item = (book.space.after { book.getThisSpace() } as Resource.Success).data
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.create().get()
        val form = SharedSpaceBookingFormView(host, null)
        form.load(item.seatsCapacity, item.blockInMinute, item.minBookingDuration, item.maxBookingDuration, host.supportFragmentManager)
        // A form with no date picked yet is refused before anything is sent.
        assertNull(form.getFormData())
        val refused = book.state.after { book.onBookNowClick(form.getFormData(), null, PaymentMethod.NOW, spaceId) }
        assertEquals(app.getString(R.string.space_form_validation_failed), (refused as Resource.Failure).throwable!!.message)
        form.fillForm(calendar.getFormInputModel(day, slot))
        val formData = form.getFormData()!!
        val quote = (book.state.after { book.onBookNowClick(formData, null, PaymentMethod.NOW, spaceId) } as Resource.Success).data
        val cost = quote.adHocOrderCostData!!.second
        assertEquals(50.0, cost.totalCost, 0.001)

        // Checkout pays with the card saved through the payment part.
        val card = (runBlocking { payments.createPaymentMethod() } as Resource.Success).data
        runBlocking { payments.confirmPaymentMethod(card.id) }
        val info = CheckoutInfo.SpacesCheckoutInfo("Checkout", item.title, formData.selectedDate, formData.startTime, item.location,
            item.doesRequireApproval, building.currencySymbol, listOf(PaymentType.CARD, PaymentType.LATER), spaceId, formData.numberOfAttendees,
            null, null)
        val checkout = CheckoutViewModel(spaces, payments, SharedPrefWrapper(app), res, building.dateFormats, building)
        checkout.buildCheckout(info, cost)
        awaitMain { (checkout.state.value as? Resource.Success)?.data?.any { (it as? PaymentDetailsAdapterItem)?.paymentMethod != null } == true }
        assertTrue(checkout.checkout.after { checkout.submitOrder(info, cost) } is Resource.Success)
        // The same slot again: the refusal carries no booking data, so the screen shows the generic error.
        val taken = checkout.checkout.after { checkout.submitOrder(info, cost) } as Resource.Failure
        assertEquals(app.getString(R.string.generic_error_message), taken.throwable!!.message)

        // My bookings, one booking, its door, and cancelling it.
        val bookings = BookedSpacesViewModel(spaces, res)
        val row = (bookings.state.after { bookings.getMyBookedSpaceList() } as Resource.Success).data.single()
        row.onSpaceClicked(row.item)
        val bookId = bookings.navigate.value!!.bookId
        val booked = BookedSpaceViewModel(spaces)
        booked.refreshDetails(bookId)
        awaitMain { booked.spaceDetails.value is Resource.Success }
        assertTrue(booked.unlock.after { booked.unlockSpace(bookId) } is Resource.Success)
        assertTrue(booked.cancelSpace.after { booked.cancelSpaceBooking(bookId) } is Resource.Success)
        assertTrue((bookings.state.after { bookings.getMyBookedSpaceList() } as Resource.Success).data.isEmpty())
    }
}
