/*
 * Books a shared space end to end under Robolectric, against the backend the rule starts, as a
 * registered user. post() calls the backend directly over OkHttp with that user's header. It
 * stands in for actions taken on another device: saving a card, and taking a slot while checkout
 * is open. backend.data() exposes the stored JSON, so tests check what the app actually sent.
 * layout() forces recycler views to measure and lay out so their rows exist before their text is
 * read, and dialog() waits for a modal dialog. The long test depends on its order: the card is
 * saved before checkout, the conflicting booking is cancelled before the retry, and the booking is
 * cancelled before filtering.
 */
package com.dalteza.fusionapplication.feature.sharedspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import androidx.fragment.app.Fragment;
import com.dalteza.fusionapplication.common.SelectionDialogFragment;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarFragment;
import com.dalteza.fusionapplication.feature.sharedspace.checkout.CheckoutFragment;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpacesFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalteza.fusionapplication.customview.LoaderAdapter;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterSheet;
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Booking a shared space from the program's start: browse, rates, a calendar slot, checkout and pay (a slot taken meanwhile), my bookings, door, cancel, filter. */
@RunWith(RobolectricTestRunner.class)
public class SharedSpaceTest {
    /**
     * A backend started for each test. Its data() returns the stored collections that the
     * assertions below read.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    @Before public void setUp() throws Exception { main = Journey.openAsRegisteredUser(); }

    /** The user's own call to the backend, as from another device. */
    private static String post(String path, String json) throws Exception {
        // Sends the same authorization header as the registered user, so the backend treats these
        // calls as that user's own.
        Request.Builder call = new Request.Builder().url(AppConsts.BASE_URL_API + path).header("Authorization", "tok-registered-0001");
        // Without a body the builder keeps OkHttp's default GET.
        if (json != null) call.post(RequestBody.create(json, MediaType.get("application/json")));
        // Runs synchronously. string() reads the whole response body and closes it.
        return new OkHttpClient().newCall(call.build()).execute().body().string();
    }

    /** The user's card, saved as the payment screens save it (createPaymentMethod, then confirmPaymentMethod). */
    private static void saveCard() throws Exception {
        // The id returned in data.id by createPaymentMethod is what confirmPaymentMethod expects,
        // so the two calls must run in this order.
        int id = JsonParser.parseString(post("createPaymentMethod", null)).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        post("confirmPaymentMethod", "{\"id\":" + id + "}");
    }

