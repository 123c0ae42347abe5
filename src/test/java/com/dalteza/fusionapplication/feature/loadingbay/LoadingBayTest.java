package com.dalteza.fusionapplication.feature.loadingbay;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.Backend;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.LoaderAdapter;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBayListFragment;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsFragment;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment;
import com.dalteza.fusionapplication.feature.loadingbay.requestdetails.RequestDetailsDialogFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Loading bays from the program's start: the tile's screen, a bay's request form, my requests, details, cancel. */
@RunWith(RobolectricTestRunner.class)
public class LoadingBayTest {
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

    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T> T last(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) found = type.cast(f);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    /** Row i of a screen's list once the backend has filled it, laid out as on a screen. */
    private static View row(Fragment screen, int i) throws Exception {
        RecyclerView list = ((ContentView) screen.requireView().findViewById(R.id.contentView)).getRecyclerView();
        Journey.until(() -> list.getAdapter() != null && !(list.getAdapter() instanceof LoaderAdapter) && list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A finger lifted on a form field's input (the date and selection fields open their pickers so). */
    private void tap(View field) {
        ((ViewGroup) field).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Journey.shown(main);
    }

    @Test
    public void requestASlotThenSeeAndCancelIt() throws Exception {
        LoadingBayMainFragment screen = (LoadingBayMainFragment) Journey.open(main, "loading_bay");
        row(child(screen, LoadingBayListFragment.class), 0).performClick();
        LoadingBayRequestFragment form = (LoadingBayRequestFragment) Journey.shown(main);
        View view = form.requireView();
        // Nothing filled in: the required fields show their errors and nothing is sent.
        view.findViewById(R.id.submitBtn).performClick();
        assertTrue(Journey.text(view).contains(main.getString(R.string.custom_field_error, "")));

        ((SelectionFormFieldView) view.findViewById(R.id.floorNumberField)).selectItem(0);
        ((SingleLineTextFormFieldView) view.findViewById(R.id.shopNumberField)).setText("12A");
        tap(view.findViewById(R.id.accessDateField));
        DatePickerDialog picker = last(form.getParentFragmentManager(), DatePickerDialog.class);
        Calendar day = picker.getSelectableDays()[0];
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        SelectionFormFieldView arrival = view.findViewById(R.id.arrivalTimeField);
        Journey.until(arrival::getEnableInput);
        arrival.selectItem(0);
        ((SingleLineTextFormFieldView) view.findViewById(R.id.companyField)).setText("Fast Freight");
        ((SelectionFormFieldView) view.findViewById(R.id.vehicleDetailsField)).selectItem(1);
        ((SingleLineTextFormFieldView) view.findViewById(R.id.registrationNumberField)).setText("ABC 123");
        view.findViewById(R.id.submitBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);

        // My requests: the new request, its details, then cancelled.
        MyBayRequestsFragment mine = child((LoadingBayMainFragment) Journey.open(main, "loading_bay"), MyBayRequestsFragment.class);
        row(mine, 0).findViewById(R.id.viewDetailsBtn).performClick();
        Journey.shown(main);
        RequestDetailsDialogFragment details = last(mine.getParentFragmentManager(), RequestDetailsDialogFragment.class);
        assertTrue(Journey.text(details.requireView()).contains("ABC123"));
        details.dismiss();
        row(mine, 0).findViewById(R.id.cancelRequestBtn).performClick();
        Journey.shown(main);
        last(mine.getParentFragmentManager(), CbreModalDialog.class).requireView().findViewById(R.id.modalCtaBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        assertTrue(Journey.text(main).contains(main.getString(R.string.loading_bay_status_cancelled)));
    }
}
