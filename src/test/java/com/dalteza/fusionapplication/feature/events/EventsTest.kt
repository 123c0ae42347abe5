/*
 * Drives events and classes from the menu: filtering by category, reserving a free event,
 * registering for a paid one and paying with a saved card, reading a booking's details, and
 * cancelling bookings. The helpers find views by their text. views flattens the view tree, row
 * lays out every shown list at a fixed size and searches its bound rows, tap waits for a row and
 * clicks it, and next waits for a fragment type in the content container. Tests that need earlier
 * state, such as a saved card or a booking, create it through the app's repositories against this
 * test's backend before opening the screen. They then assert both the UI and the backend's stored
 * JSON.
 */
package com.dalteza.fusionapplication.feature.events

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.Journey
import com.dalteza.fusionapplication.NewProcess
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.FooterButton
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.EventsTestApi
import com.dalteza.fusionapplication.feature.events.bookings.EventBookingSuccessFragment
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsFragment
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment
import com.dalteza.fusionapplication.feature.events.model.BookEventRequest
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationFragment
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.PaymentService
import com.dalteza.fusionapplication.feature.payment.model.SetupPaymentResponse
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Events and classes from the program's start: browse by category, details, register, pay, my bookings, cancel. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule val backend = NewProcess.WithBackend()
    private lateinit var main: MainActivity

    @Before fun setUp() {
        main = Journey.openAsRegisteredUser()
    }

    private fun next(type: Class<out Fragment>): View {
        // If the wait times out, it rethrows with the shown fragment and its text, so a failure
        // says where the flow stopped.
        try { Journey.until { type.isInstance(main.supportFragmentManager.findFragmentById(R.id.content)) } }
        catch (e: AssertionError) { throw AssertionError("no ${type.simpleName}: ${Journey.shown(main)} shows ${Journey.text(main)}") }
        return Journey.shown(main)!!.requireView()
    }

    /**
     * Depth-first with the root before its children, so first {} in tap picks the outermost
     * clickable view of a row.
     */
    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The shown list row holding this text (each list laid out tall enough to bind all its rows). */
    private fun row(root: View, text: String): View? = views(root).filterIsInstance<RecyclerView>().filter { it.isShown }.flatMap { list ->
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        // Measuring exactly 1080 by 8000 pixels gives each list room to bind rows a phone screen
        // would not. Positions that still have no holder return null and are skipped by
        // mapNotNull.
        list.layout(0, 0, 1080, 8000)
        (0 until (list.adapter?.itemCount ?: 0)).asSequence().mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }.firstOrNull { Journey.text(it).contains(text) }

    /**
     * With id 0, tap clicks the first view in the row, depth-first, that has a click listener.
     * Otherwise it clicks the view with that id inside the row.
     */
    private fun tap(root: View, text: String, id: Int = 0) {
        Journey.until { row(root, text) != null }
        val row = row(root, text)!!
        (if (id != 0) row.findViewById(id) else views(row).first { it.hasOnClickListeners() }).performClick()
    }

    /**
     * Returns the most recently added DialogFragment once its view exists. This is the category
     * picker in one test and the cancel confirmation in another.
     */
    private fun dialog(): View {
        Journey.until { main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.view != null }
        return main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
    }

    @Test fun freeEventIsBrowsedByCategoryAndBooked() {
        val events = Journey.open(main, "event_and_classes").requireView()
        events.findViewById<View>(R.id.menu_icon).performClick()
        tap(dialog(), "Wellness")
        // Both halves must hold together: the Wellness filter shows yoga and hides the wine
        // tasting.
        Journey.until { row(events, "Morning yoga") != null && row(events, "Friday wine tasting") == null }
        assertTrue(Journey.text(row(events, "Morning yoga")!!).contains("Book by 2030-06-15")) // the last booking time, none booked
        tap(events, "Morning yoga")

        val details = next(EventDetailsFragment::class.java)
        val footer = details.findViewById<FooterButton>(R.id.eventDetailsFooterBtn)
        Journey.until { Journey.text(footer).contains("Reserve") }
        // A free event goes from Reserve straight to checkout, with no registration form and no
        // card.
        footer.buttonView.performClick()
        next(EventcheckoutFragment::class.java).findViewById<FooterButton>(R.id.placeEventOrderBtn).buttonView.performClick()
        val booked = next(EventBookingSuccessFragment::class.java)
        assertTrue(Journey.text(booked).contains(main.getString(R.string.common_booking_confirmed)))
    }

    @Test fun paidEventIsRegisteredWithItsRequiredFieldAndPaidByCard() {
        // The card the payment part saved earlier is the one checkout offers.
        val payments = PaymentRepository(EventsTestApi.retrofit(backend.baseUrl(), EventsTestApi.USER).create(PaymentService::class.java))
        // Creates and confirms a payment method on the backend before the app opens, so checkout
        // offers it. The cast throws if creation did not return Success.
        runBlocking { payments.confirmPaymentMethod((payments.createPaymentMethod() as Resource.Success<SetupPaymentResponse>).data.id) }

        val events = Journey.open(main, "event_and_classes").requireView()
        tap(events, "Friday wine tasting")
        val footer = next(EventDetailsFragment::class.java).findViewById<FooterButton>(R.id.eventDetailsFooterBtn)
        Journey.until { Journey.text(footer).contains("Book") }
        footer.buttonView.performClick()

        val registration = next(EventRegistrationFragment::class.java)
        assertTrue(Journey.text(registration).contains("Dietary requirements"))
        assertTrue(Journey.text(registration).contains("Thu 20 Jun, 5:00 pm (120 min)"))
        // With the required field empty, submitting must leave the registration screen shown.
        registration.findViewById<FooterButton>(R.id.placeEventOrderBtn).buttonView.performClick() // the required field is empty
        Journey.shown(main)
        assertTrue(Journey.shown(main) is EventRegistrationFragment)
        // The first EditText in the form is the required dietary field.
        views(registration).filterIsInstance<EditText>().first().setText("Vegetarian")
        registration.findViewById<FooterButton>(R.id.placeEventOrderBtn).buttonView.performClick()

        val checkout = next(EventcheckoutFragment::class.java)
        // Waits until the saved card appears on checkout before checking the price.
        Journey.until { Journey.text(checkout).contains("4242") }
        assertTrue(Journey.text(checkout).contains("15.00"))
        checkout.findViewById<FooterButton>(R.id.placeEventOrderBtn).buttonView.performClick()
        assertTrue(Journey.text(next(EventBookingSuccessFragment::class.java)).contains(main.getString(R.string.common_booking_confirmed)))
    }

    /** Morning yoga's first session, booked earlier (the booking path is the first test's), then the My bookings tab. */
    private fun book(event: String, session: String, cost: Double, time: String) {
        val api = EventsTestApi.retrofit(backend.baseUrl(), EventsTestApi.USER).create(EventsService::class.java)
        // The booking is made directly through the repository, skipping the UI. The request takes
        // the cost, the event and session ids and the session time, with the other fields null or
        // empty.
        runBlocking { EventsRepository(api, EventsTestApi.GSON).bookEvent(BookEventRequest(null, null, cost, mutableListOf(), event, session, time)) }
    }

    private fun myBookings(): Fragment {
        book("e1", "s1", 0.0, "2030-06-15 07:30:00")
        val events = Journey.open(main, "event_and_classes")
        // Tab index 1 is My bookings. Its list lives in a child fragment of the events screen.
        events.requireView().findViewById<TabLayout>(R.id.event_tabs).getTabAt(1)!!.view.performClick()
        return Journey.child(events, MyEventsFragment::class.java)
    }

    @Test fun bookingDetailsJoinTheMeetingAndAddItToTheCalendar() {
        val booking = Journey.row(Journey.list(myBookings()), 0)
        assertTrue(Journey.text(booking).contains("Morning yoga"))
        booking.findViewById<View>(R.id.eventViewDetails).performClick()

        val details = next(EventDetailsFragment::class.java)
        tap(details, main.getString(R.string.event_join_via_link))
        // The join link opens the meeting address on this test's backend.
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(backend.baseUrl() + "web/meet/yoga", link.dataString)

        tap(details, main.getString(R.string.event_add_to_calendar), R.id.addToCalendarBtn)
        val calendar = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        assertEquals("Morning yoga", calendar.getStringExtra(CalendarContract.Events.TITLE))
        // The calendar entry spans 3,600,000 ms, which is one hour from begin to end.
        assertEquals(3_600_000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    @Test fun aBookingIsCancelledFromMyBookings() {
        val bookings = myBookings()
        Journey.row(Journey.list(bookings), 0).findViewById<View>(R.id.eventCancelButton).performClick()
        // The confirmation is added to the bookings fragment's parent manager, not to the
        // activity's.
        Journey.until { bookings.parentFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        val dialog = Journey.last(bookings.parentFragmentManager, DialogFragment::class.java)
        assertTrue(Journey.text(dialog.requireView()).contains("Morning yoga"))
        dialog.requireView().findViewById<View>(R.id.modalCtaBtn).performClick()

        Journey.until { Journey.text(bookings.requireView()).contains(main.getString(R.string.event_no_bookings_title)) }
        // single() throws unless exactly one booking is stored, so cancelling must update its
        // status rather than delete it or add another.
        val stored = backend.data().getAsJsonArray("event_bookings").single().asJsonObject
        assertEquals("cancelled", stored.get("status").asString)
    }

    @Test fun aPaidBookingCancelledFromItsDetailsShowsTheRefund() {
        // A paid booking of 15.0 for the wine tasting, so the details footer offers cancellation
        // instead of booking.
        book("e2", "s3", 15.0, "2030-06-20 17:00:00")
        tap(Journey.open(main, "event_and_classes").requireView(), "Friday wine tasting")
        val footer = next(EventDetailsFragment::class.java).findViewById<FooterButton>(R.id.eventDetailsFooterBtn)
        Journey.until { Journey.text(footer).contains(main.getString(R.string.cancel_booking)) }
        footer.buttonView.performClick()
        dialog().findViewById<View>(R.id.modalCtaBtn).performClick()

        // Cancelling a paid booking ends on a confirmation that mentions the refund.
        val done = next(ConfirmationFragment::class.java)
        assertTrue(Journey.text(done).contains(main.getString(R.string.processing_refund)))
        assertTrue(Journey.text(done).contains("Friday wine tasting"))
        assertEquals("cancelled", backend.data().getAsJsonArray("event_bookings").single().asJsonObject.get("status").asString)
    }
}