    @Test
    public void bookASlotPayOpenItsDoorCancelAndFilter() throws Exception {
        // The card is saved first, so the checkout and the pay sheet find it ending in 4242.
        saveCard();
        SharedSpaceFragment spaces = (SharedSpaceFragment) Journey.open(main, "spaces");
        RecyclerView browse = Journey.list(Journey.child(spaces, BrowseSpaceFragment.class));
        View boardroom = Journey.row(browse, 0);
        assertEquals(2, browse.getAdapter().getItemCount());
        // TemporalAdjusters.next is strictly after today, so a test run on a Monday books the
        // Monday a week later.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        assertTrue(Journey.text(boardroom).contains("Boardroom"));
        // Its rates, then on to book it.
        boardroom.findViewById(R.id.block_fee_text).performClick();
        Journey.shown(main);
        // The rates dialog is a child of the spaces fragment, not of the activity.
        PaymentTiersDialog rates = Journey.last(spaces.getChildFragmentManager(), PaymentTiersDialog.class);
        String tiers = Journey.text(rates.requireView());
        assertTrue(tiers, tiers.contains("Short stay") && tiers.contains("Long stay"));
        rates.requireView().findViewById(R.id.paymentTiersContinueBtn).performClick();
        BookSpaceFragment book = (BookSpaceFragment) Journey.shown(main);
        Journey.until(() -> book.requireView().findViewById(R.id.select_date_view).isShown());
        // A space without a privacy policy or terms shows no policy checkboxes.
        assertTrue(!book.requireView().findViewById(R.id.privacyPolicyView).isShown() && !book.requireView().findViewById(R.id.termsPolicyView).isShown());

        // No date picked yet: the form shows the missing field and nothing is sent.
        book.requireView().findViewById(R.id.book_now_btn).performClick();
        Journey.shown(main);
        // The expected error is the generic field message, formatted with the booking-date field's
        // label.
        String missing = main.getString(R.string.custom_field_error, main.getString(R.string.spaces_booking_date));
        assertTrue(Journey.text(book.requireView()).contains(missing));

        // The calendar: next Monday, its first free slot fills the form.
        Journey.openPicker(main, book.requireView().findViewById(R.id.select_date_view));
        SpaceCalendarFragment calendar = (SpaceCalendarFragment) Journey.shown(main);
        ViewGroup month = calendar.requireView().findViewById(R.id.calendar_view);
        // When next Monday lies in the following month, the header's third child is pressed once
        // to page the calendar forward.
        if (monday.getMonthValue() != LocalDate.now().getMonthValue()) ((ViewGroup) month.getChildAt(0)).getChildAt(2).performClick();
        GridLayout days = (GridLayout) month.getChildAt(1);
        // The grid's first seven cells are the weekday header, and the month's first day sits in
        // column weekday − 1, with Monday as column 0. For example, a month starting on a
        // Wednesday (value 3) puts day 15 at 7 + 2 + 14 = 23.
        days.getChildAt(7 + monday.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + monday.getDayOfMonth() - 1).performClick();
        // The first free slot of the picked day fills the form's date and start time, here 8:00
        // AM.
        Journey.row(calendar.requireView().findViewById(R.id.space_availability_list), 0).performClick();
        Journey.until(() -> Journey.shown(main) instanceof BookSpaceFragment);
        BookSpaceFragment filled = (BookSpaceFragment) Journey.shown(main);
        Journey.until(() -> Journey.text(filled.requireView()).contains(String.valueOf(monday.getDayOfMonth())));
        ((NumericFormFieldView) filled.requireView().findViewById(R.id.select_attendees_view)).setText("4");
        Journey.openPicker(main, filled.requireView().findViewById(R.id.select_duration_view));
        RecyclerView durations = Journey.last(main.getSupportFragmentManager(), SelectionDialogFragment.class).requireView().findViewById(R.id.selectionRecyclerView);
        // Index 3 is taken from the list's order of durations. Two hours is what the stored
        // duration of 120 below confirms.
        Journey.row(durations, 3).findViewById(R.id.selectionItemView).performClick(); // 2 hours of the free day: the Long stay rate
        Journey.shown(main);
        filled.requireView().findViewById(R.id.book_now_btn).performClick();

        // The checkout shows the saved card; the pay sheet picks it.
        Journey.until(() -> Journey.shown(main) instanceof CheckoutFragment);
        CheckoutFragment checkout = (CheckoutFragment) Journey.shown(main);
        RecyclerView lines = checkout.requireView().findViewById(R.id.listView);
        // Lays the list out again before each read, because rows are only created during layout.
        Journey.until(() -> { layout(lines); return Journey.text(lines).contains("4242"); });
        lines.findViewById(R.id.paymentInfo).performClick();
        Journey.shown(main);
        SelectPaymentMethodBottomSheet pay = Journey.last(main.getSupportFragmentManager(), SelectPaymentMethodBottomSheet.class);
        RecyclerView options = pay.requireView().findViewById(R.id.paymentOptionsList);
        Journey.until(() -> { layout(options); return Journey.text(options).contains("4242"); });
        options.getChildAt(0).performClick();
        Journey.shown(main);
        pay.requireView().findViewById(R.id.footerButton).findViewById(R.id.button).performClick();
        Journey.shown(main);
        layout(lines);
        assertTrue(Journey.text(lines), Journey.text(lines).contains("$160.00")); // 4 half hours at $40.00
        assertTrue(Journey.text(lines), Journey.text(lines).contains("8:00 AM - 10:00 AM (2 hr")); // the details: the booked end and duration, not one block
        View submit = checkout.requireView().findViewById(R.id.submitBookingBtn);
        // The place button is either the fragment's own submit or the list's place-order row,
        // whichever the layout shows. Both hold the real button under R.id.button.
        View bookNow = (submit.isShown() ? submit : lines.findViewById(R.id.btnPlaceOrder)).findViewById(R.id.button);

        // The slot taken meanwhile (from another device): the refusal shows the generic error.
        String other = post("bookSpace", "{\"space_id\":\"sp1\",\"date\":\"" + monday + "\",\"time_start\":\"08:00\",\"duration\":30}");
        bookNow.performClick();
        CbreModalDialog refused = dialog();
        assertTrue(Journey.text(refused.requireView()).contains(main.getString(R.string.generic_error_message)));
        refused.dismiss();
        // Cancelling the other booking by its returned booking_id frees the slot, so the same
        // button succeeds on the second press.
        post("cancelSpaceBooking", "{\"booking_id\":\"" + JsonParser.parseString(other).getAsJsonObject().getAsJsonObject("data").get("booking_id").getAsString() + "\"}");

        // Booked and paid with the card; the confirmation leads to my bookings.
        bookNow.performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        // The only stored booking: paid now with the saved card, for 120 minutes.
        JsonObject stored = backend.data().getAsJsonArray("space_bookings").get(0).getAsJsonObject();
        assertEquals("NOW", stored.get("pay_method").getAsString());
        assertEquals(120, stored.get("duration").getAsInt());
        assertEquals(backend.data().getAsJsonArray("cards").get(0).getAsJsonObject().get("card_id"), stored.get("card_id"));
        // The confirmation's button leads back to the spaces screen, on the bookings list.
        Journey.shown(main).requireView().findViewById(R.id.ctaBtn).performClick();
        SharedSpaceFragment mine = (SharedSpaceFragment) Journey.shown(main);
        View booking = Journey.row(Journey.list(Journey.child(mine, BookedSpacesFragment.class)), 0);
        assertTrue(Journey.text(booking).contains("Boardroom"));
        booking.findViewById(R.id.detailsBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof BookedSpaceFragment);
        View details = Journey.shown(main).requireView();
        // The backend's stored id is the reference the details screen shows.
        String id = stored.get("id").getAsString();
        assertTrue(Journey.text(details).contains(main.getString(R.string.spaces_reference_id, id)));

        // Its door opens; then it is cancelled and the backend no longer holds it.
        details.findViewById(R.id.unlockBtn).performClick();
        // The unlock result is a modal dialog. Once it is dismissed, the backend holds one door
        // opening for this booking.
        dialog().dismiss();
        Journey.shown(main);
        assertEquals(id, backend.data().getAsJsonArray("door_openings").get(0).getAsJsonObject().get("booking").getAsString());
        details.findViewById(R.id.btnCancelSpace).findViewById(R.id.button).performClick();
        assertTrue(Journey.text(dialog().requireView()).contains("booking for Boardroom on "));
        // Confirming in the modal cancels the booking, which leaves the backend's bookings empty.
        dialog().requireView().findViewById(R.id.modalCtaBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof SharedSpaceFragment);
        assertEquals(0, backend.data().getAsJsonArray("space_bookings").size());

        // Back on the spaces, the filter for ten seats on Monday at ten leaves the boardroom alone.
        SharedSpaceFragment again = (SharedSpaceFragment) Journey.shown(main);
        // The browse tab is selected first, so the filter applies to the space list.
        again.selectFirstTab();
        again.onMenuClicked();
        Journey.shown(main);
        // The sheet's listener is called directly with the selections, skipping its pickers.
        Journey.last(main.getSupportFragmentManager(), SpacesFilterSheet.class).getListener()
                .onFilterUpdate(new FilterSelections(monday.toString(), "10:00", 60, 10, List.of(), null));
        RecyclerView filtered = Journey.list(Journey.child(again, BrowseSpaceFragment.class));
        // The list shows a LoaderAdapter while it loads. Waiting for another adapter with one row
        // makes sure the filtered answer has arrived.
        Journey.until(() -> !(filtered.getAdapter() instanceof LoaderAdapter) && filtered.getAdapter().getItemCount() == 1);
        assertTrue(Journey.text(Journey.row(filtered, 0)).contains("Boardroom"));
    }

