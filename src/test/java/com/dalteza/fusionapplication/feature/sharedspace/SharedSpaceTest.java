package com.dalteza.fusionapplication.feature.sharedspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import com.dalteza.fusionapplication.common.SelectionDialogFragment;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import androidx.recyclerview.widget.RecyclerView;
import backend.Backend;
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
import com.google.gson.JsonParser;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Booking a shared space from the program's start: browse, filter, rates, a calendar slot, checkout, my bookings, door, cancel. */
@RunWith(RobolectricTestRunner.class)
public class SharedSpaceTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = NewProcess.startWithBackend();
        main = Journey.openAsRegisteredUser();
    }

    @After
    public void tearDown() throws Exception {
        NewProcess.reset();
        backend.stop();
    }

    private void tap(View field) {
        ((ViewGroup) field).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Journey.shown(main);
    }

    /** The user's card, saved as the payment screens save it (createPaymentMethod, then confirmPaymentMethod). */
    private static void saveCard() throws Exception {
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(c -> c.proceed(c.request().newBuilder()
                .header("Authorization", "tok-registered-0001").build())).build();
        String setup = http.newCall(new Request.Builder().url(AppConsts.BASE_URL_API + "createPaymentMethod").build()).execute().body().string();
        int id = JsonParser.parseString(setup).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        http.newCall(new Request.Builder().url(AppConsts.BASE_URL_API + "confirmPaymentMethod")
                .post(RequestBody.create("{\"id\":" + id + "}", MediaType.get("application/json"))).build()).execute().close();
    }

    @Test
    public void browseRatesAndASlotFromTheCalendarReachTheCheckout() throws Exception {
        saveCard();
        SharedSpaceFragment spaces = (SharedSpaceFragment) Journey.open(main, "spaces");
        RecyclerView browse = Journey.list(Journey.child(spaces, BrowseSpaceFragment.class));
        View boardroom = Journey.row(browse, 0);
        assertEquals(2, browse.getAdapter().getItemCount());
        assertTrue(Journey.text(boardroom).contains("Boardroom"));
        // Its rates, then on to book it.
        boardroom.findViewById(R.id.block_fee_text).performClick();
        Journey.shown(main);
        PaymentTiersDialog rates = Journey.last(spaces.getChildFragmentManager(), PaymentTiersDialog.class);
        String tiers = Journey.text(rates.requireView());
        assertTrue(tiers, tiers.contains("Short stay") && tiers.contains("Long stay"));
        rates.requireView().findViewById(R.id.paymentTiersContinueBtn).performClick();
        BookSpaceFragment book = (BookSpaceFragment) Journey.shown(main);
        Journey.until(() -> book.requireView().findViewById(R.id.select_date_view).isShown());

        // No date picked yet: the form shows the missing field and nothing is sent.
        book.requireView().findViewById(R.id.book_now_btn).performClick();
        Journey.shown(main);
        String missing = main.getString(R.string.custom_field_error, main.getString(R.string.spaces_booking_date));
        assertTrue(Journey.text(book.requireView()).contains(missing));

        // The calendar: next Monday, its first free slot fills the form.
        tap(book.requireView().findViewById(R.id.select_date_view));
        SpaceCalendarFragment calendar = (SpaceCalendarFragment) Journey.shown(main);
        ViewGroup month = calendar.requireView().findViewById(R.id.calendar_view);
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        if (monday.getMonthValue() != LocalDate.now().getMonthValue()) ((ViewGroup) month.getChildAt(0)).getChildAt(2).performClick();
        GridLayout days = (GridLayout) month.getChildAt(1);
        days.getChildAt(7 + monday.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + monday.getDayOfMonth() - 1).performClick();
        Journey.row(calendar.requireView().findViewById(R.id.space_availability_list), 0).performClick();
        Journey.until(() -> Journey.shown(main) instanceof BookSpaceFragment);
        BookSpaceFragment filled = (BookSpaceFragment) Journey.shown(main);
        Journey.until(() -> Journey.text(filled.requireView()).contains(String.valueOf(monday.getDayOfMonth())));
        ((NumericFormFieldView) filled.requireView().findViewById(R.id.select_attendees_view)).setText("4");
        tap(filled.requireView().findViewById(R.id.select_duration_view));
        RecyclerView durations = Journey.last(main.getSupportFragmentManager(), SelectionDialogFragment.class).requireView().findViewById(R.id.selectionRecyclerView);
        Journey.row(durations, 0).findViewById(R.id.selectionItemView).performClick();
        Journey.shown(main);
        filled.requireView().findViewById(R.id.book_now_btn).performClick();

        // On to the checkout (paying, the booking, its door and cancelling it: SpaceBookingTest).
        Journey.until(() -> Journey.shown(main) instanceof CheckoutFragment);
    }

}