    /** The filter's start time for today begins at the current time: the day picked reaches the time picker. */
    @Test
    public void filterForTodayOffersNoPastStartTime() throws Exception {
        SharedSpaceFragment spaces = (SharedSpaceFragment) Journey.open(main, "spaces");
        spaces.onMenuClicked();
        Journey.shown(main);
        View field = Journey.last(main.getSupportFragmentManager(), SpacesFilterSheet.class).requireView().findViewById(R.id.dateTimeField);
        // Tapping the field's input opens the date picker, and picking a date then opens the time
        // picker.
        Journey.tap(Journey.input(field));
        DatePickerDialog date = (DatePickerDialog) Journey.sheet(main);
        Calendar now = Calendar.getInstance();
        // Sets today's date through the listener, as a tap on today would.
        date.getOnDateSetListener().onDateSet(date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        TimePickerDialog time = (TimePickerDialog) Journey.sheet(main);
        // At exactly midnight no time has passed yet, so the check is skipped. Otherwise 00:00
        // must lie outside the picker's range.
        if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) > 0) assertTrue(time.isOutOfRange(new Timepoint(0, 0)));
    }

    /** A booking opened from my bookings and closed does not open again when the phone turns. */
    @Test
    public void turningThePhoneOpensNoBookingUnasked() throws Exception {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        // A booking made over the API gives my bookings a row to open.
        post("bookSpace", "{\"space_id\":\"sp1\",\"date\":\"" + monday + "\",\"time_start\":\"08:00\",\"duration\":30}");
        SharedSpaceFragment spaces = (SharedSpaceFragment) Journey.open(main, "spaces");
        Journey.row(Journey.list(Journey.child(spaces, BookedSpacesFragment.class)), 0).findViewById(R.id.detailsBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof BookedSpaceFragment);
        // Back from the booking details returns to the spaces screen before the turn.
        main.onBackPressed();
        assertTrue(Journey.shown(main) instanceof SharedSpaceFragment);
        List<Fragment> started = new ArrayList<>();
        Journey.rotate(main, started);
        assertTrue(started.stream().anyMatch(f -> f instanceof BookedSpacesFragment)); // my bookings made again
        // The closed details screen must not be among the fragments the turn recreates.
        assertFalse(String.valueOf(started), started.stream().anyMatch(f -> f instanceof BookedSpaceFragment));
    }

    /** The modal dialog a screen shows once the backend answered. */
    private CbreModalDialog dialog() throws InterruptedException {
        Journey.shown(main);
        // Waits until a modal dialog is among the activity's fragments, since it appears only
        // after the backend answers.
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CbreModalDialog));
        return Journey.last(main.getSupportFragmentManager(), CbreModalDialog.class);
    }

    private static void layout(View list) {
        // Measures the list at exactly 1080 by 6000 pixels and lays it out in that box. The height
        // is large enough that the rows the tests read get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

}
